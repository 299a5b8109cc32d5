/*
 * A horizontal LinearLayout whose only child is a TabChannelIndicator. The indicator is created in
 * the constructor and exposed through getTabChannel, and setTitles clears it.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvizo.orm.Entity;

import java.util.List;

/**
 * 频道栏：装着一条 TabChannelIndicator。
 */
public class LabelLayout extends LinearLayout {

    private final TabChannelIndicator mTabChannel;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTabChannel = new TabChannelIndicator(context);
        // Zero width with weight 1 lets the indicator take all the remaining horizontal space.
        addView(mTabChannel, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /** 换一组频道：旧标签清掉，等 TabChannelIndicator.setViewPager 按新的页重建 */
    public void setTitles(List<Entity> titles) {
        mTabChannel.clear();
    }

    public TabChannelIndicator getTabChannel() {
        return mTabChannel;
    }
}
