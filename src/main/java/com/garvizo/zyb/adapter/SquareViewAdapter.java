/*
 * Describes a source of indexed items, each with an image URL and a click handler.
 */
package com.garvizo.zyb.adapter;

import android.view.View;

public interface SquareViewAdapter<T> {
    int getCount();
    T getItem(int index);
    String getImageUrl(int index);
    void onItemClick(View view, int index, T t);
}
