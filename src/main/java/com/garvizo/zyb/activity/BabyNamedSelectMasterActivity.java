/*
 * Shows a list of masters fetched from a remote API five at a time, under a pull-to-refresh layout
 * that can also load more items when scrolled up from the bottom. onCreate shows a blocking
 * progress dialog, builds the refresh header and then calls init, which fetches the first page and
 * installs the adapter over the shared list. count holds the offset of the next page. Each request
 * reads count and moves it forward before the reply comes back; loadMore appends later pages to
 * the same list. The header bar buttons go back, go home or call support, and doNext handles the
 * result of the phone permission request.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybMasterVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.BabyNamedSelectMasterAdapter;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择参与起名的大师
 */
public class BabyNamedSelectMasterActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener {

    /**
     * Bound by ButterKnife.bind in onCreate; it gets its header and adapter only once the first
     * page arrives in init.
     */
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Inflated once in initView and added to the list only in init's success callback, just before
     * the adapter is set.
     */
    private View header;
    private RefreshLayout swipeLayout;
    private BabyNamedSelectMasterAdapter mAdapter;
    /**
     * Starts empty, is replaced by the first response body in init, and is then appended to in
     * place by loadMore and loadRefresh before mAdapter is notified.
     */
    private List<ZybMasterVO> list;
    private IAppAction action;

    private WaitProgressDialog waitDialog;    // 加载进度对话框
    /**
     * Offset of the next page to request. For example, init sends first=0 and sets 5, the next
     * loadMore sends first=5 and sets 10, and a failed loadMore can move it back.
     */
    private int count = 0;
    /**
     * Starts true and is set false the first time onRefresh finds the list not at its bottom;
     * after that, onRefresh never attaches the load listener.
     */
    private Boolean flag = true;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_named_select_master);
        ButterKnife.bind(this);

        // The API proxy used by every loader here; it must exist before init sends its request.
        action = HelperApplication.createApp(IAppAction.class);
        list = new ArrayList<>();

        // 显示加载对话框
        waitDialog = new WaitProgressDialog(this,
                "正在加载中", R.drawable.animation_wait_progress);
        // The dialog cannot be dismissed by the user. Only init closes it: onResponse, onFailure,
        // or when there is no user id.
        waitDialog.setCancelable(false);
        waitDialog.show();

        // initView assigns swipeLayout and header, so it must run before init and before the
        // listener is set on the next line.
        initView();
        init();

        swipeLayout.setOnRefreshListener(this);
        // The posted Thread is used only as a Runnable: the layout calls its run on the main
        // thread after onCreate returns, and it is never started as a thread.
        swipeLayout.post(new Thread(new Runnable() {

            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        }));
        // Called directly so the load-listener check runs once at start, since setting the
        // refreshing state from code does not call the listener.
        onRefresh();

        tv_title.setText("宝宝起名");
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @SuppressLint({"InlinedApi", "InflateParams"})
    private void initView() {
        // Inflated with a null parent, hence the InflateParams suppression; the ListView supplies
        // layout params when the view is added as a header.
        header = getLayoutInflater().inflate(R.layout.refresh_header, null);
        swipeLayout = (RefreshLayout) findViewById(R.id.swipe_container);

        swipeLayout.setColorSchemeResources(R.color.color_bule2,
                R.color.color_bule,
                R.color.color_bule2,
                R.color.color_bule3);
    }

    private void init() {
        // user is inherited, not declared here. Without an id no request is sent, and the dialog
        // is closed at once so the screen is not left blocked.
        if (user.getId() !=null) {
            LoadMoreQ q = new LoadMoreQ();
            // count is 0 on the first call, so the first page starts at offset 0; setting it to 5
            // makes the next loadMore ask from offset 5.
            q.first = count;
            q.size = 5;
            count = 5; // 记录一共加载条数
            action.loadMaster(q).enqueue(new retrofit2.Callback<List<ZybMasterVO>>() {
                @Override
                public void onResponse(Call<List<ZybMasterVO>> call, Response<List<ZybMasterVO>> response) {
                    if (response.isSuccessful()) {
                        // The body becomes the list that later pages are appended to.
                        list = response.body();
                        listView.addHeaderView(header);
                        mAdapter = new BabyNamedSelectMasterAdapter(list, BabyNamedSelectMasterActivity.this);
                        listView.setAdapter(mAdapter);
                        WaitProgressDialog.closeDialog(waitDialog);
                    } else {
                        WaitProgressDialog.closeDialog(waitDialog);
                    }
                }
                @Override
                public void onFailure(Call<List<ZybMasterVO>> call, Throwable t) {
                    WaitProgressDialog.closeDialog(waitDialog);
                    t.printStackTrace();
                    Toast.makeText(BabyNamedSelectMasterActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                }
            });
        }else{
            WaitProgressDialog.closeDialog(waitDialog);
            Toast.makeText(this, "获取反馈意见失败，请重新联系客服", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 菜单的监听事件
     */
    @OnClick({R.id.btn_home, R.id.btn_pre, R.id.btn_phone})
    public void OnClick(View v) {
        // The view id picks the action; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task with every
                // other activity of the old task removed, so back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(BabyNamedSelectMasterActivity.this, "4001234567", "客服电话");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                // Runs on the main thread 1 ms after posting. The listener is attached only if
                // none is set yet and the list is at its bottom at that moment; if the check finds
                // it elsewhere, flag turns false and the listener is never attached here.
                if (flag && swipeLayout.mOnLoadListener == null) {
                    if (swipeLayout.isBottom()) {
                        //当滑动到底部时，设置默认加载监听
                        swipeLayout.setOnLoadListener(BabyNamedSelectMasterActivity.this);
                    } else {
                        flag = false;
                    }
                }
            }
        }, 1);
    }

    @Override
    public void onLoad() {
        // After 2000 ms the loading indicator is cleared, and then the next page is requested.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setLoading(false);
                loadMore();
            }
        }, 2000);
    }

    // 重新加载数据（下拉刷新）
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadRefresh() {
        if (user.getId() != null){
            LoadMoreQ q = new LoadMoreQ();
            q.first = count;
            q.size = 5;
            // count moves forward before the reply, so count=5 sends first=5 and leaves count at
            // 10.
            count = q.first + 5; // 记录一共加载条数
            action.loadMaster(q).enqueue(new Callback<List<ZybMasterVO>>() {
                @Override
                public void onResponse(Call<List<ZybMasterVO>> call, Response<List<ZybMasterVO>> response) {
                    if (response.isSuccessful()) {
                        // Appends the new page to the list the adapter was built with; an
                        // unsuccessful response adds nothing.
                        for (ZybMasterVO vo: response.body()
                                ) {
                            list.add(vo);
                        }
                        mAdapter.notifyDataSetChanged();
                        swipeLayout.setRefreshing(false);
                    }
                }
                @Override
                public void onFailure(Call<List<ZybMasterVO>> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(BabyNamedSelectMasterActivity.this, "获取反馈意见失败，请重新联系客服", Toast.LENGTH_LONG).show();
                }
            });
        }else{
            Toast.makeText(this, "获取反馈意见失败，请重新联系客服", Toast.LENGTH_LONG).show();
        }
    }

    // 重新加载数据（上拉加载）
    private void loadMore(){
        if (user.getId() != null){
            final LoadMoreQ q = new LoadMoreQ();
            // The user id goes only into this request, not into init's or loadRefresh's.
            q.userid = user.getId();
            q.first = count;
            q.size = 5;
            // Moving count forward before the reply means a second onLoad that fires before the
            // reply asks for the following page, not the same one.
            count = q.first + 5; // 记录一共加载条数
            action.loadMaster(q).enqueue(new Callback<List<ZybMasterVO>>() {
                @Override
                public void onResponse(Call<List<ZybMasterVO>> call, Response<List<ZybMasterVO>> response) {
                    if (response.isSuccessful()) {
                        for (ZybMasterVO vo: response.body()
                                ) {
                            list.add(vo);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onFailure(Call<List<ZybMasterVO>> call, Throwable t) {
                    // count is rolled back only if no other request has moved it since. For
                    // example, with q.first=10 and count still 15 it resets to 10 so the page can
                    // be fetched again; if another load has made it 20, it is left alone.
                    if (count == q.first + 5) {
                        count = q.first;
                    }
                    t.printStackTrace();
                    Toast.makeText(BabyNamedSelectMasterActivity.this, "获取反馈意见失败，请重新联系客服", Toast.LENGTH_LONG).show();
                }
            });
        }else{
            Toast.makeText(this, "获取反馈意见失败，请重新联系客服", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is forwarded unchanged to doNext.
        doNext(requestCode, grantResults);
    }

    /* 权限申请(回调) */
    private void doNext(int requestCode, int[] grantResults) {

        String URL = "tel:4001234567";

        // Only request code 1 is handled, and it is also the code used when permission is asked
        // for again below.
        if (requestCode == 1) {
            // A grant leads to a second check: if the permission is still missing it is requested
            // again, otherwise the call is placed with ACTION_CALL on the tel: URI. An empty or
            // denied result shows the settings hint.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int permission = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE);

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CALL_PHONE}, 1);
                }else{
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(URL));
                    startActivity(intent);
                }
            } else{
                Toast.makeText(this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
