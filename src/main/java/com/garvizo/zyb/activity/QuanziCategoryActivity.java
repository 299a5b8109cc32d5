/*
 * Lists circles grouped by category: a left list of category codes and a right grid of the circles
 * in the selected category. Both come from a CircleVO passed in the "data" extra, which onCreate
 * reads before initView builds the left adapter from its codes. Selecting a category, or a refresh
 * through refreshData, calls setData, which filters circleVO.zybCircles by type and installs a new
 * right adapter.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.CircleVO;
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.ExpandableListViewAdapter;
import com.garvizo.zyb.adapter.LeftListViewAdapter;
import com.garvizo.zyb.adapter.RightGridtViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class QuanziCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView expandableListView;
    private JSONArray dataArray;
    private Map<String, Object> netParams;
    private ListView left_listview;



    /**
     * Created once in onCreate from HelperApplication and handed to each new right adapter.
     */
    ICertAction action;
    TextView tv_title;
    LeftListViewAdapter leftAdapter;
    RightGridtViewAdapter rightAdapter;
    /**
     * Source of both lists; it is not reloaded here, so every category switch filters the same
     * data.
     */
    CircleVO circleVO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        action = HelperApplication.createApp(ICertAction.class);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("圈子列表");
        Intent intent = getIntent();
        circleVO = (CircleVO)intent.getSerializableExtra("data");
        // initView needs circleVO, so it runs after the extra is read.
        initView();

    }

    private ExpandableListViewAdapter treeViewAdapter;


    @Override
    protected void refreshData() {
        // A refresh shows the circles of the first category (position 0) and moves the left
        // highlight to it.
        setData(circleVO,0,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }

    private void initView() {
        left_listview = (ListView) findViewById(R.id.left_listview);
        expandableListView = (ListView) findViewById(R.id.expandableListView);




        leftAdapter = new LeftListViewAdapter(circleVO.codes,this);
        left_listview.setAdapter(leftAdapter);
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setData(circleVO,position,false);
                // A click updates the highlight here, so setData is told not to.
                leftAdapter.setSelectPosition(position);
            }
        });


    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Builds the right grid for the category at position by keeping each circle whose type equals
     * that category's code, e.g. codes [A, B] and circles of types A, B, A give two circles for
     * position 0. A new adapter is set on every call, and updateLeftListView lets refreshData move
     * the highlight as well.
     */
    private void setData(CircleVO circleVO,int position,boolean updateLeftListView){

        List<ZybCircleVO> zylist = circleVO.zybCircles;
        List<ZybCircleVO> myList = new ArrayList<ZybCircleVO>();
        for(int i = 0 ; i < zylist.size() ; i ++){
            if(zylist.get(i).type.equals(circleVO.codes.get(position).getCode())){
                    myList.add(zylist.get(i));
            }


        }

        rightAdapter = new RightGridtViewAdapter(this,myList,action);
        expandableListView.setAdapter(rightAdapter);
        if(updateLeftListView){
            leftAdapter.setSelectPosition(position);
        }
    }


    @OnClick({R.id.btn_pre, R.id.btn_home, R.id.btn_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                // Clearing the task leaves MainActivity as the only screen, and finish ends this
                // one as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
        }
    }
}
