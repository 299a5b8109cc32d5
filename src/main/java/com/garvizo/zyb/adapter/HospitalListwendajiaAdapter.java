/*
 * Shows a ListView of UnitEvalVO entries. Each row displays the user name, the content text and
 * the user photo loaded through ImageLoader. The list given to the constructor is kept by
 * reference, and notifyData clears and refills that same object before redrawing. Row views are
 * reused through a ViewHolder stored in each view's tag.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.UnitEvalVO;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalListwendajiaAdapter extends BaseAdapter {
    private Context mContext;
    private List<UnitEvalVO>   mHospitalList=new ArrayList<UnitEvalVO>();

    public  HospitalListwendajiaAdapter(Context context, List<UnitEvalVO>   mHospitalList  ){

        mContext = context;
        // No copy is made, so the adapter and the caller share one list.
        this.mHospitalList=mHospitalList;
    }

    @Override
    public int getCount() {

        return mHospitalList==null?0:mHospitalList.size();
    }

    @Override
    public UnitEvalVO getItem(int position) {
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
        // Inflates a row and tags its holder only when there is no view to reuse; otherwise the
        // tag supplies the cached views.
        if(convertView==null){

            convertView = LayoutInflater.from(mContext).inflate(R.layout.hospital_wen_list_item_layout,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{

            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The user name and content go into the views with the hos_name and hos_address ids. The
        // range and info_layout views are looked up in the holder but not touched here.
        viewHolder.hos_name.setText(unitEvalVO.getUserName());

        viewHolder.hos_address.setText(unitEvalVO.getContent());
        // friend_default is passed to ImageLoader as the fallback image for this call.
        ImageLoader.getInstance(mContext).DisplayImage(unitEvalVO.getUserPhoto(),viewHolder.hos_image, R.drawable.friend_default,true);




        return  convertView;
    }

    /**
     * Empties and refills the list shared with the constructor's caller, then redraws.
     */
    public void notifyData(List<UnitEvalVO> list){

        mHospitalList.clear();
        mHospitalList.addAll(list);
        super.notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so each bind avoids findViewById.
     */
    class ViewHolder {

        public ImageView hos_image;
        public TextView hos_name;
        public TextView range;
        public TextView hos_address;
        public RelativeLayout info_layout;
        public View rootView;

        public ViewHolder(View rootView){
            this.rootView=rootView;
            hos_image = (ImageView) rootView.findViewById(R.id.hos_image);
            hos_name=(TextView) rootView.findViewById(R.id.hos_name);
            range=(TextView) rootView.findViewById(R.id.range);
            hos_address=(TextView) rootView.findViewById(R.id.hos_address);

             info_layout = (RelativeLayout)rootView.findViewById(R.id.info_layout);

        }
    }


}
