/*
 * Binds a RecyclerView of CircleRecommendUser rows, each with a name, photo, title and an icon
 * that reflects isRecommend. Tapping the icon asks the OnRecommendCallBack to recommend the user.
 * For a user who is already recommended, the tap instead calls unRecommend for the matching
 * CircleAttentionUser entries set through setCircleAttentionUserList. The adapter never changes
 * isRecommend itself; setRecommendImg repaints one visible row from the user's current flag.
 * notifyData replaces the items but leaves refreshing the RecyclerView to the caller.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.CircleAttentionUser;
import com.garvizo.vo.CircleRecommendUser;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class InviteRecyclerAdapter extends RecyclerView.Adapter<InviteRecyclerAdapter.ItemHolder>{

    private Context mContext;
    private List<CircleRecommendUser> mList = new ArrayList<>();

    /**
     * Set by reference from setCircleAttentionUserList. The click handler rewrites its contents in
     * place, so the caller's list changes too.
     */
    private  List<CircleAttentionUser> mCircleAttentionUserList =new ArrayList<>();
    private  OnRecommendCallBack mRecommendCallBack;
    /**
     * Holds only the most recently inflated row view and is overwritten on each create.
     */
    private View mView;

    public InviteRecyclerAdapter(Context context){
        mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mView= LayoutInflater.from(mContext).inflate(R.layout.invite_item_layout,parent,false);
        ItemHolder itemHolder = new ItemHolder(mView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
// Any exception during binding is caught and dropped, leaving the row with whatever was set before
// it was thrown.
try {
    final   CircleRecommendUser circleRecommendUser = mList.get(position);
    if(circleRecommendUser!=null){

        holder.name.setText(circleRecommendUser.name);
        ImageLoader.getInstance(mContext).DisplayImage(circleRecommendUser.photoUrl,holder.userImg, R.drawable.user_icon,true);

        if(circleRecommendUser.isRecommend){

            holder.remandImg.setImageResource(R.drawable.remand_select);
        }else{
            holder.remandImg.setImageResource(R.drawable.remand_normal);

        }


        holder.remandImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback is used without a null check, so setCallBack must run before the
                // first tap.
                if(!circleRecommendUser.isRecommend){
                    mRecommendCallBack.recommend(circleRecommendUser,position);
                }else{

                    // With no attention entries there is nothing to match, so no unRecommend call
                    // is made.
                    if(mCircleAttentionUserList==null
                            ||  mCircleAttentionUserList.size()==0){
                        return;
                    }

                    // Remove duplicate entries before searching
                    HashSet h = new HashSet(mCircleAttentionUserList);
                    // Going through the HashSet drops entries that are equal by
                    // CircleAttentionUser's equals and hashCode, and the original order is lost.
                    mCircleAttentionUserList.clear();
                    mCircleAttentionUserList.addAll(h);

                    Iterator it = mCircleAttentionUserList.iterator();
                    while (it.hasNext()){
                        CircleAttentionUser  va = (CircleAttentionUser) it.next();
                        if(va!=null){
                            // Every entry whose attention user equals the row's userid triggers
                            // unRecommend, so several matches give several calls.
                            if(va.getAttentionUser().equals(circleRecommendUser.userid)){
                                mRecommendCallBack.unRecommend(va, circleRecommendUser,position);
                            }
                        }
                    }

                }
            }
        });

        holder.label.setText(circleRecommendUser.title);
    }
}catch (Exception e){

}



    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position gives each position its own view type, so a holder is reused only
        // for the same position and onCreateViewHolder runs for each new position.
        return position;
    }

    class ItemHolder extends RecyclerView.ViewHolder{

        private TextView name;
        private ImageView userImg;
        private TextView label;
        private ImageView remandImg;

        public ItemHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.user_name);
            userImg = (ImageView) itemView.findViewById(R.id.user_img);
            label =(TextView) itemView.findViewById(R.id.label_tag);
            remandImg =(ImageView) itemView.findViewById(R.id.remand);

        }
    }

    public void setCallBack(OnRecommendCallBack callBack){

        mRecommendCallBack = callBack;
    }

    /**
     * Looks up the holder currently bound at that adapter position. If the row is off screen the
     * lookup returns null and nothing changes; the row then shows the flag on its next bind.
     */
    public void setRecommendImg(int position,RecyclerView recyclerView,CircleRecommendUser circleRecommendUser){

        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if(viewHolder!=null && viewHolder instanceof  InviteRecyclerAdapter.ItemHolder){
            ItemHolder holder  = (ItemHolder) viewHolder;
            if(circleRecommendUser.isRecommend){
                holder.remandImg.setImageResource(R.drawable.remand_select);
            }else{
                holder.remandImg.setImageResource(R.drawable.remand_normal);
            }
        }
    }


    /**
     * Receives the tapped row's user and adapter position; unRecommend also gets the matched
     * attention entry.
     */
    public  interface OnRecommendCallBack{

        void  recommend(CircleRecommendUser circleRecommendUser,int position);
        void unRecommend(CircleAttentionUser circleAttentionUser, CircleRecommendUser attentionUserId,int position);
    }

    public void setCircleAttentionUserList(List<CircleAttentionUser> circleAttentionUserList){
        mCircleAttentionUserList = circleAttentionUserList;
    }

    /**
     * Builds a fresh list and copies the items into it. No observers are notified, so the
     * RecyclerView shows the new items only after the caller refreshes it.
     */
    public void notifyData(List<CircleRecommendUser> list){

        mList = new ArrayList<>();
        mList.clear();
        mList.addAll(list);
    }
}
