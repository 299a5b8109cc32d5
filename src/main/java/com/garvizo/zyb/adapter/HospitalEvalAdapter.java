/*
 * Feeds a ListView with one row per UnitEvalDetailVO. notifyData replaces the backing list and
 * triggers a redraw. getView fills either a recycled row or a newly inflated one, using a
 * ViewHolder kept in the view's tag. Each row shows the user name, the formatted apply time, a
 * star score, and the comment text or a fixed placeholder when it is empty. The user photo is
 * loaded through ImageLoader with a default drawable.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.UnitEvalDetailVO;
import com.garvizo.zyb.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the evaluation list on the hospital detail page.
 */
public class HospitalEvalAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter. notifyData copies the caller's elements into it rather than keeping
     * the caller's list.
     */
    private List<UnitEvalDetailVO> mList=new ArrayList<UnitEvalDetailVO>();

    public  HospitalEvalAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart and the position is the only key.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final UnitEvalDetailVO unitEvalVO=  mList.get(position);
        if(unitEvalVO==null) return null;

        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated and its child
        // lookups are cached in a ViewHolder tag. Otherwise the tag from an earlier inflation is
        // reused, so findViewById runs once per row view.
        if(convertView==null){

            convertView = LayoutInflater.from(mContext).inflate(R.layout.hospital_detail_item_layout,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{

            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mUserName.setText(unitEvalVO.getUserName());

        // The pattern renders year-month-day then hour:minute:second on a 24-hour clock.
        DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        viewHolder.mApplyTime.setText(df.format(unitEvalVO.getApplyTime()));
        viewHolder.mRatingBar.setRating((float) unitEvalVO.getScore());
        String evalcontent="";
        // Both branches set the text, because a recycled row still carries the previous item's
        // comment until it is overwritten.
        if(!TextUtils.isEmpty(unitEvalVO.getContent())){
            evalcontent="";
            evalcontent=unitEvalVO.getContent();
            viewHolder.mContent.setText(evalcontent);
        }else{
            evalcontent="该用户有点懒，没有留下文字评论";
            viewHolder.mContent.setText(evalcontent);
        }

        // friend_default is passed to ImageLoader as the fallback image for this call.
        ImageLoader.getInstance(mContext).DisplayImage(unitEvalVO.getUserPhoto(),viewHolder.mUserIcon, R.drawable.friend_default,true);

        return  convertView;
    }

    /**
     * Copies the new items into the owned list instead of keeping the caller's reference, then
     * tells the ListView to rebind the visible rows.
     */
    public void notifyData(List<UnitEvalDetailVO> list){

        mList.clear();
        mList.addAll(list);
        super.notifyDataSetChanged();
    }


    /**
     * Caches the row's child views so getView avoids findViewById on every bind.
     */
    class ViewHolder {

        private ImageView mUserIcon;
        private TextView mUserName;
        private TextView mApplyTime;
        private RatingBar mRatingBar;
        private TextView mContent;

        public ViewHolder(View targetView){

            mUserIcon = (ImageView) targetView.findViewById(R.id.user_icon);
            mUserName=(TextView) targetView.findViewById(R.id.user_name);
            mApplyTime=(TextView) targetView.findViewById(R.id.time);
            mRatingBar=(RatingBar) targetView.findViewById(R.id.ratingBar);
            mContent=(TextView) targetView.findViewById(R.id.eval_content);


        }
    }

}
