/*
 * Shows a list of ValueText options, each as a text row whose selected state comes from the
 * option. The host keeps the data and replaces it through refresh or notifyData, then reads it
 * back with getDate.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.vo.ValueText;
import com.garvizo.zyb.R;

import java.util.List;

public class ShaixuanAdapter extends BaseAdapter {

    List<ValueText> vts;
    private Context context;


    public ShaixuanAdapter(List<ValueText> vts, Context context) {
        this.context = context;
        this.vts = vts;
    }

    /**
     * Replaces the reference and redraws. This does the same work as notifyData.
     */
    public void refresh(List<ValueText> vts) {
        this.vts = vts;
        notifyDataSetChanged();
    }


    /**
     * Returns the live list, not a copy. getItem returns null, so callers read the data through
     * this method.
     */
    public List<ValueText> getDate() {
        return vts;
    }

    @Override
    public int getCount() {
        return vts == null ? 0 : vts.size();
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
        // A new row is inflated on every call and convertView is ignored, so the holder stored in
        // the tag is never read back here.
        convertView = LayoutInflater.from(context).inflate(R.layout.shaixuan_item, null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.tv_birth_name.setText(vts.get(position).getText());
        // Marking the text view selected lets a selector in the layout style the chosen options
        // differently.
        holder.tv_birth_name.setSelected(vts.get(position).isIs_s());
        convertView.setTag(holder);

        return convertView;
    }

    public void notifyData(List<ValueText> list) {
        vts = list;
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView tv_birth_name;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tv_birth_name = (TextView) rootView.findViewById(R.id.tv_birth_name);
        }
    }
}
