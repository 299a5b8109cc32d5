/*
 * Shows the privacy-policy panel by default, or the disclaimer panel instead when the intent extra
 * "data" equals "2". The back button closes the screen.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;

public class PolicyPrivacyActivity extends BaseActivity {

    @BindView(R.id.policy_privacy)
    LinearLayout policyPrivacy;
    @BindView(R.id.disclaimer)
    LinearLayout disclaimer;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_privacy);
        // Must run before init, which reads the bound views.
        ButterKnife.bind(this);
        init();
        tv_title.setText("隐私政策");
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    public void init(){
        if (getIntent() != null){
         String   code = getIntent().getStringExtra("data");
            // Comparing from the literal makes a missing extra (null) fall through and keep the
            // default panel.
            if ("2".equals(code)){

                policyPrivacy.setVisibility(View.GONE);
                disclaimer.setVisibility(View.VISIBLE);
            }
        }
    }
    @OnClick({R.id.btn_pre})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_pre:
                finish();
                break;
        }
    }
}
