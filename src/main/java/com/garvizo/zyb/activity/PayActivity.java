/*
 * Lets the user pick how a certificate is collected, either mailed by courier through a paid order
 * or picked up at the hospital, and submits that choice to the server. onCreate reads the intent
 * extras and gets an ExpressVO, either straight from an extra or from findExpressVO. init then
 * fills the hospital, address and fee views from it. The fields vo, order, ra, ra2, city and town
 * are shared by init, the click handler, onActivityResult and the three submit methods, so each of
 * those reads what earlier steps left there. Courier delivery goes through order() and
 * WxPayHelper.sendReq. Pickup goes through unPay, and the delay button goes through unOrder.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.action.api.ICertAction;
import com.garvizo.api.Result;
import com.garvizo.helper.WxPayHelper;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.PayUtils;
import com.garvizo.util.SPUtil;
import com.garvizo.util.Utils;
import com.garvizo.vo.ExpressVO;
import com.garvizo.vo.RegionAddress;
import com.garvizo.vo.Unifiedorder;
import com.garvizo.vo.UnifiedorderResult;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.CertBabyDialog;
import com.garvizo.zyb.dialog.MyAlertDialog;
import com.garvizo.zyb.dialog.WaitProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayActivity extends BaseActivity {
    /**
     * Service proxy used only for findExpressVO lookups, by parentsId or by certId.
     */
    private ICertAction iCertAction;
    @BindView(R.id.tv_pay_kuaidi)
    LinearLayout tv_pay_kuaidi;
    @BindView(R.id.ly_pay_ziqu)
    LinearLayout ly_pay_ziqu;
    @BindView(R.id.tv_pay_kuaidi_daojia)
    TextView tv_pay_kuaidi_daojia;
    @BindView(R.id.tv_pay_kuaidi_ziqu)
    TextView tv_pay_kuaidi_ziqu;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_close)
    Button btnClose;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.hospital_name)
    TextView hospitalName;
    @BindView(R.id.hospital_address)
    TextView hospitalAddress;
    @BindView(R.id.hospital_phone)
    TextView hospitalPhone;

    @BindView(R.id.express_pay)
    TextView expressPay;

    @BindView(R.id.packet_pay)
    TextView packetPay;
    @BindView(R.id.total_pay)
    TextView totalPay;
    @BindView(R.id.express_person)
    EditText expressPerson;
    @BindView(R.id.express_mobile)
    EditText expressMobile;
    @BindView(R.id.express_region)
    TextView expressRegion;
    @BindView(R.id.express_town)
    TextView expressTown;
    @BindView(R.id.express_address)
    EditText expressAddress;

    @BindView(R.id.express)
    CheckBox express;
    @BindView(R.id.express_linearlayout)
    LinearLayout expressLinearlayout;
    @BindView(R.id.unexpress)
    CheckBox unexpress;
    @BindView(R.id.unexpress_linearlayout)
    LinearLayout unexpressLinearlayout;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.need_pay)
    TextView needPay;
    @BindView(R.id.check_packet)
    CheckBox checkPacket;
    @BindView(R.id.check_linearLayout)
    LinearLayout checkLinearLayout;
    @BindView(R.id.btn_packet_detail)
    TextView btnPacketDetail;
    @BindView(R.id.btn_pre)
    ImageView btn_pre;
    @BindView(R.id.btn_home)
    ImageView btn_home;
    @BindView(R.id.btn_delay)
    Button btnDelay;
    @BindView(R.id.btn_fankui)
    TextView btn_fankui;
    /**
     * The record that drives every view and order field; it stays null until an intent extra or a
     * findExpressVO response supplies it, and most click cases dereference it.
     */
    private ExpressVO vo;
    private IAppAction action;
    /**
     * Created once in onCreate and then filled in steps by init, onActivityResult, unOrder and
     * order(), so a field set by an earlier step is still there when a later request sends it.
     */
    private Unifiedorder order;
    /**
     * Result of the region picker (request code 0); the town picker opens only once this is set
     * and its city matches the code checked in onClick.
     */
    private RegionAddress ra = null;
    /**
     * Result of the town picker (request code 1); whether it is non-null decides if the town label
     * is included in the concatenated mailing address.
     */
    private RegionAddress ra2 = null;
    /**
     * city and town are what order() validates; town is reset to null whenever a new region is
     * picked, so a town from an earlier region cannot pass the street/town check.
     */
    private String city = null;
    private String town = null;
    private String typeB;
    /**
     * When the intent carries this id, the ExpressVO is fetched by it and init runs only after the
     * response arrives.
     */
    private String parentsId="";

    /**
     * Binds the views, creates the service proxies and the empty order, then loads the record; the
     * proxies must exist before either expressPay overload is called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        action = HelperApplication.createApp(IAppAction.class);
        iCertAction = HelperApplication.createApp(ICertAction.class);
        order = new Unifiedorder();
        tv_title.setText("领证方式");
        typeB = getIntent().getStringExtra("data1");
        parentsId = getIntent().getStringExtra("parentsId");
        vo = (ExpressVO) getIntent().getSerializableExtra("data");
        // With a parentsId, init is deferred to the fetch callback; without one, init runs at once
        // against the "data" extra and does nothing if that extra is absent.
        if (parentsId!=null){
            expressPay();
        }else {
            init();
        }

        // Fallback lookup of the record under the "data1" key; init has already run by this point,
        // so a record found here only drives expressPay(String) below.
        if (vo==null){
            vo = (ExpressVO) getIntent().getSerializableExtra("data1");
        }
        if (vo!=null){
            // Passes null for the certVO key to SPUtil.saveObject before the record is fetched
            // again by its certId.
            SPUtil.saveObject(this,"certVO", null);
            expressPay(vo.certId);
            btnPacketDetail.setVisibility(View.GONE);
        }
    }
    /**
     * Re-fetches the record by certId and replaces vo with the response body. It does not call
     * init, so it only switches the layout and leaves the fee and address views as they were.
     * Status "4" shows a toast saying the certificate is already printed and cannot be mailed.
     * When expressVaild is not "1", the screen is forced into the same pickup state that the
     * ly_pay_ziqu tab sets, and the courier tab is hidden.
     */
    public void  expressPay(String id){
        iCertAction.findExpressVO(id).enqueue(new Callback<ExpressVO>() {
            @Override
            public void onResponse(Call<ExpressVO> call, Response<ExpressVO> response) {
                // A non-2xx response falls through silently; only onFailure reports network
                // errors.
                if (response.isSuccessful()) {
                    try {
                        vo = response.body();
                        if (vo!=null){
                            if("4".equals(vo.status)){
                                Toast.makeText(PayActivity.this, "医院已打打印出生证，不能进行邮寄", Toast.LENGTH_LONG).show();
                            }else if(!"1".equals(vo.expressVaild)) {
                                unexpress.setChecked(true);
                                express.setChecked(false);
                                btnClose.setVisibility(View.VISIBLE);
                                btnSubmit.setVisibility(View.GONE);
                                tv_pay_kuaidi.setVisibility(View.GONE);
                                expressLinearlayout.setVisibility(View.GONE);
                                unexpressLinearlayout.setVisibility(View.VISIBLE);
                                btnDelay.setVisibility(View.GONE);
                            }
                        }else {
                            Toast.makeText(PayActivity.this, "服务器错误", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ExpressVO> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(PayActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the record by parentsId and runs init from the callback; Retrofit on Android
     * delivers callbacks on the main thread, so init can touch the views there. An empty body
     * leaves vo null, and init then does nothing.
     */
    public void  expressPay(){
        iCertAction.findExpressVO(parentsId).enqueue(new Callback<ExpressVO>() {
            @Override
            public void onResponse(Call<ExpressVO> call, Response<ExpressVO> response) {
                if (response.isSuccessful()) {
                    try {
                        vo = response.body();
                        init();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ExpressVO> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(PayActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }

    /**
     * Fills the screen from vo. Type "2" switches to the pickup layout, type "1" keeps the courier
     * layout and retitles it for payment, and any other type leaves the layout unchanged. Nothing
     * happens while vo is null.
     */
    public void init() {
        if (getIntent() != null) {
            if (vo != null) {
                    if ("2".equals(vo.type)){
                        checkLinearLayout.setVisibility(View.GONE);
                        btnFinish.setVisibility(View.VISIBLE);
                        tv_title.setText("我要自取");
                        unexpress.setChecked(true);
                        btnClose.setVisibility(View.VISIBLE);
                        btnSubmit.setVisibility(View.GONE);
                        expressLinearlayout.setVisibility(View.GONE);
                        unexpressLinearlayout.setVisibility(View.VISIBLE);
                        btnDelay.setVisibility(View.GONE);
                    }else if ("1".equals(vo.type)){
                        checkLinearLayout.setVisibility(View.GONE);
                        btnFinish.setVisibility(View.VISIBLE);
                        btnDelay.setVisibility(View.GONE);
                        tv_title.setText("付款");
                    }
                  // The cover label and price scale with babyCount at 10 per baby, e.g. babyCount
                  // 3 gives the label suffix X3 and "30".
                  if (vo.babyCount>1){
                      String count = "海南出生医学证明保护套X"+vo.babyCount;
                      String pay = String.valueOf(vo.babyCount * 10);
                      checkPacket.setText(count);
                      packetPay.setText(pay);
                  }else {
                      checkPacket.setText("海南出生医学证明保护套");
                      packetPay.setText("10");
                  }
                // packetPay ends at "0" whatever the branch above wrote, so the cover cost only
                // enters the totals when check_packet is toggled.
                packetPay.setText("0");
                // The address, recipient and fee fields are prefilled only when the stored
                // province equals this code; the town name is shown only for the one city code
                // that also enables the town picker.
                if("460000000000".equals(vo.expressProv)) {
                    city = vo.expressCity;
                    town = vo.expressTown;
                    expressRegion.setText(vo.expressRegionName);
                    if ("460100000000".equals(vo.expressCity)) {
                        expressTown.setText(vo.expressTownName);
                        expressAddress.setText(vo.expressAddr);
                    } else {
                        expressAddress.setText(vo.expressAddr);
                    }
                    expressPerson.setText(user.getName());
                    expressMobile.setText(user.getMobile());
                    //金额以分为单位，显示为元
                    expressPay.setText(""+Double.valueOf(vo.expressFee)/100);
                    // Total and amount due both start at vo.fee / 100, e.g. "2200" shows "22.0".
                    totalPay.setText(""+Double.valueOf(vo.fee)/100);
                    needPay.setText(""+Double.valueOf(vo.fee)/100);
                }
                // Location codes are copied into the order even when the province check above
                // failed, so later submissions start from the stored address.
                order.expressCity = vo.expressCity;
                order.expressCounty = vo.expressCounty;
                order.expressTown = vo.expressTown;
                hospitalName.setText("医院名称：" + vo.unitName);
                hospitalAddress.setText("医院地址：" + vo.unitAddress);
                hospitalPhone.setText(vo.unitPhone);
            }
        }
    }

    /**
     * One handler for every clickable view, dispatched by id.
     */
    @OnClick({ R.id.btn_pre,R.id.btn_close, R.id.btn_finish,R.id.btn_submit, R.id.btn_phone, R.id.btn_home, R.id.tv_pay_kuaidi, R.id.ly_pay_ziqu, R.id.change_person,
            R.id.region_linearlayout, R.id.town_linearlayout,R.id.check_packet,R.id.hospital_phone,R.id.btn_delay,R.id.btn_fankui
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_close:
                unPay();
                break;
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_submit:
                order();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000688558", "客服电话");
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            // Courier tab: the tab highlight changes in every case, but the courier form, submit
            // and delay buttons appear only when the hospital has mailing enabled (expressVaild
            // "1"); otherwise a toast says mailing is not offered.
            case R.id.tv_pay_kuaidi:
                tv_pay_kuaidi_daojia.setTextColor(Color.parseColor("#00a0ea"));
                tv_pay_kuaidi_ziqu.setTextColor(Color.parseColor("#808080"));
                ly_pay_ziqu.setBackground(null);
                tv_pay_kuaidi.setBackgroundResource(R.drawable.my_order_style);
                if(!"1".equals(vo.expressVaild)){
                    express.setChecked(false);
                    Toast.makeText(PayActivity.this, "该医院未开通邮寄业务", Toast.LENGTH_LONG).show();
                }else {
                    express.setChecked(true);
                    unexpress.setChecked(false);
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnClose.setVisibility(View.GONE);
                    expressLinearlayout.setVisibility(View.VISIBLE);
                    unexpressLinearlayout.setVisibility(View.GONE);
                    btnDelay.setVisibility(View.VISIBLE);
                }
                break;
            // Pickup tab: shows the pickup section and the close button, whose click sends unPay
            // instead of a paid order.
            case R.id.ly_pay_ziqu:
                tv_pay_kuaidi_daojia.setTextColor(Color.parseColor("#808080"));
                tv_pay_kuaidi_ziqu.setTextColor(Color.parseColor("#00a0ea"));
                tv_pay_kuaidi.setBackground(null);
                ly_pay_ziqu.setBackgroundResource(R.drawable.my_order_style);
                unexpress.setChecked(true);
                express.setChecked(false);
                btnClose.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                expressLinearlayout.setVisibility(View.GONE);
                unexpressLinearlayout.setVisibility(View.VISIBLE);
                btnDelay.setVisibility(View.GONE);
                break;
            // Recipient chooser limited to the father's and mother's names from vo; the mobile
            // field is filled only when the logged-in user's name equals the chosen name,
            // otherwise it is cleared for manual entry.
            case R.id.change_person:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("选择收件人（领证人）");
                final String[] type = new String[]{vo.fatherName, vo.motherName};
                builder.setItems(type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If both parent names are equal, this first branch is always taken.
                        if (type[which].equals(vo.fatherName)) {
                            expressPerson.setText(type[which]);
                            if (user.getName().equals(vo.fatherName)) {
                                expressMobile.setText(user.getMobile());
                            } else {
                                expressMobile.setText("");
                            }
                        } else {
                            expressPerson.setText(type[which]);
                            if (user.getName().equals(vo.motherName)) {
                                expressMobile.setText(user.getMobile());
                            } else {
                                expressMobile.setText("");
                            }
                        }
                    }
                });
                builder.show();
                builder.setCancelable(false);
                break;
            case R.id.region_linearlayout:
                // Opens the region picker with request code 0; its choice comes back through
                // onActivityResult case 0.
                HelperApplication.start(this, RegionAddress3Activity.class, 0, "460000000000", 2);
                break;
            case R.id.town_linearlayout:
                // The town picker opens only after a region whose city matches this code has been
                // chosen, and it is scoped to that region's county; its result comes back as
                // request code 1.
                if (ra != null && "460100000000".equals(ra.city)) {
                    HelperApplication.start(this, RegionAddress3Activity.class, 1, ra.county, 1);
                }
                break;
            // The CheckBox has already toggled its own state when this click arrives, so isChecked
            // reports the new state. When checked, the cover cost is added to the displayed
            // courier fee; e.g. expressPay "12.0" and babyCount 2 give packet "20" and total
            // "32.0". Unchecking puts the total back to the fee alone. Either way expressPay must
            // hold a number, or Double.valueOf throws.
            case R.id.check_packet:
                if (checkPacket.isChecked()) {
                    checkPacket.setChecked(true);
                    double pay = Double.valueOf(expressPay.getText().toString());
                    packetPay.setText(String.valueOf(((vo.babyCount * 10))));
                    totalPay.setText(String.valueOf((vo.babyCount * 10) + pay));
                    needPay.setText(String.valueOf((vo.babyCount * 10) + pay));
                } else {
                    checkPacket.setChecked(false);
                    double pay = Double.valueOf(expressPay.getText().toString());
                    packetPay.setText("0");
                    totalPay.setText(String.valueOf((pay)));
                    needPay.setText(String.valueOf((pay)));
                }
                break;
            case R.id.hospital_phone:
                AndroidUtils.callPhone(this, vo.unitPhone, "医院电话");
                break;
            // Submits the courier order without payment through unOrder.
            case R.id.btn_delay:
                unOrder();
                break;
            case R.id.btn_fankui:
                HelperApplication.start(this, FeedbackActivity.class, 0, "出生证在线办证用户体验反馈");
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK results are used; a cancelled picker leaves the previous region or town in
     * place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A new region clears the town. Outside the town-picker city, no town is needed,
                // and the fee views are reset to the values in vo. Inside that city, the town
                // label prompts for a choice, and order() blocks submission until one is made.
                case 0:
                    if (data != null) {
                        ra = (RegionAddress) data.getParcelableExtra("data");
                        if (ra != null) {
                            order.expressCity = ra.city;
                            order.expressCounty = ra.county;
                            city = ra.city;
                            town = null;
                            expressRegion.setText(ra.fullAddr);
                            if (!"460100000000".equals(ra.city)) {
                                expressTown.setText("暂不选择");
                                expressPay.setText(""+Double.valueOf(vo.expressFee)/100);
                                totalPay.setText(""+Double.valueOf(vo.fee)/100);
                                needPay.setText(""+Double.valueOf(vo.fee)/100);
                            } else {
                                expressTown.setText("请选择");
                            }
                        }
                    }
                    break;
                // A town result relies on ra from an earlier region pick, which the guard on
                // town_linearlayout ensures for pickers started from this screen; the fee views
                // are then reset from vo.
                case 1:
                    if (data != null) {
                        ra2 = (RegionAddress) data.getParcelableExtra("data");
                        if (ra2 != null) {
                            order.expressTown = ra2.town;
                            town = ra2.town;
                            expressTown.setText(ra2.fullAddr);

                            PayUtils.expressTotal(vo.unitCity,vo.unitTown,ra.city,ra2.town);

                            expressPay.setText(""+Double.valueOf(vo.expressFee)/100);
                            totalPay.setText(""+Double.valueOf(vo.fee)/100);
                            needPay.setText(""+Double.valueOf(vo.fee)/100);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the order from vo's fees and the form fields and sends action.unOrder, the non-paying
     * courier submission. The address is region text plus town text (only when a town was picked)
     * plus the typed detail. A result code of 1 shows a confirmation dialog. Its button opens
     * MainActivity in a cleared task. Any other code shows the server message in a toast.
     */
    private void unOrder() {
        order.product = vo.id;
        String pay = expressPay.getText().toString().replace(".", "");
        order.otherFee = vo.otherFee;
        order.fee = vo.fee;
        order.expressFee = vo.expressFee;
        order.name = expressPerson.getText().toString();
        order.mobile = expressMobile.getText().toString();
        order.expressAddr = expressAddress.getText().toString();
        if (ra2 == null) {
            order.expressAddress = expressRegion.getText().toString() + expressAddress.getText().toString();
        } else {
            order.expressAddress = expressRegion.getText().toString() + expressTown.getText().toString() + expressAddress.getText().toString();
        }
        // A null body raises inside the try and lands in the catch, so no message is shown.
        action.unOrder(order).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    try {
                        Result r = response.body();
                        if (r.code == 1) {
                            MyAlertDialog dialog = new MyAlertDialog(PayActivity.this, false, "确认", null, "申请成功", "请等待医院审核，大约1-7个工作日，请关注办证进度！未付款不能打印出生证，请在“我的”修改订单状态。");
                            dialog.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(PayActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            Toast.makeText(PayActivity.this, "发生未知错误" + r.msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(PayActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Validates the form in order and stops at the first failure with a toast, moving focus to the
     * offending field where there is one. The checks are recipient, then mobile presence and
     * format, then the street/town choice for the one city that needs it, then a city that cannot
     * be mailed to, then the detail address. Only when every check passes is the paid order sent.
     */
    public void order() {
        if (TextUtils.isEmpty(expressPerson.getText())) {
            expressPerson.setFocusable(true);
            expressPerson.setFocusableInTouchMode(true);
            expressPerson.requestFocus();
            expressPerson.requestFocusFromTouch();
            Toast.makeText(this, "收件人不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(expressMobile.getText())) {
            expressMobile.setFocusable(true);
            expressMobile.setFocusableInTouchMode(true);
            expressMobile.requestFocus();
            expressMobile.requestFocusFromTouch();
            Toast.makeText(this, "收件人联系电话不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(expressMobile.getText())) {
            expressMobile.setFocusable(true);
            expressMobile.setFocusableInTouchMode(true);
            expressMobile.requestFocus();
            expressMobile.requestFocusFromTouch();
            Toast.makeText(this, "收件人联系电话不能为空", Toast.LENGTH_LONG).show();
        } else if (!Utils.isMobile(expressMobile.getText().toString())) {
            Toast.makeText(this, "手机号码不正确", Toast.LENGTH_LONG).show();
        } else if ("460100000000".equals(city) && town == null) {
            Toast.makeText(this, "请选择街道（镇）", Toast.LENGTH_LONG).show();
        } else if ("460300000000".equals(city)){
            Toast.makeText(this, "暂时不支持邮寄至三沙市", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(expressAddress.getText())) {
            expressAddress.setFocusable(true);
            expressAddress.setFocusableInTouchMode(true);
            expressAddress.requestFocus();
            expressAddress.requestFocusFromTouch();
            Toast.makeText(this, "邮寄地址不能为空", Toast.LENGTH_LONG).show();
        } else {
            // Non-cancellable wait dialog; both callbacks close it, so it cannot outlive the
            // request.
            final WaitProgressDialog dialog;
            dialog = new WaitProgressDialog(PayActivity.this, "正在加载中", R.drawable.animation_wait_progress);
            dialog.setCancelable(false);
            dialog.show();

            // Marks this as a freight payment with type "1", fixes the province to the same code
            // that init prefills against, and copies the fees from vo rather than from the
            // displayed labels.
            order.body = "运费";
            String pay = needPay.getText().toString().replace(".", "");
            order.otherFee = vo.otherFee;
            order.fee = vo.fee;
            order.expressFee = vo.expressFee;
            order.type = "1";
            order.product = vo.id;
            order.name = expressPerson.getText().toString();
            order.mobile = expressMobile.getText().toString();
            order.expressProv = "460000000000";
            order.expressAddr = expressAddress.getText().toString();
            if (ra2 == null) {
                order.expressAddress = expressRegion.getText().toString() + expressAddress.getText().toString();
            } else {
                order.expressAddress = expressRegion.getText().toString() + expressTown.getText().toString() + expressAddress.getText().toString();
            }
            action.order(order).enqueue(new Callback<UnifiedorderResult>() {
                @Override
                public void onResponse(Call<UnifiedorderResult> call, Response<UnifiedorderResult> response) {
                    WaitProgressDialog.closeDialog(dialog);
                    if (response.isSuccessful()) {
                        try {
                            UnifiedorderResult r = response.body();
                            if (r == null) {
                                Toast.makeText(PayActivity.this, "服务器错误", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Payment starts only when both code and result are "SUCCESS"; the
                            // whole result object is handed to WxPayHelper.sendReq together with
                            // the tag "1".
                            if ("SUCCESS".equals(r.code) && "SUCCESS".equals(r.result)) {
                                WxPayHelper.sendReq(PayActivity.this, r, "1");
                            } else {
                                // Any other result shows r.msg in a two-button dialog; the
                                // positive button opens CertBabyDialog stretched to the full
                                // display width, and the negative button only closes the dialog.
                                final MyAlertDialog dialog1 = new MyAlertDialog(PayActivity.this, true, "请大师起名", "暂不取名", "提示", r.msg);
                                dialog1.setOnPositiveListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                        CertBabyDialog babyDialog = new CertBabyDialog(PayActivity.this, 1, "1");
                                        WindowManager wm = PayActivity.this.getWindowManager();
                                        int width = wm.getDefaultDisplay().getWidth();

                                        WindowManager.LayoutParams lp = babyDialog.getWindow().getAttributes();
                                        lp.width = width;
                                        babyDialog.getWindow().setAttributes(lp);
                                        babyDialog.setCancelable(false);
                                        babyDialog.show();
                                    }
                                });
                                dialog1.setOnNegativeListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                    }
                                });
                                dialog1.setCancelable(false);
                                dialog1.show();

                            }
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(Call<UnifiedorderResult> call, Throwable t) {
                    WaitProgressDialog.closeDialog(dialog);
                    t.printStackTrace();
                    Toast.makeText(PayActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Pickup submission: sends only vo.id to action.unPay. A result code of 1 shows a confirmation
     * whose button returns to MainActivity in a cleared task. Any other code shows the server
     * message.
     */
    private void unPay() {
        action.unPay(vo.id).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    try {
                        Result r = response.body();
                        if (r.code == 1) {
                            MyAlertDialog dialog = new MyAlertDialog(PayActivity.this, false, "确认", null, "申请成功", "请等待医院审核，大约1-7个工作日，请关注办证进度！");
                            dialog.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(PayActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            Toast.makeText(PayActivity.this, "发生未知错误" + r.msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(PayActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * 电话权限获准后拨打客服电话
     */
    private void doNext(int requestCode, int[] grantResults) {
        // Request code 1 is the phone-permission request; an empty result array, as on a cancelled
        // prompt, is ignored.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is checked again before dialling because ACTION_CALL needs CALL_PHONE
                // at the moment it starts; if it is still missing, the request is made again with
                // the same code.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000688558"));
                    startActivity(intent);
                }
            } else {
                Toast.makeText(PayActivity.this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Consumes the back key on key-down, so the screen can only be left through btn_pre,
     * btn_finish, btn_home or the dialogs that open MainActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
