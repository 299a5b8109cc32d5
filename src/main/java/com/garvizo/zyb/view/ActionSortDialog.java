/*
 * Builds a dialog that lists a CodeUnitVO's vo2 entries as ZhonghepaixuView rows, one per
 * ValueText, with the last chosen row shown as marked. Tapping a row stores its index in the
 * static itme, marks the row, closes the dialog and posts a ZhongheEvent carrying that ValueText
 * on the default EventBus. Because itme is static, the marked row carries over to every later
 * instance of the dialog in the process.
 */
package com.garvizo.zyb.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvizo.vo.CodeUnitVO;
import com.garvizo.vo.ValueText;
import com.garvizo.zyb.R;
import com.garvizo.zyb.eventbus.ZhongheEvent;

import de.greenrobot.event.EventBus;

public class ActionSortDialog extends Dialog {

    private LinearLayout lLayout_content;
    private TextView txt_title;
    private boolean showTitle = false;
    private CodeUnitVO codeUnitVO;
    private ScrollView sLayout_content;
    private Display display;
    private View mView;
    /**
     * Shared by all instances; it starts at 0 and only a row tap changes it.
     */
    private static int itme=0;

    private static Activity context;

    /**
     * The whole list is built in the constructor, so it reflects the CodeUnitVO as it was at
     * construction.
     */
    public ActionSortDialog(Activity context, CodeUnitVO CodeUnitVO) {
        super(context, R.style.ThemeIOSDialog);
        setCustomDialog(CodeUnitVO,context);

    }

    private void setCustomDialog(CodeUnitVO CodeUnitVO, Activity context) {

        mView = LayoutInflater.from(getContext()).inflate(R.layout.view_actiont_sort, null);

        sLayout_content = (ScrollView) mView.findViewById(R.id.sLayout_content);
        lLayout_content = (LinearLayout) mView.findViewById(R.id.lLayout_content);
        txt_title = (TextView) mView.findViewById(R.id.txt_title);

        lLayout_content.removeAllViews();
        // With a null or empty list the method returns before setContentView, so the inflated
        // layout is never installed as the dialog's content.
        if (CodeUnitVO == null || CodeUnitVO.vo2.size() <= 0) {
            return;
        }

        /**
         * 循环写入对话框内容信息
         */
        int listsize = CodeUnitVO.vo2.size();

        for (int i = 1; i <= listsize; i++) {

            final ValueText sheetItem = CodeUnitVO.vo2.get(i - 1);
            String strItem = sheetItem.getText();
            // Each row's listener captures its own index: with three entries, i runs from 1 to 3
            // and index from 0 to 2.
            final int index = i - 1;
          final  ZhonghepaixuView sortItemView = new ZhonghepaixuView(context, strItem, i - 1);

            // The row whose index equals the static itme starts marked; itme holds the row last
            // tapped, initially the first row.
            if(itme==(i-1)){
                sortItemView.tv_zhonghe_view.setSelected(true);
                sortItemView.img_zhonghe.setVisibility(View.VISIBLE);
            }

            View view = sortItemView.getView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        itme = index;
                        sortItemView.tv_zhonghe_view.setSelected(true);
                        sortItemView.img_zhonghe.setVisibility(View.VISIBLE);
                        // The dialog is dismissed before the event is posted; any exception in
                        // this block is logged rather than rethrown.
                        ActionSortDialog.this.dismiss();
                        EventBus.getDefault().post (new ZhongheEvent(sheetItem));
                    } catch (Exception e) {
                        Log.e("ActionSortDialog", "Failed to deliver sort selection", e);
                    }
                }
            });

            lLayout_content.addView(view);
        }

        super.setContentView(mView);
    }


    public void setOnPositiveListener(View.OnClickListener listener) {

    }


}
