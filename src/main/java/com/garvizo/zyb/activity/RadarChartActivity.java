/*
 * Displays a child's evaluation result passed in the "data" extra: a radar chart of five area
 * scores, the total score, a band label and a result text. onCreate reads the extra before calling
 * initView, and initView binds the views before calling setData, so the views exist when they are
 * filled. Only the back button has a handler; the phone and home buttons are hidden.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.vo.ChildrenEvaluate;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.RadarView;

import java.util.ArrayList;
import java.util.List;

public class RadarChartActivity extends BaseActivity implements View.OnClickListener {



    private ImageView btn_pre;
    private ImageView btn_home;
    private ImageView btn_phone;

    private TextView mFenTv;
    private TextView mTypeTv;
    private TextView mResultTv;
    private TextView tv_title;
    private ChildrenEvaluate childrenEvaluate;
    private RadarView mRadarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radarchart_noseekbar);

        // This is null when the extra is missing; setData then returns early and the layout keeps
        // its default texts.
        childrenEvaluate = (ChildrenEvaluate) getIntent().getSerializableExtra("data");

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    protected void refreshData() {

    }

    /**
     * Returns true without adding any items to the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    private void initView(){
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(this);
        btn_phone.setVisibility(View.GONE);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);
        btn_home.setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("测评结果");

        mFenTv= (TextView) findViewById(R.id.tv_radarchart_fen);
        mTypeTv= (TextView) findViewById(R.id.tv_radarchart_type);
        mRadarView= (RadarView) findViewById(R.id.radar_view);
        mResultTv= (TextView) findViewById(R.id.tv_radarchart);
        setData();
    }

    private void setData(){
        if (childrenEvaluate==null){
            return;
        }
        List<Double> datas = new ArrayList<>(5);
        // The cast applies to the area score before the division, so the division is floating
        // point. For example, an area score of 12 with a sum of 40 gives 12.0 / 40 * 100 = 30.0.
        // The five values are added in a fixed order: great sport, fine motor, language, behavior,
        // adaptable.
        datas.add((double) childrenEvaluate.getGreatSport()/childrenEvaluate.getSum()*100);
        datas.add((double) childrenEvaluate.getFineMotor()/childrenEvaluate.getSum()*100);
        datas.add((double) childrenEvaluate.getLanguage()/childrenEvaluate.getSum()*100);
        datas.add((double) childrenEvaluate.getBehavior()/childrenEvaluate.getSum()*100);
        datas.add((double) childrenEvaluate.getAdaptable()/childrenEvaluate.getSum()*100);
        mRadarView.setData(datas, true);
        mFenTv.setText(childrenEvaluate.getScore()+"分");
        // There are three score bands: below 60, 60 to 80 inclusive, and above 80. For example, a
        // score of 80 gets the middle label and 81 gets the top one.
        if (childrenEvaluate.getScore()<60){
            mTypeTv.setText("发育较差");
        }else if (60<=childrenEvaluate.getScore()&&childrenEvaluate.getScore()<=80){
            mTypeTv.setText("发育正常");
        }else{
            mTypeTv.setText("发育良好");
        }
        mResultTv.setText(childrenEvaluate.getResultContent());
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
