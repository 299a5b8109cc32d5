/*
 * Shows one baby-name result taken from intent extras. The name comes from "data1", the
 * description from "data2" and the product id from "data3". "data4" is forwarded on submit, and
 * any "data5" value hides the submit button. Submit opens BabyNamedEvaluationActivity. The
 * permission callback handles request code 1 by calling the service number once CALL_PHONE is
 * granted.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.util.AndroidUtils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

public class BabyNamedDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    String productId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_named_detail);

        ButterKnife.bind(this);

        if (getIntent() != null) {
            String getName = getIntent().getStringExtra("data1");
            String getContent = getIntent().getStringExtra("data2");
            productId = getIntent().getStringExtra("data3");

            // Both texts are set only when both extras exist; otherwise the layout's own text
            // stays.
            if (getName != null && getContent != null) {
                name.setText(getName);
                content.setText(getContent);
            }

            // Only the presence of "data5" matters, not its content; any non-null value hides
            // submit.
            if (getIntent().getStringExtra("data5") != null) {
                btnSubmit.setVisibility(View.GONE);
            }

        }

        tv_title.setText("宝宝姓名");
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @OnClick({R.id.btn_pre, R.id.btn_home, R.id.btn_phone, R.id.btn_submit})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                Intent intent4 = new Intent(this, MainActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent4);
                finish();
                break;
            case R.id.btn_submit:
                // Without a product id from "data3", submit does nothing.
                if (productId != null){
                    // The evaluation screen reads "data1" as its product id and "data2" as its
                    // name id. This call passes productId and then the "data4" extra in that
                    // order.
                    HelperApplication.start(this, BabyNamedEvaluationActivity.class, 0, productId, getIntent().getStringExtra("data4"));
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base handler runs first, then this activity's own handling of request code 1.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults){
        // Results for any other request code are ignored here.
        if (requestCode == 1){
            // grantResults is empty when the permission request was cancelled
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // CALL_PHONE is checked again before dialing; if it is still missing, the request
                // repeats with code 1, so its result comes back to this method.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                    startActivity(intent2);
                }

            } else {
                // Reached on denial or on a cancelled request with an empty result array.
                Toast.makeText(this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
            }
        }

    }
}
