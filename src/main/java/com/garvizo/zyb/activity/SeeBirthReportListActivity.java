/*
 * Lists the current user's children who have birth reports and reloads that list from
 * actionIp.listCertBaby each time the screen resumes. Tapping a row opens
 * DetailsBirthCertificateActivity with the child's id under the extra "data". Each successful
 * fetch stores the children in list, builds a new SeeBirthReportAdapter over them and installs it
 * with a fresh item listener. The bind button hands the current adapter and list view to
 * AddBirthReportDialog. init saves a child link through the inherited action field and, on
 * success, reloads the list for the same id.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.orm.CertBirthReport;
import com.garvizo.orm.ZybUserChildren;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.ImageDownLoader;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.SeeBirthReportAdapter;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.view.AddBirthReportDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 出生证列表
 *
 */
public class SeeBirthReportListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_home)
    ImageView btn_home;
    private Button bt_bangding;
    private ListView lv_birth_report;
    private TextView tv_title;
    private ImageView btn_pre;
    private ImageDownLoader loader;
    private List<String[]> arrayList = new ArrayList<String[]>();
    private List<String> images;
    Handler handler = new Handler();
    /**
     * Shared wait dialog. onCreate creates one without showing it, and init replaces it with a
     * loading dialog that it shows. Both network callbacks dismiss whichever instance the field
     * holds at the moment they run.
     */
    WaitProgressDialog dialog;
    /**
     * Latest children list from listCertBaby; each successful response replaces it rather than
     * adding to it.
     */
    List<ZybUserChildren>   list;

    @BindView(R.id.btn_phone)
    ImageView btn_phone;
    IAppAction actionIp;
    /**
     * Rebuilt on every successful list fetch and reassigned from the list view on each row tap; it
     * stays null until the first fetch succeeds.
     */
    SeeBirthReportAdapter mAdapter;
    /**
     * Child id of the last tapped row, which is sent to the details screen.
     */
    String birthid;
    private Boolean flag = true;
    CertBirthReport vo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_report_list);
        actionIp = HelperApplication.createApp(IAppAction.class);
        this.images = new ArrayList<String>();
        initView();
        // ButterKnife.bind runs after initView, so its click binding for btn_pre is set after the
        // listener initView added; either way the back button only finishes this screen.
        ButterKnife.bind(this);
        dialog = new WaitProgressDialog(this, "正在生成出生报告，请稍等···", R.drawable.animation_wait_progress);
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    private void initView() {
        lv_birth_report = (ListView) findViewById(R.id.lv_birth_report);
        bt_bangding = (Button) findViewById(R.id.bt_birth_bangding);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("查看出生证");
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
    }

    @OnClick({
            R.id.btn_pre,
            R.id.bt_birth_bangding,
            R.id.btn_phone,
            R.id.btn_home
    })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.bt_birth_bangding:
        // Before the first successful list fetch, mAdapter is still null when it is passed to the
        // dialog.
        new AddBirthReportDialog(this, actionIp, user.getId(), null, mAdapter,lv_birth_report);
                break;
            case R.id.btn_phone:
            AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                Intent intent1 = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task and makes
                // MainActivity its only entry; finish also ends this screen.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate, so the list is
        // fetched again after coming back from the details screen.
        listCertBaby(user.getId());
    }

    //绑定孩子后刷新列表
    private void init(String id) {
        // Replaces the shared dialog, so both this callback and listCertBaby dismiss the loading
        // dialog shown here.
        dialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
        dialog.show();
        action.saveUserChildren(id, null, user.getIdcard()).enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    try {
                        Result mitem = response.body();
                        // A code above zero means the link was saved and is the only case that
                        // reloads the list. A code of zero or below just closes the dialog without
                        // a message.
                        if (mitem.code > 0) {
                            listCertBaby(id);
                        }
                        dialog.dismiss();
                    } catch (Exception ex) {
                    }
                } else {
                    Toast.makeText(SeeBirthReportListActivity.this, response.body().msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
                dialog.dismiss();
                Toast.makeText(SeeBirthReportListActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    //查询出生报告列表
    private void listCertBaby(String id) {
        actionIp.listCertBaby(id).enqueue(new retrofit2.Callback<BeanResult<List<ZybUserChildren>>>() {
            @Override
            public void onResponse(Call<BeanResult<List<ZybUserChildren>>> call, Response<BeanResult<List<ZybUserChildren>>> response) {
                try {
                    // The dialog is dismissed before the success check, so it closes on every
                    // response, successful or not.
                    dialog.dismiss();
                    if (!response.isSuccessful()) {
                        Toast.makeText(getApplicationContext(), "远程系统服务出错", Toast.LENGTH_LONG).show();

                        return;
                    } else {
                        BeanResult<List<ZybUserChildren>> mlist = response.body();
                        // A null body throws here and the empty catch below drops the exception,
                        // which leaves the previous adapter on the list.
                        list = mlist.data;
                    mAdapter = new SeeBirthReportAdapter(list, SeeBirthReportListActivity.this);

                        lv_birth_report.setAdapter(mAdapter);

                        lv_birth_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The adapter is read back from the list view so the tap uses the
                                // data the list actually shows. The id parameter here is the row
                                // id and hides the outer String id.
                                mAdapter = (SeeBirthReportAdapter) parent.getAdapter();
                                // position indexes the adapter's data list directly; for example,
                                // tapping the third row reads element 2.
                                birthid=mAdapter.getDate().get(position).getChilrenId();
                                Intent intent = new Intent(SeeBirthReportListActivity.this, DetailsBirthCertificateActivity.class);
                                intent.putExtra("data", birthid);
                               startActivity(intent);
                            }
                        });
                    }


                } catch (Exception ex) {}
            }

            @Override
            public void onFailure(Call<BeanResult<List<ZybUserChildren>>> call, Throwable t) {
                t.printStackTrace();
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
        }
    }
}
