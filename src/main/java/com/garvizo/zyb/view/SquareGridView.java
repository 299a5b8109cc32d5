/*
 * Lays out up to nine square image cells in one, two or three columns. setAdapter recreates one
 * ImageView per item, loads its picture and sends clicks back to the adapter. onMeasure picks the
 * column count and cell size from the number of children and stores them in mColumns and
 * mCellSize. onLayout then places each cell from those values, so it relies on measure running
 * first.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.Utils;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.SquareViewAdapter;

/**
 * 九宫格图片：最多 9 张方图，每行 3 张（4 张时每行 2 张，1 张时放大显示）；没有图片时隐藏。
 * 点击图片回调 adapter.onItemClick。
 */
public class SquareGridView extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private final int mGap;
    private int mColumns = 3;
    private int mCellSize;

    public SquareGridView(Context context) {
        this(context, null);
    }

    public SquareGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = Utils.dip2px(context, 4);
    }

    public <T> void setAdapter(final SquareViewAdapter<T> adapter) {
        removeAllViews();
        // Items past nine are ignored, and a null adapter clears and hides the grid.
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance(getContext()).DisplayImage(adapter.getImageUrl(i), image, R.drawable.friend_default, true);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemClick(v, index, adapter.getItem(index));
                }
            });
            addView(image);
        }
        setVisibility(count == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // With no children or no width yet, the grid takes zero height.
        if (count == 0 || width == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int inner = width - getPaddingLeft() - getPaddingRight();
        // The cell is always a third of the inner width minus two gaps, even with two columns: an
        // inner width of 300 and a gap of 12 px give 92.
        int cell = (inner - 2 * mGap) / 3;
        if (count == 1) {
            mColumns = 1;
            // A single picture spans two cells plus the gap between them: 92 * 2 + 12 = 196.
            cell = cell * 2 + mGap;
        } else {
            // Four pictures use a 2 x 2 grid; any other count from two to nine uses three columns.
            mColumns = count == 4 ? 2 : 3;
        }
        mCellSize = cell;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Ceiling division: 5 pictures in 3 columns need 2 rows. The height is the rows times the
        // cell size, plus the gaps between rows and the vertical padding.
        int rows = (count + mColumns - 1) / mColumns;
        setMeasuredDimension(width, rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Index modulo columns gives the column and index divided by columns gives the row;
            // each step is one cell plus one gap.
            int left = getPaddingLeft() + (i % mColumns) * (mCellSize + mGap);
            int top = getPaddingTop() + (i / mColumns) * (mCellSize + mGap);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
