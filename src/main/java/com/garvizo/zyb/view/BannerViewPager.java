/*
 * Home-page carousel that loads its own content. The constructor sizes it to full width and 160dp,
 * attaches a ViewPagerAdapter over pages, and requests carousel data asynchronously through
 * IAppAction.indexCycle. When a successful response arrives, show adds one centre-cropped
 * ImageView for each picture URL, adds the matching links and notifies the adapter. A page click
 * looks up the link at the same index.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.imagecycle.OnPageClickListener;
import com.garvizo.imagecycle.ViewPagerAdapter;
import com.garvizo.util.Global;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页轮播：自己向服务端取轮播数据（picUrl 图片地址列表，linkUrl 对应的链接列表），点击有链接的图片时打开网页。
 */
public class BannerViewPager extends com.garvizo.imagecycle.BannerViewPager {

    private final List<View> pages = new ArrayList<>();
    /**
     * Matched to pages by index; it may be shorter, and then the extra pages have no link.
     */
    private final List<String> links = new ArrayList<>();
    private final ViewPagerAdapter adapter;

    public BannerViewPager(final Context context, IAppAction action) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Global.dp2px(context, 160)));
        adapter = new ViewPagerAdapter(pages, new OnPageClickListener() {
            @Override
            public void onPageClick(View page, int position) {
                // The bounds check covers a linkUrl list shorter than picUrl; a missing or empty
                // link leaves the click without effect.
                String link = position < links.size() ? links.get(position) : null;
                if (!TextUtils.isEmpty(link)) {
                    ActivityBuilder.startWebViewActivity(context, link, "");
                }
            }
        });
        setAdapter(adapter);
        action.indexCycle().enqueue(new Callback<BeanResult<Map<String, List<String>>>>() {
            @Override
            public void onResponse(Call<BeanResult<Map<String, List<String>>>> call, Response<BeanResult<Map<String, List<String>>>> response) {
                // A failed HTTP status, an empty body or missing data leaves the carousel empty;
                // onFailure only logs.
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    show(response.body().data.get("picUrl"), response.body().data.get("linkUrl"));
                }
            }

            @Override
            public void onFailure(Call<BeanResult<Map<String, List<String>>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void show(List<String> pics, List<String> linkUrls) {
        // A missing picUrl list shows nothing and also skips the links, so both lists stay empty.
        if (pics == null) {
            return;
        }
        for (String pic : pics) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance(getContext()).DisplayImage(pic, image, R.drawable.nav, false);
            pages.add(image);
        }
        if (linkUrls != null) {
            links.addAll(linkUrls);
        }
        adapter.notifyDataSetChanged();
    }
}
