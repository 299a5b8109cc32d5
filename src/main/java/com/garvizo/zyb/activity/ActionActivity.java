/*
 * Shows one promotional product card and lets the user claim it into their coupons. onCreate binds
 * the views, reads whether the claim button should be hidden, creates the API through
 * HelperApplication and requests the card with a fixed "1"; the response fills the grid and text
 * views and is kept in productCardVO. Tapping the claim button sends that stored card's dates and
 * prices with MainActivity.userID, and on success opens MainCouponsActivity and closes this
 * screen. Each request shows a progress dialog that both of its callbacks dismiss.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.ProductCard;
import com.garvizo.vo.ProductCardVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.ActionAdapter;
import com.garvizo.zyb.view.AntGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 优惠
 */
public class ActionActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_1;
    private TextView chose_baby_tv;
    private ImageView btn_home;
    private ImageView btn_pre;
    private TextView navTopBtnRight;
    private TextView tv_title;
    private ImageView btn_phone;

    /**
     * Grid listing the card's detail entries through actionAdapter once the card has loaded.
     */
    private AntGridView gv_detail_doctor;
    private ActionAdapter actionAdapter;
    /**
     * tv_1 to tv_6 show, in order, the card's remark, rule, store name, address, validity period
     * and mobile number.
     */
    private TextView tv_1;

    private TextView tv_2;
    private TextView tv_3;

    private TextView tv_4;
    /**
     * Card from the last successful load; it stays null until then, and cardSave does nothing
     * while it is null.
     */
    private ProductCardVO productCardVO;
    private TextView tv_5;
    private TextView tv_6;
    /**
     * True hides the claim button; it comes from the "data" extra set by
     * ActivityBuilder.startActionActivity.
     */
    private boolean is_gone;
    /**
     * API used by both requests; it is created in onCreate and must exist before
     * findProductCardDetail runs.
     */
    private ICertAction action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        is_gone = getIntent().getBooleanExtra("data",false);
        // initView must run before the button is hidden and before the request, because both use
        // the views it looks up.
        initView();
        action = HelperApplication.createApp(ICertAction.class);
        findProductCardDetail();

        // The button is hidden at once, before the card loads, so a hidden screen can never reach
        // cardSave.
        if(is_gone){
            btn_1.setVisibility(View.GONE);
        }
    }

    private void findProductCardDetail() {
        // The dialog is shown before the request and dismissed first in both callbacks, so it
        // closes whatever the outcome.
        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(this,"\u6b63\u5728\u52a0\u8f7d..");
        loadDataAsyncTaskDialog.show();
        // The same fixed "1" is sent again by cardSave.
        action.findProductCardDetail("1").enqueue(new Callback<BeanResult<ProductCardVO>>() {
            @Override
            public void onResponse(Call<BeanResult<ProductCardVO>> call, Response<BeanResult<ProductCardVO>> response) {
                loadDataAsyncTaskDialog.dismiss();
                try {
                    // A non-successful HTTP status leaves the views empty with no message.
                    if (response.isSuccessful()) {
                        productCardVO = response.body().data;
                        if(productCardVO != null){
                            // The adapter gets the card's details list and this activity as
                            // context.
                            actionAdapter = new ActionAdapter(productCardVO.details,ActionActivity.this);
                            gv_detail_doctor.setAdapter(actionAdapter);
                            tv_1.setText(productCardVO.remark);
                            tv_2.setText(productCardVO.rule);
                            tv_3.setText(productCardVO.storeName);
                            tv_4.setText(productCardVO.address);
                            tv_6.setText(productCardVO.mobile);
                            // The period is the start time, a fixed separator, then the end time,
                            // built by concatenation, so a null time prints as null.
                            tv_5.setText(productCardVO.startTime + "\u2014\u2014" + productCardVO.endTime);
                        }else {
                            // A successful response with no data shows the server's msg instead.
                            ToastUtil.show(response.body().msg);
                        }
                    }
                } catch (Exception e) {
                    // 忽略解析异常
                }
            }

            @Override
            public void onFailure(Call<BeanResult<ProductCardVO>> call, Throwable t) {
                loadDataAsyncTaskDialog.dismiss();
                t.printStackTrace();
                // On network or conversion failure the throwable's message is shown as a long
                // toast.
                Toast.makeText(ActionActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }
    private void cardSave() {
        // Covers taps made before the card has loaded or after the load failed.
        if (productCardVO == null) {
            return;
        }
        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(this,"\u6b63\u5728\u52a0\u8f7d..");
        loadDataAsyncTaskDialog.show();
        // Sends the stored card's end time, new price, old price and start time, the same "1" used
        // when loading, and MainActivity.userID; String.valueOf turns the prices into text.
        action.cardSave(productCardVO.endTime, String.valueOf(productCardVO.newPrice),String.valueOf(productCardVO.oldPrice),productCardVO.startTime,"1", MainActivity.userID).enqueue(new Callback<BeanResult<ProductCard>>() {
            @Override
            public void onResponse(Call<BeanResult<ProductCard>> call, Response<BeanResult<ProductCard>> response) {
                loadDataAsyncTaskDialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        ProductCard productCardVO = response.body().data;
                        // Success is judged by non-null data, not by the HTTP status alone.
                        if(productCardVO != null){
                            // Opens the coupon list, confirms with a toast and finishes, so Back
                            // from the coupons does not return here.
                            HelperApplication.start(ActionActivity.this, MainCouponsActivity.class, 0);
                            ToastUtil.show("\u9886\u53d6\u6210\u529f");
                            finish();
                        }else {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                } catch (Exception e) {
                    // 忽略解析异常
                }
            }

            @Override
            public void onFailure(Call<BeanResult<ProductCard>> call, Throwable t) {
                loadDataAsyncTaskDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(ActionActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only btn_pre and btn_1 get this listener in initView, so only those two ids reach this
        // switch.
        switch (v.getId()){
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_1:
                cardSave();
                break;
        }
    }


    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);

        chose_baby_tv = (TextView) findViewById(R.id.chose_baby_tv);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);

        gv_detail_doctor = (AntGridView) findViewById(R.id.gv_detail_doctor);

        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);

        // Listeners are attached here, so no tap can reach onClick before initView has run.
        btn_pre.setOnClickListener(this);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        btn_1 = (Button) findViewById(R.id.btn_1);
        btn_1.setOnClickListener(this);
    }
}
