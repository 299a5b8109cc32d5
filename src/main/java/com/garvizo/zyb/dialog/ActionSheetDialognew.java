/*
 * Builds a bottom-anchored dialog in which the user picks one of four radio options, and one of
 * them (rb_5) reveals a text field whose content is added to the choice. The constructor only
 * captures the display. builder() inflates the layout, binds the views through ViewHolder, wires
 * the check listeners that keep name current, and creates the Dialog. It must therefore run before
 * show, dismiss, setCancelable, setCanceledOnTouchOutside, addSheetItem or getName. The caller
 * attaches its confirm action with addSheetItem and reads the selection back through getName.
 */
package com.garvizo.zyb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvizo.zyb.R;

/**
 * 底部弹出的ActionSheet弹出窗
 *
 */
public class ActionSheetDialognew {

    private Context context;
    private Dialog dialog;
    private Display display;
    private boolean showTitle  = false;

    public  RadioButton rb_1;
    public  RadioButton rb_2;
    public  RadioButton rb_3;
    public  RadioButton rb_5;
    public  Button btn_class_banchun;
    public EditText et_add_idcard;
    public  RadioGroup rg_od;
    /**
     * Default answer that getName returns while none of rb_1, rb_2, rb_3 or rb_5 has fired a
     * checked event.
     */
    String name = "已到院自取";
    public ActionSheetDialognew(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept so that builder can stretch the inflated view to the full screen width.
        display = windowManager.getDefaultDisplay();
    }

    public ActionSheetDialognew builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.student_class_details_pingjia, null);
        // 获取自定义Dialog布局中的控件

        ViewHolder(view);
        // A minimum width equal to the display width makes the sheet span the screen, even when
        // the dialog window would otherwise wrap its content.
        view.setMinimumWidth(display.getWidth());
        rg_od.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        // name is built when rb_5 becomes checked; getName adds what is typed into et_add_idcard
        // afterwards.
        rb_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field is shown only while rb_5 is checked; setting it to GONE on uncheck
                // removes it from the layout, so it takes no space.
                if(isChecked){
                    name = rb_5.getText().toString()+ et_add_idcard.getText().toString();
                    et_add_idcard.setVisibility(View.VISIBLE);
                }
                else{
                    et_add_idcard.setVisibility(View.GONE);
                }
            }
        });
        // Each of rb_1, rb_2 and rb_3 overwrites name with its own label when it becomes checked;
        // unchecking leaves name untouched.
        rb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    name = rb_1.getText().toString();
                }
            }
        });
        rb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    name = rb_2.getText().toString();
                }
            }
        });
        rb_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    name = rb_3.getText().toString();
                }
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Gravity LEFT|BOTTOM with zero x and y offsets pins the window flush to the lower edge of
        // the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public ActionSheetDialognew setTitle(String title) {
        showTitle = true;
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public ActionSheetDialognew setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialognew setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    /**
     * Hands the caller's click handler to the single confirm button; calling again replaces the
     * earlier handler.
     */
    public  void addSheetItem(View.OnClickListener listener){
        btn_class_banchun.setOnClickListener(listener);
    }

    /**
     * The rb_5 case is rebuilt on each call because the text may be edited after rb_5 was checked,
     * and the cached name would miss that edit. For example, rb_5 labelled "A" with "123" typed
     * afterwards gives "A123".
     */
    public String getName(){
        return rb_5.isChecked() ? rb_5.getText().toString() + et_add_idcard.getText().toString() : name;
    }
    public void show() {


        dialog.show();
    }

    /**
     * Looks up every widget by id in the inflated layout. builder calls it before adding
     * listeners, because those listeners dereference these fields.
     */
    public void ViewHolder( View rootView) {
        rg_od=(RadioGroup) rootView.findViewById(R.id.rg_od);
        rb_1=(RadioButton) rootView.findViewById(R.id.rb_1);
        rb_2=(RadioButton) rootView.findViewById(R.id.rb_2);
        rb_3=(RadioButton) rootView.findViewById(R.id.rb_3);
        rb_5=(RadioButton) rootView.findViewById(R.id.rb_5);

        btn_class_banchun=(Button) rootView.findViewById(R.id.btn_class_banchun);
        et_add_idcard=(EditText) rootView.findViewById(R.id.et_add_idcard);
    }

}
