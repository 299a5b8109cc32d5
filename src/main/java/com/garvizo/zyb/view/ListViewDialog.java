/*
 * Shows a dialog anchored to the bottom, whose ListView is backed by the private mList through
 * RegionAdapter; each row shows the BaseRegion's getName(). The constructor and notifyData copy
 * the caller's list into mList, so later changes to the caller's list show only after notifyData
 * is called again. Tapping a row forwards the click to the listener and then dismisses the dialog.
 * The cancel view and touches outside only dismiss it.
 */
package com.garvizo.zyb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.vo.BaseRegion;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的区域列表，点一项回调监听者并关闭。
 */
public class ListViewDialog extends Dialog {

    public interface OnDialogItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    private final List<BaseRegion> mList = new ArrayList<BaseRegion>();
    private final RegionAdapter mAdapter = new RegionAdapter();
    private OnDialogItemClickListener mListener;

    public ListViewDialog(Context context, List<BaseRegion> list) {
        super(context, R.style.BottomDialog);
        if (list != null) {
            mList.addAll(list);
        }
        setContentView(R.layout.list_view_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Anchors the window to the bottom edge at full width, and only as tall as its
            // content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ListView listView = (ListView) findViewById(R.id.dialog_list_view);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is an index into mList, and the dialog closes only after the listener
                // returns.
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
                dismiss();
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        mListener = listener;
    }

    /** 换成新的区域列表 */
    public void notifyData(List<BaseRegion> list) {
        // When handed mList itself, the copy is skipped, since clearing first would empty the
        // source. The adapter is notified either way.
        if (list != mList) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private class RegionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public BaseRegion getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled row; a reused row just gets new text.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_view_dialog_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.dialog_item_text)).setText(getItem(position).getName());
            return convertView;
        }
    }
}
