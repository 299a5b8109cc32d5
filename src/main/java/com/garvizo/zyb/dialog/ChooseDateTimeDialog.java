package com.garvizo.zyb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garvizo.zyb.R;

/**
 * 选择日期的对话框：打开时显示给定的年月日，确定后用 getDateArray() 取选中的年月日。
 * 年月日数组为 {年, 月(1-12), 日}。
 */
public class ChooseDateTimeDialog extends Dialog {

    private final DatePicker datePicker;
    private final TextView titleTv;
    private final Button btnOk;
    private final Button btnCancel;

    public ChooseDateTimeDialog(Context context, int[] dateArray) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_choose_date_time);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        titleTv = (TextView) findViewById(R.id.title_tv);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        datePicker.updateDate(dateArray[0], dateArray[1] - 1, dateArray[2]);
    }

    /**
     * 对话框标题
     */
    public void setText(String text) {
        titleTv.setText(text);
    }

    /**
     * 选中的 {年, 月(1-12), 日}
     */
    public int[] getDateArray() {
        return new int[]{datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()};
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        btnOk.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }
}
