/*
 * Shows the signed-in user's coupons in a list. onCreate sets the layout, prepares the title bar,
 * then calls listProductCard. That method sends one request for the first 10 cards of type "1" for
 * MainActivity.userID and shows a loading dialog while it runs. When the response has data, an
 * adapter is built over it, and tapping any row opens the screen reached through
 * ActivityBuilder.startActionActivity. A response with null data shows the server's message. A
 * failed call shows the error text. Only the back button responds to clicks.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.api.BeanResult;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ProductCard;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.CouponsAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 优惠券列表
 * 
 * @className MainCouponsActivity.java
 * @package com.garvizo.zyb.activity
 */
public class MainCouponsActivity extends BaseActivity implements View.OnClickListener{
    private CouponsAdapter couponsAdapter;
    private ListView mPullToRefreshListView;
    private ImageView btn_pre, btn_phone,btn_home;
    private TextView tv_title,chose_baby_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupons__main);
        initView();
        setData();
        listProductCard();
    }

    private void listProductCard() {
        // The dialog is dismissed first in both onResponse and onFailure, so it closes on every
        // outcome.
        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(this, "正在加载..");
        loadDataAsyncTaskDialog.show();
        LoadMoreQ loadMoreQ=new LoadMoreQ();
        loadMoreQ.first=1;
        loadMoreQ.userid=MainActivity.userID;
        loadMoreQ.type="1";
        loadMoreQ.size=10;

        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks back on the main thread, so they can touch views directly.
        action.listProductCard(loadMoreQ).enqueue(new Callback<BeanResult<List<ProductCard>>>() {


            @Override
            public void onResponse(Call<BeanResult<List<ProductCard>>> call, Response<BeanResult<List<ProductCard>>> response) {

                loadDataAsyncTaskDialog.dismiss();
                // A non-success HTTP status only closes the dialog; no message is shown.
                if (response.isSuccessful()) {
                    // An exception while reading the body, such as a null body, is caught here and
                    // shown as a generic load-failure toast.
                    try {
                        List<ProductCard> productCards = response.body().data;
                        if(productCards!=null) {
                            couponsAdapter = new CouponsAdapter(productCards, MainCouponsActivity.this);
                            mPullToRefreshListView.setAdapter(couponsAdapter);
                            // Every row starts the same screen, whatever its position.
                            mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    ActivityBuilder.startActionActivity(MainCouponsActivity.this, true);
                                }
                            });
                        }else{
                            ToastUtil.show(response.body().msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MainCouponsActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BeanResult<List<ProductCard>>> call, Throwable t) {
                loadDataAsyncTaskDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(MainCouponsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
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

    private void setData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;

            default:
                break;
        }
    }

    private void initView() {
        // setContentView has already run in onCreate, so these lookups find the coupon layout's
        // views. The phone and home buttons are hidden on this screen.
        mPullToRefreshListView = (ListView) findViewById(R.id.mPullToRefreshListView);
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("优惠券");
        chose_baby_tv = (TextView) findViewById(R.id.chose_baby_tv);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setVisibility(View.GONE);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);
    }


}
