/*
 * Wraps a bottom-sheet Dialog that lists the given names in a ListView. builder() inflates the
 * layout, wires the item and cancel clicks, and creates the Dialog, so show() before builder()
 * throws on the null mDialog. The callback is read at click time, so setDialogCallBack may come
 * before or after builder().
 */
package com.garvizo.zyb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.zyb.R;

/**
 * 底部弹出的宝宝选择列表：列出构造时给的名称，点一项关闭并回调其位置，“取消”只关闭。
 * builder() 须在 show() 之前调用。
 */
public class BabyListDialog {

    public interface BabyListDialogInterface {
        void onDialogItemClick(int position);
    }

    private final Context mContext;
    private final String[] mNames;
    private Dialog mDialog;
    private BabyListDialogInterface mCallBack;

    public BabyListDialog(Context context, String[] names) {
        mContext = context;
        // A null names array becomes empty, so the list simply shows no rows.
        mNames = names == null ? new String[0] : names;
    }

    public BabyListDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_baby_list, null);
        // Minimum width is the full screen width in pixels, so the sheet spans the screen.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        ListView listView = (ListView) view.findViewById(R.id.baby_list_dialog_lv);
        listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.dialog_baby_list_item, mNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The dialog closes first, then the callback gets the tapped index into names; for
                // example, the second name gives 1. With no callback set, a tap only closes.
                mDialog.dismiss();
                if (mCallBack != null) {
                    mCallBack.onDialogItemClick(position);
                }
            }
        });
        TextView cancel = (TextView) view.findViewById(R.id.baby_list_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // Anchored bottom-left with zero offsets, so with the full-width content it sits flush
        // along the bottom edge.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    public void setDialogCallBack(BabyListDialogInterface callBack) {
        mCallBack = callBack;
    }

    public void show() {
        mDialog.show();
    }
}
