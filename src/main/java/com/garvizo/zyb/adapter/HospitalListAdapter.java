/*
 * Feeds a ListView with UnitEvalVO entries. Each row shows a picture, name, distance, optional
 * comma-separated tag labels, a hot label, review and visit counts, a phone number, an address and
 * a score. Rows are recycled, so every bind resets the label visibility, the hot visibility and
 * the layout margins rather than relying on the previous state. Tapping the phone text passes the
 * shown number to ActivityBuilder.startPhoneActivity. notifyData copies a new list in and redraws.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.UnitEvalVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.LabelsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HospitalListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Owned list that notifyData clears and refills; the caller's list is not kept.
     */
    private List<UnitEvalVO> mHospitalList=new ArrayList<UnitEvalVO>();

    public  HospitalListAdapter(Context context){

        mContext = context;
    }

    @Override
    public int getCount() {

        return mHospitalList==null?0:mHospitalList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHospitalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so only the position identifies a row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final UnitEvalVO unitEvalVO=  mHospitalList.get(position);
        if(unitEvalVO==null) return null;

        ViewHolder viewHolder;
        // Inflates and tags a holder only when there is no view to reuse; otherwise the cached
        // holder is read back from the tag.
        if(convertView==null){

            convertView = LayoutInflater.from(mContext).inflate(R.layout.hospital_list_item_layout,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{

            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only an exact "1" picks the hot placeholder image. Null or any other value uses the
        // normal one.
        if(unitEvalVO.getHotRemark()!=null && unitEvalVO.getHotRemark().equals("1")){
            ImageLoader.getInstance(mContext).DisplayImage(unitEvalVO.getPicUrl(),viewHolder.imageView, R.drawable.hospatal_hot_icon,true);

        }else {
            ImageLoader.getInstance(mContext).DisplayImage(unitEvalVO.getPicUrl(),viewHolder.imageView, R.drawable.nomar_hospital_icon,true);

        }
        viewHolder.name.setText(unitEvalVO.getName());

     String distance=   unitEvalVO.getDistance();

        viewHolder.range.setText(distance);

        // Both params objects belong to the recycled view, so each branch below sets every margin
        // it relies on, otherwise the previous row's values would remain.
        LinearLayout.LayoutParams name_params = (LinearLayout.LayoutParams) viewHolder.name_layout.getLayoutParams();
        LinearLayout.LayoutParams hot_params = (LinearLayout.LayoutParams)viewHolder.hotLayout.getLayoutParams();
        // Margins are raw pixel values, not dp.
        hot_params.leftMargin=20;

        String tagname =  unitEvalVO.getTagName();
        // With tags, the label strip is shown and the name and hot blocks sit higher (name top 20,
        // hot top 40/bottom 41). Without tags, the strip is gone and the margins grow (name 60/20,
        // hot 50/41).
        if(tagname!=null){
            viewHolder.labelsView.setVisibility(View.VISIBLE);
            // Split on commas, so for example "a,b" yields the two labels "a" and "b".
            String[] tags = tagname.split(",");
            if(tags!=null && tags.length!=0){
                List<String> data = Arrays.asList(tags);
                viewHolder.labelsView.setLabels(data);
            }
            name_params.topMargin = 20;
            viewHolder.name_layout.setLayoutParams(name_params);

            hot_params.topMargin = 40;
            hot_params.bottomMargin = 41;
            viewHolder.hotLayout.setLayoutParams(hot_params);
        }else{
            viewHolder.labelsView.setVisibility(View.GONE);
            name_params.topMargin = 60;
            name_params.bottomMargin = 20;
            hot_params.topMargin = 50;
            hot_params.bottomMargin = 41;
            viewHolder.name_layout.setLayoutParams(name_params);
            viewHolder.hotLayout.setLayoutParams(hot_params);
        }

        // A non-empty value is parsed as an integer: 1 shows the label and any other number hides
        // it. A null or empty value also hides it.
        String isHot = unitEvalVO.getHotRemark();
        if(!TextUtils.isEmpty(isHot)){
           int isHotInt = Integer.parseInt(isHot);
           if(isHotInt == 1){
               viewHolder.hot.setText("热门");
               viewHolder.hot.setVisibility(View.VISIBLE);
           }else{
               viewHolder.hot.setVisibility(View.GONE);
           }
        }else{
            viewHolder.hot.setVisibility(View.GONE);
        }
        // The review count and the visit count are each followed by a fixed text suffix.
        viewHolder.eval.setText(unitEvalVO.getScoreTimes()+" 评论");
        viewHolder.num.setText(String.valueOf(unitEvalVO.getHotValue()+"人去过"));

        // A phone value of "null" counts as missing; fall back to the mobile number
        if((unitEvalVO.getPhone()!=null && unitEvalVO.getPhone().equals("null")) || unitEvalVO.getPhone()==null){
            // Reached when the phone is null or the literal "null". A null phone falls back to
            // mobile, or to empty text if mobile is empty. "null" is non-empty, so it takes the
            // else branch and shows mobile directly: phone "null" with mobile "123" shows "123".
            if(unitEvalVO.getPhone()==null   ||  TextUtils.isEmpty(unitEvalVO.getPhone())){
                if (unitEvalVO.getMobile() == null ||TextUtils.isEmpty(unitEvalVO.getMobile()) ){
                    viewHolder.phone.setText("");
                }else {
                    viewHolder.phone.setText(unitEvalVO.getMobile());
                }

            }else{
                viewHolder.phone.setText(unitEvalVO.getMobile());
            }

        }else{
            // Any other phone value is shown as is, including an empty string.
            viewHolder.phone.setText(unitEvalVO.getPhone());
        }


        // The listener reads the text the row shows at click time, not a captured number. A
        // recycled row replaces this listener on its next bind.
        final ViewHolder holder = viewHolder;
        viewHolder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phoneNum =  holder.phone.getText().toString();
                // A row with no number shown does nothing on tap.
                if(TextUtils.isEmpty(phoneNum)){
                    return;
                }
                ActivityBuilder.startPhoneActivity(mContext, phoneNum);

            }
        });

        viewHolder.address.setText(unitEvalVO.getAddress());
        viewHolder.fen.setText(unitEvalVO.getUnitScore()+"分");

        // A score of exactly 0 is shown as 4.5 stars with "4.5分" in place of zero.
        if(unitEvalVO.getUnitScore()!=0){
            viewHolder.ratingBar.setRating((float) unitEvalVO.getUnitScore());
        }else{
            viewHolder.ratingBar.setRating(4.5F);
            viewHolder.fen.setText(4.5D+"分");
        }

        return  convertView;
    }

    /**
     * Copies the items into the owned list rather than keeping the caller's reference, then
     * redraws.
     */
    public void notifyData(List<UnitEvalVO> list){

        mHospitalList.clear();
        mHospitalList.addAll(list);
        super.notifyDataSetChanged();
    }


    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    class ViewHolder{

        private View rootView;
        private ImageView imageView;
        private TextView name;
        private TextView range;
        private TextView eval;
        private TextView num;
        private TextView fen;
        private TextView phone;
        private TextView address;
        private RatingBar ratingBar;
        private LabelsView labelsView;
        private TextView hot;
        private RelativeLayout hotLayout;
        private LinearLayout name_layout;

        public ViewHolder(View rootView){
            this.rootView=rootView;
            imageView = (ImageView) rootView.findViewById(R.id.hos_image);
            name=(TextView) rootView.findViewById(R.id.hos_name);
            range=(TextView) rootView.findViewById(R.id.range);
            eval=(TextView) rootView.findViewById(R.id.eval);
            num=(TextView) rootView.findViewById(R.id.num);
            fen=(TextView) rootView.findViewById(R.id.fen);
            phone=(TextView) rootView.findViewById(R.id.hos_phone);
            address=(TextView) rootView.findViewById(R.id.hos_address);
            ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
            labelsView = (LabelsView) rootView.findViewById(R.id.labels);
            hot=(TextView) rootView.findViewById(R.id.hot);
            hotLayout = (RelativeLayout)rootView.findViewById(R.id.hot_layout);
            name_layout = (LinearLayout)rootView.findViewById(R.id.info_layout);

        }
    }


}
