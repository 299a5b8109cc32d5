/*
 * Shows a notice as a full-screen banner and sends the user onward when it is tapped. onCreate
 * takes the image from a serialized AlterInfoVO under "data" when that extra is present. Otherwise
 * it parses the "extras" JSON string for the image, link, text and choice fields. Non-empty text
 * selects a BannerYimiaoView with two labelled choice buttons, one of which submits a unit change
 * through updateUnit. Without text, a BannerHomeView is shown whose tap opens a link or a page
 * chosen by the AlterInfoVO type. Both layouts get a close button that finishes the activity.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.api.BeanResult;
import com.garvizo.orm.User;
import com.garvizo.util.Global;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.JSONUtil;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.AlterInfoVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.CarouselYimiaoDialog;
import com.garvizo.zyb.view.BannerHomeView;
import com.garvizo.zyb.view.BannerYimiaoView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only from the "data" extra; null means the notice arrived as a JSON "extras" string. In
     * the plain banner its type field picks the tap action.
     */
    private AlterInfoVO alterInfoVO;
    /**
     * Both buttons are looked up inside whichever banner view onCreate builds, and onClick(String,
     * String, ...) relies on both being found there.
     */
    private Button btn_ok;
    private Button btn_cancel;
    private ImageView img_1;
    private RelativeLayout ry_1;
    private LinearLayout ly_1;
    private RelativeLayout ry_2;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("message");
        String extras = getIntent().getStringExtra("extras");
        String picUrl = "";
        String linkUrl = "";
        JSONObject jsonObject = null;
        String text1 = "";
        // When this extra is present only picUrl is taken from it, so linkUrl and text1 stay "":
        // the two-choice layout is not used, and the plain banner's link branch is skipped.
        alterInfoVO = (AlterInfoVO) getIntent().getSerializableExtra("data");
        if (alterInfoVO != null) {
            picUrl = alterInfoVO.picUrl;
        } else {
            try {
                // A malformed extras string prints a stack trace and leaves jsonObject null, so
                // the field reads below are given a null object.
                jsonObject = new JSONObject(extras);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //图片信息url
            picUrl = JSONUtil.getString(jsonObject, "picUrl");
            //点击后跳转的链接
            linkUrl = JSONUtil.getString(jsonObject, "linkUrl");
            //弹窗显示的文字
            text1 = JSONUtil.getString(jsonObject, "text1");
        }
        //有文字时显示带两个选项的弹窗
        if(text1!=null && !text1.equals("")){
            // choose1 becomes the label of btn_cancel and choose2 the label of btn_ok, in the
            // argument order of onClick(String, String, ...).
            String choose1 = JSONUtil.getString(jsonObject, "choose1");
            String choose2 = JSONUtil.getString(jsonObject, "choose2");
            //下面是换班的时候需要使用的
            final String childrenId = JSONUtil.getString(jsonObject, "childrenId");
            final String unitId = JSONUtil.getString(jsonObject, "unitId");
            // text1 is assigned more than once and so cannot be captured by the anonymous
            // listener; this final copy is captured instead, as are the final childrenId and
            // unitId.
            final String finalText = text1;
            //BannerYimiaoView为定制的效果，需要填写内容
            BannerYimiaoView bannerViewPager = new BannerYimiaoView(this,picUrl,linkUrl,"1");
            Button currentBt = new Button(this);
            //关闭按钮的样式背景
            currentBt.setBackgroundResource(R.mipmap.close_btn);
            // The close button is 30dp square and centred horizontally, with a 380dp top margin
            // placing it below the banner content and 50dp side margins.
            RelativeLayout.LayoutParams paramsImageBottom1 = new RelativeLayout.LayoutParams(Global.dp2px(this, 30), Global.dp2px(this, 30));
            paramsImageBottom1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);//设置一个图片水平居中
            paramsImageBottom1.setMargins(Global.dp2px(this, 50),Global.dp2px(this, 380),Global.dp2px(this, 50),0);
            bannerViewPager.addView(currentBt, paramsImageBottom1);
            currentBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeDialogActivity.this.finish();
                }
            });
            btn_cancel = (Button) bannerViewPager.findViewById(R.id.btn_cancel);
            btn_ok = (Button) bannerViewPager.findViewById(R.id.btn_ok);
            TextView tv_1 = (TextView) bannerViewPager.findViewById(R.id.tv_1);
            LinearLayout ly_2 = (LinearLayout) bannerViewPager.findViewById(R.id.ly_2);
            // ly_2 holds the question text and the two choice buttons, and it is made visible only
            // in this layout.
            ly_2.setVisibility(View.VISIBLE);
            tv_1.setText(text1);
            // The first listener goes on btn_cancel (choose1): it records an analytics event and
            // submits the unit change. The second goes on btn_ok (choose2): it opens the
            // nearby-unit search for this child and closes the notice.
            onClick(choose1, choose2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JAnalyticsUtils.onCountEvent(NoticeDialogActivity.this,"baby_vaccein_receive_set");
                    updateUnit(childrenId, unitId, finalText);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JAnalyticsUtils.onCountEvent(NoticeDialogActivity.this,"receive_unit_nearly");
                    Intent intent = new Intent(NoticeDialogActivity.this,FindUnitByDistanceActivity.class);
                    intent.putExtra("data",childrenId);
                    startActivity(intent);
                    NoticeDialogActivity.this.finish();
                }
            });
            setContentView(bannerViewPager);
        }else{
            BannerHomeView bannerViewPager = new BannerHomeView(this,picUrl,linkUrl);
            Button currentBt = new Button(this);
            currentBt.setBackgroundResource(R.mipmap.close_btn);
            RelativeLayout.LayoutParams paramsImageBottom1 = new RelativeLayout.LayoutParams(Global.dp2px(this, 30), Global.dp2px(this, 30));
            paramsImageBottom1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);//设置一个图片水平居中
            paramsImageBottom1.setMargins(Global.dp2px(this, 50),Global.dp2px(this, 380),Global.dp2px(this, 50),0);
            bannerViewPager.addView(currentBt, paramsImageBottom1);
            final String finalLinkUrl = linkUrl;
            // A tap on the banner is resolved in order: a non-empty link from extras opens in the
            // web view; otherwise AlterInfoVO type "6" opens the naming page for the saved user;
            // type "2" opens the action activity; any other case only closes.
            bannerViewPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!"".equals(finalLinkUrl)){
                        JAnalyticsUtils.onCountEvent(NoticeDialogActivity.this,"find_vaccine_remind");
                        ActivityBuilder.startWebViewActivity(NoticeDialogActivity.this,finalLinkUrl,"");
                    }else if(alterInfoVO != null && "6".equals(alterInfoVO.type)){
                        // Reads the User persisted under "my_user"; its mobile number is appended
                        // to the page's query string.
                        User user = (User) SPUtil.readObject(NoticeDialogActivity.this, "my_user");
                        JAnalyticsUtils.onCountEvent(NoticeDialogActivity.this,"takename_alert");
                        ActivityBuilder.startWebViewActivity(NoticeDialogActivity.this,"http://qiming.yw11.com/newqiming?mobile="+user.getMobile()+"&from_source=ywNamed","宝宝起名");
                    }else if(alterInfoVO != null && "2".equals(alterInfoVO.type)){
                        JAnalyticsUtils.onCountEvent(NoticeDialogActivity.this,"nanguo_receive_coupon");
                        ActivityBuilder.startActionActivity(NoticeDialogActivity.this, false);
                    }
                    // Runs after whichever branch fired, so the notice closes even when no page
                    // was opened.
                    NoticeDialogActivity.this.finish();
                }
            });
            btn_ok = (Button) bannerViewPager.findViewById(R.id.btn_ok);
            btn_cancel = (Button) bannerViewPager.findViewById(R.id.btn_cancel);
            currentBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeDialogActivity.this.finish();
                }
            });
            setContentView(bannerViewPager);
        }
    }

    /**
     * Sets up clicks rather than handling one: the first label and listener go to btn_cancel, the
     * second pair to btn_ok. Both fields must already be assigned before this is called.
     */
    public void onClick(String cancel, String ok, View.OnClickListener onClickListener, View.OnClickListener onClickListener1) {
        btn_cancel.setText(cancel);
        btn_ok.setText(ok);
        btn_cancel.setOnClickListener(onClickListener);
        btn_ok.setOnClickListener(onClickListener1);
    }

    /**
     * Binds views by id from the activity's current content and routes both buttons to
     * onClick(View).
     */
    private void initView() {
        img_1 = (ImageView) findViewById(R.id.img_1);
        ry_1 = (RelativeLayout) findViewById(R.id.ry_1);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        ly_1 = (LinearLayout) findViewById(R.id.ly_1);
        ry_2 = (RelativeLayout) findViewById(R.id.ry_2);

        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    /**
     * Required by View.OnClickListener; clicks routed here have no effect.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Sends the child/unit change through the inherited Retrofit action. On an HTTP success with
     * code 1, a CarouselYimiaoDialog shows the server message with the notice text, and its button
     * closes both the dialog and the activity. Any other code toasts the server message. A
     * non-success HTTP status shows nothing, and a network failure toasts the exception message.
     */
    private void updateUnit(String childrenId,String unitId,final String text){
        action.updateUnit(childrenId,unitId).enqueue(new Callback<BeanResult>() {
            @Override
            public void onResponse(Call<BeanResult> call, final Response<BeanResult> response) {
                if (response.isSuccessful()) {
                    final BeanResult r = response.body();
                    if (r.code == 1) {
                        final CarouselYimiaoDialog dialog = new CarouselYimiaoDialog(NoticeDialogActivity.this,r.msg,text,"0");
                        //自定义的弹出视图
                        dialog.show();
                        dialog.onClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NoticeDialogActivity.this.finish();
                                dialog.dismiss();
                            }
                        });
                    }else {
                        Toast.makeText(NoticeDialogActivity.this,r.msg,Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<BeanResult> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(NoticeDialogActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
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
}
