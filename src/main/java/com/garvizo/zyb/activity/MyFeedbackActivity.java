/*
 * Shows the signed-in user's feedback entries in a ListView backed by FeedbackAdapter, loading
 * them through IAppAction.loadFeedback in pages of 5 addressed by the count offset. onCreate binds
 * the views, creates the API proxy and the list, fires the first request through init and then
 * attaches the adapter, and the asynchronous callback later fills list and refreshes the adapter.
 * The header buttons close the screen, start a support call or return to a fresh MainActivity
 * task. The call permission result is routed through doNext to place the call.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.orm.ZybFeedback;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.FeedbackListVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.FeedbackAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFeedbackActivity extends BaseActivity {
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Offset of the next page, sent as LoadMoreQ.first with size 5; it starts at 1, init reads it
     * without moving it, and loadRefresh and loadMore advance it by 5 before each request.
     */
    private int count = 1;
    /**
     * Backing data for mAdapter; init replaces it with the response body when count is 1 and
     * appends to it when count is larger, then passes it to mAdapter.Refresh.
     */
    private List<ZybFeedback> list;
    private IAppAction action;
    @BindView(R.id.list_view)
    ListView listView;
    private FeedbackAdapter mAdapter;
    /**
     * Pattern used to turn the question and answer times of each feedback entry into text in the
     * paging callbacks.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @BindView(R.id.tv_title)
    TextView tv_title;
    private Boolean flag = true;

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        // Binding has to follow setContentView, because ButterKnife looks the annotated views up
        // in the layout that was just inflated.
        ButterKnife.bind(this);
        action = HelperApplication.createApp(IAppAction.class);
        list = new ArrayList<>();
        init();
        setSpringView();
        tv_title.setText("反馈意见");
        // Retrofit on Android delivers callbacks on the main thread, so the request fired by init
        // cannot complete before onCreate returns, and mAdapter already exists when the callback
        // calls Refresh.
        mAdapter = new FeedbackAdapter(list, this);
        listView.setAdapter(mAdapter);

    }

    private void setSpringView() {
    }


    private void init() {
        // The user comes from BaseActivity; without an id no request is sent and only an error
        // toast is shown.
        if (user.getId() != null) {
            LoadMoreQ q = new LoadMoreQ();
            q.userid = user.getId();
            q.first = count;
            q.size = 5;
            action.loadFeedback(q).enqueue(new Callback<List<ZybFeedback>>() {
                @Override
                public void onResponse(Call<List<ZybFeedback>> call, Response<List<ZybFeedback>> response) {
                    if (response.isSuccessful()) {
                        try {

                            // Once count has moved past 1, a response is a further page and is
                            // appended, so earlier rows stay on screen.
                            if (count > 1) {
                                List<ZybFeedback> mylist = response.body();

                                // An empty further page means the server has no more entries: the
                                // toast reports that all data is loaded, and the early return
                                // leaves the list and the adapter unchanged.
                                if (mylist.size() == 0) {
                                    Toast.makeText(MyFeedbackActivity.this, "已经加载完全部数据", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                list.addAll(mylist);
                            } else {
                                // On the first page the field is pointed at the response body
                                // itself, so later appends go into that list.
                                list = response.body();
                            }

                            // An empty result after the first page makes the frame view visible in
                            // place of the empty list.
                            if (list.size() == 0) {
                                frame.setVisibility(View.VISIBLE);
                            }
                            mAdapter.Refresh(list);
                        } catch (Exception e) {


                        }
                    }

                }

                @Override
                public void onFailure(Call<List<ZybFeedback>> call, Throwable t) {
                    // Network-level failures only print the stack trace and show a
                    // connection-failed toast; list and adapter are not touched.
                    t.printStackTrace();
                    Toast.makeText(MyFeedbackActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(MyFeedbackActivity.this, "获取反馈意见失败，请重新联系客服", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * ButterKnife routes all three header buttons here and tells them apart by view id.
     */
    @OnClick({R.id.btn_pre, R.id.btn_home, R.id.btn_phone})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4001234567", "客服电话");
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // MainActivity starts as the only screen and Back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Requests the page at count and advances count by 5 before the call returns, so repeated
     * calls ask for consecutive pages: with count 1 it sends first=1 and count becomes 6, and the
     * next call sends first=6 and sets 11.
     */
    private void loadRefresh() {
        if (user.getId() != null) {
            LoadMoreQ q = new LoadMoreQ();
            q.userid = user.getId();
            q.first = count;
            q.size = 5;
            count = q.first + 5;
            action.loadFeedback(q).enqueue(new Callback<List<ZybFeedback>>() {
                @Override
                public void onResponse(Call<List<ZybFeedback>> call, Response<List<ZybFeedback>> response) {
                    if (response.isSuccessful()) {
                        try {

                            List<ZybFeedback> mylist = response.body();

                            for (ZybFeedback zybFeedback : mylist) {
                                FeedbackListVO listVO = new FeedbackListVO();
                                listVO.title = zybFeedback.getTitle();
                                listVO.pic = zybFeedback.getPic();
                                listVO.content = zybFeedback.getContent();
                                listVO.qtime = sdf.format(zybFeedback.getQtime());
                                if ("2".equals(zybFeedback.getStatus())) {
                                    listVO.acontent = zybFeedback.getAcontent();
                                    listVO.atime = sdf.format(zybFeedback.getAtime());
                                    listVO.status = zybFeedback.getStatus();
                                }
                            }
                            // The adapter is told to redraw from its current data once the
                            // response has been walked.
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }

                }

                @Override
                public void onFailure(Call<List<ZybFeedback>> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(MyFeedbackActivity.this, "获取反馈意见失败，请重新联系客服", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(MyFeedbackActivity.this, "获取反馈意见失败，请重新联系客服", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same paging step as loadRefresh: first is the current count and count moves on by 5
     * before the request is queued.
     */
    private void loadMore() {
        if (user.getId() != null) {
            LoadMoreQ q = new LoadMoreQ();
            q.userid = user.getId();
            q.first = count;
            q.size = 5;
            count = q.first + 5;
            action.loadFeedback(q).enqueue(new Callback<List<ZybFeedback>>() {
                @Override
                public void onResponse(Call<List<ZybFeedback>> call, Response<List<ZybFeedback>> response) {
                    if (response.isSuccessful()) {
                        try {
                            List<ZybFeedback> mylist = response.body();

                            for (ZybFeedback zybFeedback : mylist) {
                                FeedbackListVO listVO = new FeedbackListVO();
                                listVO.title = zybFeedback.getTitle();
                                listVO.pic = zybFeedback.getPic();
                                listVO.content = zybFeedback.getContent();
                                listVO.qtime = sdf.format(zybFeedback.getQtime());
                                if ("2".equals(zybFeedback.getStatus())) {
                                    listVO.acontent = zybFeedback.getAcontent();
                                    listVO.atime = sdf.format(zybFeedback.getAtime());
                                    listVO.status = zybFeedback.getStatus();
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }

                }

                @Override
                public void onFailure(Call<List<ZybFeedback>> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(MyFeedbackActivity.this, "获取反馈意见失败，请重新联系客服", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(MyFeedbackActivity.this, "获取反馈意见失败，请重新联系客服", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to doNext only after the superclass has handled them.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Only request code 1 is handled; results with any other code are ignored here.
        if (requestCode == 1) {
            // An empty grantResults array means the request was interrupted, so it is treated the
            // same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // The permission is checked again before dialing; if it is still missing, it is
                // requested again with the same code, and the result comes back through this
                // method.
                if (ActivityCompat
                        .checkSelfPermission(
                                this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                        ) {
                    ActivityCompat.requestPermissions(this, new String []{Manifest.permission.CALL_PHONE}, 1
                    );
                } else {
                    // ACTION_CALL places the call directly without opening the dialer first, which
                    // is why it needs the CALL_PHONE permission checked above.
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:"
                                    + "4001234567"));
                    startActivity(intent);
                }
            } else {
                // On denial the toast tells the user to enable the phone permission in the
                // system's app settings.
                Toast.makeText(this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();

            }

        }
    }

}
