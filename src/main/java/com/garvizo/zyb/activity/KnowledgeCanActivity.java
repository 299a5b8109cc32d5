/*
 * Shows a grid of knowledge categories for the type passed in the "datas" intent extra, and starts
 * a topic search from a text field. onCreate creates the Retrofit-backed service interfaces
 * through HelperApplication.createApp, reads the type and then finds the views. loadCategories
 * asks ICertAction.listType for the categories and installs a fresh KnowledgeCanListViewAdapter on
 * the grid when the response carries data. The search button starts CanTopicActivity with the
 * typed text and a KnowledgeCan object.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.KnowledgeCan;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.KnowledgeCanListViewAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KnowledgeCanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate, used for listType, and also handed to each new grid adapter.
     */
    ICertAction action;
    private ImageView btn_pre, btn_phone, btn_home;
    private EditText et_input;
    private TextView tv_title,tv_search,navTopBtnRight;
    /**
     * Taken from the "datas" extra; it is null when the extra is absent and is passed as-is to
     * listType.
     */
    String type;
    private GridView gridView;
    private List<KnowledgeCan> list;
    /*知识库数据源*/
    KnowledgeCanListViewAdapter knowledgeCanListViewAdapter;
    /**
     * Created together with the activity; submit passes this same instance as the "data" extra.
     */
    private KnowledgeCan knowledgeCan=new KnowledgeCan();
    private LinearLayout ly_bbs;
    private IAppAction ipaction;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_can);
        // Both services must exist before any load, because loadCategories uses action without a
        // null check.
        action = HelperApplication.createApp(ICertAction.class);
        ipaction = HelperApplication.createApp(IAppAction.class);
        type=this.getIntent().getStringExtra("datas");
        initView();
    }

    private void initView() {
        btn_pre = (ImageView) this.findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        btn_phone = (ImageView) this.findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(this);
        // The phone and home buttons get listeners but start hidden, so their onClick branches
        // only run if something makes them visible.
        btn_phone.setVisibility(View.GONE);
        navTopBtnRight = (TextView) this.findViewById(R.id.navTopBtnRight);
        navTopBtnRight.setOnClickListener(this);
        btn_home = (ImageView) this.findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);
        btn_home.setVisibility(View.GONE);

        et_input = (EditText)findViewById(R.id.et_input);
        // et_input, ly_bbs, tv_title and navTopBtnRight have no case in onClick, so their clicks
        // fall into the default branch.
        et_input.setOnClickListener(this);

        tv_search = (TextView)findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        ly_bbs = (LinearLayout)findViewById(R.id.ly_bbs);
        ly_bbs.setOnClickListener(this);

        gridView = (GridView)findViewById(R.id.gridView);
    }

    protected String getSubActivityName() {
        return this.getClass().getName();
    }


    /**
     * In this class, refreshData is the only caller of loadCategories. The grid gets an adapter only from
     * loadCategories.
     */
    protected void refreshData() {
        loadCategories();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    //请求数据源
    private void loadCategories() {
        // The call is asynchronous. On Android, Retrofit delivers these callbacks on the main
        // thread, which lets them touch the grid and show toasts.
        action.listType(type).enqueue(new Callback<BeanResult<List<KnowledgeCan>>>() {
            @Override
            public void onResponse(Call<BeanResult<List<KnowledgeCan>>> call, Response<BeanResult<List<KnowledgeCan>>> res) {
                // Data is read only from a successful HTTP response. A non-2xx status or null data
                // leaves the grid as it was, with no message.
                if (res.isSuccessful() && res.body().data != null) {
                    list = res.body().data;
                     // Each successful load builds a new adapter instead of updating the old one.
                     knowledgeCanListViewAdapter = new KnowledgeCanListViewAdapter(list,KnowledgeCanActivity.this,action);
                    gridView.setAdapter(knowledgeCanListViewAdapter);
                }
            }
            public void onFailure(Call<BeanResult<List<KnowledgeCan>>> call, Throwable throwable) {
                throwable.printStackTrace();
                // The toast shows the exception's own message, which can be null or technical.
                Toast.makeText(KnowledgeCanActivity.this,  throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }



    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre: {
                finish();
                break;
            }
            case R.id.btn_home: {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.tv_search:{
                submit();
                break;
            }
            case R.id.btn_phone: {
                AndroidUtils.callPhone(this, "4001234567", "客服电话");
                break;
            }
            default:{
                break;
            }
        }
    }
    private void submit(){
        // The text is neither trimmed nor checked, so an empty search is still sent as the "data1"
        // extra.
        String datas=et_input.getText().toString();
        Intent intent = new Intent(KnowledgeCanActivity.this, CanTopicActivity.class);
        intent.putExtra("data",knowledgeCan);
        intent.putExtra("data1",datas);
        startActivity(intent);
    }

}
