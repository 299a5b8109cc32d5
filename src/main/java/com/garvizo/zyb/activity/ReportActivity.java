/*
 * Shows a birth report from the "vo" extra as PAGE_COUNT swipeable pages. Each page has a looping
 * frame animation built from cached bitmaps, plus one text line from the report. onCreate builds
 * pages and animations by index into two parallel lists, then hands the pages to the banner with
 * this activity as AnimationHost. startAnimation runs only the given page's animation and records
 * that page in current. savePage draws the page at current into a bitmap file, and share registers
 * the share with the server before sending the first text through the system chooser.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.imagecycle.AnimationBannerViewPager;
import com.garvizo.imagecycle.ViewPagerAdapter;
import com.garvizo.orm.CertBirthReport;
import com.garvizo.util.ImageUtils;
import com.garvizo.vo.ShareBean;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 出生报告：15 页动画，第 N 页的帧是图片组 zN（由 BirthReportListActivity 下载到
 * HelperApplication.lruCache），页面上写出报告（extra "vo"，CertBirthReport）的内容。
 * 缓存中没有的帧不显示。可以把当前页保存为图片，或分享报告。
 */
public class ReportActivity extends BaseActivity implements AnimationBannerViewPager.AnimationHost, View.OnClickListener {

    /** 与 BirthReportListActivity 下载时所用的地址相同，图片以完整地址为缓存键 */
    private static final String IMAGE_BASE = HelperApplication.birthReportUrl("https://reports.example/file/birthReport/");
    /**
     * Fixes the number of pages built; frameNames maps indexes 0 to 13 directly and sends every
     * other index to z14.
     */
    private static final int PAGE_COUNT = 15;
    /**
     * Milliseconds each frame stays on screen; a page with 10 cached frames loops every 2 seconds.
     */
    private static final int FRAME_DURATION = 200;

    private CertBirthReport vo;
    private AnimationBannerViewPager banner;
    /**
     * Index i of pages and of animations is page i; animations holds null for a page with no
     * cached frames, so the indexes stay aligned.
     */
    private final List<View> pages = new ArrayList<>();
    private final List<AnimationDrawable> animations = new ArrayList<>();
    /**
     * Written by startAnimation and read by savePage; stays 0 until the first call.
     */
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        vo = (CertBirthReport) getIntent().getSerializableExtra("vo");
        ((TextView) findViewById(R.id.tv_title)).setText("出生报告");
        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        // The button listeners are already set, so back still works during finish; the return
        // keeps the page-building code from reading a null vo.
        if (vo == null) {
            Toast.makeText(this, "加载数据失败，请联系客服", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        banner = (AnimationBannerViewPager) findViewById(R.id.banner);
        // reportTexts gives seven texts, so with PAGE_COUNT 15, pages 0 to 6 get text and pages 7
        // to 14 get "".
        List<String> texts = reportTexts();
        for (int i = 0; i < PAGE_COUNT; i++) {
            View page = LayoutInflater.from(this).inflate(R.layout.animation_banner_item, banner, false);
            LinearLayout image = (LinearLayout) page.findViewById(R.id.image);
            TextView text = (TextView) page.findViewById(R.id.text);
            text.setText(i < texts.size() ? texts.get(i) : "");
            AnimationDrawable animation = pageAnimation(i);
            // A page without frames keeps the layout's own background.
            if (animation != null) {
                image.setBackground(animation);
            }
            // Null is added too, so animations.get(i) always matches pages.get(i).
            animations.add(animation);
            pages.add(page);
        }
        banner.setAdapter(new ViewPagerAdapter(pages, null), this);
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    /**
     * 第 page 页的帧动画；缓存里一帧都没有时返回 null
     */
    private AnimationDrawable pageAnimation(int page) {
        // Returns null when there is no name group for the page or no image cache at all.
        String[] names = frameNames(page);
        if (names == null || HelperApplication.lruCache == null) {
            return null;
        }
        AnimationDrawable animation = new AnimationDrawable();
        for (String name : names) {
            // The cache key is the full address, IMAGE_BASE + name + ".png"; frames missing from
            // the cache are skipped, so the remaining ones keep their order.
            Bitmap bitmap = HelperApplication.lruCache.get(IMAGE_BASE + name + ".png");
            if (bitmap != null) {
                animation.addFrame(new BitmapDrawable(getResources(), bitmap), FRAME_DURATION);
            }
        }
        // An empty animation is reported as null, so onCreate leaves the background alone and
        // startAnimation skips the page.
        if (animation.getNumberOfFrames() == 0) {
            return null;
        }
        // Looping is set here; startAnimation decides when it runs.
        animation.setOneShot(false);
        return animation;
    }

    private String[] frameNames(int page) {
        // Only page 9 goes through a getter; the default also catches any index outside 0 to 13.
        switch (page) {
            case 0: return ImageUtils.z0;
            case 1: return ImageUtils.z1;
            case 2: return ImageUtils.z2;
            case 3: return ImageUtils.z3;
            case 4: return ImageUtils.z4;
            case 5: return ImageUtils.z5;
            case 6: return ImageUtils.z6;
            case 7: return ImageUtils.z7;
            case 8: return ImageUtils.z8;
            case 9: return ImageUtils.getZ9();
            case 10: return ImageUtils.z10;
            case 11: return ImageUtils.z11;
            case 12: return ImageUtils.z12;
            case 13: return ImageUtils.z13;
            default: return ImageUtils.z14;
        }
    }

    /**
     * 报告内容，依次放在前几页上
     */
    private List<String> reportTexts() {
        List<String> texts = new ArrayList<>();
        // With year set, the parts are joined, as year 2020, month 5, day 3, hour 8 giving
        // "2020年5月3日 8时". Otherwise birthday is formatted with the same pattern, and with neither
        // field the text is "".
        String birth = vo.year != null
                ? vo.year + "年" + vo.month + "月" + vo.day + "日 " + vo.hour + "时"
                : vo.birthday != null ? new SimpleDateFormat("yyyy年M月d日 H时").format(vo.birthday) : "";
        texts.add(vo.name + "的出生报告\n" + birth + " 出生");
        // "1" and "2" become the two gender words; any other value is shown as it is.
        String gender = "1".equals(vo.gender) ? "男" : "2".equals(vo.gender) ? "女" : vo.gender;
        texts.add("性别：" + gender + "\n出生体重：" + vo.birthWeight + "克\n出生身长：" + vo.birthHigh
                + "厘米\nBMI：" + vo.bmi);
        texts.add("孕周：" + vo.pregDays + "天\n分娩方式：" + vo.deliMode);
        texts.add("星座：" + vo.constellation + "\n生肖：" + vo.animals);
        texts.add("出生医院：" + vo.unitName + "\n" + vo.unitCityName + " " + vo.unitCountyName);
        texts.add("和你同一天出生的宝宝有" + vo.sameBirthdayCount + "人\n同省" + vo.sameProvCount + "人，同市"
                + vo.sameCityCount + "人，同区县" + vo.sameCountyCount + "人\n和你同名的宝宝有" + vo.sameNameCount + "人");
        texts.add("体重超过了" + vo.weightPer + "的宝宝\n身长超过了" + vo.highPer + "的宝宝\n孕周超过了"
                + vo.pregDaysPer + "的宝宝");
        return texts;
    }

    /**
     * 翻到第 page 页：停止其他页的动画，开始这一页的
     */
    @Override
    public void startAnimation(int page) {
        // current is updated before the loop, so a save right after a page change uses the new
        // page.
        current = page;
        for (int i = 0; i < animations.size(); i++) {
            AnimationDrawable animation = animations.get(i);
            if (animation == null) {
                continue;
            }
            // Only the given page runs; every other page that has an animation is stopped, so at
            // most one animates at a time.
            if (i == page) {
                animation.start();
            } else {
                animation.stop();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_save:
                savePage();
                break;
            case R.id.btn_share:
                share();
                break;
        }
    }

    /**
     * 把当前页画成图片，存到应用的文件目录
     */
    private void savePage() {
        // A page that has not been laid out has zero size, and a bitmap cannot be created from it.
        View page = pages.get(current);
        if (page.getWidth() == 0 || page.getHeight() == 0) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show();
            return;
        }
        // The bitmap is exactly the page's size, and page.draw renders the page's current state,
        // including the current animation frame.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        // The page number in the name is 1-based, so report id 42 on current 0 gives
        // "birth_report_42_1.jpg"; a null path is reported as a failed save.
        String path = ImageUtils.saveFile(this, "birth_report_" + vo.getId() + "_" + (current + 1) + ".jpg", bitmap);
        Toast.makeText(this, path != null ? "已保存到" + path : "保存失败", Toast.LENGTH_LONG).show();
    }

    /**
     * 服务端登记分享后，用系统分享发出报告
     */
    private void share() {
        // Sends the report id, the child's name and the user id set at login or registration; a
        // new API action is created for each share.
        HelperApplication.createApp(IAppAction.class).shareBirthReport(vo.getId(), vo.name, MainActivity.userID)
                .enqueue(new Callback<BeanResult<ShareBean>>() {
                    @Override
                    public void onResponse(Call<BeanResult<ShareBean>> call, Response<BeanResult<ShareBean>> response) {
                        // An HTTP error and an empty body are treated alike, so the checks below
                        // never read a null body.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(ReportActivity.this, "远程系统服务出错", Toast.LENGTH_LONG).show();
                        } else if (response.body().code > 0) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            // The shared text is the first page's line, the name and the birth
                            // time, rebuilt from vo.
                            intent.putExtra(Intent.EXTRA_TEXT, reportTexts().get(0));
                            startActivity(Intent.createChooser(intent, "分享出生报告"));
                        } else {
                            // A code of 0 or less shows the server's own message, and nothing is
                            // shared.
                            Toast.makeText(ReportActivity.this, response.body().msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BeanResult<ShareBean>> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(ReportActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
