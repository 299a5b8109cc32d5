/*
 * Shows an image decoded from the Base64 value of the ValueText passed as the "data" extra, and
 * closes the screen when the image is tapped.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garvizo.util.ImageUtils;
import com.garvizo.vo.ValueText;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;

public class HowImageActivity extends BaseActivity {
    private ImageView img_hand_write;

    ValueText valueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_image);
        // Must be read before initView, because initView decodes the image from this value.
        valueText = (ValueText) getIntent().getSerializableExtra("data");
        initView();
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }


    private void initView() {
        img_hand_write = (ImageView) findViewById(R.id.img_hand_write);
        // ImageUtils turns the Base64 text into a bitmap for display.
        img_hand_write.setImageBitmap(ImageUtils.base64ToBitmap(valueText.getValue()));
        img_hand_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
