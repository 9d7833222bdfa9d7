/*
 * Plays a video full screen, either a raw resource named by the "videoId" extra or a file in the
 * static path, with top and bottom control bars that hide themselves. When the player is prepared
 * it starts playback, shows the duration and starts a Timer whose thread sends message 1 every
 * second, and the main-thread Handler turns that into the elapsed-time text and the seek bar
 * position. Taps on the video area toggle the bars. Each time they are shown a hide is scheduled
 * after HIDE_TIME, unless playback has ended. onDestroy clears pending Handler work and cancels
 * the Timer.
 */
package com.prirevo.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.prirevo.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放类
 *
 * **/
public class MyVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Delay in milliseconds before the control bars hide themselves.
     */
    private static final int HIDE_TIME = 3000;
    public static final String VIDEO_NAME = "视频播放";
    public static final String VIDEO_URL = null;
    /**
     * Static, so it must be set before the activity starts, and it keeps its value for later
     * launches until changed.
     */
    public static String path;
    FrameLayout videolayout;
    private TextView mPlayTime, mDurationTime;
    private ImageView mPlay;
    private SeekBar mSeekBar;
    private boolean isCompletion;
    private TextView videonames;
    private View mTopView;
    private View mBottomView;
    Timer timer;

    VideoView videoView;

    File video;

    /**
     * Runs showOrHide, which hides the bars while the top bar is visible; each path that shows the
     * bars removes any pending run and posts a new one.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Skipped until playback has moved past 0 ms. Progress is a percentage: at
                    // 45000 ms of 180000 ms the bar is set to 45000*100/180000 = 25.
                    if (videoView.getCurrentPosition() > 0) {
                        mPlayTime.setText(formatTime(videoView.getCurrentPosition()));
                        int progress = videoView.getCurrentPosition() * 100 / videoView.getDuration();
                        mSeekBar.setProgress(progress);
                    }
                    break;
                // Message 2 toggles the bars in the same way as a tap.
                case 2:
                    showOrHide();
                    break;
                default:
                    break;
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Releasing the thumb re-arms the auto-hide for another HIDE_TIME, and pressing it cancels
        // the hide, so the bars stay up during a drag.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //延时关闭UI
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //移除关闭UI的
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only drags by the user seek, because the Handler's own setProgress calls also arrive
            // here with fromUser false. Dragging to 25 on a 180000 ms video seeks to 180000*25/100
            // = 45000 ms.
            if (fromUser) {
                int time = videoView.getDuration() * progress / 100;
                videoView.seekTo(time);
            }

        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    showOrHide();
                    break;
                default:
                    break;
            }
            // Returning true claims the gesture; without it the layout would not receive the
            // ACTION_UP that follows ACTION_DOWN.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.vitamio_videoview);
        mPlayTime = findViewById(R.id.reviewplay_time);
        mDurationTime = findViewById(R.id.reviewtotal_time);
        mPlay = findViewById(R.id.reviewplay_btn);
        mSeekBar = findViewById(R.id.reviewseekbar);
        videonames = findViewById(R.id.reviewvideonames);
        videoView = findViewById(R.id.reviewv1);
        mTopView = findViewById(R.id.reviewvideo_top_layout);
        mBottomView = findViewById(R.id.reviewvideo_bottom_layout);
        videolayout = findViewById(R.id.reviewvideolayout);
        timer = new Timer();

        // 0 means the extra is absent; any other value is a raw resource id played through an
        // android.resource URI.
        int videoId = getIntent().getIntExtra("videoId", 0);

        if (videoId != 0) {
            Log.e("123456", "onCreate: " + videoId);
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + videoId);
            videoView.setVideoURI(uri);
            videonames.setText(VIDEO_NAME);
        }

        // Checked after videoId, so when both are present the file path replaces the resource and
        // also becomes the title.
        if (path != null) {
            Log.e("123456", "onCreate: path");
            videonames.setText(path);
            videoView.setVideoPath(path);
        }

        playVideo();
        try {
            mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        } catch (Exception e) {

        }
    }

    private void playVideo() {

        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                mHandler.removeCallbacks(hideRunnable);
                mHandler.postDelayed(hideRunnable, HIDE_TIME);
                mDurationTime.setText(formatTime(videoView.getDuration()));
                // Fires at once and then every 1000 ms. The task runs on the Timer's own thread,
                // so it only sends a message and leaves the views to the Handler.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 0L, 1000L);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end the button shows the paused image and the bars come back; because
                // isCompletion is set, show schedules no hide and the bars stay up.
                mPlay.setImageResource(R.drawable.video_btn_down);
                isCompletion = true;
                show();
            }
        });
        videolayout.setOnTouchListener(mTouchListener);
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        // Formats milliseconds as minutes and seconds, so 65000 becomes "01:05".
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        // A duration, not a time of day: the phone's time zone offset must not shift it.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(time));
    }

    private void showOrHide() {
        if (mTopView.getVisibility() == View.VISIBLE) {
            // Hiding slides both bars out and sets each one GONE only when its animation ends, so
            // the bars stay drawn while they move away. The pending auto-hide is then dropped.
            mTopView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mTopView.setVisibility(View.GONE);
                }
            });
            mTopView.startAnimation(animation);
            mBottomView.clearAnimation();
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
            animation2.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.GONE);
                }
            });
            mBottomView.startAnimation(animation2);
            mHandler.removeCallbacks(hideRunnable);

        } else {
            show();
        }
    }

    private void show() {
        // Each bar becomes visible before its entry animation starts, and clearAnimation stops any
        // animation still running on it.
        mTopView.setVisibility(View.VISIBLE);
        mTopView.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
        mTopView.startAnimation(animation);
        mBottomView.setVisibility(View.VISIBLE);
        mBottomView.clearAnimation();
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
        mBottomView.startAnimation(animation2);

        // Any earlier pending hide is removed so only one is queued, and after completion none is
        // queued.
        mHandler.removeCallbacks(hideRunnable);
        if (!isCompletion) {
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reviewvideoback_btn:
                videoView.stopPlayback();
                finish();
                break;
            case R.id.reviewplay_btn:
                // Pausing shows the paused image. Starting again after completion first resets the
                // time text and the seek bar to zero, then clears isCompletion so the auto-hide
                // works again.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    mPlay.setImageResource(R.drawable.video_btn_down);
                } else {
                    if (isCompletion) {
                        mPlayTime.setText("00:00");
                        mSeekBar.setProgress(0);
                    }
                    videoView.start();
                    mPlay.setImageResource(R.drawable.video_btn_on);
                    isCompletion = false;
                }
                break;
            default:
                break;

        }
    }

    /**
     * An empty listener, so the anonymous subclasses in showOrHide override only onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(0);
        // Passing null drops every pending hide and progress message. Cancelling the Timer then
        // stops further ticks from its thread.
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
    }

}
