/*
 * Fills a list view for the current user's unit. onCreate looks up the views, then asks
 * ICertAction.findUnitByUserid for the BccUnit matching the user's id. If the result code is
 * positive, it hands the unit's vt field to an AnnouncementAdapter for the list view. A wait
 * dialog covers the request and is closed on both callback paths. The back button, bound through
 * ButterKnife, finishes the activity.
 */
package com.garvizo.zyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.orm.BccUnit;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.AnnouncementAdapter;
import com.garvizo.zyb.dialog.WaitProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementActivity extends BaseActivity {
    public static void start(Activity activity){
        Intent intent = new Intent(activity, AnnouncementActivity.class);
        activity.startActivity(intent);
    }
    private ListView lv_annoucemet;
    private ImageView btn_pre;
    private TextView tv_title;
    private ImageView btn_phone, btn_home;
    private TextView navTopBtnRight;

    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and ButterKnife.bind, because both look up views
        // in it; tv_title can only be used after initView has run.
        setContentView(R.layout.activity_announcemet);
        initView();
        ButterKnife.bind(this);
        // action, user and waitDialog are not declared in this class and come from BaseActivity;
        // action must be assigned here before the request below uses it.
        action = HelperApplication.createApp(ICertAction.class);
        tv_title.setText("通告");
        //根据BccUserId查询BccUnit，从而取得Vt
        waitDialog.show();
        // enqueue runs the request asynchronously, so onCreate returns at once and the list stays
        // empty until onResponse sets the adapter; Retrofit on Android delivers these callbacks on
        // the main thread, which lets them touch views directly.
        action.findUnitByUserid(user.getId()).enqueue(new Callback<BeanResult<BccUnit>>() {
            @Override
            public void onResponse(Call<BeanResult<BccUnit>> call, Response<BeanResult<BccUnit>> response) {
                WaitProgressDialog.closeDialog(waitDialog);
                // A response outside the 2xx range only closes the dialog: no toast is shown and
                // the list stays empty.
                if(response.isSuccessful()){
                    try {
                        // A code of zero or below counts as no data and shows the toast; only a
                        // positive code fills the list.
                        if(response.body().code>0){
                            BeanResult<BccUnit>  br = response.body();
                            // Any exception thrown while reading body, data or vt ends in the
                            // catch below, which logs it and shows the empty-info toast.
                            announcementAdapter = new AnnouncementAdapter(br.data.vt, AnnouncementActivity.this);
                            lv_annoucemet.setAdapter(announcementAdapter);
                        }else{
                            Toast.makeText(AnnouncementActivity.this, "这个医院有点懒,什么信息都没有哦！！", Toast.LENGTH_SHORT).show();
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(AnnouncementActivity.this, "这个医院有点懒,什么信息都没有哦！！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<BeanResult<BccUnit>> call, Throwable t) {
                WaitProgressDialog.closeDialog(waitDialog);
                // A network or conversion failure is only logged, so the user sees the dialog
                // close and nothing else.
                t.printStackTrace();
            }
        });
    }

    AnnouncementAdapter announcementAdapter;
    /**
     * Finds the views by hand instead of through ButterKnife, and hides the phone and home buttons
     * of the top bar.
     */
    private void initView() {
        lv_annoucemet = (ListView) findViewById(R.id.lv_annoucemet);
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setVisibility(View.GONE);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_pre})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
        }
    }
}
