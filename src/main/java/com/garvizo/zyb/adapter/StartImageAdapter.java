/*
 * Shows a list of ConstellationVO entries, each as a row with an image, a date, a name and a
 * total. The row views are looked up once per inflated row and kept in a ViewHolder in the tag, so
 * recycled rows skip findViewById.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.ConstellationVO;
import com.garvizo.zyb.R;

import java.util.List;

public class StartImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<ConstellationVO> mList;
    private int mDrawableId;

    public StartImageAdapter(Context context, List<ConstellationVO> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null instead of the entry, so callers that need the ConstellationVO must keep
        // their own reference to the list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.star_image_layout, null);
            holder = new ViewHolder();
            holder.startImg = (ImageView) convertView.findViewById(R.id.start_image);
            holder.startdateTv = (TextView) convertView.findViewById(R.id.start_date);
            holder.startNameTv = (TextView) convertView.findViewById(R.id.start_name);
            holder.startNumTv = (TextView) convertView.findViewById(R.id.start_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConstellationVO constellationVO = mList.get(position);
        // A null entry leaves every field untouched, so a recycled row keeps the content of the
        // entry it showed before.
        if (constellationVO != null) {
            holder.startdateTv.setText(constellationVO.getDate());
            holder.startNameTv.setText(constellationVO.getName());
            ImageLoader.getInstance(mContext).DisplayImage(constellationVO.getUrl(), holder.startImg, null, false);
            // String.valueOf makes the total into text. If getTotal returns an int, passing it to
            // setText directly would be read as a string resource id.
            holder.startNumTv.setText(String.valueOf(constellationVO.getTotal()));
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView startImg;
        TextView startdateTv;
        TextView startNameTv;
        TextView startNumTv;
    }
}
