/*
 * Runs a six-step birth certificate application inside one FrameLayout, swapping in the view of
 * one step object at a time. Steps move by posting a ChangeTabEvent, which EventBus delivers to
 * onEventMainThread and then to showTab. Steps share state through the public static fields and
 * the stored "certVO" draft. Results of activities launched from the mother and father steps
 * arrive in onActivityResult and are forwarded to those step objects.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.action.api.IwjwAction;
import com.garvizo.api.BeanResult;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.CertInfoVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.eventbus.ChangeTabEvent;
import com.garvizo.zyb.fragment.CertBabyFragment;
import com.garvizo.zyb.fragment.CertFatherFragment;
import com.garvizo.zyb.fragment.CertHomeAddressFragment;
import com.garvizo.zyb.fragment.CertHospitalFragment;
import com.garvizo.zyb.fragment.CertInfoFragment;
import com.garvizo.zyb.fragment.CertMotherFragment;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 出生医学证明申请：依次显示母亲、父亲、宝宝、居住地址、医院和核对六个页面，页面之间用 ChangeTabEvent 切换。
 * 每次切换都新建页面，页面从 "certVO" 草稿读回已填内容。带 "data"（证书 id）启动时先从服务端取回这份申请作为草稿。
 */
public class CertActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab values index TITLES directly and are the values a ChangeTabEvent carries; showTab
     * ignores anything outside 0–5.
     */
    private static final int TAB_MOTHER = 0;
    private static final int TAB_FATHER = 1;
    private static final int TAB_BABY = 2;
    private static final int TAB_HOME_ADDRESS = 3;
    private static final int TAB_HOSPITAL = 4;
    private static final int TAB_INFO = 5;
    private static final String[] TITLES = {"母亲信息", "父亲信息", "宝宝信息", "居住地址", "选择医院", "完成核对"};

    /** 正在填写的申请，各页面共用 */
    public static CertInfoVO certVO;
    /** 各步骤是否已走过，由页面在前进时置位 */
    public static boolean[] is_click = new boolean[5];
    /** 父母档案已存在、提交时要与档案建立关联 */
    public static boolean isCreateBridge;

    /** 快递地址的省市县名与乡镇名，居住地址页填写，核对页提交时带给支付页 */
    public String expressRegionName;
    public String expressTownName;

    private TextView tv_title;
    private FrameLayout certContent;
    private IAppAction appAction;
    private IwjwAction iwjwAction;
    /**
     * Only these two steps are kept, because onActivityResult must reach them. Each showTab call
     * for their tab replaces the reference, and moving to another tab leaves the last instance in
     * place.
     */
    private CertMotherFragment motherView;
    private CertFatherFragment fatherView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert);
        tv_title = (TextView) findViewById(R.id.tv_title);
        certContent = (FrameLayout) findViewById(R.id.cert_content);
        ImageView btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        appAction = HelperApplication.createApp(IAppAction.class);
        iwjwAction = HelperApplication.createceshiApp(IwjwAction.class);
        // The statics outlive the activity, so they are reset here; otherwise a new application
        // would start with the previous one's visited steps and bridge flag.
        is_click = new boolean[5];
        isCreateBridge = false;
        // Paired with the unregister in onDestroy, so the bus stops delivering tab changes to a
        // destroyed activity.
        EventBus.getDefault().register(this);

        // Without "data" a blank application starts at the mother step. With a certificate id, no
        // step is shown until loadCert has fetched and stored the record.
        String id = getIntent().getStringExtra("data");
        if (id == null) {
            showTab(TAB_MOTHER);
        } else {
            loadCert(id);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    /**
     * 取回已提交的申请，存为草稿后从母亲页开始修改。
     */
    private void loadCert(String id) {
        waitDialog.show();
        action.findOne(id).enqueue(new Callback<BeanResult<CertInfoVO>>() {
            @Override
            public void onResponse(Call<BeanResult<CertInfoVO>> call, Response<BeanResult<CertInfoVO>> response) {
                WaitProgressDialog.closeDialog(waitDialog);
                BeanResult<CertInfoVO> r = response.body();
                // Needs a 2xx status, a body, a positive code and a record. The record overwrites
                // the "certVO" draft that the steps read. Otherwise the server msg is shown, or a
                // fallback text when body or msg is missing, and the activity closes.
                if (response.isSuccessful() && r != null && r.code > 0 && r.data != null) {
                    SPUtil.saveObject(CertActivity.this, "certVO", r.data);
                    showTab(TAB_MOTHER);
                } else {
                    Toast.makeText(CertActivity.this, r != null && r.msg != null ? r.msg : "未找到办证信息", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BeanResult<CertInfoVO>> call, Throwable t) {
                WaitProgressDialog.closeDialog(waitDialog);
                t.printStackTrace();
                Toast.makeText(CertActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                // Without a record no step has been shown, so the activity closes instead of
                // staying blank.
                finish();
            }
        });
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so showTab can
     * change views here.
     */
    public void onEventMainThread(ChangeTabEvent event) {
        showTab(event.getTabFlag());
    }

    /**
     * 新建并显示第 tab 页。
     */
    public void showTab(int tab) {
        // Every call builds a new step object and view; nothing is reused from an earlier instance
        // of the same step.
        View page;
        switch (tab) {
            case TAB_MOTHER:
                motherView = new CertMotherFragment(this, appAction, "0");
                page = motherView.getView();
                break;
            case TAB_FATHER:
                fatherView = new CertFatherFragment(this, appAction);
                page = fatherView.getView();
                break;
            case TAB_BABY:
                page = new CertBabyFragment(this, action).getView();
                break;
            case TAB_HOME_ADDRESS:
                page = new CertHomeAddressFragment(this, appAction).getView();
                break;
            case TAB_HOSPITAL:
                page = new CertHospitalFragment(this, action).getView();
                break;
            case TAB_INFO:
                page = new CertInfoFragment(this, action, appAction,
                        isCreateBridge ? CertMotherFragment.archParents : null, iwjwAction).getView();
                break;
            default:
                // An unknown tab returns before the title or container is touched, so the current
                // page stays.
                return;
        }
        tv_title.setText(TITLES[tab]);
        // The container holds one page at a time: the old view is removed before the new one is
        // added at full size.
        certContent.removeAllViews();
        certContent.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pre) {
            finish();
        }
    }

    /**
     * 把拍照、选地区和活体检测的结果交给发起它的页面。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The request code picks the receiver: 101, 201 and MOTHER_IDCARD go to the mother step;
        // 102, 203 and FATHER_IDCARD go to the father step. A result is dropped if that step was
        // never created.
        switch (requestCode) {
            case 101:
            case 201:
                if (motherView != null) motherView.result(requestCode, data);
                break;
            case CertMotherFragment.MOTHER_IDCARD:
                if (motherView != null) motherView.getMotherFaceid(data);
                break;
            case 102:
                if (fatherView != null) fatherView.getHuji(data);
                break;
            case 203:
                if (fatherView != null) fatherView.getFather(data);
                break;
            case CertFatherFragment.FATHER_IDCARD:
                if (fatherView != null) fatherView.getFaceid(data);
                break;
            default:
                break;
        }
    }
}
