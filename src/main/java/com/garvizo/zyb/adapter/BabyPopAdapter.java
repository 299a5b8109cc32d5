/*
 * Backs a ListView of children, where each row shows an avatar, a name and a birthday in
 * yyyy-MM-dd form. Each row reports two kinds of tap: one on the row body, sent to
 * OnClickCallBack, and one on its delete label, sent to OnDeleteCallBack. Both callbacks receive
 * the row's item. notify(list) swaps in a new list and refreshes the view, and the list is kept by
 * reference, not copied.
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
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BabyPopAdapter extends BaseAdapter {
    private List<ZybUserChildrenVO> mList = new ArrayList<ZybUserChildrenVO>();
    private OnClickCallBack mCallBack;
    private OnDeleteCallBack mDeleteCallBack;
    private Context mContext;

    public BabyPopAdapter(Context context, List<ZybUserChildrenVO> list) {
        mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows; getItem and getView index the list without this check, so they
        // rely on the ListView asking only for positions below this count.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ZybUserChildrenVO zybUserChildrenVO = mList.get(position);
        if (zybUserChildrenVO == null) {
            return null;
        }
        ViewHolder holder;
        // On the first use of a row, the view is inflated and its ViewHolder is stored as the tag.
        // Recycled rows read the holder back from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.baby_pop_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance(mContext).DisplayImage(zybUserChildrenVO.getPhotoUrl(), holder.icon, R.drawable.friend_default, true);
        holder.name.setText(zybUserChildrenVO.getName());
        // DateFormat.format(Object) accepts a Date or a Number of epoch milliseconds, and any
        // other value, including null, throws IllegalArgumentException, so every item needs a
        // birthday. A birthday on the fifth of March 2020, for instance, is shown as 2020-03-05.
        String format = new SimpleDateFormat("yyyy-MM-dd").format(zybUserChildrenVO.getBirthday());
        holder.baby_birthday.setText(format);
        // Both listeners are replaced on every bind so that a recycled row reports the item it now
        // shows, not the one it showed before.
        holder.mBabyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onClick(zybUserChildrenVO);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteCallBack != null) {
                    mDeleteCallBack.delete(zybUserChildrenVO);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the five child views of a row; it is stored as the row's tag.
     */
    class ViewHolder {
        private ImageView icon;
        private TextView name, delete, baby_birthday;
        private RelativeLayout mBabyLayout;

        public ViewHolder(View rootView) {
            this.icon = (ImageView) rootView.findViewById(R.id.baby_icon);
            this.name = (TextView) rootView.findViewById(R.id.baby_name);
            this.mBabyLayout = (RelativeLayout) rootView.findViewById(R.id.baby_pop_layout);
            this.delete = (TextView) rootView.findViewById(R.id.delete);
            this.baby_birthday = (TextView) rootView.findViewById(R.id.baby_birthday);
        }
    }

    public void setCallBack(OnClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface OnClickCallBack {
        void onClick(ZybUserChildrenVO vo);
    }

    public void setDeleteCallBack(OnDeleteCallBack deleteCallBack){
        this.mDeleteCallBack=deleteCallBack;
    }
    public interface OnDeleteCallBack {
        void delete(ZybUserChildrenVO vo);
    }

    /**
     * Replaces the list reference, then redraws. A null list is allowed, because getCount turns it
     * into 0 rows.
     */
    public void notify(List<ZybUserChildrenVO> list){
        this.mList=list;
        notifyDataSetChanged();
    }
}
