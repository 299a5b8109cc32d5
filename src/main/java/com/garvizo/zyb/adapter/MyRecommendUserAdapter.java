/*
 * Shows recommended users in a RecyclerView, each row with a name, an avatar and a toggle icon.
 * Status "1" shows the selected icon and a tap asks to unrecommend; status "9" shows the normal
 * icon and a tap asks to recommend. The adapter only reports taps through OnRecommendCallBack. The
 * host makes the change, then either redraws all rows with notifyData or updates one visible row's
 * icon with setImg.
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
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendUserAdapter extends RecyclerView.Adapter<MyRecommendUserAdapter.ItemHolder> {
    private Context mContext;
    private View mView;
    private List<CircleAttentionUser> mList = new ArrayList<>();
    private OnRecommendCallBack mRecommendCallBack;

    public MyRecommendUserAdapter(Context context, List<CircleAttentionUser> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so RecyclerView adds the row itself.
        mView = LayoutInflater.from(mContext).inflate(R.layout.recommend_user_item_layout, parent, false);
        ItemHolder itemHolder = new ItemHolder(mView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final CircleAttentionUser circleAttentionUser = mList.get(position);

        // Null entries are left unbound.
        if (null != circleAttentionUser) {
            holder.name.setText(circleAttentionUser.attentionUserName);
            ImageLoader.getInstance(mContext).
                    DisplayImage(circleAttentionUser.getAttentionUserPhotoUrl(), holder.pic, R.drawable.user_icon, true);
            if ("1".equals(circleAttentionUser.getStatus())) {
                holder.remandImg.setImageResource(R.drawable.remand_select);
            } else if ("9".equals(circleAttentionUser.getStatus())) {
                holder.remandImg.setImageResource(R.drawable.remand_normal);
            }

            // The listener keeps this bind's user and position, but reads the user's status again
            // at tap time; with no callback set, the tap is ignored.
            holder.remandImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(circleAttentionUser.getStatus())) {
                        if (null != mRecommendCallBack) {
                            mRecommendCallBack.unRecommend(circleAttentionUser, position);
                        }
                    } else if ("9".equals(circleAttentionUser.getStatus())) {
                        if (null != mRecommendCallBack) {
                            mRecommendCallBack.recommend(circleAttentionUser, position);
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == mList ? 0 : mList.size();
    }

    public void setCallBack(OnRecommendCallBack callBack) {
        mRecommendCallBack = callBack;
    }

    public interface OnRecommendCallBack {
        void recommend(CircleAttentionUser circleAttentionUser, int pos);

        void unRecommend(CircleAttentionUser circleAttentionUser, int pos);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView name;
        private ImageView remandImg;

        public ItemHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            pic = (ImageView) itemView.findViewById(R.id.user_icon);
            remandImg = (ImageView) itemView.findViewById(R.id.remand);
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void notifyData(List<CircleAttentionUser> circleRecommendUsers) {
        this.mList = circleRecommendUsers;
        super.notifyDataSetChanged();
    }

    /**
     * Changes one row's icon in place without rebinding. If that row isn't laid out,
     * findViewHolderForAdapterPosition returns null and nothing changes. Unlike binding, any
     * status other than "1" gets the normal icon.
     */
    public void setImg(int position, RecyclerView remandList, CircleAttentionUser userVO) {
        RecyclerView.ViewHolder viewHolderForAdapterPosition = remandList.findViewHolderForAdapterPosition(position);
        if (null != viewHolderForAdapterPosition && viewHolderForAdapterPosition instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) viewHolderForAdapterPosition;
            if ("1".equals(userVO.getStatus())) {
                itemHolder.remandImg.setImageResource(R.drawable.remand_select);
            } else {
                itemHolder.remandImg.setImageResource(R.drawable.remand_normal);
            }

        }
    }
}
