/*
 * Runs the main control screen for a Wi-Fi aircraft link: it shows the live video stream, turns
 * button presses into bits of a shared 15-byte command array `datas`, and sends that array every
 * 40 ms while connected. The LogicWiFi singleton is created in initWifi, which onResume calls; it
 * then calls back into this activity with connection changes, video frames, SD card state and
 * status packets. Connection changes go through mHandler, which starts or stops the send timer and
 * enables or disables the buttons. Status packets are decoded in refreshStates(byte[]), which
 * copies the device's GPS, speed, headless and recording state into the UI and back into `datas`.
 * On first run a help overlay locks the controls until its OK button is enabled and pressed.
 */
package com.prirevo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.R;
import com.prirevo.widget.MyScrollView;
import com.prirevo.widget.MyTarckView;
import com.prirevo.widget.MyTextView;
import com.logic.lgwifilib.LogicWiFi;
import com.logic.newsurfacelib.lgXxhView;
import com.logic.utils.FileManage;
import com.logic.utils.PermissionUtil;
import com.logic.utils.TimeUtils;

import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, LogicWiFi
        .LogicWiFiInterface, MyScrollView.OnScrollBottom {
    /**
     * Static and assigned in initLayout, so it refers to the view of whichever instance most
     * recently ran onCreate.
     */
    public static ImageView trackball;
    @BindView(R.id.lgeyeview01)
    lgXxhView lgeyeview01;//视频显示控件
    @BindView(R.id.top_layout01)
    LinearLayout top_layout01;
    @BindView(R.id.top_layout02)
    LinearLayout top_layout02;
    @BindView(R.id.ic_takepic)
    ImageView ic_takepic;
    @BindView(R.id.ic_takevideo)
    ImageView ic_takevideo;
    @BindView(R.id.ic_folder)
    ImageView ic_folder;
    @BindView(R.id.ic_speed)
    ImageView ic_speed;
    @BindView(R.id.ic_gps)
    ImageView ic_gps;
    @BindView(R.id.ic_gpssign)
    ImageView ic_gpssign;
    @BindView(R.id.ic_light)
    ImageView ic_light;
    @BindView(R.id.ic_3d)
    ImageView ic_3d;
    @BindView(R.id.ic_track)
    ImageView ic_track;
    @BindView(R.id.ic_resume)
    ImageView ic_resume;
    @BindView(R.id.ic_noheader)
    ImageView ic_noheader;
    @BindView(R.id.ic_returnhome)
    ImageView ic_returnhome;
    @BindView(R.id.ic_takeon)
    ImageView ic_takeon;
    @BindView(R.id.ic_takeoff)
    ImageView ic_takeoff;
    @BindView(R.id.tv_gpsnum)
    TextView tvGpsnum;
    @BindView(R.id.tv_rectime)
    TextView tvRectime;
    @BindView(R.id.track_layout)
    RelativeLayout track_layout;//摇杆控件父布局
    @BindView(R.id.trackview)
    MyTarckView trackview;
    @BindView(R.id.vr_touchview)
    ImageView vrTouchview;
    @BindView(R.id.helplayoutRoot)
    RelativeLayout helplayoutRoot;
    @BindView(R.id.gb)
    ImageView gbIv;
    @BindView(R.id.dl)
    ImageView dlIv;
    @BindView(R.id.cz)
    ImageView czIv;
    @BindView(R.id.es)
    ImageView esIv;
    @BindView(R.id.helpLayout)
    RelativeLayout helpLayout;
    @BindView(R.id.helpTextLayout)
    RelativeLayout helpTextLayout;
    @BindView(R.id.tipText)
    TextView tipText;
    @BindView(R.id.tipOK)
    ImageView tipOK;
    @BindView(R.id.iv_p)
    ImageView iv_p;//拍照成功提示
    @BindView(R.id.selectHelpLayout)
    LinearLayout selectHelpLayout;
    @BindView(R.id.mainbg)
    ImageView mainbg; //主背景
    float hoff;
    float hon;
    /**
     * Read once when the instance is built. initLayout scales each size from a 1920 × 1080 design,
     * so 115 design pixels become 1280 × 115 / 1920 = 76 on a 1280-wide screen, truncated by
     * integer division.
     */
    private int sWidth = MyApplication.width, sHeight = MyApplication.height; // 屏幕大小参数：sWidth屏幕宽，sHeight屏幕高
    /**
     * Stays null until initWifi runs from onResume. Methods such as stopVideo, refreshStates() and
     * stopSendDatas use it without a null check, so they rely on that call having happened.
     */
    private LogicWiFi logicWiFi;//LogicWiFi单例
    private RelativeLayout.LayoutParams params3DLeft, params3DRight; //两个布局参数
    /**
     * Also read by isScrollBottom, so the scroll-to-bottom unlock of the OK button only applies in
     * the session that first showed the help.
     */
    boolean first_run = false;// 标记第一次使用APP
    /**
     * Each flag mirrors a toggle button and the bit it owns in `datas`, so the toggle handlers
     * read the flag to decide whether to set or clear that bit.
     */
    private boolean isNoHeader, isGpsOpen, isTrackOpen, is3D, isLightOpen;//各个开关的状态
    private boolean sdRecording;//SD卡的录像标记信息
    private boolean isGpsSign;//GPS灯启动状态
    private boolean isShine;//GPS灯闪烁状态

    private boolean isSDOnLine;//SD卡是否在线标记信息
    private boolean isSDOnFull;//SD卡是否已满
    private boolean isPhoneFull;//手机空间是否已经用完
    ImageView iv_help;//tip控件
    private String videoName;//视频保存的名字和路径

    private Timer timer, recTimer;//一个是发送数据的定时器，一个是录像计时器
    /**
     * Shared by the UI thread, which sets bits, and the send timer thread, which copies it in
     * getDatas. Byte 1 carries bits 2 (photo pulse), 3 (recording), 4 (button pressed) and 5
     * (setting acknowledged). Byte 10 holds the speed in bits 0–1, GPS in bit 3, headless in bit
     * 4, return home in bit 5, takeoff in bit 6 and takeon in bit 7. Byte 11 holds the light in
     * bit 0 and resume in bit 1.
     */
    private byte[] datas = new byte[15];//发送的指令集，长度为15

    /**
     * Speed level 0 to 3, advanced by each press of the speed button and overwritten by
     * changeSpeed when a status packet syncs it.
     */
    private int speed = 0;
    int stopRecordTag = 0;
    /**
     * Starts at -1, which no decoded GPS state (0 or 1) can equal, so the first status packet with
     * its setting flag set always counts as a change.
     */
    int cGps = -1;//上次收到的GPS状态
    int gpsNums = 0;//卫星数
    /**
     * Written by refreshStates(byte[]) from each status packet and read on the UI thread by the
     * return-home button and closeGps.
     */
    int cGpsConnect = 0;//标记GPS是否连接
    int recordingFlag = -1;

    /**
     * Latch for the remote's shutter bit: set when a press takes a photo and cleared only by a
     * packet with the bit off, so one held press yields one photo. takePhoto also reads it to skip
     * the SD card copy.
     */
    private boolean isRemoteTakePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before initLayout and firstRun, since both use the bound views.
        ButterKnife.bind(this);
        iv_help = findViewById(R.id.ic_help);
        mScrollView = findViewById(R.id.scrollView);
        // Registers this activity for the scroll view's bottom callback, which isScrollBottom uses
        // to unlock the first-run OK button.
        mScrollView.mOnScrollBottomCallBack = this;
        initLayout();//初始化控件参数
        firstRun();//首次运行判断
        Log.e("first", "first " + first_run);
    }

    /**
     * Locks or unlocks all of the main buttons at once, including the folder and help icons. The
     * help overlay uses it to block the controls while it is open. The connect handler enables a
     * different, smaller set.
     */
    private void clickable(boolean isClick) {
        ic_takevideo.setClickable(isClick);
        ic_takepic.setClickable(isClick);
        ic_takeon.setClickable(isClick);
        ic_takeoff.setClickable(isClick);
        tvGpsnum.setClickable(isClick);
        iv_help.setClickable(isClick);
        ic_folder.setClickable(isClick);
        ic_speed.setClickable(isClick);
        ic_gps.setClickable(isClick);
        ic_light.setClickable(isClick);
        ic_3d.setClickable(isClick);
        ic_track.setClickable(isClick);
        ic_resume.setClickable(isClick);
        ic_noheader.setClickable(isClick);
        ic_returnhome.setClickable(isClick);
    }

    /**
     * first run APP
     */
    private void firstRun() {
        // The "First" key defaults to true, so a fresh install shows the help. It is written false
        // straight away, so the help opens on its own only once, even if the user leaves before
        // pressing OK.
        SharedPreferences sharedPreferences = getSharedPreferences("FirstRun", MODE_PRIVATE);
        first_run = sharedPreferences.getBoolean("First", true);
        if (first_run) {
            sharedPreferences.edit().putBoolean("First", false).apply();
            // OK stays disabled until getTextHeight finds the text fills the scroll box or the
            // user scrolls to the bottom.
            tipOK.setEnabled(false);
            helplayoutRoot.setVisibility(View.VISIBLE); //首次运行显示帮助
            iv_help.setImageResource(R.drawable.tipbtn_sel);
            tipOK.setImageResource(R.drawable.tipsok_sel);
            clickable(false);
            getTextHeight();
        } else
            //不是第一次进入APP就可以进行可点击按钮操作了
            clickable(true);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {//飞机连接状态变化后的控制处理
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Hides the background cover, starts the 40 ms command timer and enables the
                // flight buttons. takeon is enabled here only when GPS is off, because openGps
                // greys it out until a fix arrives.
                case 1: //飞机连接成功
                    mainbg.setVisibility(View.GONE);
                    startSendDatas();//开始发送控制数据
                    //各个按钮的控制问题
                    ic_takepic.setClickable(true);
                    ic_takevideo.setClickable(true);
                    ic_speed.setClickable(true);
                    ic_gps.setClickable(true);
                    ic_light.setClickable(true);
                    ic_3d.setClickable(true);
                    ic_track.setClickable(true);
                    ic_resume.setClickable(true);
                    ic_noheader.setClickable(true);
                    ic_takeoff.setClickable(true);
                    if (!isGpsOpen) {
                        ic_takeon.setImageResource(R.drawable.ic_takeon_nor);
                        ic_takeon.setClickable(true);
                    }

                    // Refreshes the folder icon for the current SD card and phone storage state.
                    refreshStates();

                    break;
                // Stops the command timer first, then resets GPS: the bit in byte 10, the icon and
                // isGpsOpen. A later reconnection therefore starts with GPS off.
                case 2: //飞机连接断开
                    stopSendDatas();//飞机断开了，就不用给它发送数据了
                    mainbg.setVisibility(View.VISIBLE);
                    ic_takepic.setClickable(false);
                    ic_takevideo.setClickable(false);
                    ic_speed.setClickable(false);
                    ic_speed.setClickable(false);
                    ic_light.setClickable(false);
                    ic_3d.setClickable(false);
                    ic_track.setClickable(false);
                    ic_resume.setClickable(false);
                    ic_noheader.setClickable(false);
                    datas[10] &= 0b1111_0111; //清除GPS开启位
                    ic_gps.setImageResource(R.drawable.ic_gps_nor);
                    ic_gps.setClickable(false);
                    isGpsOpen = false;
                    // Acts only if a fix was held, greying the return, takeon and track buttons.
                    gpsDisConnected();
                    stopVideo();//断开以后，停止视频的录制
                    tvGpsnum.setText("0");
                    gpsNums = 0;
                    refreshStates();//刷新存储状态图标
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // 使用前判断是否有此权限
        if (PermissionUtil.getInstance().requestSD(this)) {
            // 创建目录
            FileManage.creatFiles(this);
            long size = FileManage.getSDFreeSize();
            Log.e("123456", "takePhoto: 剩余空间 =" + size + "M");
            // Below 100 of the units that getSDFreeSize returns (megabytes, per the log), the
            // phone counts as full, so takePhoto and startVideo skip saving to the phone.
            if (size < 100) {
                isPhoneFull = true;
            }
        }
        // Runs on every resume but creates the link only once, because initWifi returns early once
        // logicWiFi is set.
        initWifi();
        refreshStates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any phone and SD card recording and the record timer when the screen is left.
        stopVideo();
    }

    @Override
    protected void onDestroy() {
        if (logicWiFi != null) {
            // Stops the stream, cancels the command timer and detaches this activity as the
            // callback target, in that order, before the base class tears down.
            logicWiFi.StopPlay();
            stopSendDatas();
            logicWiFi.Interface = null;
        }
        super.onDestroy();

    }

    /*
    初始化wifi连接信息
     */
    private void initWifi() {
        if (logicWiFi == null) {
            // Takes the library singleton, registers this activity for its callbacks, then starts
            // playback. Callbacks can arrive only after Interface is set, so the order matters.
            logicWiFi = LogicWiFi.getInstance();//单例
            logicWiFi.Interface = this;
            logicWiFi.StartPlay(0, 0);
        }
    }

    /*
    初始化布局参数信息
     */
    private void initLayout() {
        trackball = findViewById(R.id.trackball);

        RelativeLayout.LayoutParams params;
        //顶层功能开关
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Both top bars are 1300 × 115 in the 1920 × 1080 design. The second sits 140 design
        // pixels below the first, at 170 versus 30.
        params.width = sWidth * 1300 / 1920;        //宽
        params.height = sHeight * 115 / 1080;        //高
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = sHeight * 30 / 1080;
        top_layout01.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.width = sWidth * 1300 / 1920;
        params.height = sHeight * 115 / 1080;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = sHeight * 170 / 1080;
        top_layout02.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.width = sWidth * 115 / 1920;
        params.height = sHeight * 115 / 1080;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = sWidth * 30 / 1920;
        params.bottomMargin = sHeight * 30 / 1080;
        ic_takeon.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.width = sWidth * 115 / 1920;
        params.height = sHeight * 115 / 1080;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = sWidth * 30 / 1920;
        params.bottomMargin = sHeight * 30 / 1080;
        ic_takeoff.setLayoutParams(params);

        //gps数显
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.leftMargin = sWidth * 1455 / 1920;
        params.topMargin = sHeight * 100 / 1080;
        tvGpsnum.setLayoutParams(params);

        params3DLeft = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params3DLeft.width = sWidth / 2;
        params3DLeft.height = sHeight / 2;
        params3DLeft.addRule(RelativeLayout.CENTER_VERTICAL);
        params3DLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        params3DRight = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params3DRight.width = sWidth / 2;
        params3DRight.height = sHeight / 2;
        params3DRight.addRule(RelativeLayout.CENTER_VERTICAL);
        params3DRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Help icon: a 60 × 60 design square whose left edge is 90 design pixels in from the
        // right, so 30 pixels of margin remain on that side.
        setLayout(sWidth - sWidth * 90 / 1920, sHeight * 30 / 1080, sWidth * 60 / 1920, sHeight * 60 / 1080, iv_help);

        // Base size for the help font, the OK button and the inner margin. For sHeight 1080, width
        // = 756 and dis = 75.6, which becomes a 75-pixel margin after the int cast.
        double width = sHeight * 0.7;
        double dis = 0.1 * width;
        double helpTextW = sWidth * 0.7;
        double helpTextH = sHeight * 0.73;
        double helpLayoutLeft = (sWidth - helpTextW) / 2.d;
        // Vertically centres a box 1.2 × helpTextH tall. For 1080: helpTextH = 788.4, the box is
        // 946.08 high, and its top is (1080 − 946.08) / 2 = 66.96.
        double helpLayoutTop = (sHeight - 1.2 * helpTextH) / 2.d;
        setLayout(helpLayoutLeft, helpLayoutTop, helpTextW, 1.2 * helpTextH, helpLayout);

        helpTextH = sHeight * 0.7;
        params = new RelativeLayout.LayoutParams((int) (helpTextW * 0.9), (int) (helpTextH * 0.9));
        params.setMargins((int) dis, (int) dis, (int) dis, (int) dis);
        helpTextLayout.setLayoutParams(params);

        int left = (int) ((helpTextW * 0.9 - helpTextW * 0.8) / 2);
        int top = (int) ((helpTextH * 0.9 - helpTextH * 0.8) / 2);

        // The scroll area is 0.8 of the text box, centred in a 0.9 box. For sWidth 1920: helpTextW
        // = 1344, so left = (1209.6 − 1075.2) / 2 = 67. getTextHeight measures with the same 0.7
        // × 0.8 sizes, so change both together.
        setLayout(left, top, (int) (helpTextW * 0.8), (int) (helpTextH * 0.8), mScrollView);
        // For sHeight 1080 the text size is 0.055 × 756 = 41.58, so 41 px.
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.055 * width));
        tipText.getLayoutParams().height = (int) (helpTextH * 0.8);
        tipText.setLineSpacing(10, 1.5f);

        // OK button: left at 0.76 of the help width, top at the 0.7 text height, size 0.2 × width.
        // For 1080 that is 151 × 151 px.
        setLayout(helpTextW * 0.76, helpTextH, width * 0.2, width * 0.2, tipOK);

        helpTextH = sHeight * 0.73;
        // Tab column to the left of the help box: 0.18 × helpTextH to its left, a quarter of
        // helpTextH wide, and 1.5 × the box's top offset down.
        setLayout(helpLayoutLeft - helpTextH * 0.18, helpLayoutTop * 1.5, helpTextH / 4, helpTextH,
                selectHelpLayout);

        ic_takepic.setOnClickListener(this);
        ic_takevideo.setOnClickListener(this);

        ic_folder.setOnClickListener(this);

        ic_speed.setOnClickListener(this);

        ic_gps.setOnClickListener(this);

        ic_takepic.setOnClickListener(this);

        ic_light.setOnClickListener(this);

        ic_3d.setOnClickListener(this);
        ic_track.setOnClickListener(this);
        ic_resume.setOnClickListener(this);
        ic_noheader.setOnClickListener(this);
        ic_returnhome.setOnClickListener(this);
        ic_takeon.setOnClickListener(this);
        ic_takeoff.setOnClickListener(this);
        // This overlay is visible only in 3D mode, after hideAll. Any touch event shows the
        // controls and schedules a hide 3000 ms later, which happens only if 3D is still on. Each
        // event of a gesture schedules its own hide. Returning true consumes the event.
        vrTouchview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showAll();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (is3D)
                            hideAll();
                    }
                }, 3000);

                return true;
            }
        });
    }


/*
测量提示文字的高度，文字足够长时允许点击确定
 */

    private MyScrollView mScrollView;

    /**
     * Scrolls back to the top, then measures the current tip text at the scroll box's width, 0.7 ×
     * 0.8 of the screen width. h is the box's height: for sHeight 1080, h = 604. Only result[1],
     * the measured height, decides the unlock; result[0] is only logged. Nothing here disables OK,
     * so once enabled it stays enabled across tab switches.
     */
    private void getTextHeight() {
        mScrollView.smoothScrollTo(0, 0);
        mScrollView.setFocusable(true);

        int h = (int) (sHeight * 0.7 * 0.8);

        int[] result = MyTextView.measureTextViewHeight(tipText, tipText.getText().toString(),
                (int) (sWidth * 0.7 * 0.8), 10);

        Log.e("textView", String.format(Locale.ENGLISH, "texth:%d index:%d height:%d\n", h,
                result[0], result[1]));

        if (result[1] >= h) tipOK.setEnabled(true);
    }

    /**
     * Sizes and positions a view in a RelativeLayout parent by its left and top margins only.
     * Doubles are truncated to ints, and no alignment rules are added.
     */
    private void setLayout(double l, double t, double w, double h, View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) w, (int) h);
        layoutParams.setMargins((int) l, (int) t, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same as setLayout but for FrameLayout parents, and it sets all four margins.
     */
    private void setFLayout(double l, double t, double r, double b, double w, double h, View
            view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) w, (int) h);
        layoutParams.setMargins((int) l, (int) t, (int) r, (int) b);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Resets the four help tabs to their normal images, so the tab handlers can highlight only the
     * one pressed.
     */
    private void imageNor() {
        gbIv.setImageResource(R.drawable.gbbtn_nor);
        dlIv.setImageResource(R.drawable.dlbtn_nor);
        czIv.setImageResource(R.drawable.czbtn_nor);
        esIv.setImageResource(R.drawable.esbtn_nor);
    }

    /**
     * The help icon opens the overlay and locks the controls. Each tab swaps the text, highlights
     * itself and measures again so the OK unlock is checked for the new text. OK closes the
     * overlay and unlocks the controls.
     */
    public void tipClick(View view) {
        switch (view.getId()) {
            case R.id.ic_help://tip按钮显示
                helplayoutRoot.setVisibility(View.VISIBLE);
                iv_help.setImageResource(R.drawable.tipbtn_sel);
                getTextHeight();
                clickable(false);
                break;
            case R.id.gb://说明信息
                tipText.setText(R.string.gb);
                imageNor();
                gbIv.setImageResource(R.drawable.gbbtn_sel);
                getTextHeight();
                break;
            case R.id.dl://说明信息
                tipText.setText(R.string.dl);
                imageNor();
                dlIv.setImageResource(R.drawable.dlbtn_sel);
                getTextHeight();
                break;
            case R.id.cz://说明信息
                tipText.setText(R.string.cz);
                imageNor();
                czIv.setImageResource(R.drawable.czbtn_sel);
                getTextHeight();
                break;
            case R.id.es://说明信息
                tipText.setText(R.string.es);
                imageNor();
                esIv.setImageResource(R.drawable.esbtn_sel);
                getTextHeight();
                break;
            case R.id.tipOK://确定，关闭帮助
                helplayoutRoot.setVisibility(View.GONE);
                iv_help.setImageResource(R.drawable.tipbtn_nor);
                tipOK.setImageResource(R.drawable.tipokbg);
                clickable(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_takepic://拍照
                // Photo press: sets the button-pressed bit, takes the photo (which pulses byte 1
                // bit 2 for 1 s), ends any recording, then clears byte 1 bit 3, the recording bit
                // that takeVideo sets.
                datas[1] |= 0b0001_0000;
                takePhoto();
                stopVideo();
                datas[1] &= 0b1111_0111;
                break;
            case R.id.ic_takevideo://录像
                // Sets the button-pressed bit, which refreshStates(byte[]) clears when a status
                // packet reports responseFlag 1. Several buttons below set it the same way.
                datas[1] |= 0b0001_0000;
                takeVideo();
                break;
            case R.id.ic_folder://文件夹
                //跳转图片和视频查看
                Intent intent = new Intent(this, FileMainActivity.class);
                startActivity(intent);
                break;
            case R.id.ic_speed:
                datas[1] |= 0b0001_0000;
                // Cycles 0 → 1 → 2 → 3 → 0. changeSpeed writes the level into the low two bits of
                // byte 10.
                speed++;
                if (speed > 3)
                    speed = 0;
                changeSpeed(speed);//改变速度
                break;
            //gps开关状态控制
            case R.id.ic_gps:
                datas[1] |= 0b0001_0000;
                if (!isGpsOpen) {
                    openGps();
                } else {
                    closeGps();
                }
                break;
            case R.id.ic_light://灯的开关控制
                // The light is a plain toggle of byte 11 bit 0; the frame carries it until it is
                // pressed again.
                if (!isLightOpen) {
                    datas[11] |= 0b0000_0001;
                    ic_light.setImageResource(R.drawable.ic_light_pre);
                    isLightOpen = true;
                } else {
                    datas[11] &= 0b1111_1110;
                    isLightOpen = false;
                    ic_light.setImageResource(R.drawable.ic_light_nor);
                }
                break;
            case R.id.ic_3d://3D（VR）模式
                // Entering VR disables ic_3d and hides the controls, so VR can be left only after
                // a touch on the overlay runs showAll, which enables it again. The stick is closed
                // first, so getDatas stops sending stick values while its view is hidden.
                lgeyeview01.EnableVR = !lgeyeview01.EnableVR;
                if (lgeyeview01.EnableVR) {
                    is3D = true;
                    ic_3d.setClickable(false);
                    ic_3d.setImageResource(R.drawable.ic_3d_pre);
                    if (isTrackOpen) {
                        closeTrack();
                    }

                    hideAll();//隐藏控制按钮

                } else {
                    is3D = false;
                    ic_3d.setImageResource(R.drawable.ic_3d_nor);
                }
                break;
            case R.id.ic_track://摇杆控制
                if (!isTrackOpen) {
                    openTrack();
                } else {
                    closeTrack();
                }
                break;
            // Pulses byte 11 bit 1 for 1000 ms. At one frame per 40 ms, about 25 frames carry the
            // bit.
            case R.id.ic_resume:
                ic_resume.setImageResource(R.drawable.ic_resume_pre);
                datas[11] |= 0b0000_0010;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ic_resume.setImageResource(R.drawable.ic_resume_nor);
                        datas[11] &= 0b1111_1101;
                    }
                }, 1000);
                break;
            case R.id.ic_noheader:
                datas[1] |= 0b0001_0000;
                if (!isNoHeader) {
                    openNoHeader();
                } else {
                    closeNoHeader();
                }
                break;
            case R.id.ic_returnhome:
                datas[1] |= 0b0001_0000;
                // Return home acts only with a GPS fix (isGpsSign) and the last status packet
                // reporting GPS connected. Otherwise the press only sets the button-pressed bit.
                // Bit 5 of byte 10 is then pulsed for 1 s.
                if (isGpsSign && cGpsConnect == 1) {
                    datas[10] |= 0b0010_0000;
                    ic_returnhome.setImageResource(R.drawable.ic_returnhome_pre);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ic_returnhome.setImageResource(R.drawable.ic_returnhome_nor);
                            datas[10] &= 0b1101_1111;
                        }
                    }, 1000);
                }
                break;
            case R.id.ic_takeon:
                // Takeon and takeoff are 1 s pulses on bits 7 and 6 of byte 10, with the pressed
                // image shown for the same time.
                ic_takeon.setImageResource(R.drawable.ic_takeon_pre);
                datas[10] |= 0b1000_0000;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ic_takeon.setImageResource(R.drawable.ic_takeon_nor);
                        datas[10] &= 0b0111_1111;
                    }
                }, 1000);
                break;
            case R.id.ic_takeoff:
                ic_takeoff.setImageResource(R.drawable.ic_takeoff_pre);
                datas[10] |= 0b0100_0000;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ic_takeoff.setImageResource(R.drawable.ic_takeoff_nor);
                        datas[10] &= 0b1011_1111;
                    }
                }, 1000);
                break;

            default:
                break;
        }
    }

    /*
    gps打开动作，同时更新相关控件状态
     */
    private void openGps() {
        // Sets GPS bit 3 of byte 10. Without a fix, takeon is greyed and locked until gpsConnected
        // enables it. With a fix, return home is enabled at once.
        datas[10] |= 0b0000_1000;
        isGpsOpen = true;
        ic_gps.setImageResource(R.drawable.ic_gps_pre);

        if (!isGpsSign) {
            ic_takeon.setClickable(false);
            ic_takeon.setImageResource(R.drawable.ic_takeon_g);
        } else {
            ic_returnhome.setImageResource(R.drawable.ic_returnhome_nor);
            ic_returnhome.setClickable(true);
        }
    }

    /*
     gps关闭动作，同时更新相关控件状态
     */
    private void closeGps() {
        // Clears GPS bit 3 and enables takeon again. Return home is greyed only if the last packet
        // reported GPS unconnected.
        datas[10] &= 0b1111_0111;
        isGpsOpen = false;
        ic_gps.setImageResource(R.drawable.ic_gps_nor);
        ic_takeon.setImageResource(R.drawable.ic_takeon_nor);
        ic_takeon.setClickable(true);
        if (cGpsConnect == 0) {
            ic_returnhome.setImageResource(R.drawable.ic_returnhome_g);
            ic_returnhome.setClickable(false);
        }
    }

    /*
    //无头模式关闭
     */
    private void closeNoHeader() {
        // Headless mode is bit 4 of byte 10. openNoHeader sets the same bit.
        datas[10] &= 0b1110_1111;
        ic_noheader.setImageResource(R.drawable.ic_noheader_nor);
        isNoHeader = false;
    }

    /*
    //无头模式开启
     */
    private void openNoHeader() {
        datas[10] |= 0b0001_0000;
        ic_noheader.setImageResource(R.drawable.ic_noheader_pre);
        isNoHeader = true;
    }

    /*
    //显示控制按钮
     */
    private void showAll() {
        // Besides showing the controls, it hides the touch overlay and enables ic_3d again, which
        // hideAll leaves disabled after a VR switch.
        top_layout01.setVisibility(View.VISIBLE);
        top_layout02.setVisibility(View.VISIBLE);
        ic_takeon.setVisibility(View.VISIBLE);
        ic_takeoff.setVisibility(View.VISIBLE);
        tvGpsnum.setVisibility(View.VISIBLE);
        vrTouchview.setVisibility(View.GONE);
        iv_help.setVisibility(View.VISIBLE);
        ic_3d.setClickable(true);
    }

    /*
     //3D模式下隐藏控制按钮
     */
    private void hideAll() {
        // The touch overlay is shown first so touches reach it while the controls are gone.
        vrTouchview.setVisibility(View.VISIBLE);
        top_layout02.setVisibility(View.GONE);
        top_layout01.setVisibility(View.GONE);
        ic_takeon.setVisibility(View.GONE);
        ic_takeoff.setVisibility(View.GONE);
        tvGpsnum.setVisibility(View.GONE);
        iv_help.setVisibility(View.GONE);
    }

    /*
    //关闭开启的摇杆
     */
    private void closeTrack() {
        // Clears the stick view before hiding it. With isTrackOpen false, getDatas sends the
        // centre value 0x80 in bytes 4 and 5.
        trackview.cleanTrack();
        track_layout.setVisibility(View.GONE);
        ic_track.setImageResource(R.drawable.ic_track_nor);
        isTrackOpen = false;
    }

    /*
    开启摇杆操作
     */
    private void openTrack() {
        ic_track.setImageResource(R.drawable.ic_track_pre);
        track_layout.setVisibility(View.VISIBLE);
        isTrackOpen = true;
    }

    /*
    速度切换
     */
    private void changeSpeed(int cspeed) {
        // Each case clears bits 0–1 of byte 10 and then ORs in the level. For level 2, a byte 10
        // of 0b0000_1001 becomes 0b0000_1000 and then 0b0000_1010. It also stores the level in
        // speed, so the next button press continues from a synced value. Values outside 0–3 change
        // nothing.
        switch (cspeed) {
            case 0:
                ic_speed.setImageResource(R.drawable.sel_speed1);
                datas[10] &= 0b1111_1100;
                speed = 0;
                break;
            case 1:
                ic_speed.setImageResource(R.drawable.sel_speed2);
                datas[10] &= 0b1111_1100;
                speed = 1;
                datas[10] |= 0b0000_0001;
                break;
            case 2:
                ic_speed.setImageResource(R.drawable.sel_speed3);
                datas[10] &= 0b1111_1100;
                speed = 2;
                datas[10] |= 0b0000_0010;
                break;
            case 3:
                ic_speed.setImageResource(R.drawable.sel_speed4);
                datas[10] &= 0b1111_1100;
                speed = 3;
                datas[10] |= 0b0000_0011;
                break;
            default:
                break;
        }
    }

    /*
    拍照流程
     */
    private void takePhoto() {
        // Needs a live connection. The file name comes from the current time, under the DCIM path.
        if (logicWiFi == null || logicWiFi.IsConnect() == 0)
            return;

        String path = FileManage.DCIM_PATH + TimeUtils.fromDateToString(new Date()) + ".jpg";

        // The phone copy and the SD copy are decided separately, so with the phone full the SD
        // card can still take the picture.
        if (!isPhoneFull)//手机空间已经用完了就不存到手机
            logicWiFi.CapturePhoto(path, 0, 0);
        // The SD copy is skipped for shutter presses that come from the remote
        // (isRemoteTakePhoto).
        if (!logicWiFi.SdIsFull() && logicWiFi.SdOnLine() && !isRemoteTakePhoto)
            //sd卡在线并且没有存满，SD卡也拍照一张
            logicWiFi.SdCarGeneralPhoto(1);
        // Plays the shutter sound even when neither copy was requested.
        MyApplication.playSound(0, 0);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_p.setVisibility(View.VISIBLE);
            }
        });
        // The capture indicator shows for 100 ms. The remote's shutter calls this on the library
        // callback thread, so both timers run on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_p.setVisibility(View.GONE);
            }
        }, 100);

        // Flags the photo in byte 1 bit 2 for 1000 ms, about 25 sent frames.
        datas[1] |= 0b0000_0100;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                datas[1] &= 0b1111_1011;
            }
        }, 1000);
        FileManage.refreshGallery(this, path);
    }

    /*
    摄像录像操作
     */
    private void takeVideo() {
        // Toggles recording. Byte 1 bit 3 is set while recording and cleared when it stops.
        if (logicWiFi == null || logicWiFi.IsConnect() == 0)
            return;

        // RecordState 0 means no phone recording; with a full phone only the SD card records.
        if (logicWiFi.RecordState() == 0 && !sdRecording) {//未在录像
            startVideo();
            datas[1] |= 0b0000_1000;
        } else {
            stopVideo();
            datas[1] &= 0b1111_0111;
        }
    }

    /*
    停止录像操作
     */
    private void stopVideo() {
        // StopRecord returning 1 means a phone recording was stopped, so only then is the file
        // added to the gallery and the stop sound played. The SD stop is requested either way, and
        // the record timer is cancelled.
        if (logicWiFi.StopRecord() == 1) {
            FileManage.refreshGallery(this, videoName);
            MyApplication.playSound(1, 0);
        }

        logicWiFi.StopSdCarRecord();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ic_takevideo.setImageResource(R.drawable.ic_takevideo_nor);
                tvRectime.setVisibility(View.GONE);
                tvRectime.setText("00:00");

            }
        });

        StopTimerTask();
    }

    /*
      开始录像操作
     */
    private void startVideo() {
        // Does nothing while a phone recording runs, so repeated status packets with the recording
        // flag set do not restart it. A new file name is taken from the current time on each
        // start.
        if (logicWiFi.RecordState() == 0) {
            Log.e("startVideo ", "startVideo isPhoneFull " + isPhoneFull);
            videoName = FileManage.VIDEO_PATH + TimeUtils.fromDateToString(new Date())
                    + ".mp4";//视频的名称和路径

            // Recording starts 200 ms later. A start status of 0 means success, and only then are
            // the icon and the timer shown. The SD card recording is started independently of the
            // phone space check. Status packets call this on the library callback thread, so the
            // delay runs on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isPhoneFull) {
                        // The first argument to StartRecord is passed as true. The status is
                        // checked against 0 just below.
                        int recordstatus = logicWiFi.StartRecord(true, videoName);
                        if (recordstatus == 0) {
                            //录制开始后显示录像状态和计时
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ic_takevideo.setImageResource(R.drawable.ic_takevideo_pre);

                                    tvRectime.setVisibility(View.VISIBLE);
                                }
                            });
                            StartTimerTask();//开始计时
                            MyApplication.playSound(1, 0);//播放提示音
                        }
                    }
                    if (!logicWiFi.SdIsFull() && logicWiFi.SdOnLine() && !sdRecording)
                        //SD卡在线、未满且未在录像时，开启SD卡录像
                        logicWiFi.StartSdCarRecord();
                }
            }, 200);
        }
    }

    /*******************************************
     * 启动定时器
     *****************************************/
    private void StartTimerTask() {
        // Only one record timer can exist; the null check makes repeated starts harmless. It ticks
        // at once and then every 300 ms, reads the elapsed time from the library, and posts the
        // formatted text to the UI thread.
        if (recTimer == null) {
            recTimer = new Timer();
            recTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long time = logicWiFi.RecordTimes();
                    final String recordTime = TimeUtils.formatTime(time);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvRectime.setText(recordTime);
                        }
                    });
                }
            }, 0, 300);
        }
    }

    /*******************************************
     * 停止定时器
     *****************************************/
    public void StopTimerTask() {
        // Safe to call when no timer is running; setting it to null lets StartTimerTask create a
        // new one.
        if (recTimer != null) {
            recTimer.cancel();
            recTimer = null;
        }
    }

    @Override
    public void CallbackParameters(LogicWiFi.lgRecvInFo[] RecvInFoArray) {
        // The loop stops at the first null entry. Only entries whose KeyId matches the serial data
        // key are read. The return at a null Data and the one for an offline SD card end the whole
        // callback, skipping any later entries.
        if (RecvInFoArray == null || RecvInFoArray.length == 0)
            return;
        for (int i = 0; i < RecvInFoArray.length; i++) {
            if (RecvInFoArray[i] == null)
                break;
            if (RecvInFoArray[i].KeyId == logicWiFi.getSerialNFCDataKid()) {
                byte[] data = RecvInFoArray[i].Data;
                if (data == null)
                    return;
                // Frames start with 0xA6. The second byte picks the kind: 0x8B is aircraft status,
                // 0x8D carries the remote's buttons.
                if (data[0] == (byte) 0xA6) {
                    if (data[1] == (byte) 0x8B) {//飞机状态数据
                        refreshStates(data);
                    }
                    if (data[1] == (byte) 0x8D) {
                        if (!isSDOnLine) return;//SD卡不在线直接返回
                        // Tests bit 2 of data[3]. isRemoteTakePhoto makes this edge-triggered: one
                        // photo per press, rearmed only when a packet arrives with the bit clear.
                        if (((data[3] & 0b111) >> 2) == 1) {
                            if (!isRemoteTakePhoto) {//遥控器触发拍照
                                isRemoteTakePhoto = true;
                                takePhoto();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ic_takepic.setImageResource(R.drawable.ic_takephoto_pre);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ic_takepic.setImageResource(R.drawable.ic_takephoto_nor);
                                            }
                                        }, 500);
                                    }
                                });

                            }
                        } else {
                            isRemoteTakePhoto = false;
                        }
                    }
                }
            }
        }
    }

    /*
    根据飞机返回的数据刷新各个控制状态
     */
    private void refreshStates(byte[] data) {
        // Example: data[11] = 0xA0 gives (0xA0 >> 5) & 7 = 5, and data[12] = 0x01 gives 1 << 3 =
        // 8, so the count is 5 | 8 = 13, kept to 5 bits (0–31).
        int starsNums =
                ((((data[11] >> 5) & 0b111) | (data[12] << 3)) & 0b11111);//data[11]高三位与data[12]低两位组成卫星数
        // GPS connected is bit 2 of data[12]. Headless is bit 2 and speed bits 3–4 of data[13],
        // GPS switch bit 5, setting flag bit 6 and response bit 7. Recording is bit 1 of data[11].
        // The shifts and masks drop the sign extension of negative bytes.
        int gpsConnect = ((data[12] & 0b111) >> 2) & 0b1; //GPS是否连接
        int noHeaderStates = ((data[13] & 0b111) >> 2) & 0b1; //无头模式
        int speedStates = (data[13] & 0b11111) >> 3; //速度档位
        int gpsStates = ((data[13] & 0b111111) >> 5) & 0b1; //GPS开关
        int settingFlag = (data[13] >> 6) & 0b1;
        int responseFlag = (data[13] >> 7) & 0b1;
        recordingFlag = (data[11] >> 1) & 0b1;
        Log.e("123456", "refreshStates: speedStates=" + speedStates + " gpsStates=" + gpsStates +
                " settingFlag" +
                "=" + settingFlag + " responseFlag=" + responseFlag + " recordingFlag=" + recordingFlag);
        // Written on the callback thread; the UI thread reads it in onClick and closeGps.
        cGpsConnect = gpsConnect;
        // The count and the GPS lamp are views, so they change on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (starsNums != gpsNums) {
                    tvGpsnum.setText(starsNums + "");
                    gpsNums = starsNums;
                }
                // More than 6 satellites with GPS connected gives a fix. 0–6 clears any fix, and
                // 3–6 also blinks the GPS lamp; 0–2 leaves it dark.
                if (starsNums > 6) {//卫星数7颗以上且已连接
                    if (gpsConnect == 1) {
                        gpsConnected();
                    }
                } else if (starsNums < 7) {
                    gpsDisConnected();
                    if (starsNums > 2 && starsNums < 7)
                        gpsSign();
                }
            }
        });
        if (responseFlag == 1) {
            datas[1] &= 0b1110_1111;//收到响应后清除bit4
        }
        // A clear setting flag only clears byte 1 bit 5. When it is set, the device's recording,
        // GPS, speed and headless states are copied in, and bit 5 is set in reply.
        if (settingFlag == 0) {
            datas[1] &= 0b1101_1111;//清除bit5
        } else {
            // Both calls can run on every such packet: startVideo ignores the call while a phone
            // recording runs, and stopVideo plays its sound only when StopRecord reports 1.
            if (recordingFlag == 1) {
                startVideo();

            } else if (recordingFlag == 0) {
                stopVideo();
            }
            // GPS is synced only on a change from the last packet's state, and only when the local
            // flag differs, so the button is not toggled again on each packet.
            if (cGps != gpsStates) {//GPS状态变化时同步本地状态
                cGps = gpsStates;
                if (gpsStates == 1) {//开了
                    if (!isGpsOpen) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openGps();
                            }
                        });
                    }
                } else if (gpsStates == 0) {
                    if (isGpsOpen) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeGps();
                            }
                        });
                    }
                }
            }
            // Speed is applied from every packet with the setting flag set. speedStates is always
            // 0–3, so one of the four cases in changeSpeed runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeSpeed(speedStates);
                }
            });

            if (noHeaderStates == 1) {//同步无头模式状态
                if (!isNoHeader) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ic_noheader.setImageResource(R.drawable.ic_noheader_pre);
                            isNoHeader = true;
                        }
                    });
                }
            } else if (noHeaderStates == 0) {
                if (isNoHeader) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ic_noheader.setImageResource(R.drawable.ic_noheader_nor);
                            isNoHeader = false;
                        }
                    });
                }
            }
            datas[1] |= 0b0010_0000;//置位bit5
        }
    }

    /*
    GPS信号不足时灯闪烁
     */
    private void gpsSign() {
        // isShine lets only one blink run at a time: the lamp lights at once, goes dark after 500
        // ms unless a fix arrived, and a new blink is allowed 500 ms after that. With frequent
        // packets it blinks about once per second.
        isGpsSign = false;
        if (!isShine) {
            isShine = true;
            ic_gpssign.setImageResource(R.drawable.ic_gpssign_nor1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isGpsSign)
                        ic_gpssign.setImageResource(R.drawable.ic_gpssign_nor);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShine = false;
                        }
                    }, 500);
                }
            }, 500);
        }
    }

    /**
     * Acts only when a fix was held, so repeated low counts do not redo the work. It greys return
     * home, takeon and track and locks takeon and track.
     */
    private void gpsDisConnected() {
        if (isGpsSign) {
            isGpsSign = false;
            ic_gpssign.setImageResource(R.drawable.ic_gpssign_nor);
            ic_returnhome.setImageResource(R.drawable.ic_returnhome_g);
            ic_takeon.setImageResource(R.drawable.ic_takeon_g);
            ic_takeon.setClickable(false);
            ic_track.setImageResource(R.drawable.ic_track_nor);
            ic_track.setClickable(false);
            Log.e("123456", "gpsDisConnected: ");
        }
    }

    private void gpsConnected() {
        // On gaining a fix, GPS is switched on in the frame and both takeoff buttons and the
        // track button are enabled.
        if (!isGpsSign) {
            // Guarded by isGpsSign, so this runs once per gain of a fix. onClick and openGps read
            // isGpsSign.
            isGpsSign = true;
            ic_gpssign.setImageResource(R.drawable.ic_gpssign_pre);
            ic_returnhome.setImageResource(R.drawable.ic_returnhome_nor);

            datas[10] |= 0b1000;
            ic_gps.setImageResource(R.drawable.ic_gps_pre);
            isGpsOpen = true;
            ic_gps.setClickable(true);
            ic_takeon.setClickable(true);
            ic_takeoff.setClickable(true);
            ic_takeon.setImageResource(R.drawable.ic_takeon_nor);
            ic_track.setClickable(true);
            Log.e("123456", "gpsConnected: ");
        }
    }

    @Override
    public void CallbackStream(LogicWiFi.lgFrameInFo lgFrameInFo, byte[] bytes) {
        // Each decoded frame goes to the view for display; null frames are dropped.
        if (lgFrameInFo != null && bytes != null) {
            lgeyeview01.doFrame(lgFrameInFo, bytes);//显示视频帧
        }
    }

    @Override
    public void CallbackCapturePhoto(String path) {

    }

    @Override
    public void CallbackH264Stream(LogicWiFi.lgH264StreamInFo lgH264StreamInFo, byte[] bytes) {

    }

    @Override
    public void CallbackRecYuv(byte[] bytes, int w, int h) {

    }

    @Override
    public void CallbackUpgrade(int percent, int state) {

    }

    @Override
    public void CallbackConnectState(int state) {//连接状态回调
        Log.e("123456", "CallbackConnectState: " + state);
        // Only states 1 and 2 are acted on; any other state is only logged.
        if (state == 1) {//连接成功
            mHandler.obtainMessage(1).sendToTarget();
        } else if (state == 2) {//连接断开
            mHandler.obtainMessage(2).sendToTarget();
        }
    }

    private void stopSendDatas() {//停止发送控制数据
        // Clears EnableSendData and cancels the timer. Nulling the field lets startSendDatas make
        // a new timer on the next connection.
        logicWiFi.EnableSendData = false;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 发送指令集开始
     */
    private void startSendDatas() {
        // The null check stops repeated connect messages from starting a second timer. Frames go
        // out every 40 ms, 25 per second, but only while IsConnect() reports 1.
        if (timer == null) {
            logicWiFi.EnableSendData = true;

            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (logicWiFi.IsConnect() == 1) {
                        byte[] datas = getDatas();
                        logicWiFi.SendCtrlData(datas, datas.length);
                    }
                }
            }, 0, 40);
        }
    }

    /*
    组合发送的15个字节的内容
     */
    private byte[] getDatas() {
        // Builds the 15-byte frame in a copy of the shared field, so a bit that the UI thread sets
        // meanwhile cannot part the frame from its checksum. Byte 13 is the sum of bytes 1 to 12,
        // truncated to 8 bits. With bytes 1, 10, 11 and 12 at zero and the stick closed, 4 × 0x80 +
        // 4 × 0x20 = 640, which keeps 640 − 512 = 128, so byte 13 is 0x80.
        byte[] datas = this.datas.clone();
        datas[0] = (byte) 0xAA;
        datas[2] = (byte) 0x80;//0x80（128）
        datas[3] = (byte) 0x80;//0x80（128）
        datas[4] = (byte) 0x80;//0x80（128）
        datas[5] = (byte) 0x80;//0x80（128）
        datas[6] = (byte) 0x20;
        datas[7] = (byte) 0x20;
        datas[8] = (byte) 0x20;
        datas[9] = (byte) 0x20;
        if (isTrackOpen) {
            // With the stick open, its Y and X values are doubled and cast to a byte, replacing
            // the centre 0x80 in bytes 4 and 5. The checksum below uses the new values.
            datas[4] = (byte) (trackview.getTrackValueY() * 2);
            datas[5] = (byte) (trackview.getTrackValueX() * 2);
        }
        //校验和：datas[1]到datas[12]之和
        datas[13] = (byte) (datas[1] + datas[2] + datas[3] + datas[4] + datas[5] + datas[6]
                + datas[7] + datas[8] + datas[9] + datas[10] + datas[11] + datas[12]);
        // Byte 0 is 0xAA and byte 14 is 0xBB, marking the frame's start and end around the
        // checksum in byte 13.
        datas[14] = (byte) 0xBB;

        return datas;
    }

    @Override
    public void CallbackBroadcastInFo(LogicWiFi.lgBroadcastInFo lgBroadcastInFo) {

    }

    @Override
    public void CallbackSdCarBasicInFo(LogicWiFi.lgSdCarBasicInFo lgSdCarBasicInFo) {

    }

    @Override
    public void CallbackSdCarFileInFo(LogicWiFi.lgSdCarFileInFo lgSdCarFileInFo) {

    }

    @Override
    public void CallbackSdCarDlState(LogicWiFi.lgSdCarDlState lgSdCarDlState) {

    }

    /*
    SD卡状态回调：记录SD卡在线、已满和录像状态
     */
    @Override
    public void CallbackSdCarState(LogicWiFi.lgSdCarStatusInFo lgSdCarStatusInFo) {
        // refreshStates() asks the library for the SD state directly, so it does not depend on the
        // fields set below. isSDOnLine decides whether remote shutter presses are acted on, and
        // sdRecording keeps takeVideo and startVideo from starting a second SD recording.
        refreshStates();
        isSDOnLine = lgSdCarStatusInFo.IsOnLine;//SD卡在线状态
        isSDOnFull = lgSdCarStatusInFo.IsFull;//SD卡是否已满
        sdRecording = lgSdCarStatusInFo.Recording;
    }

    /*
    根据SD卡与手机存储状态刷新文件夹图标
     */
    private void refreshStates() {
        // Picks one of four folder icons. When the SD card is offline its full state is ignored
        // and only phone space matters.
        if (logicWiFi.SdOnLine()) {
            if (logicWiFi.SdIsFull()) {
                if (isPhoneFull)
                    ic_folder.setImageResource(R.drawable.sel_folder_phonesdfull);
                else
                    ic_folder.setImageResource(R.drawable.sel_folder_sdfull);
            } else {
                if (isPhoneFull)
                    ic_folder.setImageResource(R.drawable.sel_folder_phonefull);
                else
                    ic_folder.setImageResource(R.drawable.sel_folder);
            }
        } else {
            if (isPhoneFull) {
                ic_folder.setImageResource(R.drawable.sel_folder_phonefull);
            } else {
                ic_folder.setImageResource(R.drawable.sel_folder);
            }
        }
    }


    @Override
    public void isScrollBottom(final boolean bottom) {
        // Only the first-run help unlocks OK on reaching the bottom, and it also swaps in the
        // normal OK image. The call is posted to the UI thread because it changes views.
        if (bottom)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (first_run) {
                        tipOK.setEnabled(true);//首次运行时滚动到底部才允许确定
                        tipOK.setImageResource(R.drawable.tipokbg);
                    }
                }
            });
    }
}
