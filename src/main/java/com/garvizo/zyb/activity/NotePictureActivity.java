/*
 * Shows a single image full screen in a TouchImageView and closes when the image is tapped. The
 * image comes from the intent: a byte array extra is decoded into a bitmap when it is present and
 * non-empty, and a pic_url extra is handed to ImageLoader. When both exist, the bytes are shown
 * first and the URL load is then requested into the same view.
 */
package com.garvizo.zyb.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.TouchImageView;

public class NotePictureActivity extends BaseActivity {
    private String pic_url;
    private TouchImageView mTouchImageView;
    /**
     * 发帖时展示大图 大的byte图
     */
    private byte[] mImgDataFromPostNote;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_activity_layout);

        mTouchImageView = (TouchImageView) findViewById(R.id.picture_touchImageView);
        pic_url = getIntent().getStringExtra("pic_url");
        mImgDataFromPostNote = getIntent().getExtras().getByteArray("pic_bitmap ");
        // Bytes that cannot be decoded give a null bitmap, which is ignored so the view keeps its
        // previous content.
        if (mImgDataFromPostNote != null && mImgDataFromPostNote.length != 0) {
            Bitmap bmp = BitmapFactory.decodeByteArray(mImgDataFromPostNote , 0,
                    mImgDataFromPostNote.length);
            if (bmp != null) {
                mTouchImageView.setImageBitmap(bmp);
            }
        }
        if (!TextUtils.isEmpty(pic_url)){
            ImageLoader.getInstance(this).DisplayImage(pic_url, mTouchImageView,null,false);
        }
        mTouchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
