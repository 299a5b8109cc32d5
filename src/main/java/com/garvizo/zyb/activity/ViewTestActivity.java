/*
 * Shows the certificate details of the current user and lets them move on to a signature screen.
 * onCreate binds the views, reads the "data" and "data1" extras and then calls init; when "data1"
 * is 0, init asks ICertAction for the CertInfoVO of MainActivity.userID, and setData writes the
 * hospital, parent and baby fields from it. setData also rebuilds the baby rows and fills
 * certBabys, which save later sends back with the user id. A server result with code 1 finishes
 * the activity with RESULT_OK and the extra "data" set to "1". The submit button opens
 * LandscapeActivity, and onActivityResult shows the image stored at path1 when that activity
 * returns result code 101.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.Result;
import com.garvizo.orm.CertBaby;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.Utils;
import com.garvizo.vo.CertBabyVO;
import com.garvizo.vo.CertInfoVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 查看证书信息
 */
public class ViewTestActivity extends BaseActivity {

    /**
     * Looked up by initView rather than ButterKnife, and used only by onActivityResult to show the
     * returned image inside ly_cart_qianming.
     */
    private ImageView img2;

    private LinearLayout ly_cart_qianming;
    /**
     * Created in onCreate before init runs; init and save both enqueue their calls on it.
     */
    private ICertAction action;

    /*--------------------------------- ui ---------------------------------*/

    @BindView(R.id.hospital_name)
    TextView hospitalName;
    @BindView(R.id.hospital_phone)
    TextView hospitalPhone;
    @BindView(R.id.hospital_address)
    TextView hospitalAddress;
    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.mother_name)
    TextView motherName;
    @BindView(R.id.mother_ethnic)
    TextView motherEthnic;
    @BindView(R.id.mother_birthday)
    TextView motherBirthday;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.mother_idcard)
    TextView motherIdcard;
    @BindView(R.id.mother_address)
    TextView motherAddress;
    @BindView(R.id.mother_house_address)
    TextView motherHouseAddress;

    @BindView(R.id.father_name)
    TextView fatherName;
    @BindView(R.id.father_ethnic)
    TextView fatherEthnic;
    @BindView(R.id.father_birthday)
    TextView fatherBirthday;
    @BindView(R.id.father_idcard)
    TextView fatherIdcard;
    @BindView(R.id.father_address)
    TextView fatherAddress;
    @BindView(R.id.father_house_address)
    TextView fatherHouseAddress;
    @BindView(R.id.baby_linearLayout)
    LinearLayout babyLinearLayout;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.face_text)
    TextView faceText;
    @BindView(R.id.baby_linearLayout1)
    LinearLayout baby_linearLayout1;


    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }

    /**
     * Left empty; data is loaded once, from onCreate through init.
     */
    @Override
    protected void refreshData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initView and ButterKnife.bind, because both look their
        // views up in it.
        setContentView(R.layout.activity_view_cert_info);
        initView();
        ButterKnife.bind(this);
        action = HelperApplication.createApp(ICertAction.class);
        certBabys = new ArrayList<>();
        // getStringExtra gives null when the extra is absent, and null is not equal to "", so the
        // branch below runs in that case too. Only an explicit empty string keeps the submit
        // button and baby list visible.
        type = getIntent().getStringExtra("data");
        // Defaults to 0 when "data1" is missing, and 0 is the only value for which init loads
        // anything.
        status =  getIntent().getIntExtra("data1",0);
        if (!"".equals(type)){
            btn_submit.setText("签名完成核对");
            btn_submit.setVisibility(View.GONE);
            // setData can show this list again when the response has babies.
            babyLinearLayout.setVisibility(View.GONE);
        }
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat validdateSdf = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Used by setData for parent birthdays; for example, 5 March 1990 is shown as 1990年03月05日.
     */
    SimpleDateFormat birthdaySdf = new SimpleDateFormat("yyyy年MM月dd日");

    private int status;
    public void init() {

        // Reads the static user id at call time, so it must be set by MainActivity before this
        // activity loads.
        final String id = MainActivity.userID;
        // For any other status no request is made, the views keep their layout contents and
        // certBabys stays empty.
        if (status == 0){
            action.findCertVoByUser(id).enqueue(new Callback<CertInfoVO>() {
                @Override
                public void onResponse(Call<CertInfoVO> call, Response<CertInfoVO> response) {
                    // A non-2xx response is dropped with no message to the user.
                    if (response.isSuccessful()) {
                        // Any exception from the body or setData, such as a null body or null
                        // info, is reported to the user, leaving whatever fields were already filled.
                        try {
                            CertInfoVO vo = response.body();
                            setData(vo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ViewTestActivity.this, "数据加载失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CertInfoVO> call, Throwable t) {
                    // Transport failures, such as no connection, land here and show a toast; HTTP
                    // error codes do not.
                    t.printStackTrace();
                    Toast.makeText(ViewTestActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                }
            });
        }



    }

    /**
     * Each group of views is written only when its key value is non-null, so values missing from
     * the response leave the layout's text in place. Within the mother and father groups only the
     * name and birthday are checked; ethnicity, id card and address are set whenever a name
     * exists.
     */
    private void setData(CertInfoVO vo) {
        if (vo.unit != null) {
            hospitalName.setText(vo.unit.getName());
            hospitalPhone.setText(vo.unit.getPhone());
            hospitalAddress.setText(vo.unit.getAddress());
        }

        if (vo.info.getHomeAddress() != null) {
            address.setText(vo.info.getHomeAddress());
        }

        if (vo.info.getMotherName() != null) {
            motherName.setText(vo.info.getMotherName());
            motherEthnic.setText(vo.info.getMotherEthnicity());
            if (vo.info.getMotherBirthday() != null) {
                motherBirthday.setText(birthdaySdf.format(vo.info.getMotherBirthday()));
            }
            motherIdcard.setText(vo.info.getMotherIdcard());
            motherAddress.setText(vo.info.getMotherAddress());
        }

        if (vo.info.getMotherAuthority() != null);

        if (vo.info.getMotherHouseholdAddress() != null) {
            motherHouseAddress.setText(vo.info.getMotherHouseholdAddress());
        }

        if (vo.info.getFatherName() != null) {
            fatherName.setText(vo.info.getFatherName());
            fatherEthnic.setText(vo.info.getFatherEthnicity());
            if (vo.info.getFatherBirthday() != null) {
                fatherBirthday.setText(birthdaySdf.format(vo.info.getFatherBirthday()));
            }
            fatherIdcard.setText(vo.info.getFatherIdcard());
            fatherAddress.setText(vo.info.getFatherAddress());
        }

        if (vo.info.getFatherAuthority() != null);

        if (vo.info.getFatherHouseholdAddress() != null) {
            fatherHouseAddress.setText(vo.info.getFatherHouseholdAddress());
        }
        // Old baby rows are cleared before rebuilding, but certBabys is only appended to here.
        babyLinearLayout.removeAllViews();
        if (getIntent() != null) {

            if (vo.babys != null) {
                // This overrides the GONE set in onCreate, so the baby list shows whenever the
                // response carries a list, even an empty one.
                babyLinearLayout.setVisibility(View.VISIBLE);

                for (int i = 0; i < vo.babys.size(); i++) {


                    // Each baby gets a horizontal row with a label and its name; the label's top
                    // and bottom padding comes from Utils.dip2px applied to 8f.
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    TextView title = new TextView(this);
                    TextView txt = new TextView(this);
                    title.setPadding(0, Utils.dip2px(this, 8f), 0, Utils.dip2px(this, 8f));
                    title.setText("宝宝姓名：");
                    txt.setText(vo.babys.get(i).getName());
                    linearLayout.addView(title);
                    linearLayout.addView(txt);

                    babyLinearLayout.addView(linearLayout);
                    CertBaby baby = new CertBaby();
                    baby.setName(vo.babys.get(i).getName());
                    // Sequence numbers follow list position starting at 1; for example, babies at
                    // indexes 0, 1 and 2 get 1, 2 and 3.
                    baby.setSqe(i + 1);
                    certBabys.add(baby);
                }
            }

        }
    }

    private String type = "";

    /**
     * The five ids match the listeners set up in the binding class; btn_pre and btn_back both just
     * close this screen.
     */
    @OnClick({R.id.btn_phone, R.id.btn_pre, R.id.btn_home, R.id.btn_submit, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_home: {
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task, so MainActivity
                // starts as its only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
            break;
            case R.id.btn_submit: {

                Intent it = new Intent(this, LandscapeActivity.class);
                // Request code 1 is passed, but onActivityResult checks only the result code.
                startActivityForResult(it, 1);
            }
            break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4001234567", "客服电话");
                break;
        }
    }

    /**
     * Filled by setData and read by save.
     */
    private List<CertBaby> certBabys;

    /**
     * Computed once when the class loads, from the external storage root; onActivityResult decodes
     * the image at this path.
     */
    public static String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ls.png";  //图片路径

    /**
     * Runs for every request code; only a saved signature (result 101) is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != 101) {
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes at half width and half height; for example, a 1200x800 file
        // becomes a 600x400 bitmap.
        options.inSampleSize = 2;
        // decodeFile returns null when the file is missing or cannot be decoded, and the image
        // view is then left empty.
        Bitmap bm = BitmapFactory.decodeFile(path1, options);
        img2.setImageBitmap(bm);
        ly_cart_qianming.setVisibility(View.VISIBLE);

    }




    /**
     * Sends the collected babies together with the current user id; the outcome arrives
     * asynchronously in the callback below.
     */
    public void save() {
        final CertBabyVO item = new CertBabyVO();
        item.babys = certBabys;
        item.userId = MainActivity.userID;

        action.saveBaby(item).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

                if (response.isSuccessful()) {
                    try {
                        Result r = response.body();
                        // Code 1 counts as success and any other code shows the server's msg. A
                        // null body throws here and lands in the catch below, which shows nothing.
                        if (r.code == 1) {

                            Toast.makeText(ViewTestActivity.this, "取名成功", Toast.LENGTH_LONG).show();

                            Intent intent = new Intent();
                            // The caller receives RESULT_OK together with "data" set to "1".
                            intent.putExtra("data", "1");
                            ViewTestActivity.this.setResult(RESULT_OK, intent);
                            ViewTestActivity.this.finish();
                        } else {
                            Toast.makeText(ViewTestActivity.this, "取名失败" + r.msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(ViewTestActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Called from onCreate after setContentView and before ButterKnife.bind.
     */
    private void initView() {
        img2 = findViewById(R.id.img2);
        ly_cart_qianming = findViewById(R.id.ly_cart_qianming);
    }
}
