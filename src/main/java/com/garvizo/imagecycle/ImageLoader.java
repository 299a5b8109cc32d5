/*
 * Loads an image from a URL into an ImageView with Glide, with an optional placeholder and an
 * optional centre crop.
 */
package com.garvizo.imagecycle;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * 网络图片加载（Glide）。
 */
public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new loader bound to the given context, which becomes Glide's request
     * context.
     */
    public static ImageLoader getInstance(Context context) {
        return new ImageLoader(context);
    }

    /**
     * @param placeholder 加载中和失败时显示的图片，可以为 null
     * @param crop        true 时居中裁剪填满控件（头像、列表图片）
     */
    public void DisplayImage(String url, ImageView imageView, Integer placeholder, boolean crop) {
        // A null or empty URL skips Glide. The placeholder is shown if one is given, and otherwise
        // the view keeps whatever image it already had.
        if (TextUtils.isEmpty(url)) {
            if (placeholder != null) {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (placeholder != null) {
            // The same resource is used while loading and after a failed load.
            request = request.placeholder(placeholder).error(placeholder);
        }
        if (crop) {
            request = request.centerCrop();
        }
        request.into(imageView);
    }
}
