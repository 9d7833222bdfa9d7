/*
 * Full-screen viewer: reads a file path from the "ImagePath" extra and has Glide load that file
 * into the layout's ImageView.
 */
package com.prirevo.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prirevo.R;

/**
 * 图片查看: shows the photo at the "ImagePath" extra full screen.
 */
public class ImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ImageView image = findViewById(R.id.iv_image);
        // Glide decodes off the main thread and binds the request to this activity's lifecycle, so
        // the picture shows some time after onCreate returns.
        Glide.with(this)
                .load(getIntent().getStringExtra("ImagePath"))
                .into(image);
    }
}
