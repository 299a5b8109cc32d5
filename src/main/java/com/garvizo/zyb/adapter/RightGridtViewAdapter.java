/*
 * Shows circles in a grid, one cell per ZybCircleVO, each with a name, a picture, member and post
 * counts, and a follow checkbox. Each cell is a PostListItem view that inflates its own layout;
 * setData binds it to the item at a position. Toggling the checkbox calls guanZhu, which sends the
 * follow change through ICertAction with Retrofit's asynchronous enqueue. On a success code,
 * guanZhu writes the new attention value back into postList, so a rebound cell shows the same
 * state.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.Result;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.orm.User;
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RightGridtViewAdapter extends BaseAdapter {

    private Context ct;
    User user = new User();
    List<ZybCircleVO> postList = new ArrayList<ZybCircleVO>();

    ICertAction action;

    /**
     * The list and the API action are stored as given; the list is not copied, so the caller and
     * the adapter share it.
     */
    public RightGridtViewAdapter(Context ct, List<ZybCircleVO> list, ICertAction maction) {
        this.ct = ct;
        this.action = maction;
        this.postList = list;
    }

    @Override
    public int getCount() {
        return postList == null ? 0 : postList.size();
    }

    @Override
    public ZybCircleVO getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast works because only this adapter creates the grid's cells, so any recycled view
        // is a PostListItem.
        PostListItem view = (PostListItem) convertView;
        if (convertView == null)
            view = new PostListItem(parent.getContext());
        view.setData(position);
        return view;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the grid to show the
     * new list.
     */
    public void setList(List<ZybCircleVO> list) {
        this.postList = list;
    }

    /**
     * Replaces the item in place by removing it and inserting the new one at the same index, so no
     * other position moves, then redraws.
     */
    public void updateItem(int index, ZybCircleVO post) {
        postList.remove(index);
        postList.add(index, post);
        this.notifyDataSetChanged();
    }

    /**
     * A grid cell that holds its own child views, so it needs no separate holder or tag.
     */
    public class PostListItem extends RelativeLayout {
        private LinearLayout photoContainer;
        private ImageView imgUserIcon;
        private TextView textUserName;
        private TextView textTime;
        private CheckBox img_right_guanzu;


        public PostListItem(Context ct) {
            super(ct);
            inflate(getContext(), R.layout.right_gridview_item, this);
            photoContainer = (LinearLayout) findViewById(R.id.view_post_scrollView);
            imgUserIcon = findViewById(R.id.view_post_user_icon);
            textUserName = findViewById(R.id.view_post_user_name);
            textTime = findViewById(R.id.view_post_timestamp);
            img_right_guanzu = findViewById(R.id.img_right_guanzu);
        }

        /**
         * The response arrives later on Retrofit's callback. id and isChecked are captured so the
         * result can be applied to the right items.
         */
        private void guanZhu(String id, String userId, final boolean isChecked) {
            action.udateAttention(id, userId).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // A failed HTTP status shows nothing and changes nothing. The body's msg is
                    // shown for any successful response, whatever its code.
                    if (response.isSuccessful()) {
                        Result r = response.body();
                        Toast.makeText(ct, r.msg, Toast.LENGTH_LONG).show();
                        // Only code 1 commits the change. For any other code, the checkbox keeps
                        // whatever the user toggled while the data keeps its old value, so the
                        // next bind shows the stored state again.
                        if (r.code == 1) {
                            img_right_guanzu.setChecked(isChecked);
                            // Every item with the same id is updated, not just the tapped one, so
                            // duplicate entries stay consistent.
                            for (ZybCircleVO item : postList) {
                                if (id != null && id.equals(item.id)) {
                                    item.attention = isChecked ? "1" : "0";
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable throwable) {
                    throwable.printStackTrace();
                    // Network or parse failures show a fixed failure message and leave the data
                    // unchanged.
                    Toast.makeText(ct, "网络连接失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        public void setData(int position) {

            final ZybCircleVO data = postList.get(position);
            textUserName.setText(data.name);

            // Detach the listener of a recycled row so restoring the state does not fire it
            img_right_guanzu.setOnCheckedChangeListener(null);
            if ("1".equals(data.attention)) {
                img_right_guanzu.setChecked(true);
            } else {
                img_right_guanzu.setChecked(false);
            }

            img_right_guanzu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The current user's id comes from the static MainActivity.userID when the box
                    // is toggled, not when the row is bound.
                    guanZhu(data.id, MainActivity.userID, isChecked);
                }
            });

            ImageLoader.getInstance(ct).DisplayImage(data.pic, imgUserIcon, R.drawable.friend_default, true);
            // Giving the icon a listener makes it clickable, so a tap on it is consumed and does
            // nothing.
            imgUserIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // For example, number 12 and topicNumber 5 show "成员 12  帖子 5".
            textTime.setText("成员 " + data.number + "  帖子 " + data.topicNumber);
        }
    }
}
