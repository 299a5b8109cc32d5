/*
 * Shows the saved details of a baby-naming order and lets the user pay for it. `onCreate` reads
 * the record id from "data1" and the price text from "data2", shows a blocking wait dialog, and
 * `init()` fetches the record by id and fills the text views. The response is kept in `vo`, and
 * `order()` does nothing until it is set. Paying builds a unified order from the displayed price
 * and the record's product id. A successful order result is then passed to `WxPayHelper.sendReq`.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.helper.WxPayHelper;
import com.garvizo.orm.User;
import com.garvizo.orm.ZybNamed;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.Unifiedorder;
import com.garvizo.vo.UnifiedorderResult;
import com.garvizo.vo.ZybNamedVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Response;

public class ViewBabyNamedParamActivity extends BaseActivity {

    @BindView(R.id.master_name)
    TextView masterName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.need_pay)
    TextView needPay;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.ethnicity)
    TextView ethnicity;
    @BindView(R.id.surname)
    TextView surname;
    @BindView(R.id.name_number)
    TextView nameNumber;
    @BindView(R.id.avoid)
    TextView avoid;
    @BindView(R.id.require)
    TextView require;
    @BindView(R.id.tv_title)
    TextView tv_title;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d H:m");

    String produceId = null;

    User user = new User();

    /**
     * A single field shared by the load in `init()` and by `order()`; `order()` replaces it with a
     * new dialog, and each callback closes whatever dialog the field holds when it runs.
     */
    private WaitProgressDialog waitDialog;

    final String[] genderStr = {"男", "女"};
    final String[] nameNumberStr = {"一字", "两字", "无所谓"};

    ZybNamed item;

    IAppAction action;

    String id;
    String money;

    ZybNamedVO vo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_baby_named_param);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("data1");
        money = getIntent().getStringExtra("data2");

        action = HelperApplication.createApp(IAppAction.class);
        waitDialog = new WaitProgressDialog(this,
                "正在加载中", R.drawable.animation_wait_progress);
        waitDialog.setCancelable(false);
        // The dialog is shown before the request is started, and every callback branch in `init()`
        // closes it.
        waitDialog.show();
        item = new ZybNamed();
        init();

        tv_title.setText("宝宝起名");
        // The price comes straight from the "data2" extra; `order()` later parses this displayed
        // text to get the fee.
        needPay.setText(money);
    }

    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }

    private void init() {
        action.findById(id).enqueue(new retrofit2.Callback<ZybNamedVO>() {
            @Override
            public void onResponse(Call<ZybNamedVO> call, Response<ZybNamedVO> response) {
                if (response.isSuccessful()) {
                    vo = response.body();
                    masterName.setText(vo.masterName);
                    tvDate.setText(vo.birthDayStr());
                    gender.setText(vo.genderName());
                    ethnicity.setText(vo.ethnicity);
                    surname.setText(vo.surname);
                    nameNumber.setText(String.valueOf(vo.namenumber));
                    avoid.setText(vo.avoid);
                    // The last character is cut off the requirement text, so "abc" shows as "ab";
                    // a null or empty value shows the "no requirement" text instead.
                    if (vo.require != null && !vo.require.isEmpty()) {
                        require.setText(vo.require.substring(0, vo.require.length()-1));
                    }else{
                        require.setText("无要求");
                    }

                    // Values 0 to 3 replace the numeric text with a word; any other value keeps
                    // the plain number, so 5 shows as "5".
                    switch (vo.namenumber) {
                        case 0:
                            nameNumber.setText("无所谓");
                            break;
                        case 1:
                            nameNumber.setText("一字");
                            break;
                        case 2:
                            nameNumber.setText("两字");
                            break;
                        case 3:
                            nameNumber.setText("三字");
                            break;
                    }
                    WaitProgressDialog.closeDialog(waitDialog);
                } else {
                    WaitProgressDialog.closeDialog(waitDialog);
                }
            }

            @Override
            public void onFailure(Call<ZybNamedVO> call, Throwable t) {
                WaitProgressDialog.closeDialog(waitDialog);
                t.printStackTrace();
                Toast.makeText(ViewBabyNamedParamActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick({R.id.pay, R.id.btn_close, R.id.btn_pre, R.id.btn_phone, R.id.btn_home})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.pay:
                order();
                break;
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                Intent mIntent = new Intent(this, MainActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                finish();
                break;
        }
    }

    private void order() {
        // `vo` is null until `init()` gets a successful response, so taps before that, or after a
        // failed load, are ignored.
        if (vo == null) {
            return;
        }
        waitDialog = new WaitProgressDialog(this,
                "正在加载中", R.drawable.animation_wait_progress);
        waitDialog.setCancelable(false);
        waitDialog.show();
        Unifiedorder uo = new Unifiedorder();
        uo.body = "大师起名服务费";
        // The dot is removed and the rest is parsed as an integer, so "12.00" becomes 1200 and
        // "12.5" becomes 125; text that is not numeric after this makes `Integer.valueOf` throw
        // NumberFormatException.
        String money = needPay.getText().toString().replace(".", "");
        uo.fee = Integer.valueOf(money);
        uo.otherFee = Integer.valueOf(money);
        uo.expressFee = 0;
        // The same "3" is passed to `WxPayHelper.sendReq` below.
        uo.type = "3";//3  为大师起名订单
        uo.product = vo.productId;
        action.order(uo).enqueue(new retrofit2.Callback<UnifiedorderResult>() {
            @Override
            public void onResponse(Call<UnifiedorderResult> call, Response<UnifiedorderResult> response) {
                if (response.isSuccessful()) {
                    UnifiedorderResult r = response.body();
                    WaitProgressDialog.closeDialog(waitDialog);
                    // Payment is started only when both `code` and `result` equal "SUCCESS"; any
                    // other combination just closes the dialog with no message.
                    if ("SUCCESS".equals(r.code)) {
                        if ("SUCCESS".equals(r.result)) {
                            WxPayHelper.sendReq(ViewBabyNamedParamActivity.this, r, "3");
                        }
                    }
                } else {
                    // An HTTP error status also closes the dialog without telling the user.
                    WaitProgressDialog.closeDialog(waitDialog);
                }
            }

            @Override
            public void onFailure(Call<UnifiedorderResult> call, Throwable t) {
                WaitProgressDialog.closeDialog(waitDialog);
                t.printStackTrace();
                Toast.makeText(ViewBabyNamedParamActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
