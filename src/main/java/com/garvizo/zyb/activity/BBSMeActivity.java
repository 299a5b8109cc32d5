/*
 * Shows one user's circle topics as a paged list under a header with that user's name and photo,
 * all keyed by the CircleTopicVO passed in the Intent extra "bbs_me_entity". onCreate reads that
 * extra and builds the views, and setSpringView wires pull-to-refresh and load-more. Those two
 * listeners change the shared page counter count and call init, which requests a page through
 * ICertAction.listTopic and merges the result into mTopicPage.circletopics, the list the adapter
 * displays. Refresh resets count to 1, load-more raises it before the request, and a failed
 * request lowers it again.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybCircleTopicVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.PostListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BBSMeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

    private ListView listView;
    private PostListAdapter mAdapter;
    /**
     * Its circletopics list is handed to PostListAdapter in initView, and init then clears and
     * fills that same list in place, calling notifyDataSetChanged after each change.
     */
    ZybCircleTopicVO mTopicPage = new ZybCircleTopicVO();
    private View mHeadLayout;
    ICertAction action;
    CircleTopicVO circleVO ;
    private SpringView springView;
    private ImageView imgUserIcon;
    private TextView textUserName;
    private ImageView btn_phone;
    private ImageView btn_home;

    private ImageView btn_pre;

    /**
     * Page number sent as LoadMoreQ.first: 1 means the result replaces the list, and anything
     * above 1 means it is appended.
     */
    int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_me);
        action = HelperApplication.createApp(ICertAction.class);
        // May be null when the extra is absent; the header is then left blank and init returns at
        // once, so the list stays empty.
        circleVO = (CircleTopicVO) getIntent().getSerializableExtra("bbs_me_entity");
        initView();
    }

    TextView tv_title;
    private void initView() {
        // Inflated with no parent and later added as the list's header, so adapter position 0 is
        // this header and the first topic is at position 1.
        mHeadLayout = LayoutInflater.from(this).inflate(R.layout.activity_bbs_me_he, null);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("个人主页");
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);
        btn_phone.setVisibility(View.GONE);
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_dongtai);
        imgUserIcon = (ImageView) mHeadLayout.findViewById(R.id.view_post_user_icon);
        textUserName = (TextView) mHeadLayout.findViewById(R.id.view_post_user_name);
        if(circleVO != null){
            textUserName.setText(circleVO.userName);
            ImageLoader.getInstance(this).DisplayImage(circleVO.photoUrl, imgUserIcon, R.mipmap.friend_default, true);
        }

        imgUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (circleVO != null && !TextUtils.isEmpty(circleVO.photoUrl)) {
                    Intent intent = new Intent(BBSMeActivity.this, NotePictureActivity.class);
                    intent.putExtra("pic_url", circleVO.photoUrl);
                    startActivity(intent);
                }
            }
        });

        // Added before setAdapter, since ListView on older platform versions rejects a header
        // added after the adapter is set.
        listView.addHeaderView(mHeadLayout);
        mAdapter = new PostListAdapter(this,mTopicPage.circletopics);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Position 0 is the header; for other positions getItemAtPosition maps through the
                // header, so pos 1 yields the first topic.
                if(pos!=0){
                    CircleTopicVO article =(CircleTopicVO) adapterView.getItemAtPosition(pos);
                    ActivityBuilder.startBBSActivity(BBSMeActivity.this,article);
                }
            }
        });
        setSpringView();

    }


    private void setSpringView() {
        springView = (SpringView) findViewById(R.id.swipe_container);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Each pull waits 1000 ms on a main-thread Handler before it stops the spring
                // animation and starts the request, which shows its own loading dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        count = 1;
                        springView.onFinishFreshAndLoad();
                        init(true);
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();
                        // Raised before the request; onFailure lowers it again, so a failed
                        // load-more does not skip a page.
                        count++;
                        init((false));
                    }
                }, 1000);

            }
        });
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
    }

    @Override
    protected void refreshData() {
        // Reloads the current value of count as a non-refresh load, so the "no data" toast is
        // suppressed for an empty first page.
        init(false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDone = false;
        // Back is handled on key down by finishing, and every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            isDone = true;
        } else {
            isDone = super.onKeyDown(keyCode, event);
        }
        return isDone;
    }


    private void init(boolean isRefresh) {
        if (circleVO == null) {
            return;
        }
        // The dialog is dismissed first in both onResponse and onFailure, so it closes whatever
        // the outcome.
        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(BBSMeActivity.this, "加载中..");
        loadDataAsyncTaskDialog.show();
        LoadMoreQ lm = new LoadMoreQ();
        lm.first = count;
        lm.userid = circleVO.zybUser;
        // Pages are ten items each, and praiseUser carries the viewing user's id while userid
        // names the profile owner.
        lm.size = 10;
        lm.praiseUser = MainActivity.userID;
        action.listTopic(lm).enqueue(new Callback<BeanResult<ZybCircleTopicVO>>() {

            @Override
            public void onResponse(Call<BeanResult<ZybCircleTopicVO>> call, Response<BeanResult<ZybCircleTopicVO>> response) {
                loadDataAsyncTaskDialog.dismiss();
                if (response.isSuccessful()) {
                    ZybCircleTopicVO zybCircleTopicVO = response.body().data;
                    if (zybCircleTopicVO != null) {
                        List<CircleTopicVO> list = zybCircleTopicVO.circletopics;
                        // For an empty page beyond the first, only a "no more" toast appears and
                        // the rows already loaded stay. An empty first page clears the list, with
                        // a toast only when it came from pull-to-refresh.
                        if (list == null || list.size() == 0) {
                            if (count > 1) {
                                ToastUtil.show("已无更多");
                            } else {
                                mTopicPage.circletopics.clear();
                                mAdapter.notifyDataSetChanged();
                                if (isRefresh) {
                                    ToastUtil.show("暂无数据");
                                }
                            }
                        } else {
                            // Example: with 20 topics loaded, load-more sets count to 3 and
                            // appends page 3. A pull then sets count to 1, and the list is cleared
                            // and refilled with page 1 alone.
                            if (count > 1) {
                                mTopicPage.circletopics.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mTopicPage.circletopics.clear();
                                mTopicPage.circletopics.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BeanResult<ZybCircleTopicVO>> call, Throwable t) {
                loadDataAsyncTaskDialog.dismiss();
                t.printStackTrace();
                // Rolls back the load-more increment, for example count 3 goes back to 2, so the
                // next load-more requests page 3 again; the first page is never decremented.
                if (count > 1) {
                    count--;
                }
                Toast.makeText(BBSMeActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        CircleTopicVO article =(CircleTopicVO) adapterView.getItemAtPosition(pos);
        ActivityBuilder.startBBSActivity(BBSMeActivity.this,article);
    }

    @Override
    @OnClick({R.id.btn_pre, R.id.btn_home})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_pre:
                finish();
                break;
            default:

                break;
        }

    }
}
