/*
 * Builds the home page's header row: a set of shortcut buttons, an image banner and a card with
 * the user's latest EMS shipment. The constructor looks up the views, attaches the click listener
 * passed in by the adapter to every shortcut, fills the banner with three local images, then reads
 * the stored user and calls checkExpress. checkExpress requests the user's shipments
 * asynchronously. On a non-empty reply it fills the card from the first entry, stores that entry's
 * bill number in billno for HomeRecyclerAdapter.getBillno, and makes the card visible.
 */
package com.garvizo.zyb.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.imagecycle.BannerViewPager;
import com.garvizo.imagecycle.OnPageClickListener;
import com.garvizo.imagecycle.ViewPagerAdapter;
import com.garvizo.orm.User;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.EmsDetailVO;
import com.garvizo.vo.Traces;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页导航辅助类
 */

public class HomeNavViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout btnGetName;//中文起名
    private LinearLayout btn_get_english_name;//取英文名
    private LinearLayout ly_name_test;//测名字

    private LinearLayout btnCertProgress;//证件进度
    private LinearLayout btnCertQuery; //证件查询
    private LinearLayout btnCert;//代办证件
    private LinearLayout btnExpress;//物流查询
    private LinearLayout checkName;//查测名字
    private LinearLayout birthReport;//出生报告
    private TextView moreExpress;//更多快递
    private LinearLayout express;//快递

    private User user;

    private ArrayList<Traces> traces;

    private BannerViewPager bannerViewPager;
    private ViewPagerAdapter mAdapter;

    private Context context;
    /**
     * Stays null until a successful, non-empty shipment reply arrives.
     */
    public String billno;

    /**
     * Formats createTime as year-month-day with a 24-hour time.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * A service proxy from HelperApplication.createApp, created once per holder; checkExpress
     * calls findEmsByUserid on it.
     */
    private IAppAction action= HelperApplication.createApp(IAppAction.class);

    private TextView expressStatus;
    private TextView expressName;
    private TextView expressBillno;
    private TextView expressTime;

    /**
     * One listener serves all ten shortcuts, so the receiver has to tell them apart by view id.
     */
    private View.OnClickListener onClickListener;

    public HomeNavViewHolder(View itemView, View.OnClickListener onClickListener, Context context) {
        super(itemView);
        this.context = context;
        this.onClickListener = onClickListener;
        btnGetName = (LinearLayout) itemView.findViewById(R.id.btn_get_name);
        btn_get_english_name = (LinearLayout) itemView.findViewById(R.id.btn_get_english_name);
        ly_name_test = (LinearLayout) itemView.findViewById(R.id.ly_name_test);
        btnCertProgress = (LinearLayout) itemView.findViewById(R.id.btn_cert_progress);
        btnCertQuery = (LinearLayout) itemView.findViewById(R.id.btn_cert_query);
        btnCert = (LinearLayout) itemView.findViewById(R.id.btn_cert);
        btnExpress = (LinearLayout) itemView.findViewById(R.id.btn_express);
        checkName = (LinearLayout) itemView.findViewById(R.id.check_name);
        birthReport = (LinearLayout) itemView.findViewById(R.id.birth_report);
        moreExpress = (TextView) itemView.findViewById(R.id.more_express);
        express = (LinearLayout) itemView.findViewById(R.id.express);

        btnGetName.setOnClickListener(onClickListener);
        btnCertProgress.setOnClickListener(onClickListener);
        btnCertQuery.setOnClickListener(onClickListener);
        btnCert.setOnClickListener(onClickListener);
        btnExpress.setOnClickListener(onClickListener);
        checkName.setOnClickListener(onClickListener);
        birthReport.setOnClickListener(onClickListener);
        moreExpress.setOnClickListener(onClickListener);
        btn_get_english_name.setOnClickListener(onClickListener);
        ly_name_test.setOnClickListener(onClickListener);

        expressStatus = (TextView) itemView.findViewById(R.id.express_status);
        expressName = (TextView) itemView.findViewById(R.id.express_name);
        expressBillno = (TextView) itemView.findViewById(R.id.express_billno);
        expressTime = (TextView) itemView.findViewById(R.id.express_time);

        bannerViewPager = (BannerViewPager) itemView.findViewById(R.id.banner);
        // Inflated against the pager to get layout parameters, but not attached to it.
        ImageView iv1 = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_banner_item, bannerViewPager, false);
        ImageView iv2 = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_banner_item, bannerViewPager, false);
        ImageView iv3 = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_banner_item, bannerViewPager, false);

        //本地图片例子
        iv1.setImageResource(R.drawable.nav);
        iv2.setImageResource(R.drawable.nav1);
        iv3.setImageResource(R.drawable.nav2);
        List<View> mViews = new ArrayList<>();
        mViews.add(iv1);
        mViews.add(iv2);
        mViews.add(iv3);

        // Page clicks are only logged together with their position.
        mAdapter = new ViewPagerAdapter(mViews, new OnPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                Log.d("cylog", "position:" + position);
            }
        });
        bannerViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        //查询物流
        user = (User) SPUtil.readObject(context, "my_user");
        checkExpress();

    }

    /**
     * 查询物流
     */
    private void checkExpress() {
        // Without a logged-in user no request is sent; a toast is shown instead.
        if (user != null && user.getId() != null) {
            // The call is asynchronous, and the card stays hidden until onResponse fills it.
            action.findEmsByUserid(user.getId()).enqueue(new Callback<List<EmsDetailVO>>() {
                @Override
                public void onResponse(Call<List<EmsDetailVO>> call, Response<List<EmsDetailVO>> response) {
                    // An unsuccessful HTTP status leaves the card hidden and shows no message.
                    if (response.isSuccessful()) {
                        List<EmsDetailVO> data = response.body();
                        // Only the first shipment in the reply is shown.
                        if (data.size() > 0) {
                            //判断是否存在数据
                            billno = data.get(0).billno;
                            // The goods text fills the name field, and the bill number gets an
                            // "EMS快递：" prefix before its view is made visible.
                            expressName.setText(data.get(0).goods);
                            expressBillno.setText("EMS快递："+ data.get(0).billno);
                            expressBillno.setVisibility(View.VISIBLE);
                            // With neither createTime nor remark, the time field keeps whatever
                            // text the layout set.
                            if (data.get(0).createTime != null) {
                                expressTime.setText(sdf.format(data.get(0).createTime));
                            }


                            if (data.get(0).remark != null) {
                                expressStatus.setText(data.get(0).remark);
                                // When a remark exists, the acceptTime text replaces the formatted
                                // createTime.
                                expressTime.setText(data.get(0).acceptTime);

                                // The raw remark set above is always replaced by one of four
                                // labels. The checks run in order, so a remark containing both 已收件
                                // and 签收 shows 已揽件.
                                if (data.get(0).remark.contains("已收件")) {
                                    expressStatus.setText("已揽件");
                                }else if (data.get(0).remark.contains("签收")) {
                                    expressStatus.setText("已签收");
                                }else if (data.get(0).remark.contains("安排投递")) {
                                    expressStatus.setText("派件中");
                                }else {
                                    expressStatus.setText("运输中");
                                }
                            } else {
                                // A null remark shows the shipped-and-awaiting-pickup text.
                                expressStatus.setText("已发货，正在等待快递揽收");
                            }


                            // Reached only when there is at least one shipment; an empty list
                            // keeps the card hidden.
                            express.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<EmsDetailVO>> call, Throwable throwable) {
                    throwable.printStackTrace();
                    // Network or conversion failures are reported with a long toast, and billno
                    // stays null.
                    Toast.makeText(context, "网络连接失败，获取物流信息失败", Toast.LENGTH_LONG).show();

                }
            });
        } else {
            Toast.makeText(context, "获取物流信息失败", Toast.LENGTH_LONG).show();
        }
    }

}
