/*
 * Shows a landscape menu with a back icon, two large photo and video icons and their captions,
 * sized and placed in code as fractions of the screen rather than by the layout file. onCreate
 * binds the views, lays them out through initLayout, then builds one Intent for PhoneFileActivity
 * that onClick reuses. Tapping photo or video sets the boolean extra "isPhoto" on that same Intent
 * and starts it, while tapping back closes this screen.
 */
package com.prirevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.R;

/**
 * 文件主界面
 * **/
public class FileMainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ic_back)
    ImageView ic_back;
    @BindView(R.id.ic_photo)
    ImageView ic_photo;
    @BindView(R.id.ic_video)
    ImageView ic_video;
    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.tv_video)
    TextView tv_video;

    /**
     * Read when the activity object is constructed, so MyApplication.onCreate must already have
     * stored the screen size; there width is always the longer side.
     */
    private int sWidth = MyApplication.width;
    private int sHeight = MyApplication.height;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filemain);
        ButterKnife.bind(this);
        initLayout();
        // One Intent serves both icons: each click overwrites "isPhoto" before starting it, so no
        // value from an earlier click is carried over.
        intent = new Intent(this, PhoneFileActivity.class);
    }

    private void initLayout() {
        // Every size below scales a design value on a 1920x1080 reference to the real screen,
        // multiplying before dividing to keep integer precision; on 1280x720 the back icon becomes
        // 1280*120/1920 = 80 px wide and 720*115/1080 = 76 px high.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = sWidth * 120 / 1920;
        params.height = sHeight * 115 / 1080;
        params.leftMargin = sWidth * 10 / 1920;
        params.topMargin = sHeight * 10 / 1080;
        ic_back.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.width = sWidth * 450 / 1920;
        params1.height = sHeight * 300 / 1080;
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.leftMargin = sWidth * 350 / 1920;
        ic_photo.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.width = sWidth * 450 / 1920;
        params2.height = sHeight * 300 / 1080;
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        // Mirrors the photo icon: anchored to the right edge with the same 350-unit margin, so the
        // two icons sit symmetrically about the centre.
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.rightMargin = sWidth * 350 / 1920;
        ic_video.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Captions sit 700 of 1080 units down, below the vertically centred icons, and their side
        // margin of 490 falls inside the icon's span of 350 to 800 units.
        params3.leftMargin = sWidth * 490 / 1920;
        params3.topMargin=sHeight*700/1080;
        tv_photo.setLayoutParams(params3);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params4.rightMargin = sWidth * 490 / 1920;
        params4.topMargin = sHeight * 700 / 1080;
        tv_video.setLayoutParams(params4);

        // Only the three icons get a listener; the captions are not clickable.
        ic_back.setOnClickListener(this);
        ic_photo.setOnClickListener(this);
        ic_video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through the switch without action.
        switch (v.getId()){
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_photo:
                intent.putExtra("isPhoto",true);
                startActivity(intent);
                break;
            case R.id.ic_video:
                intent.putExtra("isPhoto",false);
                startActivity(intent);
                break;
        }
    }
}
