/*
 * Lists babies that share a birthday, showing name, gender, city and an invite icon on each row.
 * The host fills the list through notifyData and reacts to icon clicks through
 * OnInvitaClickListener. getView reuses rows through a ViewHolder kept in the view's tag and also
 * stores it in the viewHolder field. setInvitaView reads that field.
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

import com.garvizo.vo.SameBirthdayList;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class SameBabyBirthDayListAdapter extends BaseAdapter {

    private Context mContext;
    private List<SameBirthdayList> mList = new ArrayList<>();
    private ViewHolder viewHolder;
    private OnInvitaClickListener mOnInvitaClickListener;

    /**
     * The list starts empty and is filled only by notifyData.
     */
    public SameBabyBirthDayListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row's item is final because the click listener below captures it.
        final SameBirthdayList sameBirthdayVo = mList.get(position);
        if (sameBirthdayVo == null) {
            return null;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.same_birth_day_list_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(sameBirthdayVo.babyName);
        // Gender "1" shows 男 and "2" shows 女. Any other value clears the text.
        if ("1".equals(sameBirthdayVo.babyGender)) {
            viewHolder.sex.setText("男");
        } else if ("2".equals(sameBirthdayVo.babyGender)) {
            viewHolder.sex.setText("女");
        } else {
            viewHolder.sex.setText("");
        }
        viewHolder.address.setText(sameBirthdayVo.cityName);

        if (!TextUtils.isEmpty(sameBirthdayVo.attentionUserId)) {
            viewHolder.imageView.setImageResource(R.drawable.remand_select);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.remand_normal);
        }

        if (sameBirthdayVo.invite) {
            viewHolder.imageView.setImageResource(R.drawable.yaoqing_select);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.yaoqing_normal);
        }

        // The click passes this row's item to the listener. Before a listener is set, clicks do
        // nothing.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInvitaClickListener != null) {
                    mOnInvitaClickListener.onClick(sameBirthdayVo);
                }
            }
        });

        return convertView;
    }

    /**
     * Changes the icon on the holder held in the viewHolder field, which is the holder of the row
     * getView bound most recently. It then asks the list to rebind its rows.
     */
    public void setInvitaView(SameBirthdayList sameBirthdayVo) {
        if (sameBirthdayVo != null && sameBirthdayVo.invite) {
            viewHolder.imageView.setImageResource(R.drawable.yaoqing_select);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.yaoqing_normal);
        }
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView name, sex, address;
        private ImageView imageView;

        public ViewHolder(View rootView) {
            name = (TextView) rootView.findViewById(R.id.name);
            sex = (TextView) rootView.findViewById(R.id.sex);
            address = (TextView) rootView.findViewById(R.id.address);
            imageView = (ImageView) rootView.findViewById(R.id.remand);
        }
    }

    /**
     * Copies the new entries into the adapter's own list, replacing what was there. The argument
     * must not be null, because addAll throws on null.
     */
    public void notifyData(List<SameBirthdayList> list) {
        mList.clear();
        mList.addAll(list);
        super.notifyDataSetChanged();
    }

    public void setOnInvitaClickListener(OnInvitaClickListener listener) {
        mOnInvitaClickListener = listener;
    }

    public interface OnInvitaClickListener {
        void onClick(SameBirthdayList birthday);
    }
}
