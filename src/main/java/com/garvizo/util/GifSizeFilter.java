/*
 * Matisse filter that rejects GIF items below a minimum width or height or above a byte limit,
 * returning a dialog-style cause for Matisse to show. Items of other types pass through untouched.
 */
package com.garvizo.util;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.EnumSet;
import java.util.Set;

/**
 * 选图时限制 GIF：宽高不小于给定值，大小不超过给定字节数。
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // needFiltering matches the item's type against constraintTypes, so only GIFs reach the
        // size checks.
        if (!needFiltering(context, item)) {
            return null;
        }
        if (item.width < mMinWidth || item.height < mMinHeight || item.size > mMaxSize) {
            // The limit is shown in whole megabytes by integer division with Filter.K (1024)
            // squared, so 5242880 bytes reads as 5M.
            return new IncapableCause(IncapableCause.DIALOG, "GIF 图片不能小于 " + mMinWidth + "x" + mMinHeight
                    + " 像素，且不能超过 " + mMaxSize / (Filter.K * Filter.K) + "M");
        }
        return null;
    }
}
