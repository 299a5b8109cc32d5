/*
 * Binds a list of VaccineDetail records to RecyclerView rows, one inflated more_vaccine_ji_item
 * row per record. onCreateViewHolder inflates the row, and ViewHolder caches its child views.
 * onBindViewHolder then fills in the title, a 1-based sequence number and one of two status
 * displays, chosen by whether the record's time is null. updateData swaps the backing list and
 * asks the RecyclerView to rebind every row. getItemCount treats a null list as empty. The
 * Activity given to the constructor supplies the drawables used while binding.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.action.api.ICertAction;
import com.garvizo.vo.VaccineDetail;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class VaccineJiAdapter extends RecyclerView.Adapter<VaccineJiAdapter.ViewHolder> {

    /**
     * Read by getItemCount and onBindViewHolder. The constructor and updateData replace it by
     * reference, so later changes the caller makes to that same list object show up on the next
     * bind.
     */
    private List<VaccineDetail> categoryParentList = new ArrayList<VaccineDetail>();
    private Activity context;
    private LayoutInflater la;
    ICertAction action;

    public VaccineJiAdapter(List<VaccineDetail> categoryParentList, Activity context, ICertAction action) {
        this.categoryParentList = categoryParentList;
        this.action = action;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the whole list and forces a full rebind rather than per-item updates. Passing null
     * yields zero rows, because getItemCount checks for null.
     */
    public void updateData(List<VaccineDetail> data) {
        this.categoryParentList = data;
        notifyDataSetChanged();
    }

    @RequiresApi(api = 23)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_vaccine_ji_item, parent, false);
        ViewHolder viewHolder=new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        VaccineDetail category = categoryParentList.get(position);
        holder.item_text_number.setText(category.title);

        // Position is 0-based, so the first row shows 1, the second 2, and so on.
        holder.my_info_photo_img.setText((position + 1) + "");
        //未接种
       if (category.time ==null) {
           // receiveAble decides whether the button reacts to clicks and which right-hand drawable
           // it carries.
           if (category.receiveAble) {
               holder.btn_vaccine.setClickable(true);
               Drawable drawable_n = context.getResources().getDrawable(R.mipmap.v_bianji);
               // setCompoundDrawables draws a drawable only with bounds set, so each drawable is
               // sized to its own minimum width and height before it is attached.
               drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
               holder.btn_vaccine.setCompoundDrawables(null, null, drawable_n, null);
           } else {
               holder.btn_vaccine.setClickable(false);
               Drawable drawable_n = context.getResources().getDrawable(R.mipmap.icon_6);
               drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
               holder.btn_vaccine.setCompoundDrawables(null, null, drawable_n, null);
           }
           holder.btn_vaccine.setText("未接种");
           //未接种右侧
           holder.tv_jiehzong.setText("已接种");
           holder.img_more.setBackground(context.getResources().getDrawable(R.mipmap.v_yijiezhong));
       }else {
           //接种
           holder.btn_vaccine.setClickable(true);
           // Clears any drawable left on this button by an earlier bind. Recycled holders keep the
           // previous row's decorations until they are overwritten.
           holder.btn_vaccine.setCompoundDrawables(null, null, null, null);
           holder.btn_vaccine.setText("已接种");
           //接种右侧
           holder.tv_jiehzong.setText("未接种");
           holder.img_more.setBackground(context.getResources().getDrawable(R.mipmap.v_weijiezhong));
       }

    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the cached references
     * instead of calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView my_info_photo_img;
        public TextView item_text_number;
        public TextView tv_jiehzong;
        public ImageView img_more;
        public Button btn_vaccine;
        public RelativeLayout RelativeLayout_Item;

        public ViewHolder(View rootView) {
            super(rootView);

            this.my_info_photo_img = (TextView) rootView.findViewById(R.id.my_info_photo_img);
            this.item_text_number = (TextView) rootView.findViewById(R.id.item_text_number);
            this.tv_jiehzong = (TextView) rootView.findViewById(R.id.tv_jiehzong);
            this.img_more = (ImageView) rootView.findViewById(R.id.img_more);
            this.btn_vaccine = (Button) rootView.findViewById(R.id.btn_vaccine);
            this.RelativeLayout_Item = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout_Item);
        }

    }

    @Override
    public int getItemCount() {
        return categoryParentList == null ? 0 : categoryParentList.size();
    }

}
