/*
 * A date-picker dialog that converts between the app's date arrays and DatePicker's 0-based
 * months. The constructor shifts the given month down by one, and getDateArray shifts it back up.
 * Callers set the title and both button listeners; until a listener is set, a button does nothing,
 * not even dismiss. pickBirthday wires all of this for a birthday field.
 */
package com.garvizo.zyb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garvizo.zyb.R;

import java.util.Calendar;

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
        // dateArray must hold at least three values. The month drops by one for DatePicker; for
        // example, 3 in the array becomes index 2.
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
        // Adds the 1 back; for example, picker month index 11 returns 12.
        return new int[]{datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()};
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        btnOk.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }

    /**
     * 全屏宽打开，从今天开始选宝宝的出生日期，确定后以 年-月-日 写入 target。
     */
    public static void pickBirthday(Activity activity, final TextView target) {
        // Starts at today. Calendar.MONTH is 0-based, so the +1 matches the constructor's 1-12
        // input, which subtracts it again.
        Calendar now = Calendar.getInstance();
        final ChooseDateTimeDialog dialog = new ChooseDateTimeDialog(activity,
                new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)});
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window width is set to the display width in pixels so the dialog spans the screen.
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.setText("请选择宝宝出生日期");
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reading after dismiss still works because the DatePicker keeps its values.
                int[] date = dialog.getDateArray();
                // No zero padding is added; for example, month 3 and day 5 give year-3-5, not
                // year-03-05.
                target.setText(date[0] + "-" + date[1] + "-" + date[2]);
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
