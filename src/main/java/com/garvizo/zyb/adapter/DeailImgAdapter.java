/*
 * Shows UnitTag entries as a picture with a name from deail_recycler_item, and gives each picture
 * a tap action chosen by the tag's sno. "000" shows a toast, "001" opens a web view at the tag's
 * link URL, and any other value logs an analytics event and opens the inquiry screen.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.UnitTag;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;

import java.util.List;

public class DeailImgAdapter extends BaseAdapter {

    private Context context;
    private List<UnitTag>list;
    private ImageView mImageView;
    private TextView mText;

    public DeailImgAdapter(List<UnitTag>list,Context context){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since no null check is made here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(final int position, View convert, ViewGroup viewGroup) {
            // A recycled convert view is reused, and only a null one causes inflation. Because no
            // holder is stored, the child views are looked up again on every call.
            if(convert==null){
                convert= LayoutInflater.from(context).inflate(R.layout.deail_recycler_item, null);
            }
            // These fields are overwritten on each getView call, so they refer only to the last
            // row bound. The click listener relies on the captured position, not on them.
            mImageView=(ImageView)convert.findViewById(R.id.img);
            mText=(TextView)convert.findViewById(R.id.text);
            ImageLoader.getInstance(context).DisplayImage(list.get(position).getPicUrl(),mImageView,R.drawable.friend_default,false);
            mText.setText(list.get(position).getName());

        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // sno must be non-null, because equals is called on it.
                if(list.get(position).getSno().equals("000")){
                    ToastUtil.show("暂未开通");
                }else if(list.get(position).getSno().equals("001")){
                    ActivityBuilder.startWebViewActivity(context,list.get(position).getLinkUrl(),"");
                }else{//问诊
                    JAnalyticsUtils.onCountEvent(context, "find_inquiry");
                    ActivityBuilder.startInquiryActivity(context);
                }

            }
        });
        return convert;
    }

}
