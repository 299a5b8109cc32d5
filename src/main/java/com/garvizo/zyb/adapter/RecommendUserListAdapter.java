/*
 * Shows a list of CircleAttentionUser entries as rows with a name, a photo and a recommend icon.
 * getView reuses inflated rows by keeping a ViewHolder in each view's tag. A click on a row's icon
 * passes that row's user and position to the OnUpdateAttentionCallback set through setCallback.
 * The host can then pass the same position to remove, which deletes the entry and redraws the
 * list.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.CircleAttentionUser;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CircleAttentionUser> mList = new ArrayList<>();
    private OnUpdateAttentionCallback mOnUpdateAttentionCallback;
    private ViewHolder mViewHolder;

    /**
     * The caller's list is stored by reference, not copied. Later changes the caller makes show up
     * after a redraw, and remove also shrinks the caller's list.
     */
    public RecommendUserListAdapter(Context context, List<CircleAttentionUser> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view can be attached before any data exists.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CircleAttentionUser circleAttentionUser = mList.get(position);
        if (circleAttentionUser == null) {
            return null;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recommend_user_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty or null name is set to "" on purpose, so a recycled row does not keep the
        // previous user's name.
        if (!TextUtils.isEmpty(circleAttentionUser.attentionUserName)) {
            viewHolder.name.setText(circleAttentionUser.attentionUserName);
        } else {
            viewHolder.name.setText("");
        }
        ImageLoader.getInstance(mContext).DisplayImage(circleAttentionUser.getAttentionUserPhotoUrl(),
                viewHolder.pic, R.drawable.friend_default, true);
        // Every row shows the same selected icon, whatever the user's status.
        viewHolder.remand.setImageResource(R.drawable.remand_select);
        viewHolder.remand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a status of "1" reaches the callback; any other status ignores the click.
                // setCallback must have been called before such a click, because the callback is
                // used without a null check.
                if ("1".equals(circleAttentionUser.getStatus())) {
                    mOnUpdateAttentionCallback.unRecommend(circleAttentionUser, position);
                }
            }
        });

        return convertView;
    }

    public void setCallback(OnUpdateAttentionCallback callback) {
        mOnUpdateAttentionCallback = callback;
    }

    public interface OnUpdateAttentionCallback {
        void unRecommend(CircleAttentionUser user, int position);
    }

    class ViewHolder {
        private TextView name;
        private ImageView pic;
        private ImageView remand;

        public ViewHolder(View rootView) {
            name = (TextView) rootView.findViewById(R.id.name);
            pic = (ImageView) rootView.findViewById(R.id.user_icon);
            remand = (ImageView) rootView.findViewById(R.id.remand);
        }
    }

    /**
     * Removes by index and shifts later entries down. For example, removing position 1 from [A, B,
     * C] leaves [A, C]. The list throws for an index outside 0..size-1.
     */
    public void remove(int position) {
        mList.remove(position);
        super.notifyDataSetChanged();
    }
}
