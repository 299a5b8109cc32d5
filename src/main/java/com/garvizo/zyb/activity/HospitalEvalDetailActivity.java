/*
 * Shows the detail page of one midwifery institution and links from it to the institution's
 * reviews, questions and community circle. The unit id is read from a serialized extra.
 * refreshData and loadMoreData pass that id, a page start and a page size to the presenter, which
 * answers through the HospitalEvalDetailView callbacks. Chief among these is showUnitDetail, which
 * fills the header, contact row, images, doctors, the first two reviews and questions, and the tag
 * rows. The shared empty view is hidden before a request and shown with a no-data or no-network
 * message when loading or rendering fails. Tapping the join row looks up circles by the displayed
 * institution name over RxJava and opens the first match.
 */
package com.garvizo.zyb.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.CircleVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.UnitDetailVO;
import com.garvizo.vo.UnitDoctorVO;
import com.garvizo.vo.UnitEvalDetailVO;
import com.garvizo.vo.UnitEvalVO;
import com.garvizo.vo.ZybCircle;
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.DeailDoctorAdapter;
import com.garvizo.zyb.adapter.DeailImgAdapter;
import com.garvizo.zyb.adapter.HospitalListwenAdapter;
import com.garvizo.zyb.adapter.HospitalListwendajiaAdapter;
import com.garvizo.zyb.contract.HospitalContract;
import com.garvizo.zyb.contract.HospitalEvalDetailPresenterImpl;
import com.garvizo.zyb.view.AntGridView;
import com.garvizo.zyb.view.AntListView;
import com.garvizo.zyb.view.LabelsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Detail screen for one midwifery institution, keyed by the UnitEvalVO passed in the
 * "hospital_entity" extra. The presenter loads the data and hands the result to
 * showUnitDetail, which fills every section.
 */
public class HospitalEvalDetailActivity extends SimpleBaseActivity implements HospitalContract.HospitalEvalDetailView,View.OnClickListener {
    /**
     * Built and attached in createPresenter. refreshData and loadMoreData send nothing while this
     * is still null.
     */
    private HospitalEvalDetailPresenterImpl mPresenterImpl;

    /**
     * Backs the review list list_yiyuan_pingjia_view, while hospitalListwenAdapter below backs the
     * question list. Each is rebuilt with at most two items on every showUnitDetail call.
     */
    private HospitalListwendajiaAdapter hospitalListwendajiaAdapter;
    private DeailDoctorAdapter deailDoctorAdapter;

    /**
     * Feeds the orders list into the gv_detail_doctor grid. It is created only when that list is
     * non-empty.
     */
    private DeailImgAdapter deailImgAdapter;
    private HospitalListwenAdapter hospitalListwenAdapter;
    /**
     * Holds the whole detail content. Its visibility is what the catch block in showUnitDetail
     * checks to decide whether to show the empty state.
     */
    private ScrollView sv_detali_new;
    private AntListView list_yiyuan_pingjia_view;//加载医院评价

    private AntListView list_wendajia_view;
    private RecyclerView vzhoubian_huodong_view;
    private RecyclerView video_recycler_view;
    private LinearLayoutManager mVideoManager;
    private LinearLayoutManager lVideoManager;
    /**
     * Set from the extra's unit id. It is reused for every page request and for opening the review
     * and question screens, and stays null if the extra is absent.
     */
    private String mUnitId;
    private TextView tv_detail_new_tell;
    private RelativeLayout ly_yiyuan_pingjia;
    private RelativeLayout ly_wendajia;
    private RelativeLayout ly_zhoubian_huodong;
    private LinearLayout baby_card_layout;
    //点击加入圈子
    private LinearLayout ly_1;
    private TextView more_tv;
    private TextView tv_1;
    private TextView tv_detali_title;
    private TextView tv_detail_new_adress;
    private ImageView img_yiyuan_detali_img;
    private ImageView img_yiyuan_detali;
    private ImageView img_2;
    private ImageView img_1;
    private TextView tv_detali_chuangwei;
    private TextView tv_detali_feiyong;
    private TextView tv_jiandan;
    private TextView change_tv;
    private AntGridView gv_detail_doctor;
    private TextView tv_9; //评论问答
    private TextView tv_7;
    private LabelsView labelsView;
    private View mEmptyView;
    /**
     * Set from the extra's cert id.
     */
    private String mObjectId;

    @Override
    protected int getLayout() {
        return R.layout.hospital_detali_new_layout;
    }

    @Override
    protected void initView() {
        change_tv = ((TextView) findViewById(R.id.change_tv));
        labelsView = ((LabelsView) findViewById(R.id.labels));
        tv_detali_feiyong = ((TextView) findViewById(R.id.tv_detali_feiyong));
        gv_detail_doctor = ((AntGridView) findViewById(R.id.gv_detail_doctor));
        tv_detali_title = ((TextView) findViewById(R.id.tv_detali_title));
        tv_9 = ((TextView) findViewById(R.id.tv_9));
        tv_7 = ((TextView) findViewById(R.id.tv_7));

        tv_detail_new_tell = ((TextView) findViewById(R.id.tv_detail_new_tell));
        tv_1 = ((TextView) findViewById(R.id.tv_1));
        tv_detail_new_adress = ((TextView) findViewById(R.id.tv_detail_new_adress));
        ly_1 = ((LinearLayout) findViewById(R.id.ly_1));
        tv_jiandan = ((TextView) findViewById(R.id.tv_jiandan));
        img_yiyuan_detali = ((ImageView) findViewById(R.id.img_yiyuan_detali));
        img_2 = ((ImageView) findViewById(R.id.img_2));
        img_yiyuan_detali_img = ((ImageView) findViewById(R.id.img_yiyuan_detali_img));
        img_1 = ((ImageView) findViewById(R.id.img_1));
        sv_detali_new = ((ScrollView) findViewById(R.id.sv_detali_new));
        tv_detali_chuangwei = ((TextView) findViewById(R.id.tv_detali_chuangwei));
        baby_card_layout = (LinearLayout) findViewById(R.id.baby_card_layout);
        more_tv = ((TextView) findViewById(R.id.more_tv));
        video_recycler_view = (RecyclerView) findViewById(R.id.video_recycler_view);
        // Both strips use horizontal linear managers: this one is for the doctor strip, and
        // mVideoManager is for vzhoubian_huodong_view.
        lVideoManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        video_recycler_view.setLayoutManager(lVideoManager);
        ly_yiyuan_pingjia = (RelativeLayout) findViewById(R.id.ly_yiyuan_pingjia);
        list_yiyuan_pingjia_view = (AntListView) findViewById(R.id.list_yiyuan_pingjia_view);
        ly_wendajia = (RelativeLayout) findViewById(R.id.ly_wendajia);
        // These three views and the back button share onClick below, which dispatches on the view
        // id.
        ly_wendajia.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        ly_1.setOnClickListener(this);

        list_wendajia_view = (AntListView) findViewById(R.id.list_wendajia_view);
        ly_zhoubian_huodong = (RelativeLayout) findViewById(R.id.ly_zhoubian_huodong);
        vzhoubian_huodong_view = (RecyclerView) findViewById(R.id.vzhoubian_huodong_view);
        mVideoManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        vzhoubian_huodong_view.setLayoutManager(mVideoManager);
        mBackImg = ((ImageView) findViewById(R.id.btn_pre));
        mBackImg.setOnClickListener(this);
        mTitleTv = ((TextView) findViewById(R.id.tv_title));
        mTitleTv.setText("助产机构评价详情");
        mEmptyView=findViewById(R.id.empty);
        mEmptyImg=(ImageView)findViewById(R.id.image);
        mTip=(TextView)findViewById(R.id.tip);
    }

    @Override
    public void onResume() {
        super.onResume();
       // loadMoreData adds one to first, so each resume asks the presenter for start 2 with size
       // 20 for the current unit id.
       loadMoreData(1, 20, mUnitId);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void createPresenter() {
        mPresenterImpl=new HospitalEvalDetailPresenterImpl(this);
        mPresenterImpl.attachView(this);
    }

    @Override
    protected void initEventAndData() {
        // Clears any empty state left from an earlier load before the first request.
        mEmptyView.setVisibility(View.GONE);
        UnitEvalVO unitEvalVO=(UnitEvalVO)getIntent().getSerializableExtra("hospital_entity");
        // Without the extra, mUnitId and mObjectId keep their previous values, null on a fresh
        // screen, and that null is what gets sent to the presenter.
        if(unitEvalVO!=null){
            mUnitId = unitEvalVO.getUnitId();
            mObjectId = unitEvalVO.getCertId();
        }
        refreshData(1, 20, mUnitId);
    }

    /**
     * Loads from the given start and hides the empty view first, so a stale error message does not
     * stay over new data.
     */
    private void refreshData(int first, int size, String unit) {
        mEmptyView.setVisibility(View.GONE);
        if(mPresenterImpl!=null){
            mPresenterImpl.loadData(first,size,unit);
        }
    }
    /**
     * Shifts the start by one before calling the presenter; for example first 1 becomes 2. Unlike
     * refreshData, it leaves the empty view as it is.
     */
    private void loadMoreData(int first, int size, String unit) {
        if(mPresenterImpl!=null){
            mPresenterImpl.loadData(first+1,size,unit);
        }
    }

    /**
     * Ignores the list. The empty state on this screen is driven by showUnitDetail and
     * showNoNetWorkView.
     */
    @Override
    public void showEmptyView(List<UnitEvalDetailVO> list) {
    }

    /**
     * A null detail replaces the content with the "no details" empty state. Any exception thrown
     * below stops rendering at that point and, while the content is still hidden, shows the same
     * empty state.
     */
    @Override
    public void showUnitDetail(UnitDetailVO unitDetailVO) {
        try {
            if(unitDetailVO==null){
                sv_detali_new.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyImg.setImageResource(R.drawable.no_data2x);
                mTip.setText("该助产机构暂时还没有详情哦~~~");
                return;
            }
            // The same-unit picture and the main picture both fall back to hospatal_hot_icon; only
            // the second call passes true as the last flag.
            ImageLoader.getInstance(this).DisplayImage(unitDetailVO.bccUnit.getSameUnitPic(), img_yiyuan_detali, R.drawable.hospatal_hot_icon,false);
            ImageLoader.getInstance(this).DisplayImage(unitDetailVO.bccUnit.getPicUrl(),img_yiyuan_detali_img,R.drawable.hospatal_hot_icon,true);
            tv_detali_title.setText(unitDetailVO.bccUnit.getName());
            tv_1.setText("加入" + unitDetailVO.bccUnit.getName() + "圈");
            // Shows the phone if it has text, otherwise the mobile, which may itself be empty.
            if(unitDetailVO.bccUnit.getPhone()==null||TextUtils.isEmpty(unitDetailVO.bccUnit.getPhone())){
                tv_detail_new_tell.setText(unitDetailVO.bccUnit.getMobile());
            }else{
                tv_detail_new_tell.setText(unitDetailVO.bccUnit.getPhone());
            }
            // The listener reads the number from the view when tapped rather than capturing it, so
            // it dials whatever text is showing and does nothing when that text is empty.
            tv_detail_new_tell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phoneNum=tv_detail_new_tell.getText().toString();
                    if(!TextUtils.isEmpty(phoneNum)){
                        ActivityBuilder.startPhoneActivity(mContext,phoneNum);
                    }
                }
            });
            tv_detail_new_adress.setText(unitDetailVO.bccUnit.getAddress());

            // A null orders list throws here, which jumps to the catch block with the content
            // still hidden.
            if(unitDetailVO.orders.size() != 0){
                deailImgAdapter=new DeailImgAdapter(unitDetailVO.orders,this);
                gv_detail_doctor.setVisibility(View.VISIBLE);
                gv_detail_doctor.setAdapter(deailImgAdapter);
            }else{
                gv_detail_doctor.setVisibility(View.GONE);
            }
            // The doctor adapter receives the institution name read back from the title view set a
            // few lines above.
            deailDoctorAdapter=new DeailDoctorAdapter(this,unitDetailVO.doctors,tv_detali_title.getText().toString());
            video_recycler_view.setAdapter(deailDoctorAdapter);

            // Shows at most two reviews. With 5 evals, subList(0, 2) passes the first two as a
            // view of the original list; with 0 or 1, the list is passed whole.
            hospitalListwendajiaAdapter=new HospitalListwendajiaAdapter(this,unitDetailVO.evals.size()<2?unitDetailVO.evals:unitDetailVO.evals.subList(0, 2));
            list_yiyuan_pingjia_view.setAdapter(hospitalListwendajiaAdapter);
            // Any review row opens the full review screen for this unit with the same extra,
            // regardless of which row was tapped.
            list_yiyuan_pingjia_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    JAnalyticsUtils.onCountEvent(mContext, "hospital_detal_judge");
                    ActivityBuilder.startHospitalEvalActivity(mContext, unitDetailVO.bccUnit.getId(), getIntent().getSerializableExtra("hospital_entity"));
                }
            });
            hospitalListwenAdapter=new HospitalListwenAdapter(this,unitDetailVO.talking.size()<2?unitDetailVO.talking:unitDetailVO.talking.subList(0, 2));
            list_wendajia_view.setAdapter(hospitalListwenAdapter);
            list_wendajia_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    JAnalyticsUtils.onCountEvent(mContext, "hospital_detal_talk");
                    // Uses the unit of the tapped question, which is safe because row i maps to
                    // talking.get(i) for i of 0 or 1.
                    ActivityBuilder.startListTalkingByUnitActivity(mContext,unitDetailVO.talking.get(i).getUnit());
                }
            });

            tv_7.setText(unitDetailVO.evalTimes + "条评价");
            tv_9.setText(unitDetailVO.talkTimes + "个问题");
            // Builds the label string from the first tag of tags1, with the first tag of tags2
            // appended after a comma. For example, "A" and "B" give "A,B", which splits into the
            // labels ["A","B"]. If tags1 is null, tags2 is dropped and the labels are left
            // unchanged. A name that itself contains commas splits into extra labels.
            String ss = "";
            if (unitDetailVO.tags2 != null) {
                ss =","+unitDetailVO.tags2.get(0).getName().toString();
            }
            String tagName = null;
            if (unitDetailVO.tags1 != null) {
                tagName = unitDetailVO.tags1.get(0).getName() + ss;
            }
            if (tagName != null) {
                labelsView.setVisibility(View.VISIBLE);
                String[] strs = tagName.split(",");
                if(strs!=null&&strs.length!=0){
                    List<String> labels = Arrays.asList(strs);
                    labelsView.setLabels(labels);
                }
            }
            // The content becomes visible only here. An exception in any earlier step leaves it
            // hidden so the catch shows the empty state, while a later exception leaves a partly
            // filled page.
            sv_detali_new.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            // The first tags3 entry fills the fee row and the second fills the bed row. An empty
            // first name hides the fee text, a single entry hides the bed text, and an empty tags3
            // list throws on get(0).
            if (unitDetailVO.tags3 != null) {
                if (unitDetailVO.tags3.get(0).getName().equals("")) {
                    tv_detali_feiyong.setVisibility(View.GONE);
                } else {
                    tv_detali_feiyong.setText(unitDetailVO.tags3.get(0).getName());
                    // Each icon falls back to the feiyong mipmap and is made visible only when its
                    // row has text.
                    ImageLoader.getInstance(this).DisplayImage(unitDetailVO.tags3.get(0).getPicUrl(), img_1, R.mipmap.feiyong,false);
                    img_1.setVisibility(View.VISIBLE);
                }
                if (unitDetailVO.tags3.size() < 2) {
                    tv_detali_chuangwei.setVisibility(View.GONE);
                } else {
                    tv_detali_chuangwei.setText(unitDetailVO.tags3.get(1).getName());
                    ImageLoader.getInstance(this).DisplayImage(unitDetailVO.tags3.get(1).getPicUrl(), img_2, R.mipmap.feiyong,false);
                    img_2.setVisibility(View.VISIBLE);
                }
            }else{
                tv_detali_feiyong.setVisibility(View.GONE);
                tv_detali_chuangwei.setVisibility(View.GONE);
            }
            // The first tags4 name fills tv_jiandan. An empty name or a null list hides it.
            if (unitDetailVO.tags4 != null) {
                if (unitDetailVO.tags4.get(0).getName().equals(""))
                    tv_jiandan.setVisibility(View.GONE);
                else
                    tv_jiandan.setText(unitDetailVO.tags4.get(0).getName());
            } else {
                tv_jiandan.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Reached on any rendering error. The error message is shown only when the content is
            // not already visible, so a failure after the content appears keeps the partial page
            // without an error message.
            if (sv_detali_new.getVisibility() != View.VISIBLE) {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyImg.setImageResource(R.drawable.no_data2x);
                mTip.setText("该助产机构暂时还没有详情哦~~~");
            }
        }
    }

    /**
     * Hides the content and shows the no-network image and message. loadData calls this when its
     * request fails with an IOException.
     */
    @Override
    public void showNoNetWorkView() {
        sv_detali_new.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyImg.setImageResource(R.drawable.no_network2x);
        mTip.setText("世界上最遥远的是无网络连接~~~");
    }

    /**
     * Assigned in initView. The back button and the three empty-state views are shared with
     * showUnitDetail and showNoNetWorkView.
     */
    private ImageView mBackImg;
    private TextView mTitleTv;
    private ImageView mEmptyImg;
    private TextView mTip;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_pre:
                finish();
                break;
            case R.id.ly_1:
                // Joins the circle by looking it up with the institution name currently shown in
                // the title, starting at page 1.
                loadData(tv_detali_title.getText().toString(),null,null,1);
                break;
            // Restarts from the first page with the current unit id and clears the empty view.
            case R.id.refresh_btn_empty:
                refreshData(1,20,mUnitId);
                break;
            case R.id.tv_7:
                // Passes the original extra through so the review screen gets the same institution
                // object.
                ActivityBuilder.startHospitalEvalActivity(mContext,mUnitId,getIntent().getSerializableExtra("hospital_entity"));
                break;
            case R.id.ly_wendajia:
                ActivityBuilder.startListTalkingByUnitActivity(mContext,mUnitId);
                break;
            default:
                break;
        }
    }

    /**
     * Queries circles with a page of 20 from first, filtered by name, type and user type, as the
     * current user for both user fields. The request runs on the io scheduler and results arrive
     * on the main thread, wrapped by the loading dialog transformer.
     */
    public void loadData(String name, String type, String userType, int first){
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = first;
        loadMoreQ.size = 20;
        loadMoreQ.name = name;
        loadMoreQ.type = type;
        loadMoreQ.userType = userType;
        loadMoreQ.userid = MainActivity.userID;
        loadMoreQ.attentionCirlcleUserid = MainActivity.userID;

        ServiceConnetor.listZybCircle(loadMoreQ)
                .compose(LoadingTransformer.<ResponseResult<CircleVO>>applyLoading(mContext,"加载.."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<CircleVO>>(){
                    @Override
                    public void onNext(ResponseResult<CircleVO> circleVOResponseResult) {
                        super.onNext(circleVOResponseResult);
                        // When data is present and a name was given, a missing or empty circle
                        // list shows a toast. Otherwise the first circle is opened and this screen
                        // finishes, so going back skips it.
                        if(null != circleVOResponseResult && null != circleVOResponseResult.data){
                            if (!TextUtils.isEmpty(name)){
                                List<ZybCircleVO> list=circleVOResponseResult.data.zybCircles;
                                if(list==null||list.size()==0){
                                    ToastUtil.show("该医院暂未开通圈子");
                                }else{
                                    ZybCircleVO zybCircleVO = list.get(0);
                                    ActivityBuilder.startCircleActivity(HospitalEvalDetailActivity.this, zybCircleVO,false);
                                    finish();
                                }
                            } else {
                                List<ZybCircle> unAttentionCircle = circleVOResponseResult.data.unAttentionCircle;
                            }
                        }else{
                            // Reached when the response or its data is null; shows the server's
                            // message as a toast.
                            ToastUtil.show(circleVOResponseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only an IOException swaps the page for the no-network view. Any other
                        // error only shows a toast and keeps the current content.
                        if(e instanceof IOException){
                            showNoNetWorkView();
                        }else{
                            ToastUtil.show("网络异常，请检查您的网络");
                        }
                    }
                });
    }

    /**
     * Left empty, as is showdDoctor below: this screen takes its doctors from UnitDetailVO.doctors
     * in showUnitDetail.
     */
    @Override
    public void fillData(UnitEvalDetailVO unitEvalDetailVO) {
    }

    @Override
    public void showdDoctor(UnitDoctorVO unitDoctorVO) {
    }

    /**
     * Only hides the empty view; the list itself is not used here.
     */
    @Override
    public void notifyAdapterDatachange(List<UnitEvalDetailVO> list) {
        mEmptyView.setVisibility(View.GONE);
    }
}
