/*
 * Sets up a quiz-like screen titled "育儿大比拼". It binds the back button, the title, the question
 * number and text, a can/cannot radio group and a next button. Only the back button gets a click
 * handler here, and initEventAndData loads nothing, so every other view keeps the content its
 * layout gives it.
 */
package com.garvizo.zyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.zyb.R;

public class ChirdIntelligenceTestActivity extends SimpleBaseActivity {

    private ImageView btn_pre;
    private TextView tv_title;
    private TextView mTitleNumTv;
    private TextView mTitleTv;
    private RadioGroup mRadioGroup;
    private RadioButton mCanRadioButton;
    private RadioButton mNoCanRadioButton;
    private TextView mNextTv;

    @Override
    protected int getLayout() {
        return R.layout.chird_test_activity_layout;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        // The back arrow closes this activity with finish, returning to the previous screen.
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("育儿大比拼");
        // The question number, question text, both answer choices and the next button are looked
        // up here so other code can fill them. This class sets no listeners or text on them.
        mTitleNumTv = (TextView) findViewById(R.id.title_num);
        mTitleTv = (TextView) findViewById(R.id.title);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mCanRadioButton = (RadioButton) findViewById(R.id.radio_can);
        mNoCanRadioButton = (RadioButton) findViewById(R.id.radio_not);
        mNextTv = (TextView) findViewById(R.id.next_btn);

    }

    @Override
    public void showNoNetWorkView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
