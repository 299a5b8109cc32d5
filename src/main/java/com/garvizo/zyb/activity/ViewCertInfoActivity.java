/*
 * Shows the user's birth certificate data: the hospital, the home address, both parents and one
 * row for each baby name. The data is loaded by findCertVoByUser when the data1 extra is 0 or
 * missing. While filling the views, setData also collects each baby as a CertBaby with a sequence
 * number starting at 1; save sends these with the user id. The submit button opens
 * LandscapeActivity. A result code of 101 loads the signature image from path1 into img2 and shows
 * the signature container.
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
import retrofit2.Response;

/**
 * 查看出生证
 *
 */
public class ViewCertInfoActivity extends BaseActivity{
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.face_text)
    TextView faceText;
    @BindView(R.id.father_house_address)
    TextView fatherHouseAddress;
    @BindView(R.id.father_address)
    TextView fatherAddress;
    @BindView(R.id.mother_address)
    TextView motherAddress;
    @BindView(R.id.mother_house_address)
    TextView motherHouseAddress;
    @BindView(R.id.hospital_name)
    TextView hospitalName;
    @BindView(R.id.hospital_phone)
    TextView hospitalPhone;
    @BindView(R.id.hospital_address)
    TextView hospitalAddress;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.mother_name)
    TextView motherName;
    @BindView(R.id.mother_ethnic)
    TextView motherEthnic;
    @BindView(R.id.mother_birthday)
    TextView motherBirthday;
    @BindView(R.id.mother_idcard)
    TextView motherIdcard;
    @BindView(R.id.father_name)
    TextView fatherName;
    @BindView(R.id.father_ethnic)
    TextView fatherEthnic;
    @BindView(R.id.father_birthday)
    TextView fatherBirthday;
    @BindView(R.id.father_idcard)
    TextView fatherIdcard;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.baby_linearLayout)
    LinearLayout babyLinearLayout;
    @BindView(R.id.baby_linearLayout1)
    LinearLayout baby_linearLayout1;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat validdateSdf = new SimpleDateFormat("yyyy.MM.dd");
    SimpleDateFormat birthdaySdf = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Computed once, when the class loads, as a file at the root of external storage;
     * onActivityResult reads the signature image from this path.
     */
    public static String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ls.png";
    /**
     * Filled by setData and sent by save. It is never cleared, so each setData call adds one entry
     * per baby to whatever is already there.
     */
    private List<CertBaby> certBabys;
    private ICertAction action;

    private LinearLayout ly_cart_qianming;
    private ImageView img2;
    /**
     * Set from the data extra in onCreate; only an empty string keeps the submit button and the
     * baby list visible.
     */
    private String type = "";
    /**
     * Read from the data1 extra and 0 when the extra is missing; only 0 makes init load anything.
     */
    private int status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_cert_info);
        // initView runs before ButterKnife.bind and looks up img2 and the signature container,
        // which have no bindings.
        initView();
        ButterKnife.bind(this);
        action = HelperApplication.createApp(ICertAction.class);
        this.certBabys = new ArrayList<>();
        type = getIntent().getStringExtra("data");
        status = getIntent().getIntExtra("data1", 0);
        // A missing extra gives null, and !"".equals(null) is true, so a launch without data also
        // hides the button and the baby list. Only data equal to "" leaves them visible.
        if (!"".equals(type)) {
            btn_submit.setText("签名完成核对");
            btn_submit.setVisibility(View.GONE);
            babyLinearLayout.setVisibility(View.GONE);
        }
        init();
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @OnClick({
            R.id.btn_submit,
            R.id.btn_back,
            R.id.btn_pre,
            R.id.btn_phone,
            R.id.btn_home
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit://提交
                Intent it = new Intent(this, LandscapeActivity.class);
                // Request code 1 is not checked in onActivityResult; a saved signature reloads the
                // image.
                startActivityForResult(it, 1);
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a saved signature (101) is shown. decodeFile returns null when the file is missing,
        // which clears img2.
        if (resultCode != 101) {
            return;
        }
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // inSampleSize 2 decodes the image at half its width and half its height, a quarter of the
        // pixels; for example, 1200x800 becomes 600x400.
        ops.inSampleSize = 2;
        Bitmap bm = BitmapFactory.decodeFile(path1, ops);
        img2.setImageBitmap(bm);
        ly_cart_qianming.setVisibility(View.VISIBLE);
    }

    public void init() {
        String id = user.getId();
        // For any other status nothing is requested, so the views keep their layout defaults.
        if (status == 0) {
            action.findCertVoByUser(id).enqueue(new retrofit2.Callback<CertInfoVO>() {
                @Override
                public void onResponse(Call<CertInfoVO> call, Response<CertInfoVO> response) {
                    // An unsuccessful HTTP response is ignored without a message, while a network
                    // failure shows a toast.
                    if (response.isSuccessful()) {
                        try {
                            CertInfoVO vo = response.body();
                            // An exception thrown inside setData stops filling the remaining
                            // fields at the point where it failed; it is logged and reported.
                            setData(vo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ViewCertInfoActivity.this, "数据加载失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CertInfoVO> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(ViewCertInfoActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void setData(CertInfoVO vo) {
        // Hospital fields are filled only when unit is present. vo.info has no such check, so a
        // null info throws before any parent data is set.
        if (vo.unit != null) {
            hospitalName.setText(vo.unit.getName());
            hospitalPhone.setText(vo.unit.getPhone());
            hospitalAddress.setText(vo.unit.getAddress());
        }

        // The address is set only when present; a missing value leaves the view's current text
        // unchanged.
        if (vo.info.getHomeAddress() != null) {
            address.setText(vo.info.getHomeAddress());//地址
        }

        // The parent's other fields are filled only when the name is present.
        if (vo.info.getMotherName() != null) {
            motherName.setText(vo.info.getMotherName());
            motherEthnic.setText(vo.info.getMotherEthnicity());
            // Only the birthday depends on its own null check. Ethnicity, id card and address are
            // passed to their views as they are.
            if (vo.info.getMotherBirthday() != null) {
                motherBirthday.setText(birthdaySdf.format(vo.info.getMotherBirthday()));
            }
            motherIdcard.setText(vo.info.getMotherIdcard());
            motherAddress.setText(vo.info.getMotherAddress());
        }

        if (vo.info.getMotherAuthority() != null) {
        }
        if (vo.info.getMotherHouseholdAddress() != null) {
            motherHouseAddress.setText(vo.info.getMotherHouseholdAddress());//母亲户籍地址
        }

        if (vo.info.getFatherName() != null) {
            fatherName.setText(vo.info.getFatherName());  //父亲姓名
            fatherEthnic.setText(vo.info.getFatherEthnicity());
            if (vo.info.getFatherBirthday() != null) {
                fatherBirthday.setText(birthdaySdf.format(vo.info.getFatherBirthday()));
            }
            fatherIdcard.setText(vo.info.getFatherIdcard());
            fatherAddress.setText(vo.info.getFatherAddress());//父亲住址
        }

        if (vo.info.getFatherAuthority() != null) {
        }

        if (vo.info.getFatherHouseholdAddress() != null) {
            fatherHouseAddress.setText(vo.info.getFatherHouseholdAddress());//父亲户籍地址
        }

        // Old baby rows are removed before new ones are added, so repeated calls do not duplicate
        // rows on screen, although certBabys still grows.
        babyLinearLayout.removeAllViews();

        if (getIntent() != null) {
            if (vo.babys != null) {
                // Making the layout visible here overrides the GONE set in onCreate whenever babys
                // is not null.
                babyLinearLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < vo.babys.size(); i++) {
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    TextView title = new TextView(this);
                    TextView name = new TextView(this);
                    // Only the label gets 8dp of top and bottom padding, converted to pixels for
                    // the screen density.
                    title.setPadding(0, Utils.dip2px(this, 8), 0, Utils.dip2px(this, 8));
                    title.setText("宝宝姓名：");
                    name.setText(vo.babys.get(i).getName());
                    linearLayout.addView(title);
                    linearLayout.addView(name);
                    babyLinearLayout.addView(linearLayout);
                    CertBaby baby = new CertBaby();
                    baby.setName(vo.babys.get(i).getName());
                    // Sequence numbers start at 1: with two babies, the first gets 1 and the
                    // second gets 2.
                    baby.setSqe((i + 1));
                    certBabys.add(baby);
                }
            }
        }
    }

    /**
     * Sends every collected baby name with the user's id. Code 1 returns RESULT_OK with data "1"
     * to the caller and closes this screen, and any other code shows the server message. An
     * unsuccessful HTTP response shows nothing, and exceptions such as a null body are caught and
     * dropped.
     */
    public void save() {
        CertBabyVO item = new CertBabyVO();
        item.babys = certBabys;
        item.userId = user.getId();
        action.saveBaby(item).enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try {
                    boolean successful = response.isSuccessful();
                    if (successful) {
                        Result r = response.body();
                        if (r.code == 1) {
                            Toast.makeText(ViewCertInfoActivity.this, "取名成功", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent();
                            intent.putExtra("data", "1");
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(ViewCertInfoActivity.this, "取名失败" + r.msg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(ViewCertInfoActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initView() {
        img2 = (ImageView) findViewById(R.id.img2);
        ly_cart_qianming = (LinearLayout) findViewById(R.id.ly_cart_qianming);

    }
}
