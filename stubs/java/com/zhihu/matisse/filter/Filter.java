package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Stand-in for Matisse 0.4: a rule that refuses picked items. A filter applies to the types
 * constraintTypes names; filter returns why an item is refused, or null to accept it.
 */
public abstract class Filter {

    public static final int MIN = 0;
    public static final int MAX = Integer.MAX_VALUE;
    public static final int K = 1024;

    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /** Whether this filter applies to the item's type. */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) return true;
        }
        return false;
    }
}
