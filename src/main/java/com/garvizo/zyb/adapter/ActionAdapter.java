/*
 * Binds a list of ProductDetailVO into rows of deail_action_item. Each row shows a product
 * picture, loaded through Glide with a rounded-corner transform, plus its name and price. The row
 * count follows the list size. getItem and getItemId return fixed values.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvizo.util.CornerTransform;
import com.garvizo.util.Utils;
import com.garvizo.vo.ProductDetailVO;
import com.garvizo.zyb.R;

import java.util.List;

public class ActionAdapter extends BaseAdapter {
    private Context context;
    /**
     * These view fields are reassigned on every getView call, so they only hold the row bound most
     * recently.
     */
    private ImageView mImageView;
    private TextView mText;
    private TextView text_1;
    private List<ProductDetailVO>list;

    public ActionAdapter(List<ProductDetailVO>list,Context context ) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles the passed row when there is one and inflates a new one otherwise. The lookups
        // below run on every bind either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.deail_action_item, null);
        }
        mImageView = (ImageView) convertView.findViewById(R.id.img);
        mText = (TextView) convertView.findViewById(R.id.text);
        text_1 = (TextView) convertView.findViewById(R.id.text_1);

        // A new transform is built per row, with a 5dp radius converted to pixels for this device.
        CornerTransform transformation = new CornerTransform(context,Utils.dip2px(context,5));
        transformation.setExceptCorner(false, false, false, false);

        // skipMemoryCache(true) makes Glide bypass its memory cache, so each bind reloads the
        // picture.
        Glide.with(context).load(list.get(position).picUrl).asBitmap().skipMemoryCache(true)
            .transform(transformation)
        .into(mImageView);
        mText.setText(list.get(position).name);
        text_1.setText(list.get(position).price);
        return convertView;
    }

}
