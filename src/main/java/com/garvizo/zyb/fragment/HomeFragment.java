/*
 * Fragment hosted by MainActivity that shows a banner and entry buttons for the certificate flow,
 * birth reports, progress and query. onCreateView reads the saved user; without one it opens
 * LoginActivity and skips view setup, otherwise it looks up the views and adds the banner.
 * ButterKnife binds the clicks, and each entry button passes its own code to saveFaceVerify before
 * moving on. Certificate entry and progress first query the server through ICertAction with the
 * static MainActivity.userID, then open the next activity or a notice dialog depending on the
 * answer.
 */
package com.garvizo.zyb.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.orm.User;
import com.garvizo.util.LogUtil;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.CertProgressVO;
import com.garvizo.vo.ZybChare;
import com.garvizo.vo.ZybHealthVO;
import com.garvizo.zyb.BaseFragment;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.BirthReportListActivity;
import com.garvizo.zyb.activity.CertActivity;
import com.garvizo.zyb.activity.CertProgressActivity;
import com.garvizo.zyb.activity.LoginActivity;
import com.garvizo.zyb.activity.SeeBirthReportListActivity;
import com.garvizo.zyb.dialog.MyAlertDialog;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.view.BannerViewPager;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    public static final int RC_QRSCAN = 1000;
    private static final String TAG = HomeFragment.class.getName();

    private MainActivity act;
    private User user;
    private ICertAction action;
    /**
     * Created in onCreateView and shared by the banner and the share request.
     */
    private IAppAction ipaction;
    private IAppAction maction;
    public String billno;
    private TextView red_dot;
    private LinearLayout toolbar_head_image;


    private LinearLayout btnCertProgress;
    private LinearLayout btnCertQuery;
    private RelativeLayout btnCert;
    private ZybHealthVO zybHealth = new ZybHealthVO();
    private int WRITE_COARSE_CAMERA_REQUEST_CODE = 3;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("1");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onAttach(Context context) {
        // act stays null when the host is not a MainActivity, and onCreateView passes it to SPUtil
        // to read the user.
        if (context instanceof MainActivity)
            this.act = (MainActivity) context;


        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home_nav, container, false);
        // ButterKnife routes the @OnClick ids to onClick, while init looks up the other views by
        // hand.
        ButterKnife.bind(this, view);
        // A null user sends the user to LoginActivity below.
        user = (User) SPUtil.readObject(act, "my_user");
        waitDialog =  new WaitProgressDialog(getActivity(), "正在加载中",R.drawable.animation_wait_progress);
        action = HelperApplication.createApp(ICertAction.class);
        ipaction = HelperApplication.createApp(IAppAction.class);
        // The login branch returns without init, so red_dot and the other looked-up fields stay
        // null, although the dialog and both action objects above were already created.
        if(user==null){
            HelperApplication.start(getActivity(), LoginActivity.class);
            return view;
        }else {
            init(view);
            // Must follow init, which assigns toolbar_head_image, the view the banner is added to.
            initIndexCycle();
        }
        return view;
    }

    private void initIndexCycle(){
        // The banner receives the same IAppAction instance as the share request.
        BannerViewPager indexCycleView = new BannerViewPager(getActivity(),ipaction);
        toolbar_head_image.addView(indexCycleView);
    }

    private void init(View view) {
        btnCertProgress = (LinearLayout) view.findViewById(R.id.btn_cert_progress);
        btnCertQuery = (LinearLayout) view.findViewById(R.id.btn_cert_query);
        btnCert = (RelativeLayout) view.findViewById(R.id.btn_cert);
        red_dot = (TextView) view.findViewById(R.id.red_dot);
        toolbar_head_image = (LinearLayout) view.findViewById(R.id.toolbar_head_image);

        TranslateAnimation animation;
        animation = new TranslateAnimation(0, 0, 100, 0);
        animation.setInterpolator(new LinearInterpolator());   //动画时间控制匀速
        animation.setDuration(1000);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @OnClick({R.id.btn_phone,R.id.btn_cert,R.id.ll_birth_report,R.id.btn_cert_progress,R.id.btn_cert_query,R.id.share,R.id.title_main})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_phone:
                red_dot.setVisibility(View.GONE);
                break;
            case R.id.btn_cert:
                saveFaceVerify("001");
                enterCert();
                break;
            case R.id.ll_birth_report:
                saveFaceVerify("003");
                HelperApplication.start(getActivity(),BirthReportListActivity.class,0);
                break;
            case R.id.btn_cert_progress:
                saveFaceVerify("002");
                enterProgress();
                break;
            case R.id.btn_cert_query:
                saveFaceVerify("004");
                HelperApplication.start(getActivity(),SeeBirthReportListActivity.class);
                break;

            case R.id.share:
                // The returned ZybChare is only read into a local variable. A null body throws
                // inside the try and is ignored, and a failure shows a toast only while the
                // fragment is attached.
                ipaction.getFindNewChare().enqueue(new Callback<BeanResult<ZybChare>>() {
                    @Override
                    public void onResponse(Call<BeanResult<ZybChare>> call, Response<BeanResult<ZybChare>> response) {
                        if (response.isSuccessful()) {
                            try {
                                ZybChare zybChare = response.body().data;
                            } catch (Exception e) {
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<BeanResult<ZybChare>> call, Throwable t) {
                        t.printStackTrace();
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "网络连接失败",  Toast.LENGTH_LONG).show();;
                    }
                });
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created in onCreateView. enterProgress shows it, and both callbacks dismiss it first, so it
     * closes on any response or failure.
     */
    WaitProgressDialog waitDialog;
    private void enterProgress(){
        waitDialog.show();
        // Uses the static MainActivity.userID. Unlike enterCert, this path does no null check
        // first.
        action.countByUser(MainActivity.userID).enqueue(new Callback<BeanResult<CertProgressVO>>() {
            @Override
            public void onResponse(Call<BeanResult<CertProgressVO>> call, Response<BeanResult<CertProgressVO>> response) {
                waitDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // Null data shows the server's msg in a non-cancelable dialog. Otherwise
                        // the VO goes to CertProgressActivity as the "data" extra, so it has to be
                        // Serializable or Parcelable. An unsuccessful response only dismisses the
                        // wait dialog.
                        CertProgressVO certProgressVOList = response.body().data;
                        if(certProgressVOList==null){
                            final MyAlertDialog dialog_submit =    new MyAlertDialog(getActivity(), true, "知道了", null,"提示", response.body().msg);
                            dialog_submit.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog_submit.dismiss();
                                }
                            });
                            dialog_submit.setCancelable(false);
                            dialog_submit.show();
                        }else {
                            Intent it = new Intent(getActivity(), CertProgressActivity.class);
                            it.putExtra("data", certProgressVOList);
                            startActivity(it);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            @Override
            public void onFailure(Call<BeanResult<CertProgressVO>> call, Throwable t) {
                t.printStackTrace();
                waitDialog.dismiss();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "远程服务器出错，请联系客服",  Toast.LENGTH_LONG).show();
            }
        });
    }
    private void enterCert(){
        // A missing userID queues a toast and then ends the whole process with System.exit(0).
        if(MainActivity.userID == null){
            Toast.makeText(getActivity(), "登陆超时，请重新登陆",  Toast.LENGTH_LONG).show();;
            System.exit(0);
        }
        // The Boolean answer decides the entry: true shows a non-cancelable notice, and false
        // opens CertActivity.
        action.countByUserHalfYear(MainActivity.userID).enqueue(new Callback<BeanResult<Boolean>>() {
            @Override
            public void onResponse(Call<BeanResult<Boolean>> call, Response<BeanResult<Boolean>> response) {
                if (response.isSuccessful()) {
                    try {
                        Boolean isby = response.body().data;//true表示不能申请    false 表示可以申请
                        // A null data value throws on unboxing, and the catch drops the exception
                        // silently, so neither the notice nor CertActivity opens.
                        if(isby){
                            final MyAlertDialog dialog_submit =    new MyAlertDialog(getActivity(), true, "知道了", null,"提示", "您半年内申请过办证，不能再进行申请");
                            dialog_submit.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog_submit.dismiss();
                                }
                            });
                            dialog_submit.setCancelable(false);
                            dialog_submit.show();
                        }else{
                            HelperApplication.start(getActivity(), CertActivity.class, 0);

                        }
                    } catch (Exception e) {
                    }
                }
            }
            @Override
            public void onFailure(Call<BeanResult<Boolean>> call, Throwable t) {
                t.printStackTrace();
                // getActivity is null once the fragment is detached, so the toast is skipped when
                // the failure arrives late.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "远程服务器出错，请联系客服",  Toast.LENGTH_LONG).show();;
            }
        });
    }

}
