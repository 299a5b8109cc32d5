/*
 * Click callback that receives the clicked page View and its position.
 */
package com.garvizo.imagecycle;

import android.view.View;

public interface OnPageClickListener {
    public void onPageClick(View page,int position);
}
