/*
 * Single-choice name grid built on GridViewAdapter. The inherited boo array holds one flag per
 * name with at most one set. selected mirrors that index for getName.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * 宝宝姓名格子：GridViewAdapter 的格子和选中底色，一次只选一个名字。
 */
public class BabyGridViewAdapter extends GridViewAdapter {

    private final List<String> names;
    /** 选中格子的位置，-1 表示没有选中 */
    private int selected = -1;

    public BabyGridViewAdapter(Context context, List<String> names) {
        super(context, names.toArray(new String[0]));
        this.names = names;
        // Replaces the inherited flags with one false per name, so the grid starts with nothing
        // selected.
        boo = new Boolean[names.size()];
        Arrays.fill(boo, false);
    }

    /**
     * 点中未选的格子就选中它并取消其他格子，点中已选的格子就取消选中。
     */
    @Override
    public void changeState(int pos) {
        // With 2 selected, tapping 2 sets -1 and clears every flag; tapping 5 instead sets only
        // boo[5].
        selected = pos == selected ? -1 : pos;
        for (int i = 0; i < boo.length; i++) {
            boo[i] = i == selected;
        }
        notifyDataSetChanged();
    }

    /** 选中的名字，没有选中时为 "" */
    public String getName() {
        // Reads the caller's list at the selected index.
        return selected < 0 ? "" : names.get(selected);
    }
}
