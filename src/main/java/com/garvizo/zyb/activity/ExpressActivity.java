/*
 * Shows the signed-in user's EMS shipments as a list. onCreate binds the views, creates the API
 * client and calls init. init requests the user's shipments asynchronously, turns each returned
 * EmsDetailVO into an ExpressListVO with a derived status label, and hands the finished list to
 * ExpressAdapter. The header buttons close the screen, place a support call or go back to
 * MainActivity. The permission callback places the call once CALL_PHONE is granted.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.orm.User;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.EmsDetailVO;
import com.garvizo.vo.ExpressListVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.ExpressAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpressActivity extends BaseActivity {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Launches this screen from another activity without any extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ExpressActivity.class);
        activity.startActivity(intent);
    }
    /**
     * API client created in onCreate; init uses it at once, so it must be assigned first.
     */
    private IAppAction action;
    /**
     * Holds the converted rows. It is created before init so the response callback can append to
     * it.
     */
    private List<ExpressListVO> list;
    private ExpressAdapter mAdapter;
    /**
     * Formats createTime for shipments that have no tracking remark yet.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        ButterKnife.bind(this);

        // Must run before init, which sends the request straight away.
        action = HelperApplication.createApp(IAppAction.class);
        list = new ArrayList<ExpressListVO>();
        init();
        tv_title.setText("我的快递");
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    private void init() {
        // The user comes from BaseActivity. Without an id no request is sent and only the failure
        // toast appears.
        if (user.getId() != null) {
            action.findEmsByUserid(user.getId()).enqueue(new Callback<List<EmsDetailVO>>() {
                @Override
                public void onResponse(Call<List<EmsDetailVO>> call, Response<List<EmsDetailVO>> response) {
                    // A non-successful HTTP response leaves the list empty and shows no message.
                    // An empty body shows the failure toast instead of an empty list.
                    if (response.isSuccessful()) {
                        List<EmsDetailVO> data = response.body();
                        if (data.size() > 0) {
                            for (EmsDetailVO item :
                                    data) {
                                ExpressListVO express = new ExpressListVO();
                                // The bill number is stored in expressCompany and the goods text
                                // in title, as the row fields stand.
                                express.expressCompany = item.billno;
                                express.title = item.goods;
                                // A remark means tracking has started. The remark becomes the
                                // content and acceptTime becomes the time. The status comes from
                                // the first keyword found, in the order checked, so a remark
                                // holding both the first and second keywords gets the first label.
                                // A remark matching none of them gets the last, fallback label.
                                if (item.remark != null) {
                                    express.content = item.remark;
                                    express.time = item.acceptTime;
                                    if (item.remark.contains("已收件")) {
                                        express.status = "已揽件";
                                    } else if (item.remark.contains("签收")) {
                                        express.status = "已签收";
                                    } else if (item.remark.contains("安排投递")) {
                                        express.status = "派件中";
                                    } else {
                                        express.status = "运输中";
                                    }
                                } else {
                                    // With no remark the shipment counts as awaiting pickup. The
                                    // time stays unset if createTime is null; otherwise it is
                                    // formatted with the pattern above.
                                    if(item.createTime!=null){
                                        express.time = sdf.format(item.createTime);
                                    }
                                    express.status = "待揽收";
                                    express.content = "已发货，等待快递上门揽收";
                                }
                                // Rows keep the server's order.
                                list.add(express);
                            }
                            // The adapter is built once, after every row has been added to the
                            // shared list.
                            mAdapter = new ExpressAdapter(list, ExpressActivity.this);
                            listView.setAdapter(mAdapter);
                        } else {
                            Toast.makeText(ExpressActivity.this, "获取物流信息失败", Toast.LENGTH_LONG).show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<List<EmsDetailVO>> call, Throwable t) {
                    // onFailure covers network errors and failures to convert the body. The stack
                    // trace goes to the log.
                    t.printStackTrace();
                    Toast.makeText(ExpressActivity.this, "网络连接失败，获取物流信息失败", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "获取物流信息失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * One handler serves all three header buttons and switches on the view id.
     */
    @OnClick({R.id.btn_pre, R.id.btn_home, R.id.btn_phone})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so MainActivity
                // becomes the task root. finish then ends this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        doNext(requestCode, grantResults);
    }

    /**
     * Handles only request code 1. If the first result is granted, CALL_PHONE is checked again. If
     * it still isn't held, it is requested again with the same code; otherwise ACTION_CALL dials
     * the fixed number directly. An empty grantResults array, as happens when the request is
     * cancelled, counts as a denial and shows the settings hint.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            //如果允许
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                    startActivity(intent);
                }
            } else {
                //用户不允许，做出提示
                Toast.makeText(this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
