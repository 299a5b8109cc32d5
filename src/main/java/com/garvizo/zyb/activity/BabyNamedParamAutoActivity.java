/*
 * Form state lives in the views, in masterId and fee, and in one ZybNamed reused for every submit.
 * Gender and name-length picks write into it right away; the other fields are copied in by submit
 * after validation. A master arrives either from the launching intent or from the selection page's
 * result, both through setMaster. Submit posts the order with the wait dialog showing and, on a
 * positive code with data, opens the confirmation page and closes this one.
 */
package com.garvizo.zyb.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.orm.ZybNamed;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.BabyNamedSelectMasterAdapter;
import com.garvizo.zyb.dialog.ChooseDateTimeDialog;
import com.garvizo.zyb.view.FlowTagView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 大师起名的参数：选大师（extra data1 大师 id、data2 姓名、data3 费用/分，没有时在这里选），
 * 填宝宝的姓、性别、出生日期、民族、名字字数、避讳字和起名要求。提交后生成起名订单，
 * 打开参数确认页（data1 订单 id，data2 应付金额“元.角分”）去付款。
 */
public class BabyNamedParamAutoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matches the master selection page's result in onActivityResult.
     */
    private static final int REQUEST_MASTER = 1;
    /**
     * The picked index plus one is sent as the gender code: index 0 gives "1" and index 1 gives
     * "2".
     */
    private final String[] genderStr = {"男", "女"};
    /**
     * The picked index itself is sent as the name number: 0, 1 or 2.
     */
    private final String[] nameNumberStr = {"无所谓", "一字", "两字"};
    /**
     * Order shared with requireChecked and with the tag positions.
     */
    private final String[] requireStr = {"聪明", "健康", "善良", "美丽", "勇敢", "乐观", "大气", "文雅", "平安", "富贵"};

    private TextView masterName;
    private TextView needPay;
    private EditText surname;
    private TextView gender;
    private TextView tvDate;
    private EditText ethnicity;
    private TextView nameNumber;
    private EditText avoid;

    /**
     * Stays null until a master is set, and submit refuses to proceed without it.
     */
    private String masterId;
    /**
     * In fen, from extra data3; 0 when the extra is missing.
     */
    private int fee;
    /**
     * One instance reused across submits, so earlier picks persist after a failed attempt.
     */
    private final ZybNamed item = new ZybNamed();
    /** 选中的起名要求，每项后跟一个“，” */
    private final boolean[] requireChecked = new boolean[requireStr.length];
    /**
     * Single-letter month and day also parse two-digit values.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_named_param_auto);
        ((TextView) findViewById(R.id.tv_title)).setText("大师起名");
        masterName = (TextView) findViewById(R.id.master_name);
        needPay = (TextView) findViewById(R.id.need_pay);
        surname = (EditText) findViewById(R.id.surname);
        gender = (TextView) findViewById(R.id.gender);
        tvDate = (TextView) findViewById(R.id.tvDate);
        ethnicity = (EditText) findViewById(R.id.ethnicity);
        nameNumber = (TextView) findViewById(R.id.name_number);
        avoid = (EditText) findViewById(R.id.avoid);
        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.master_layout).setOnClickListener(this);
        findViewById(R.id.btn_gender).setOnClickListener(this);
        findViewById(R.id.date_layout).setOnClickListener(this);
        findViewById(R.id.name_number_layout).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        // These defaults match the first entry of each picker, so an untouched form sends gender
        // "1" and name number 0.
        item.setGender("1");
        item.setNameNumber(0);
        FlowTagView tagView = (FlowTagView) findViewById(R.id.tagView);
        // The tag listener keeps requireChecked in step with the tag selections.
        tagView.datas(requireStr).listener(new FlowTagView.OnTagSelectedListener() {
            @Override
            public void onTagSelected(FlowTagView flowTagView, int position, Boolean checked) {
                requireChecked[position] = checked;
            }
        }).commit();
        // The launching intent may already carry a master, and if not the page waits for a
        // selection.
        setMaster(getIntent());
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    /**
     * 从 intent 读大师：data1 id，data2 姓名，data3 费用（分）
     */
    private void setMaster(Intent data) {
        // Without data1 no master was given, and the current selection is kept.
        if (data == null || data.getStringExtra("data1") == null) {
            return;
        }
        masterId = data.getStringExtra("data1");
        // The fee is shown through feeText and sent on to the confirmation page in the same form.
        fee = data.getIntExtra("data3", 0);
        masterName.setText(data.getStringExtra("data2"));
        needPay.setText("￥" + BabyNamedSelectMasterAdapter.feeText(fee));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection or another request code leaves the current master as it is.
        if (requestCode == REQUEST_MASTER && resultCode == Activity.RESULT_OK) {
            setMaster(data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.master_layout:
                // The chosen master comes back through onActivityResult.
                startActivityForResult(new Intent(this, BabyNamedSelectMasterActivity.class), REQUEST_MASTER);
                break;
            case R.id.btn_gender:
                new AlertDialog.Builder(this).setTitle("请选择性别").setItems(genderStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gender.setText(genderStr[which]);
                        // Stores the picked index plus one as the gender code.
                        item.setGender(String.valueOf(which + 1));
                    }
                }).show();
                break;
            case R.id.name_number_layout:
                new AlertDialog.Builder(this).setTitle("请选择名字字数").setItems(nameNumberStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nameNumber.setText(nameNumberStr[which]);
                        // Stores the picked index as the name number.
                        item.setNameNumber(which);
                    }
                }).show();
                break;
            case R.id.date_layout:
                // pickBirthday writes its text into tvDate, and submit parses that text back.
                ChooseDateTimeDialog.pickBirthday(this, tvDate);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in order, and the first failure shows its message and stops.
        if (masterId == null) {
            Toast.makeText(this, "请选择起名大师", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(surname.getText())) {
            Toast.makeText(this, "宝宝的姓不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(tvDate.getText())) {
            Toast.makeText(this, "请选择宝宝出生日期", Toast.LENGTH_LONG).show();
            return;
        }
        // Each selected word is followed by a full-width comma, the last one included; with
        // nothing selected the string is empty.
        StringBuilder require = new StringBuilder();
        for (int i = 0; i < requireStr.length; i++) {
            if (requireChecked[i]) {
                require.append(requireStr[i]).append("，");
            }
        }
        item.setNamedUser(MainActivity.userID);
        item.setMaster(masterId);
        item.setSurname(surname.getText().toString());
        try {
            // Text that does not parse is treated like a missing date.
            item.setBirthday(sdf.parse(tvDate.getText().toString()));
        } catch (ParseException e) {
            Toast.makeText(this, "请选择宝宝出生日期", Toast.LENGTH_LONG).show();
            return;
        }
        // An empty ethnicity field is replaced by a fixed default.
        item.setEthnicity(TextUtils.isEmpty(ethnicity.getText()) ? "汉族" : ethnicity.getText().toString());
        item.setAvoid(avoid.getText().toString());
        item.setRequire(require.toString());
        // Shown before the request and dismissed in both callbacks.
        waitDialog.show();
        // Callbacks run on the main thread through the client's executor, so the toasts and dialog
        // calls here run on the UI thread.
        HelperApplication.createApp(IAppAction.class).saveNamed(item).enqueue(new Callback<BeanResult<String>>() {
            @Override
            public void onResponse(Call<BeanResult<String>> call, Response<BeanResult<String>> response) {
                waitDialog.dismiss();
                // An HTTP error or an empty body gets a generic message.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(BabyNamedParamAutoActivity.this, "远程系统服务出错", Toast.LENGTH_LONG).show();
                } else if (response.body().code > 0 && response.body().data != null) {
                    HelperApplication.start(BabyNamedParamAutoActivity.this, ViewBabyNamedParamActivity.class, 0,
                            response.body().data, BabyNamedSelectMasterAdapter.feeText(fee));
                    // Closes the form, so going back from the confirmation page does not return to
                    // it.
                    finish();
                } else {
                    // Otherwise the server's own message is shown.
                    Toast.makeText(BabyNamedParamAutoActivity.this, response.body().msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BeanResult<String>> call, Throwable t) {
                waitDialog.dismiss();
                // A transport failure shows the network message after the dialog is dismissed.
                t.printStackTrace();
                Toast.makeText(BabyNamedParamAutoActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
