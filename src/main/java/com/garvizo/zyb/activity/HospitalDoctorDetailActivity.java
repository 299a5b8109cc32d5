/*
 * Shows one doctor's profile. The doctor object and a display name arrive in the launching intent,
 * and initView stores them. createPresenter builds a HospitalEvalDetailPresenterImpl and asks it
 * for that doctor by id. The presenter answers through the HospitalEvalDetailView callbacks, and
 * showNoNetWorkView and showUnitDetail switch the shared empty view. initEventAndData sends a
 * second findDoctor request with the unit id from an optional hospital_entity extra. showdDoctor
 * and showUnitDetail both write tv_detali_title and tv_detali_feiyong, so whichever callback runs
 * last decides what those two views show.
 */
package com.garvizo.zyb.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.UnitDetailVO;
import com.garvizo.vo.UnitDoctor;
import com.garvizo.vo.UnitDoctorVO;
import com.garvizo.vo.UnitEvalDetailVO;
import com.garvizo.vo.UnitEvalVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;
import com.garvizo.zyb.contract.HospitalContract;
import com.garvizo.zyb.contract.HospitalEvalDetailPresenterImpl;
import com.garvizo.zyb.view.LabelsView;

import java.util.Arrays;
import java.util.List;

/**
 * Doctor profile page. Of the view callbacks, only showdDoctor and showUnitDetail put
 * content on screen; the list callbacks at most hide the empty view.
 */
public class HospitalDoctorDetailActivity extends SimpleBaseActivity implements HospitalContract.HospitalEvalDetailView, View.OnClickListener {
    private HospitalEvalDetailPresenterImpl mPresenterImpl;
    /**
     * Unit id from the optional hospital_entity extra; it stays null when that extra is absent and
     * is then passed as is to findDoctor.
     */
    private String mUnitId;
    /**
     * Certificate id taken from the same hospital_entity extra.
     */
    private String mObjectId;
    private View mEmptyView;
    private TextView mTitleTv;
    private ImageView mBackImg;
    private ImageView mEmptyImg;
    private TextView mTip;
    private ImageView img_yiyuan_detali;
    private TextView change_tv;
    private LabelsView labelsView;
    private TextView tv_detali_feiyong;
    private TextView tv_detali_title;
    private TextView tv_2;
    private TextView tv_detail_new_tell;
    private TextView tv_detail_new_adress;
    private TextView tv_jiandan;
    private TextView tv_detali_chuangwei;
    private Button btn_1;
    private ImageView img_yiyuan_detali_img;
    /**
     * Doctor read from the "data" extra in initView; its photo, name, title, tag and intro feed
     * showdDoctor.
     */
    private UnitDoctor unitDoctor;
    /**
     * Display name from the "data1" extra, placed first in the subtitle built by showdDoctor.
     */
    private String name;
    /**
     * The doctor's id, used as the argument of the first findDoctor request.
     */
    private String id;

    @Override
    protected int getLayout() {
        return R.layout.hospital_detali_doctor_layout;
    }

    @Override
    protected void initView() {
        change_tv = (TextView) findViewById(R.id.change_tv);
        labelsView = (LabelsView) findViewById(R.id.labels);
        tv_detali_feiyong = (TextView) findViewById(R.id.tv_detali_feiyong);
        btn_1 = (Button) findViewById(R.id.btn_1);
        btn_1.setOnClickListener(this);
        tv_detali_title = (TextView) findViewById(R.id.tv_detali_title);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_detail_new_tell = (TextView) findViewById(R.id.tv_detail_new_tell);
        tv_detail_new_adress = (TextView) findViewById(R.id.tv_detail_new_adress);
        tv_jiandan = (TextView) findViewById(R.id.tv_jiandan);
        img_yiyuan_detali = (ImageView) findViewById(R.id.img_yiyuan_detali);
        img_yiyuan_detali_img = (ImageView) findViewById(R.id.img_yiyuan_detali_img);
        tv_detali_chuangwei = (TextView) findViewById(R.id.tv_detali_chuangwei);
        // The "data" extra must be present, because getId is called on this object two lines
        // below.
        unitDoctor = (UnitDoctor) getIntent().getSerializableExtra("data");
        name = getIntent().getStringExtra("data1");
        id = unitDoctor.getId();


        mBackImg = (ImageView) findViewById(R.id.btn_pre);
        mBackImg.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTitleTv.setText("医生主页");
        mEmptyView = findViewById(R.id.empty);
        mEmptyImg = (ImageView) findViewById(R.id.image);
        mTip = (TextView) findViewById(R.id.tip);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        mPresenterImpl = new HospitalEvalDetailPresenterImpl(this);
        mPresenterImpl.attachView(this);
        // Relies on initView having already set id; the request goes out as soon as the presenter
        // is attached.
        loadMoreData(id);
    }

    @Override
    protected void initEventAndData() {
        mEmptyView.setVisibility(View.GONE);
        UnitEvalVO unitEvalVO = (UnitEvalVO) getIntent().getSerializableExtra("hospital_entity");
        if (unitEvalVO != null) {
            mUnitId = unitEvalVO.getUnitId();
            mObjectId = unitEvalVO.getCertId();
        }
        // refreshData ignores page and size, so only the unit id reaches findDoctor, as a second
        // request after the one made in createPresenter.
        refreshData(1, 20, mUnitId);
    }

    private void refreshData(int page, int size, String unitId) {
        mEmptyView.setVisibility(View.GONE);
        // Sends no request when createPresenter has not run yet.
        if (mPresenterImpl != null) {
            mPresenterImpl.findDoctor(unitId);
        }
    }

    private void loadMoreData(String id) {
        if (mPresenterImpl != null) {
            mPresenterImpl.findDoctor(id);
        }
    }

    @Override
    public void fillData(UnitEvalDetailVO entity) {

    }

    @Override
    public void notifyAdapterDatachange(List<UnitEvalDetailVO> datas) {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView(List<UnitEvalDetailVO> datas) {


    }

    @Override
    public void showUnitDetail(UnitDetailVO unitEvals) {
        // Any exception while filling, such as a tag list shorter than the indexes read below, is
        // caught and dropped, so views set before it keep their new text and the empty view keeps
        // its earlier state.
        try {
            if (unitEvals == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyImg.setImageResource(R.drawable.no_data2x);
                mTip.setText("该助产机构暂时还没有详情哦~~~");
            } else {
                tv_detali_title.setText(unitEvals.bccUnit.getName());
                // Reads fixed positions: tags3 needs at least two entries and tags4 at least one.
                tv_detali_feiyong.setText(unitEvals.tags3.get(0).getName());
                tv_detali_chuangwei.setText(unitEvals.tags3.get(1).getName());
                tv_jiandan.setText(unitEvals.tags4.get(0).getName());
                tv_detail_new_tell.setText(unitEvals.bccUnit.getMobile());
                tv_detail_new_tell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the number from the view at tap time, so it uses whatever text the
                        // view holds then; empty text starts nothing.
                        String phoneNum = tv_detail_new_tell.getText().toString();
                        if (!TextUtils.isEmpty(phoneNum)) {
                            ActivityBuilder.startPhoneActivity(mContext, phoneNum);
                        }
                    }
                });
                tv_detail_new_adress.setText(unitEvals.bccUnit.getAddress());
                // Joins the first tags1 name and the first tags2 name with a comma and adds a 元
                // suffix; e.g. "A" and "300" give "A,300元".
                String names = unitEvals.tags1.get(0).getName() + "," + unitEvals.tags2.get(0).getName() + "元";
                if (null != names) {
                    labelsView.setVisibility(View.VISIBLE);
                    String dataStr = names;

                    // comma-separated tag names become individual labels
                    String[] labels;
                    // Continuing the example, "A,300元" becomes the labels "A" and "300元"; a comma
                    // inside a tag name would produce extra labels.
                    labels = dataStr.split(",");

                    if (null != labels && labels.length != 0) {
                        List<String> list = Arrays.asList(labels);
                        labelsView.setLabels(list);
                    }
                }
                // Reached only when every field above was set without an exception.
                mEmptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void showdDoctor(UnitDoctorVO unitDoctorVO) {
        // The background comes from the presenter's result, but the photo and all texts come from
        // the intent's UnitDoctor; the last argument is false for the background and true for the
        // photo.
        ImageLoader.getInstance(this).DisplayImage(unitDoctorVO.doctorBackground, img_yiyuan_detali, R.drawable.hospatal_hot_icon, false);
        ImageLoader.getInstance(this).DisplayImage(unitDoctor.getPhoto(), img_yiyuan_detali_img, R.drawable.hospatal_hot_icon, true);
        tv_detali_title.setText(unitDoctor.getName());
        // e.g. name "X", title "Y" and tag "Z" show as "X | Y | Z"; a null part is rendered as the
        // text "null".
        tv_detali_feiyong.setText(name + " | " + unitDoctor.getTitle() + " | " + unitDoctor.getTag());
        tv_2.setText(unitDoctor.getIntro());
    }

    @Override
    public void showNoNetWorkView() {
        // Shows the empty view with the no-network image and tip; the doctor views keep whatever
        // they already show.
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyImg.setImageResource(R.drawable.no_network2x);
        mTip.setText("世界上最遥远的是无网络连接~~~");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            // Reloads by unit id through refreshData.
            case R.id.refresh_btn_empty:
                refreshData(1, 20, mUnitId);
                break;
            case R.id.btn_1:
                // btn_1 only shows a toast.
                ToastUtil.show("该功能正在开发中");
                break;
            default:
                break;
        }
    }
}
