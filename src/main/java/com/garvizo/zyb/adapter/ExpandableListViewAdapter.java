/*
 * Builds a two-level list from a CircleVO: one group per SysCode, in the order of codes, and under
 * each the circles whose type equals that code, in zybCircles order. The constructor fills two
 * parallel lists once, with index g in both belonging to the same group. Every getter and view
 * reads those lists by position and uses the platform's simple layouts.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garvizo.vo.CircleVO;
import com.garvizo.vo.SysCode;
import com.garvizo.vo.ZybCircleVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子分类树：每个分类（SysCode）一组，组下是该分类（type 等于分类 code）的圈子。
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<SysCode> mGroups = new ArrayList<SysCode>();
    /**
     * Index g holds the circles of group g, so mGroups and mChildren always have the same size.
     */
    private List<List<ZybCircleVO>> mChildren = new ArrayList<List<ZybCircleVO>>();

    public ExpandableListViewAdapter(Context context, CircleVO circleVO) {
        mContext = context;
        // A null CircleVO or code list gives zero groups.
        if (circleVO != null && circleVO.codes != null) {
            for (SysCode code : circleVO.codes) {
                List<ZybCircleVO> circles = new ArrayList<ZybCircleVO>();
                // With no circles, every group is still added, with an empty child list.
                if (circleVO.zybCircles != null) {
                    for (ZybCircleVO circle : circleVO.zybCircles) {
                        // A code with a null value matches nothing. With codes A and B and circles
                        // typed B, A and B, group A gets the second circle and group B gets the
                        // first and third.
                        if (code.getCode() != null && code.getCode().equals(circle.type)) {
                            circles.add(circle);
                        }
                    }
                }
                mGroups.add(code);
                // Added even when empty, which keeps the two lists aligned.
                mChildren.add(circles);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    @Override
    public SysCode getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public ZybCircleVO getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so they are not stable, which hasStableIds reports.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when there is nothing to reuse; the text is reset on each
            // bind.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getChild(groupPosition, childPosition).name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True, so child clicks reach the list's child click listener.
        return true;
    }
}
