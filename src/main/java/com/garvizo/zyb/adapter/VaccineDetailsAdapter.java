/*
 * Shows ValueText pairs as rows of two text views, one for the text and one for the value. Each
 * getView call looks up the two views in the row being bound and stores them in public fields,
 * then fills them from the entry at that position. The fields always point to the row bound last.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.vo.ValueText;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public  class VaccineDetailsAdapter  extends BaseAdapter {

    private LayoutInflater la;
    private Activity context;
    private boolean isChcek = false;
    public TextView my_info_photo_img;
    public TextView item_text_number;
    private List<ValueText> categoryParentList = new ArrayList<>();
    private int selectedPosition = 0;

    /**
     * The list is stored as given. getCount calls size on it directly, so it must not be null.
     */
    public VaccineDetailsAdapter(List<ValueText> list, Activity context){
        this.categoryParentList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return categoryParentList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryParentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the row id.
        return position;
    }

    /**
     * RequiresApi tells lint that callers need API 23 or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            la = LayoutInflater.from(context);
            convertView = la.inflate(R.layout.vaccine_details_item, null);
            // The tag holds the view itself; no holder is stored, so the lookups run again on
            // every bind.
            convertView.setTag(convertView);
        }
        // Bind the text fields to the row being filled, also when it is recycled
        ViewHolder(convertView);
        ValueText category = categoryParentList.get(position);
        // The entry's text goes into item_text_number, and its value goes into my_info_photo_img.
        item_text_number.setText(category.getText());
        my_info_photo_img.setText(category.getValue());
        return convertView;
    }

    /**
     * Despite its name, this is a method: it overwrites both public fields with views from the
     * given row.
     */
    public void ViewHolder(View view) {
        my_info_photo_img = (TextView) view.findViewById(R.id.my_info_photo_img);
        item_text_number = (TextView) view.findViewById(R.id.item_text_number);
    }
}
