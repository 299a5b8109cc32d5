/*
 * Binds course items into a RecyclerView with an optional header view, which takes adapter
 * position 0 and pushes every item down by one. Each item row shows the doctor avatar, title, view
 * count, struck-through old price, and doctor name with hospital. It also holds a horizontal
 * nested RecyclerView whose ListinforbytypeGridAdapter shows the item's comma-separated zybTag
 * values. Tapping either of two areas in the row counts an analytics event and opens the detail
 * screen for that item.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.vo.MiaoshouVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能实现：RecyclerView
 */

public class ListInfoByTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean isChcek = false;
   private Activity context;
    private LayoutInflater la;
    private int selectedPosition = 0;
    public TextView item_text_number;
    private ImageView img;
    public TextView my_info_photo_img;

    /**
     * 数据源
     */
    private List<MiaoshouVO> list = new ArrayList<MiaoshouVO>();
    //头部View
    private View mHeaderView;
    //类型
    private int ITEM_TYPE_NORMAL = 0;
    /**
     * View type returned for position 0 once a header is set; onCreateViewHolder then wraps
     * mHeaderView instead of inflating an item layout.
     */
    private int ITEM_TYPE_HEADER = 1;

    private Context mContext;
    private ImageView mImageView;
    private TextView tv_1;
    private LinearLayout Ly_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;

    public ListInfoByTypeAdapter(Context context){
        mContext = context;
    }
    /**
     * Appends to the current items rather than replacing them, so loading 10 items after a first
     * 10 gives 20 rows; the whole list is then redrawn.
     */
    public void setDatas(List<MiaoshouVO> vedioRecommendList){
        this.list.addAll(vedioRecommendList);
        notifyDataSetChanged();
    }

    /**
     * Empties the items without notifying the RecyclerView, so shown rows change only at the next
     * notify call, such as the one in setDatas.
     */
    public void reMoveDatas(){
        this.list.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_HEADER){
            holder = new ViewHolder(mHeaderView);
        }else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.vedio_recycler_item,parent,false);
            holder = new ViewHolder(v);
        }
          return holder;
    }


    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null){
            return ITEM_TYPE_NORMAL;
        }
        if (position == 0){
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_NORMAL;
    }


    /**
     * Viewholder绑定数据
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        // The header view is shown exactly as supplied, with nothing bound to it.
        if (type == ITEM_TYPE_HEADER){
            return;
        }else {

            // A new horizontal layout manager and tag adapter are set on every bind, so a recycled
            // row never keeps the tags of the item it showed before.
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            //给RecyclerView设置布局管理器
            ((ViewHolder)holder).gv_detail_doctor.setLayoutManager(mLinearLayoutManager);
            // Converts the adapter position to a list index; both click listeners capture this
            // final value.
            final int realPos = getRealItemPosition(position);
            // Tags are stored as one comma-separated string, so "a,b,c" becomes three cells in the
            // nested list.
            String [] str =  list.get(realPos).zybTag.split(",") ;
            //给RecyclerView设置适配器
            ListinforbytypeGridAdapter listinforbytypeGridAdapter = new ListinforbytypeGridAdapter(mContext);
            ((ViewHolder)holder).gv_detail_doctor.setAdapter(listinforbytypeGridAdapter);
            listinforbytypeGridAdapter.setDatas(str);
            ((ViewHolder)holder).ly_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception while opening the detail screen from ly_2 is logged and the
                    // click does nothing. The ly_1 listener has no such guard.
                    try {
                        MiaoshouVO miaoshouVO = list.get(realPos);
                        JAnalyticsUtils.onCountEvent(mContext, "find_videoList");
                        ActivityBuilder.startFindInfoDetailActivity(mContext, miaoshouVO);
                    } catch (Exception e) {
                        Log.e("ListInfoByTypeAdapter", "Failed to open detail screen", e);
                        return;
                    }
                }
            });
            String path = list.get(realPos).doctorAvatar;
            // Loads the avatar from its path through the shared ImageLoader, passing
            // friend_default as the default drawable.
            ImageLoader.getInstance(mContext).DisplayImage(path,(((ViewHolder)holder).mImageView), R.drawable.friend_default,true);
            ((ViewHolder)holder).tv_1.setText(list.get(realPos).title);
            ((ViewHolder)holder).tv_5.setText(list.get(realPos).viewnums+"人已学");
            ((ViewHolder)holder).tv_3.setText(list.get(realPos).oldPrice/100+"元");
            ((ViewHolder)holder).tv_3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((ViewHolder)holder).tv_2.setText(list.get(realPos).doctorName + "-" + list.get(realPos).doctorHospital);
            ((ViewHolder)holder).ly_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MiaoshouVO miaoshouVO = list.get(realPos);
                    JAnalyticsUtils.onCountEvent(mContext, "find_videoList");
                    ActivityBuilder.startFindInfoDetailActivity(mContext, miaoshouVO);
                }
            });

        }


    }

    /**
     * 如果有headerView，就需要添加一个position
     * @param position
     * @return
     */
    private int getRealItemPosition(int position){
        // With a header, adapter position 3 maps to list index 2; without one, the positions
        // match.
        return mHeaderView != null ? position -1:position;
    }

    @Override
    public int getItemCount() {
        // List size plus one for the header, so 5 items with a header give 6 positions.
        int itemCount = 0;
        try {
            itemCount = list.size();
            if (mHeaderView != null){
                ++itemCount;
            }
        } catch (Exception e) {
            return itemCount;
        }

        return itemCount;
    }

    /**
     * 设置headerView
     * @param view
     */
    public void addHeaderView(View view){
        // Stores the header and reports an insertion at position 0, which shifts every item down
        // by one position.
        this.mHeaderView = view;
        //刷新适配器
        notifyItemInserted(0);

    }
    /**
     * Looks up every child view once per inflated row; a header view passed in gets the same
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImageView;
        private ImageView img;
        private TextView tv_1;
        private LinearLayout ly_1;
        private LinearLayout ly_2;
        private TextView tv_2;
        private TextView tv_3;
        private TextView tv_4;
        private RecyclerView gv_detail_doctor;
        private TextView tv_5;

        ViewHolder(View v){
            super(v);
            mImageView = itemView.findViewById(R.id.img);
            tv_1 =itemView.findViewById(R.id.tv_1);

            ly_1 = itemView.findViewById(R.id.ly_1);
            ly_2 = itemView.findViewById(R.id.ly_2);
            tv_2 =itemView.findViewById(R.id.tv_2);
            tv_3 =itemView.findViewById(R.id.tv_3);
            tv_4 =itemView.findViewById(R.id.tv_4);
            tv_5 =itemView.findViewById(R.id.tv_5);
            gv_detail_doctor = itemView.findViewById(R.id.gv_detail_doctor);

        }
    }
}
