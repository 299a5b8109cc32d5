/*
 * Shows the tracking history for one EMS bill number, passed in the intent string extra "data".
 * onCreate inflates a header (status image, bill number, status text) into ExpressNodeListView,
 * then getEmsTrack fetches the traces asynchronously. The callback picks the header image from the
 * last trace and lists every trace newest first through ExpressDetailAdapter. A missing intent or
 * bill number shows a toast and closes the screen. The header buttons and the permission callback
 * close, call or go home.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.EmsTraceItem;
import com.garvizo.vo.EmsTraces;
import com.garvizo.vo.EmsTracesVO;
import com.garvizo.vo.Traces;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.ExpressDetailAdapter;
import com.garvizo.zyb.view.ExpressNodeListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpressDetailActivity extends BaseActivity {

    private ExpressNodeListView listview;
    private ArrayList<Traces> traces;
    /**
     * Rows shown below the header. They are appended by the response callback, so the list must
     * exist before getEmsTrack is called.
     */
    private List<EmsTracesVO> datas;
    private IAppAction action;
    private ImageView expressImage;
    private TextView expressStart;
    private TextView expressEnd;
    private TextView expressBillno;
    private TextView statusTv;

    @BindView(R.id.tv_title)
    TextView tv_title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_detail);
        ButterKnife.bind(this);
        // Created before the bill number is read, because getEmsTrack uses it straight away.
        action = HelperApplication.createApp(IAppAction.class);

        Intent intent = getIntent();

        listview = (ExpressNodeListView) findViewById(R.id.listview);

        // Inflated without a parent and added as a ListView header. On older platforms
        // addHeaderView must come before setAdapter, which runs only later, in the callback.
        View headView = getLayoutInflater().inflate(R.layout.express_head_layout, null);
        headView.setFocusable(true);
        headView.setFocusableInTouchMode(true);
        headView.requestFocus();

        expressImage = (ImageView) headView.findViewById(R.id.express_image);
        expressStart = (TextView) headView.findViewById(R.id.express_start);
        expressEnd = (TextView) headView.findViewById(R.id.express_end);
        expressBillno = (TextView) headView.findViewById(R.id.express_billno);
        // statusTv stays visible unless the response contains at least one trace.
        statusTv = (TextView) headView.findViewById(R.id.status_tv);
        listview.addHeaderView(headView);
        datas = new ArrayList<>();
        if (intent != null) {
            // Without this extra no request is sent and the screen closes.
            String billno = intent.getStringExtra("data");
            if (billno != null) {
                // The header shows the bill number even before the traces arrive.
                expressBillno.setText("EMS快递：" + billno);
                getEmsTrack(billno);
            } else {
                Toast.makeText(this, "获取物流信息失败", Toast.LENGTH_LONG).show();
                finish();
            }

        } else {
            Toast.makeText(this, "获取物流信息失败", Toast.LENGTH_LONG).show();
            finish();
        }
        // Still runs after finish above, since finish only schedules the activity's destruction.
        tv_title.setText("物流详情");
    }
    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            Message msg = new Message();
            handler.sendMessage(msg);
        }

    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 此处可以更新UI
            if (traces != null) {
                for (int i = traces.size() - 1; i >= 0; i--) {
                    EmsTracesVO data = new EmsTracesVO();
                    data.setDateTime(traces.get(i).acceptTime);
                    data.setInfo("[" + traces.get(i).acceptAddress + "]" + traces.get(i).remark);
                    datas.add(data);
                }
                ExpressDetailAdapter adapter = new ExpressDetailAdapter(datas, ExpressDetailActivity.this);
                listview.setAdapter(adapter);
            } else {
                Toast.makeText(ExpressDetailActivity.this, "已发货，正在等待快递揽收", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    /**
     * Public entry point. The result arrives later in the callback, which adds to datas rather
     * than replacing it, so each call appends another copy of the rows.
     */
    public void getEmsTrack(String billno) {
        action.getEmsTrack(billno).enqueue(new Callback<EmsTraces>() {
            @Override
            public void onResponse(Call<EmsTraces> call, Response<EmsTraces> response) {

                // A non-successful response or an empty trace list leaves only the header, with
                // statusTv still visible.
                if(response.isSuccessful()){
                    EmsTraces data = response.body();
                    List<EmsTraceItem> traces = data.traces;
                    if(traces.size()!=0){
                        statusTv.setVisibility(View.GONE);
                        // The last trace counts as the latest event. Its remark picks the header
                        // image from the first keyword that matches, in the order checked; if none
                        // matches, the transit image is used.
                        if (traces.get(traces.size() - 1).remark.contains("已收件")) {
                            expressImage.setImageResource(R.drawable.ic_express_consignment);
                        } else if (traces.get(traces.size() - 1).remark.contains("签收")) {
                            expressImage.setImageResource(R.drawable.ic_express_signin);
                        } else if (traces.get(traces.size() - 1).remark.contains("安排投递")) {
                            expressImage.setImageResource(R.drawable.ic_express_send);
                        } else {
                            expressImage.setImageResource(R.drawable.ic_express_transport);
                        }
                        // Walking from the end puts the newest trace first. For example, traces
                        // [A, B, C] become rows C, B, A, each with info "[address]remark" and the
                        // trace's acceptTime.
                        for (int i = traces.size() - 1; i >= 0; i--) {
                            EmsTracesVO dataVO = new EmsTracesVO();
                            dataVO.setDateTime(traces.get(i).acceptTime);
                            dataVO.setInfo("[" + traces.get(i).acceptAddress + "]" + traces.get(i).remark);
                            ExpressDetailActivity.this.datas.add(dataVO);
                        }
                        // The adapter is created once per successful response, over the rows
                        // collected so far.
                        ExpressDetailAdapter adapter = new ExpressDetailAdapter(ExpressDetailActivity.this.datas, ExpressDetailActivity.this);
                        listview.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<EmsTraces> call, Throwable t) {
                // Network and conversion errors are logged, then reported with a long toast.
                t.printStackTrace();
                Toast.makeText(ExpressDetailActivity.this, "网络连接失败，获取物流信息失败", Toast.LENGTH_LONG).show();
            }
        });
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
                // Clears the back stack so MainActivity becomes the task root before this screen
                // finishes.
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
     * Reacts only to request code 1. A granted first result leads to a second CALL_PHONE check: it
     * requests again if the permission is still missing, and otherwise dials the fixed number with
     * ACTION_CALL. An empty or denied result shows the settings hint.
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
