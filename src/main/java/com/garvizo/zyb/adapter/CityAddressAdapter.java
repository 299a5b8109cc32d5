/*
 * Extends CityAddress3Adapter so that tapping a row passes its region and a running level number
 * to CityAddressDialog.setData.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvizo.orm.Region;
import com.garvizo.zyb.dialog.CityAddressDialog;

import java.util.List;

/**
 * 地区选择框的一级地区列表。点一行就把这一级的选择交给选择框，级数从 1 数起。
 */
public class CityAddressAdapter extends CityAddress3Adapter {

    private CityAddressDialog dialog;
    /** 已选的级数 */
    private int count = 0;

    public CityAddressAdapter(List<Region> list, Context context, CityAddressDialog dialog) {
        super(list, context);
        this.dialog = dialog;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The parent builds or reuses the row, and the listener is set again on each bind, so it
        // uses the current position.
        convertView = super.getView(position, convertView, parent);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented before the call, so the first level is sent as 1.
                count++;
                dialog.setData(getItem(position), count);
            }
        });
        return convertView;
    }
}
