/*
 * Fills in a certificate application for review from the parents' record passed in the intent
 * under "data", then submits it. onCreate binds the views, copies parent details into the static
 * CertActivity.certVO and onto the screen, fetches the hospital unit by the record's crtUnit in
 * the background, and builds the baby list from the record's comma-separated names or asks for
 * names by dialog. CertActivity.certVO is shared state: setInfo, selectUnit, setBaby and the
 * dialogs write it, and save reads it back into certInfoIosVO for the request. A save answered
 * with code 1 opens PayActivity with an ExpressVO. getData reaches PayActivity through a bridge
 * request instead.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.action.api.ICertAction;
import com.garvizo.action.api.IwjwAction;
import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.orm.BccUnit;
import com.garvizo.orm.CertBaby;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.Utils;
import com.garvizo.vo.ArchParents;
import com.garvizo.vo.CertInfoIosVO;
import com.garvizo.vo.CertInfoVO;
import com.garvizo.vo.CertIosSaveReturnVO;
import com.garvizo.vo.ExpressVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.CertBabyDialog;
import com.garvizo.zyb.dialog.MyAlertDialog;
import com.garvizo.zyb.dialog.WaitProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 出生医学证明申办
 */

public class CertInfoActivity extends BaseActivity implements View.OnClickListener {
    View mMainView;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat validdateSdf = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Display pattern for birthdays in setInfo: a four-digit year, a two-digit month and a
     * two-digit day, each followed by the Chinese character for year, month or day.
     */
    SimpleDateFormat birthdaySdf = new SimpleDateFormat("yyyy年MM月dd日");

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_pre)
    ImageView btn_pre;
    @BindView(R.id.btn_phone)
    ImageView btn_phone;
    @BindView(R.id.btn_home)
    ImageView btn_home;

    public TextView textView;

    public TextView textView2;
    public TextView faceText;
    public LinearLayout babyLinearLayout;
    public TextView textView3;
    public TextView motherName;
    public TextView motherGender;
    public TextView motherBirthday;
    public TextView motherEthnic;
    public TextView motherAddress;
    public TextView motherIdcard;
    public TextView motherHouseAddress;
    public TextView fatherName;
    public TextView fatherGender;
    public TextView fatherBirthday;
    public TextView fatherEthnic;
    public TextView fatherAddress;
    public TextView fatherIdcard;
    public TextView fatherHouseAddress;
    public TextView textView8;
    public TextView address;
    public TextView textView10;
    public TextView textView6;
    public TextView hospitalName;
    public TextView hospitalPhone;
    public TextView textView9;
    public TextView hospitalAddress;
    private SQLiteDatabase db;
    public Button btnBack;
    public Button btnSubmit;
    public ScrollView tabInfo;
    private IAppAction appAction;
    /**
     * Household address views, looked up by initView. setInfo writes them only when the matching
     * household address is non-null, so otherwise they keep the layout's text.
     */
    private TextView father_huji_address;
    private TextView mother_huji_address;

    /**
     * Shared progress dialog created in onCreate and used only by getData. save and
     * checkCertStatus make their own dialogs.
     */
    private WaitProgressDialog waitDialog;

    /**
     * Service created by HelperApplication.createceshiApp. It is used here only for the
     * createBridge request in getData.
     */
    private IwjwAction maction;

    /**
     * Service created by HelperApplication.createApp. It carries the unit lookup, the status check
     * and the save requests.
     */
    private ICertAction action;

    private int status = 1;

    private String token = null;

    /**
     * Parents' record read from the intent in onCreate. setInfo, save and the baby list all read
     * it, so the activity needs the "data" extra to be present.
     */
    ArchParents archParents;

    /**
     * Request body for the save call, kept as a field and reused. Fields that save sets only under
     * a condition keep whatever an earlier save left in them.
     */
    CertInfoIosVO certInfoIosVO = new CertInfoIosVO();

    private double similar;

    /**
     * The order of steps matters. setContentView must come before any view lookup, and
     * ButterKnife.bind must come before ViewHolder, which writes tv_title. ViewHolder and initView
     * must run before setInfo and setBaby, which write the looked-up views. CertActivity.certVO
     * and its info must already exist, since setInfo writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_info);
        initView();
        // Besides filling the @BindView fields, this attaches onClick to every id listed in its
        // @OnClick annotation.
        ButterKnife.bind(this);
        action = HelperApplication.createApp(ICertAction.class);
        maction=HelperApplication.createceshiApp(IwjwAction.class);
        waitDialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
        ViewHolder();
        archParents = (ArchParents) getIntent().getSerializableExtra("data");
        setInfo();
        //码点住院地
        selectUnit(archParents.getCrtUnit());

        // A null baby-name string opens the naming dialog. Otherwise the names are split on
        // commas: "A,B" gives two CertBaby entries with sqe 1 and 2, in that order.
        if (archParents.getBabyName() == null) {
            Dilog();
        } else {
            //有姓名的宝宝加进去
            CertActivity.certVO.babys=new ArrayList<>();
                // split never returns null. An empty string gives one empty element, so an empty
                // name list still yields one baby, whose empty name setBaby shows as the
                // not-decided text.
                String[] babys = archParents.getBabyName().split(",");
                if(babys!=null){
                    for (int i =0;i<babys.length;i++){
                        CertBaby certBaby=new CertBaby();
                        certBaby.setName(babys[i]);
                        certBaby.setSqe(i+1);
                        CertActivity.certVO.babys.add(certBaby);
                    }
             }
            setBaby();
            // An empty print time together with an empty name list opens the naming dialog over
            // that row. Any other print time, null included, rebuilds the same list from the names
            // and redraws it.
            if("".equals(archParents.getPrintTime())){
                if("".equals(archParents.getBabyName())){
                    Dilog();
                }
            }else{
                //有姓名的宝宝加进去
                CertActivity.certVO.babys=new ArrayList<>();
                babys = archParents.getBabyName().split(",");
                if(babys!=null){
                    for (int i =0;i<babys.length;i++){
                        CertBaby certBaby=new CertBaby();
                        certBaby.setName(babys[i]);
                        certBaby.setSqe(i+1);
                        CertActivity.certVO.babys.add(certBaby);
                    }
                }
                setBaby();
            }

        }
    }

    /**
     * Asks for baby names with a two-button alert that cannot be cancelled. The positive button
     * opens CertBabyDialog, whose submitted babies replace CertActivity.certVO.babys. The negative
     * button empties the list, and setBaby then adds one unnamed entry with sqe 1.
     */
    private void Dilog() {
        MyAlertDialog dialog = new MyAlertDialog(CertInfoActivity.this, true, "立即起名", "暂不取名", "提示", "请尽快为宝宝取名");
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The naming dialog is stretched to the full display width and is not cancelable,
                // so the back key does not close it; the submit handler below dismisses it.
                final CertBabyDialog dialog1 = new CertBabyDialog(CertInfoActivity.this, 0, true);
                WindowManager wm = CertInfoActivity.this.getWindowManager();
                int width = wm.getDefaultDisplay().getWidth();
                WindowManager.LayoutParams lp = dialog1.getWindow().getAttributes();
                lp.width = width;
                dialog1.getWindow().setAttributes(lp);
                dialog1.setCancelable(false);
                dialog1.show();
                dialog1.submitOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replaces the whole list with the dialog's result before redrawing. If
                        // that result is empty, setBaby adds the unnamed entry.
                        CertActivity.certVO.babys = dialog1.getBaby();
                        setBaby();
                        dialog1.dismiss();

                    }
                });
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertActivity.certVO.babys = new ArrayList<>();
                setBaby();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Redraws one row with a baby-name label per entry of CertActivity.certVO.babys, showing the
     * not-decided text when a name is null or empty; an empty list draws a single such row.
     * Afterwards the list holds at least one entry, which save relies on when it joins ids and
     * names. The list must be non-null, since its size is read first.
     */
    private void setBaby() {
        // Clearing first keeps repeated calls from stacking rows: onCreate can call this twice,
        // and the naming dialogs call it again.
        babyLinearLayout.removeAllViews();

        // Text meaning "not decided yet", shown for every baby without a name.
        String text = "暂未想好";
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        boolean isqiming=true;
        if(CertActivity.certVO.babys.size()==0){
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView textView = new TextView(this);
            textView.setPadding(0, Utils.dip2px(this, 8), 0, Utils.dip2px(this, 8));
            textView.setText("宝宝姓名：");
            TextView textView1 = new TextView(this);
            textView1.setText(style);
            linearLayout.addView(textView);
            linearLayout.addView(textView1);

            babyLinearLayout.addView(linearLayout);
        }else {
            for (int i = 0; i < CertActivity.certVO.babys.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                TextView textView = new TextView(this);
                textView.setPadding(0, Utils.dip2px(this, 8), 0, Utils.dip2px(this, 8));
                textView.setText("宝宝姓名：");
                final TextView textView1 = new TextView(this);
                if (CertActivity.certVO.babys.get(i).getName() == null) {
                    textView1.setText(style);
                } else if (CertActivity.certVO.babys.get(i).getName().equals("")) {
                  textView1.setText(style);
                } else {
                    isqiming=false;
                    String nametv = CertActivity.certVO.babys.get(i).getName();
                    textView1.setText(nametv);
                }
                linearLayout.addView(textView);
                linearLayout.addView(textView1);
                final boolean finalIsqiming = isqiming;
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=null;
                        if(finalIsqiming) {
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                });
                babyLinearLayout.addView(linearLayout);
            }
        }

        // The unnamed entry is added after drawing, so the screen shows one not-decided row while
        // the list gains one entry with a null name and sqe 1.
        if(CertActivity.certVO.babys.size()==0){
            CertBaby certBaby=new CertBaby();//如果是0，任不取名
            certBaby.setName(null);
            certBaby.setSqe(1);
            CertActivity.certVO.babys.add(certBaby);
        }
    }

    /**
     * Overrides BaseActivity's hook with this class's fully qualified name.
     */
    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    public View getView() {
        return mMainView;
    }

    @Override
    @OnClick(value = {R.id.btn_pre, R.id.btn_back, R.id.btn_submit, R.id.btn_phone, R.id.btn_home})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                // The submit button acts as a return-home button when its text is "返回首页" (back to
                // home page). Otherwise it submits through save directly, without the status check
                // in checkCertStatus.
                if(btnSubmit.getText().equals("返回首页")){
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TASK with NEW_TASK discards the task's existing activities, so
                    // MainActivity becomes the root and back does not return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else {
                    save();
                }
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                // Same task reset as the return-home path of the submit button.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Asks the server for the status of the application whose id is
     * CertActivity.certVO.info.getId(). It resubmits through save only when the status string is
     * "1" or "8", after closing its own non-cancellable progress dialog. Any other status shows an
     * alert saying the hospital is reviewing or has reviewed the application and must be contacted
     * to change it. Error responses, exceptions and network failures close the dialog and show a
     * toast.
     */
    public void checkCertStatus() {
        final WaitProgressDialog dialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
        dialog.setCancelable(false);
        dialog.show();
        action.findOneStatus(CertActivity.certVO.info.getId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        // This local shadows the int field of the same name; only the response
                        // string is compared.
                        String status = response.body();
                        if ("1".equals(status) || "8".equals(status)) {
                            WaitProgressDialog.closeDialog(dialog);
                            save();
                        } else {
                            final MyAlertDialog dialog1 = new MyAlertDialog(CertInfoActivity.this, false, "确认", null, null, "医院正在审核或已经审核完毕，请联系医院进行修改");
                            WaitProgressDialog.closeDialog(dialog);
                            dialog1.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            });
                            dialog1.setCancelable(false);
                            dialog1.show();
                        }
                    } catch (Exception e) {
                        WaitProgressDialog.closeDialog(dialog);
                        e.printStackTrace();
                        Toast.makeText(CertInfoActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    WaitProgressDialog.closeDialog(dialog);
                    Toast.makeText(CertInfoActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                WaitProgressDialog.closeDialog(dialog);
                t.printStackTrace();
                Toast.makeText(CertInfoActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies the mother's and father's details from archParents into CertActivity.certVO.info and
     * shows them. Each block runs unless the name equals the empty string, so a null name still
     * runs it. The home address is taken from the mother's residence address only inside the
     * mother block. Otherwise the address line shows whatever info already held.
     */
    private void setInfo() {
        if (!"".equals(archParents.getMotherName())) {
            CertActivity.certVO.info.setMotherName(archParents.getMotherName());
            CertActivity.certVO.info.setMotherBirthday(archParents.getMotherBirthday());
            CertActivity.certVO.info.setMotherEthnicity(archParents.getMotherEthnicName());
            CertActivity.certVO.info.setMotherAddress(archParents.getMotherCertAddr());
            CertActivity.certVO.info.setMotherIdcard(archParents.getMotherCertNo());
            CertActivity.certVO.info.setMotherHouseholdAddress(archParents.getMotherHouseholdAddress());
            CertActivity.certVO.info.setHomeAddress(archParents.getMotherResidenceAddress());


            motherName.setText(CertActivity.certVO.info.getMotherName());
            motherBirthday.setText(birthdaySdf.format(CertActivity.certVO.info.getMotherBirthday()));
            motherEthnic.setText(CertActivity.certVO.info.getMotherEthnicity());
            motherAddress.setText(CertActivity.certVO.info.getMotherAddress());
            motherIdcard.setText(CertActivity.certVO.info.getMotherIdcard());
            // This view shows getMotherCertAddr, the same value stored as the mother's address
            // above. The household address goes to mother_huji_address instead.
            motherHouseAddress.setText(archParents.getMotherCertAddr());
            if (CertActivity.certVO.info.getMotherHouseholdAddress() != null) {
                mother_huji_address.setText(CertActivity.certVO.info.getMotherHouseholdAddress());
            }

        }
        if (!"".equals(archParents.getFatherName())) {
            CertActivity.certVO.info.setFatherName(archParents.getFatherName());
            CertActivity.certVO.info.setFatherBirthday(archParents.getFatherBirthday());
            CertActivity.certVO.info.setFatherEthnicity(archParents.getFatherEthnicName());
            CertActivity.certVO.info.setFatherAddress(archParents.getFatherCertAddr());
            CertActivity.certVO.info.setFatherIdcard(archParents.getFatherCertNo());
            CertActivity.certVO.info.setFatherHouseholdAddress(archParents.getFatherHouseholdAddress());


            fatherName.setText(CertActivity.certVO.info.getFatherName());
            // The father's birthday is formatted only when present, so a record without one leaves
            // the view's layout text.
            if (CertActivity.certVO.info.getFatherBirthday() != null) {
                fatherBirthday.setText(birthdaySdf.format(CertActivity.certVO.info.getFatherBirthday()));
            }
            fatherEthnic.setText(CertActivity.certVO.info.getFatherEthnicity());
            fatherAddress.setText(CertActivity.certVO.info.getFatherAddress());
            fatherIdcard.setText(CertActivity.certVO.info.getFatherIdcard());
            fatherHouseAddress.setText(archParents.getFatherCertAddr());
            if (CertActivity.certVO.info.getFatherHouseholdAddress() != null) {
                father_huji_address.setText(CertActivity.certVO.info.getFatherHouseholdAddress());
            }
        }
        address.setText(CertActivity.certVO.info.getHomeAddress());
    }


    /**
     * Fetches the hospital unit for id in the background and stores it in
     * CertActivity.certVO.unit. A code of -1 shows the server's message. A null body or null data
     * shows an alert that the hospital's QR code is invalid and to contact customer service. On
     * success the hospital views are filled. A non-successful HTTP response or any exception shows
     * nothing.
     */
    public void selectUnit(final String id) {
        action.findUnitOne(id).enqueue(new Callback<BeanResult<BccUnit>>() {

            @Override
            public void onResponse(Call<BeanResult<BccUnit>> call, Response<BeanResult<BccUnit>> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body() != null) {
                            if (response.body().code == -1) {
                                Toast.makeText(CertInfoActivity.this, response.body().msg, Toast.LENGTH_LONG).show();
                            } else {
                                CertActivity.certVO.unit = response.body().data;
                                if (CertActivity.certVO.unit == null) {
                                    final MyAlertDialog dialog = new MyAlertDialog(CertInfoActivity.this, false, null, null, null, "该医院二维码无效，请联系客服");
                                    dialog.setOnPositiveListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();

                                        }
                                    });
                                    dialog.setCancelable(false);
                                    dialog.show();
                                } else {
                                    // Stamping the requested id keeps save's getUnit().getId()
                                    // equal to the id that was looked up, whatever id the server
                                    // returned.
                                    CertActivity.certVO.unit.setId(id);
                                    hospitalName.setText(CertActivity.certVO.unit.getName());
                                    hospitalAddress.setText(CertActivity.certVO.unit.getAddress());
                                    hospitalPhone.setText(CertActivity.certVO.unit.getPhone());
                                }
                            }
                        } else {
                            final MyAlertDialog dialog = new MyAlertDialog(CertInfoActivity.this, false, null, null, null, "该医院二维码无效，请联系客服");
                            dialog.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onFailure(Call<BeanResult<BccUnit>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(CertInfoActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });

    }


    public void init5() {

    }

    /**
     * Replaces the static CertActivity.certVO. Everything in this activity that reads it
     * afterwards, save included, sees vo.
     */
    public void setData(CertInfoVO vo) {
        CertActivity.certVO = vo;
    }


    /**
     * Builds certInfoIosVO from CertActivity.certVO and archParents and submits it with
     * action.save. A null mother name only shows a toast asking for complete details.
     * CertActivity.certVO.getUnit() must be non-null, which holds once selectUnit has stored a
     * unit. The progress dialog cannot be cancelled, and every response path closes it.
     */
    public void save() {
        if (CertActivity.certVO.info.getMotherName() == null) {
            Toast.makeText(CertInfoActivity.this, "请填写完整资料", Toast.LENGTH_LONG).show();
        } else {
            final WaitProgressDialog dialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
            dialog.setCancelable(false);
            dialog.show();
            // Dates in this request use a four-digit year, a two-digit month and a two-digit day
            // with no separators.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            // Any ispay other than "1", null included, is normalised to "0".
            if (!"1".equals(CertActivity.certVO.info.getIspay())) {
                CertActivity.certVO.info.setIspay("0");
            }

            certInfoIosVO.setMotherName(CertActivity.certVO.info.getMotherName());
            certInfoIosVO.setPrintTime(CertActivity.certVO.info.getPrintTime());

            certInfoIosVO.setMotherEthnicity(CertActivity.certVO.info.getMotherEthnicity());

            certInfoIosVO.setMotherAuthority(CertActivity.certVO.info.getMotherAuthority());
            // The mother's validity dates are sent as their toString value. The father's validity
            // dates and birthday below go through formatter.
            if (CertActivity.certVO.info.getMotherValiddateBegin() != null) {
                certInfoIosVO.setMotherValiddateBegin(CertActivity.certVO.info.getMotherValiddateBegin().toString());
            }
            if (CertActivity.certVO.info.getMotherValiddateEnd() != null) {
                certInfoIosVO.setMotherValiddateEnd(CertActivity.certVO.info.getMotherValiddateEnd().toString());
            }

            certInfoIosVO.setMotherPhotoFront(CertActivity.certVO.info.getMotherPhotoFront());
            certInfoIosVO.setMotherPhotoBack(CertActivity.certVO.info.getMotherPhotoBack());
            certInfoIosVO.setMotherIdcardPhoto(CertActivity.certVO.info.getMotherIdcardPhoto());
            certInfoIosVO.setMotherFacePhoto(CertActivity.certVO.info.getMotherFacePhoto());
            certInfoIosVO.setMotherHouseholdAddress(CertActivity.certVO.info.getMotherHouseholdAddress());

            certInfoIosVO.setFatherEthnicity(CertActivity.certVO.info.getFatherEthnicity());
            if (CertActivity.certVO.info.getFatherBirthday() != null) {
                certInfoIosVO.setFatherBirthday(formatter.format(CertActivity.certVO.info.getFatherBirthday()));
            }
            if(CertActivity.certVO.info.getFatherValiddateBegin() != null){
                certInfoIosVO.setFatherValiddateBegin(formatter.format(CertActivity.certVO.info.getFatherValiddateBegin()));
            }
            if(CertActivity.certVO.info.getFatherValiddateEnd() != null){
                certInfoIosVO.setFatherValiddateEnd(formatter.format(CertActivity.certVO.info.getFatherValiddateEnd()));
            }

            certInfoIosVO.setFatherPhotoFront(CertActivity.certVO.info.getFatherPhotoFront());

            certInfoIosVO.setFatherIdcard(CertActivity.certVO.info.getFatherIdcard());

            certInfoIosVO.setFatherPhotoBack(CertActivity.certVO.info.getFatherPhotoBack());
            certInfoIosVO.setFatherIdcardPhoto(CertActivity.certVO.info.getFatherIdcardPhoto());
            certInfoIosVO.setFatherFacePhoto(CertActivity.certVO.info.getFatherFacePhoto());
            certInfoIosVO.setFatherAddress(CertActivity.certVO.info.getFatherAddress());
            certInfoIosVO.setFatherAuthority(CertActivity.certVO.info.getFatherAuthority());
            certInfoIosVO.setFatherHouseholdAddress(CertActivity.certVO.info.getFatherHouseholdAddress());

            certInfoIosVO.setToBcs(CertActivity.certVO.info.getToBcs());

            // Joins baby ids and names with commas and then drops the trailing comma. Babies with
            // ids 11 and 12 named A and B give "11,12" and "A,B". String concatenation writes a
            // null id or name as the text null, as happens for the unnamed entry setBaby adds.
            StringBuffer str = new StringBuffer();
            StringBuffer babystr = new StringBuffer();
            for (int i = 0; i < CertActivity.certVO.babys.size(); i++) {
                str.append(CertActivity.certVO.babys.get(i).getId() + ",");
                babystr.append(CertActivity.certVO.babys.get(i).getName() + ",");
            }
            // The size check keeps substring from being called with an end of -1 on empty buffers.
            if (CertActivity.certVO.babys.size() != 0) {
                certInfoIosVO.setChilrenId(str.substring(0, str.length() - 1));//儿童id逗号分割
                certInfoIosVO.setBabys(babystr.substring(0, babystr.length()-1));//儿童名字逗号分割
            }
            certInfoIosVO.setMotherPic(CertActivity.certVO.info.getMotherPic());
            certInfoIosVO.setFatherPic(CertActivity.certVO.info.getFatherPic());

            //没有父亲数据
            if ("".equals(CertActivity.certVO.info.getFatherName())) {
                // Only an empty father name sets "1". A null one leaves the field as an earlier
                // save left it.
                certInfoIosVO.setBccStatus("1");
            }

            //快递
            certInfoIosVO.setExpressAddress(archParents.getMotherResidenceAddress());
            // The express address and town set here are set again further down. The later values,
            // the mother's residence address and residence town, are the ones sent.
            certInfoIosVO.setExpressTown(archParents.getMotherHouseholdAddr());
            certInfoIosVO.setMotherIdcard(CertActivity.certVO.info.getMotherIdcard());
            // The contact mobile, the contact name and the apply user come from the inherited user
            // field.
            certInfoIosVO.setScustMobile(user.getMobile());
            certInfoIosVO.setApplyTime(formatter.format(new Date()));
            certInfoIosVO.setUpdateTime(formatter.format(new Date()));
            certInfoIosVO.setUpdateUser(CertActivity.certVO.info.getApplyUser());

            certInfoIosVO.setScontactor(user.getName());
            // expressAddr is the village name followed by the residence address, so village V and
            // address 12 give "V12". With no village name it keeps its earlier value.
            if (archParents.getMotherResidenceVillageName() != null) {
                certInfoIosVO.setExpressAddr(archParents.getMotherResidenceVillageName() + archParents.getMotherResidenceAddr());
            }
            certInfoIosVO.setExpressAddress(archParents.getMotherResidenceAddress());
            certInfoIosVO.setExpressCity(archParents.getMotherResidenceCity());
            certInfoIosVO.setExpressCounty(archParents.getMotherResidenceCounty());
            certInfoIosVO.setExpressProv(archParents.getMotherResidenceProv());
            certInfoIosVO.setExpressTown(archParents.getMotherResidenceTown());
            certInfoIosVO.setHomeVillage(archParents.getMotherResidenceVillage());

            //公安父亲人家
            certInfoIosVO.setFatherHouseholdProv(archParents.getFatherHouseholdProv());
            certInfoIosVO.setFatherHouseholdCity(archParents.getFatherHouseholdCity());
            certInfoIosVO.setFatherHouseholdCounty(archParents.getFatherHouseholdCounty());
            certInfoIosVO.setFatherHouseholdTown(archParents.getFatherHouseholdTown());
            certInfoIosVO.setFatherHouseholdVillage(archParents.getFatherHouseholdVillage());
            //公安母亲人家
            certInfoIosVO.setMotherHouseholdProv(archParents.getMotherHouseholdProv());
            certInfoIosVO.setMotherHouseholdCity(archParents.getMotherHouseholdCity());
            certInfoIosVO.setMotherHouseholdCounty(archParents.getMotherHouseholdCounty());
            certInfoIosVO.setMotherHouseholdTown(archParents.getMotherHouseholdTown());
            certInfoIosVO.setMotherHouseholdVillage(archParents.getMotherHouseholdVillage());
            certInfoIosVO.setMotherHouseholdAddr(archParents.getMotherHouseholdAddr());

            certInfoIosVO.setHomeAddr(archParents.getMotherResidenceAddr());
            certInfoIosVO.setHomeAddress(archParents.getMotherResidenceAddress());
            certInfoIosVO.setHomeCity(archParents.getMotherResidenceCity());
            certInfoIosVO.setHomeCounty(archParents.getMotherResidenceCounty());
            certInfoIosVO.setHomeProv(archParents.getMotherResidenceProv());
            certInfoIosVO.setHomeTown(archParents.getMotherResidenceTown());
            certInfoIosVO.setHomeVillage(archParents.getMotherResidenceVillage());

            certInfoIosVO.setWriteTime(CertActivity.certVO.info.getWriteTime());
            certInfoIosVO.setReceiveTime(CertActivity.certVO.info.getReceiveTime());

            // toParents links the request to the parents' record id. unit carries the hospital id
            // that selectUnit stamped.
            certInfoIosVO.setToParents(archParents.getId());
            certInfoIosVO.setApplyUser(user.getId());
            certInfoIosVO.setFatherName(CertActivity.certVO.info.getFatherName());
            certInfoIosVO.setMotherPic(CertActivity.certVO.info.getMotherPic());
            certInfoIosVO.setFatherPic(CertActivity.certVO.info.getFatherPic());
            certInfoIosVO.setMotherAddress(CertActivity.certVO.info.getMotherAddress());

            certInfoIosVO.setFatherHouseholdAddr(archParents.getFatherHouseholdAddr());
            certInfoIosVO.setUnit(CertActivity.certVO.getUnit().getId());
            if (CertActivity.certVO.info.getMotherBirthday() != null) {
                certInfoIosVO.setMotherBirthday(formatter.format(CertActivity.certVO.info.getMotherBirthday()));
            }


            action.save(certInfoIosVO).enqueue(new Callback<BeanResult<CertIosSaveReturnVO>>() {
                @Override
                public void onResponse(Call<BeanResult<CertIosSaveReturnVO>> call, Response<BeanResult<CertIosSaveReturnVO>> response) {

                    try {
                        // For an error response Retrofit's body() is null, so r.code throws and
                        // the catch closes the dialog and shows the generic failure toast.
                        BeanResult<CertIosSaveReturnVO> r = response.body();
                        // A negative code is a rejection and shows the server's message. Zero and
                        // positive codes go on to build the payment details, but only code 1 opens
                        // PayActivity.
                        if (r.code < 0) {
                            WaitProgressDialog.closeDialog(dialog);
                            Toast.makeText(CertInfoActivity.this, "申请失败:" + r.msg, Toast.LENGTH_LONG).show();
                        } else {
                            ExpressVO vo = new ExpressVO();
                            CertIosSaveReturnVO info = r.data;

                            // Storing the returned id on the shared info gives checkCertStatus the
                            // id it queries.
                            CertActivity.certVO.info.setId(info.id);
                            vo.certId = info.id;
                            vo.id = r.data.id;
                            vo.unitCity = CertActivity.certVO.unit.city;
                            vo.unitCount = CertActivity.certVO.unit.county;
                            vo.unitTown = CertActivity.certVO.unit.town;
                            // The hospital views are refreshed from the unit and then read back,
                            // so vo gets the views' text. A null field becomes an empty string
                            // there.
                            hospitalName.setText(CertActivity.certVO.unit.name);
                            hospitalAddress.setText(CertActivity.certVO.unit.address);
                            hospitalPhone.setText(CertActivity.certVO.unit.phone);

                            vo.unitName = hospitalName.getText().toString();
                            vo.unitAddress = hospitalAddress.getText().toString();
                            vo.unitPhone = hospitalPhone.getText().toString();
                            // The express region fields come from the home fields, which save
                            // filled from the mother's residence.
                            vo.expressProv = certInfoIosVO.getHomeProv();
                            vo.expressCity = certInfoIosVO.getHomeCity();
                            vo.expressCounty = certInfoIosVO.getHomeCounty();
                            vo.expressTown = certInfoIosVO.getHomeTown();

                            vo.fee = info.fee;
                            vo.otherFee = info.otherFee;
                            vo.expressFee = info.expressFee;

                            vo.expressAddress = certInfoIosVO.getExpressAddress();
                            vo.expressAddr = certInfoIosVO.getExpressAddr();
                            vo.expressTownName = CertActivity.certVO.expressTownName;
                            vo.expressRegionName = CertActivity.certVO.expressRegionName;
                            // babyCount counts the unnamed entry too, so it is at least 1 once
                            // setBaby has run.
                            vo.babyCount = CertActivity.certVO.babys.size();
                            vo.motherName = CertActivity.certVO.info.getMotherName();
                            vo.fatherName = CertActivity.certVO.info.getFatherName();

                            // The dialog is closed before the branch, so it is gone whether the
                            // screen moves to PayActivity or shows the message.
                            WaitProgressDialog.closeDialog(dialog);
                            if (response.body().code == 1) {
                                Intent intent = new Intent(CertInfoActivity.this, PayActivity.class);
                                // PayActivity reads the details under "data", as getData passes
                                // them, with the cert id under "parentsId".
                                intent.putExtra("data", vo);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(CertInfoActivity.this, response.body().msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        WaitProgressDialog.closeDialog(dialog);
                        e.printStackTrace();
                        Toast.makeText(CertInfoActivity.this, "申请失败", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<BeanResult<CertIosSaveReturnVO>> call, Throwable t) {
                    WaitProgressDialog.closeDialog(dialog);
                    t.printStackTrace();
                    Toast.makeText(CertInfoActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Sends createBridge with certId, a bridge key, parentsId and the given record, which shadows
     * the field of the same name. It uses the shared waitDialog, so it needs onCreate to have run.
     * Code 1 opens PayActivity with certId under "parentsId" and vo under "data", then closes this
     * screen. Other codes show the server's message. A non-successful HTTP response or any
     * exception only closes the dialog.
     */
    public void getData(ArchParents archParents, final String parentsId, final ExpressVO vo, final String certId) {
        waitDialog.setCancelable(false);
        waitDialog.show();
        maction.createBridge(certId,"YOUR_BRIDGE_KEY",parentsId,archParents)
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        WaitProgressDialog.closeDialog(waitDialog);
                        if (response.isSuccessful()) {
                            try {
                                if(response.body().code == 1){
                                    Intent intent = new Intent(CertInfoActivity.this,PayActivity.class);
                                    intent.putExtra("parentsId",certId);
                                    intent.putExtra("data",vo);
                                    startActivity(intent);
                                    finish();
                                }else{
                                    Toast.makeText(CertInfoActivity.this,response.body().msg,Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        WaitProgressDialog.closeDialog(waitDialog);
                        t.printStackTrace();
                        Toast.makeText(CertInfoActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Non-cancellable success alert telling the user to wait about 1-7 working days for hospital
     * review. Confirming dismisses it and goes to MainActivity through HelperApplication.start.
     */
    protected void SuccessDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(this, false, "确认", null, "申请成功", "请等待医院审核，大约1-7个工作日，请关注办证进度！");
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HelperApplication.start(CertInfoActivity.this, MainActivity.class, 0);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Looks up the layout's views by id, makes this activity the click listener of the back and
     * submit buttons, and sets the title to "完成核对". tv_title comes from ButterKnife, so this must
     * run after ButterKnife.bind.
     */
    public void ViewHolder() {

        textView2 = (TextView) findViewById(R.id.textView2);
        faceText = (TextView) findViewById(R.id.face_text);
        babyLinearLayout = (LinearLayout) findViewById(R.id.baby_linearLayout);

        textView3 = (TextView) findViewById(R.id.textView3);
        motherName = (TextView) findViewById(R.id.mother_name);
        motherGender = (TextView) findViewById(R.id.mother_gender);
        motherBirthday = (TextView) findViewById(R.id.mother_birthday);
        motherEthnic = (TextView) findViewById(R.id.mother_ethnic);
        motherAddress = (TextView) findViewById(R.id.mother_address);
        motherIdcard = (TextView) findViewById(R.id.mother_idcard);
        motherHouseAddress = (TextView) findViewById(R.id.mother_house_address);

        fatherName = (TextView) findViewById(R.id.father_name);
        fatherGender = (TextView) findViewById(R.id.father_gender);
        fatherBirthday = (TextView) findViewById(R.id.father_birthday);
        fatherEthnic = (TextView) findViewById(R.id.father_ethnic);
        fatherAddress = (TextView) findViewById(R.id.father_address);
        fatherIdcard = (TextView) findViewById(R.id.father_idcard);
        textView10 = (TextView) findViewById(R.id.textView10);
        fatherHouseAddress = (TextView) findViewById(R.id.father_house_address);
        textView8 = (TextView) findViewById(R.id.textView8);
        address = (TextView) findViewById(R.id.address);

        textView6 = (TextView) findViewById(R.id.textView6);
        textView = (TextView) findViewById(R.id.textView);
        hospitalName = (TextView) findViewById(R.id.hospital_name);
        hospitalPhone = (TextView) findViewById(R.id.hospital_phone);
        textView9 = (TextView) findViewById(R.id.textView9);
        hospitalAddress = (TextView) findViewById(R.id.hospital_address);

        btnBack = (Button) findViewById(R.id.btn_back);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tabInfo = (ScrollView) findViewById(R.id.tab_info);

        btnSubmit.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        tv_title.setText("完成核对");
    }

    /**
     * Uses findViewById only, so it can run before ButterKnife.bind, but it must follow
     * setContentView and come before setInfo, which writes these views.
     */
    private void initView() {
        mother_huji_address = (TextView) findViewById(R.id.mother_huji_address);
        father_huji_address = (TextView) findViewById(R.id.father_huji_address);
    }

}
