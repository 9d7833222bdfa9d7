/*
 * Records a finger trace as a smoothed path drawn on this view, samples points along it, and after
 * release animates the shared MainActivity.trackball along those points one segment at a time.
 * onTouchEvent clamps the coordinates and dispatches to touchDown, touchMove and touchUp, which
 * build mPath and positionlist. touchUp calls startFly, which posts message 0x123. Each handled
 * message animates one segment, derives lx and ly from its direction, and when it ends posts the
 * next message until the last segment, after which initballp hides the ball. A new touch-down or
 * cleanTrack calls endAnimer, which clears animend first so the end callback it triggers does not
 * advance the chain.
 */
package com.prirevo.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.prirevo.activity.MainActivity;
import com.prirevo.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class MyTarckView extends View {

    private float x;
    private float y;

    private float preX;
    private float preY;
    /**
     * Minimum movement in pixels on either axis before touchMove records a new point.
     */
    private static final float TOUCH_TOLERANCE = 20;

    private static int X = MyApplication.height;
    private static int Y = MyApplication.width;

    public static Path mPath = new Path();
    public int count;

    /**
     * Seconds taken to cover X pixels; touchDown turns it into Translate_Speed in pixels per
     * millisecond, for example 1080 / 2300 ≈ 0.47.
     */
    public static double Translate_Time = 2.3;
    private double Translate_Speed;

    /**
     * Holds the down point, each accepted move point and the up point, in order; count tracks its
     * size.
     */
    public List<Point> positionlist = new ArrayList<>();
    public static boolean isTouched=false;

    private int view_w;
    private int view_h;

    private final Paint mGesturePaint = new Paint();

    private int balldp=12;
    private int ballsizedp=18;

    private float ballpx;
    public static float ballsizepx;
    private float distancetime;

    private int segment=0;
    public static boolean isflying;
    private Point mPoint ;

    /**
     * Static, so it is shared by every instance; the handler replaces it for each segment.
     */
    static AnimatorSet animatorSet = new AnimatorSet();
    private float lx = 64;
    private float ly = 64;
    public static boolean animend;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x123){
                MainActivity.trackball.setVisibility(VISIBLE);
                animatorSet = new AnimatorSet();
                // At least three points means at least one accepted move; segment indexes the
                // segment's start point.
                if (count >= 3){
                    Point from = positionlist.get(segment);
                    Point to = positionlist.get(segment+1);
                    lx = to.x - from.x;
                    ly = to.y - from.y;
                    float distance = (float)Math.sqrt(lx*lx+ly*ly);
                    // Duration in ms is distance over speed, truncated; 470 px at 0.47 px/ms gives
                    // 1000.
                    distancetime = (int)(distance/Translate_Speed);

                    // Clamping to ±distance keeps the ratio within [-1, 1], and the byte cast
                    // truncates. Movement only to the right gives 63 + 64 = 127, only to the left
                    // gives 64 - 64 = 0, and under 6 px either way gives 64.
                    if (lx > 6){
                        if (lx > distance){
                            lx = distance;
                        }
                        lx = (byte)(63*lx/distance+64);
                    } else if (lx < -6){
                        if (lx < -distance){
                            lx = -distance;
                        }
                        lx = (byte)(64+64*lx/distance);
                    } else {
                        lx = 64;
                    }
                    // The y scale is inverted: downward movement (ly = distance) gives 0, upward
                    // movement gives 127.
                    if (ly > 6){
                        if (ly > distance){
                            ly = distance;
                        }
                        ly = (byte)(64-64*ly/distance);
                    } else if (ly < -6){
                        if (ly < -distance){
                            ly = -distance;
                        }
                        ly = (byte)(-63*ly/distance+64);
                    } else {
                        ly = 64;
                    }

                    // Subtracting ballpx, half the ball size, makes the ball's centre follow the
                    // sampled points.
                    ObjectAnimator animatorx = ObjectAnimator.ofFloat(MainActivity.trackball, "translationX",from.x- ballpx,to.x-ballpx);
                    ObjectAnimator animatory = ObjectAnimator.ofFloat(MainActivity.trackball, "translationY",from.y-ballpx,to.y-ballpx);
                    animatorSet.playTogether(animatorx,animatory);
                    animatorSet.setDuration((long) Math.abs(distancetime));
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.start();
                    // The end callback drives the chain: it advances segment and posts the next
                    // message, or finishes the flight on the last segment.
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // endAnimer sets animend false before calling end(), so this callback
                            // does nothing when a flight is stopped early.
                            if (animend){
                                // count equals the size of positionlist, so segment == count-2
                                // is the last one.
                                if (segment == count-2){
                                    isflying = false;
                                    initballp();
                                }else {
                                    segment=segment+1;
                                    handler.sendEmptyMessage(0x123);
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            }
        }
    };

    public MyTarckView(Context context) {
        this(context,null);

    }

    public MyTarckView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mGesturePaint.setAntiAlias(true);
        mGesturePaint.setDither(true);
        mGesturePaint.setStyle(Paint.Style.STROKE);
        mGesturePaint.setColor(0xFFCCCCCC);
        mGesturePaint.setStrokeWidth(balldp);

        float scale = getResources().getDisplayMetrics().density;
        // ballsizedp / 2 is integer division (9); at density 2 this gives 9 * 2 + 0.5 = 18.5.
        ballpx  = (ballsizedp / 2 * scale + 0.5f);
        ballsizepx  = (ballsizedp * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        // Clamps to [0, view_w] × [0, view_h] using the sizes captured in onMeasure.
        if (x > view_w){
            x = view_w;
        }
        if (y > view_h){
            y = view_h;
        }
        if (x <= 0){
            x = 0;
        }
        if (y <= 0){
            y = 0;
        }

        try {
            // Exceptions are printed rather than thrown, and the method still returns true, so
            // this view keeps receiving the rest of the gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isflying = false;
                    // Stops any running flight and resets the path before a new trace starts.
                    endAnimer();
                    touchDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMove();
                    break;
                case MotionEvent.ACTION_UP:
                    touchUp();
                    break;
                default:
                    break;
            }
            invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mGesturePaint);
    }

    private void touchDown() {
        //路径
        mPath.moveTo(x, y);
        preX = x;
        preY = y;
        count = 1;
        positionlist.clear();
        mPoint = new Point();
        mPoint.set((int) x,(int) y);
        positionlist.add(mPoint);
        segment = 0;
        // Recomputed on every touch-down, so a change to the static Translate_Time applies to the
        // next flight.
        Translate_Speed = X/(Translate_Time*1000);
    }

    private void touchMove() {
        float dx = Math.abs(x - preX);
        float dy = Math.abs(y - preY);
        // Smooths the trace with a quadratic curve: the previous point is the control point, and
        // the curve ends at the midpoint between the previous and current points.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {

            float cX = (x + preX) / 2;
            float cY = (y + preY) / 2;

            mPath.quadTo(preX, preY, cX, cY);

            preX = x;
            preY = y;

            mPoint = new Point();
            mPoint.x = (int)x;
            mPoint.y = (int)y;
            positionlist.add(mPoint);
            count = count+1;
        }
    }

    public void touchUp() {
        // The final curve ends exactly at the lift point. This point is added even if it is close
        // to the last one, so a simple tap leaves count at 2 and startFly does nothing.
        mPath.quadTo(preX, preY, x, y);
        mPoint = new Point();
        mPoint.set((int)x,(int)y);
        positionlist.add(mPoint);
        count = count+1;
        startFly();

    }

    public void startFly() {
        if (count >= 3){
            isflying = true;
            // Places the ball on the first point before the first segment is animated.
            MainActivity.trackball.setX(positionlist.get(0).x- ballpx);
            MainActivity.trackball.setY(positionlist.get(0).y- ballpx);
            animend = true;
            handler.sendEmptyMessage(0x123);
        }
    }

    public void cleanTrack() {
        endAnimer();
        // endAnimer has already reset the path; count = 0 keeps a later startFly from running
        // until a new trace is recorded.
        mPath.moveTo(0, 0);
        preX = x;
        preY = y;
        count = 0;
        positionlist.clear();
        invalidate();
    }

    /**
     * Sets lx directly; the next handled segment overwrites it.
     */
    public void setTrackValueX(float x) {
        lx = x;
    }

    public void setTrackValueY(float y) {
        ly = y;
    }
    public float getTrackValueX(){
        return lx;
    }
    public float getTrackValueY(){
        return ly;
    }

    public void endAnimer() {
        animend = false;
        animatorSet.end();
        initballp();
        mPath.reset();
    }

    /**
     * Restores lx and ly to 64, parks the ball at (X - ballsizepx, Y - ballsizepx) and hides it.
     */
    public void initballp() {
        lx = 64;
        ly = 64;
        MainActivity.trackball.setX(X - ballsizepx);
        MainActivity.trackball.setY(Y - ballsizepx);
        MainActivity.trackball.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The raw sizes from the measure specs become the bounds used to clamp touch coordinates.
        view_w = MeasureSpec.getSize(widthMeasureSpec);
        view_h = MeasureSpec.getSize(heightMeasureSpec);
    }

}
