/*
 * Shows a ListView of UnitUserTalk entries. Each row displays the talk title and its reply count
 * followed by a fixed suffix. The list handed to the constructor is used by reference, so
 * notifyData clears and refills that same object the caller passed in and then redraws.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.vo.UnitUserTalk;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalListwenAdapter extends BaseAdapter {
    private Context mContext;
    private List<UnitUserTalk>   mTalkList=new ArrayList<UnitUserTalk>();

    public  HospitalListwenAdapter(Context context, List<UnitUserTalk>   mTalkList  ){

        mContext = context;
        // No copy is made, so later changes the caller makes to this list show up on the next
        // redraw.
        this.mTalkList=mTalkList;
    }

    @Override
    public int getCount() {

        return mTalkList==null?0:mTalkList.size();
    }

    @Override
    public UnitUserTalk getItem(int position) {
        return mTalkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so only the position identifies a row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final UnitUserTalk talk=  mTalkList.get(position);
        if(talk==null) return null;

        ViewHolder viewHolder;
        // Inflates a row and tags its holder only when there is no view to reuse.
        if(convertView==null){

            convertView = LayoutInflater.from(mContext).inflate(R.layout.hospital_wendajia_list_item_layout,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title goes into the view with the hos_address id. The image view held in the holder
        // is not filled in getView.
        viewHolder.hos_address.setText(talk.getTitle());

        // Appends a fixed suffix to the count, so 3 replies renders as "3个回答".
        viewHolder.hos_huida.setText(talk.getReplyTimes()+"个回答");



        return  convertView;
    }

    /**
     * Works on the list object from the constructor, so the caller's own list is emptied and
     * refilled here.
     */
    public void notifyData(List<UnitUserTalk> list){

        mTalkList.clear();
        mTalkList.addAll(list);
        super.notifyDataSetChanged();
    }
    class ViewHolder {

        public ImageView hos_image;
        public TextView hos_address;
        public TextView hos_huida;

        public View rootView;

        public ViewHolder(View rootView){
            this.rootView=rootView;
            hos_image = (ImageView) rootView.findViewById(R.id.hos_image);
            hos_address=(TextView) rootView.findViewById(R.id.hos_address);

            hos_huida=(TextView) rootView.findViewById(R.id.hos_huida);



        }
    }

}
