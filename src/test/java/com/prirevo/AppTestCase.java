/*
 * Base for Robolectric tests that run the app against the shared LogicWiFi SDK object. Before
 * every test setUpPhone grants storage, fakes 4000 MB free, clears the SDK's SD card flags and
 * empties the photo and video folders; closeMain destroys whatever MainActivity startMain
 * launched. Helpers drive the UI with clicks, touches and the paused main looper, and feed the app
 * SDK callbacks: serial packets on a separate thread, SD card state on the test thread. sentFrame
 * and waitFor poll with real sleeps because the app's sender and timers run on threads of their
 * own.
 */
package com.prirevo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.logic.lgwifilib.LogicWiFi;
import com.logic.utils.FileManage;
import com.prirevo.activity.MainActivity;
import com.prirevo.activity.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The phone the tests run the app on: storage allowed with room to spare, the aircraft in range with
 * no SD card, and empty photo and video folders.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * One instance is shared by every test, so its SdCard flags carry over from test to test
     * unless setUpPhone resets them.
     */
    protected final LogicWiFi wifi = LogicWiFi.getInstance();
    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    /** The SDK's callback thread; what a callback throws there fails the test. */
    private final ExecutorService sdk = Executors.newSingleThreadExecutor();

    @Before
    public void setUpPhone() {
        app = RuntimeEnvironment.getApplication();
        // Makes a WRITE_EXTERNAL_STORAGE check report granted, so the app's storage check passes
        // without a permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneSpaceMb(4000);
        wifi.SdCard.IsOnLine = false;
        wifi.SdCard.IsFull = false;
        wifi.SdCard.Recording = false;
        // Deletes what earlier tests wrote so each test starts with empty folders; a subfolder
        // that still has files fails to delete and stays.
        for (String dir : new String[]{FileManage.DCIM_PATH, FileManage.VIDEO_PATH}) {
            File[] files = new File(dir).listFiles();
            if (files != null)
                for (File file : files)
                    file.delete();
        }
    }

    @After
    public void closeMain() {
        // shutdown lets a submitted callback finish but accepts no new ones.
        sdk.shutdown();
        // A test that has already destroyed MainActivity sets controller to null so it isn't torn
        // down twice.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    protected void phoneSpaceMb(int mb) {
        // Gives the same count for total, free and available blocks; at ShadowStatFs's 4,096-byte
        // blocks, 256 blocks make one MB, so 4000 gives 1,024,000 blocks, which getSDFreeSize
        // turns back into 4000.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), mb * 256, mb * 256, mb * 256);
    }

    /** Launches MainActivity; after the first run the help stays closed, as on a second launch. */
    protected MainActivity startMain(boolean firstRun) {
        // commit writes synchronously, so the flag is stored before setup builds the activity.
        if (!firstRun)
            app.getSharedPreferences("FirstRun", 0).edit().putBoolean("First", false).commit();
        // setup takes the activity through create, start, resume and visible, so the activity
        // returned is on screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        return main;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // Activities started here aren't kept in controller, so closeMain leaves them alone.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A small real JPEG, modified at the given time. */
    protected static File photo(String dir, String name, long modified) throws Exception {
        new File(dir).mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Set after the stream has closed, since writing would change the time again; listFiles
        // orders the gallery by this value.
        file.setLastModified(modified);
        return file;
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle(0) runs whatever the click posted to the main looper without moving its clock.
        idle(0);
    }

    protected void click(int id) {
        click(main, id);
    }

    protected void idle(long ms) {
        // Moves the paused looper's clock forward by ms and runs every task that comes due on the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The resource id of the image an ImageView shows. */
    protected int image(Activity activity, int id) {
        // Compares drawables by the resource id they were made from, so tests check which image
        // was set, not its pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected int image(int id) {
        return image(main, id);
    }

    protected String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    protected int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    /** The control frame the aircraft receives, built wholly after this call by the 40 ms sender. */
    protected byte[] sentFrame() throws InterruptedException {
        // A frame is told apart by array identity: a different array from ReceivedCtrlData counts
        // as a new send.
        byte[] frame = wifi.ReceivedCtrlData();
        // Waits for two changes, since the first new array may have been built before the caller's
        // action; polls every 10 ms, 300 times or about 3 s at most, and on timeout returns the
        // last array seen.
        for (int fresh = 0, wait = 0; fresh < 2 && wait < 300; wait++) {
            Thread.sleep(10);
            if (wifi.ReceivedCtrlData() != frame) {
                frame = wifi.ReceivedCtrlData();
                fresh++;
            }
        }
        return frame;
    }

    /** Lets the app's own timer threads and the main looper run until done holds, for 5 s at most. */
    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 polls of 20 ms make the 5 s limit; on timeout it returns quietly and the caller's
        // assert reports the failure.
        for (int wait = 0; wait < 250 && !done.getAsBoolean(); wait++) {
            Thread.sleep(20);
            idle(0);
        }
    }

    protected static boolean bit(byte b, int n) {
        // The shift sign-extends a negative byte, but the mask keeps only bit n, so bit((byte)
        // 0x80, 7) is true.
        return ((b >> n) & 1) == 1;
    }

    /** Delivers an aircraft status packet (0xA6 0x8B) with bytes 11, 12 and 13 as given. */
    protected void status(int b11, int b12, int b13) throws Exception {
        serial(0x8B, 0, b11, b12, b13);
    }

    /** Delivers a serial packet from the aircraft as the SDK does: through CallbackParameters, on its own thread. */
    protected void serial(int type, int b3, int b11, int b12, int b13) throws Exception {
        // A 15-byte packet: 0xA6 first, the type at byte 1, then bytes 3, 11, 12 and 13 as given
        // and every other byte zero.
        byte[] data = new byte[15];
        data[0] = (byte) 0xA6;
        data[1] = (byte) type;
        data[3] = (byte) b3;
        data[11] = (byte) b11;
        data[12] = (byte) b12;
        data[13] = (byte) b13;
        LogicWiFi.lgRecvInFo info = new LogicWiFi.lgRecvInFo();
        info.KeyId = wifi.getSerialNFCDataKid();
        info.Data = data;
        // Runs the callback on the sdk thread and blocks on get, so its work is finished before
        // idle(0) runs what it posted; an exception in the callback comes back inside an
        // ExecutionException and fails the test.
        sdk.submit(() -> wifi.Interface.CallbackParameters(new LogicWiFi.lgRecvInFo[]{info})).get();
        idle(0);
    }

    /** Reports the SD card's state to the app as the SDK does. */
    protected void sdCard(boolean online, boolean full) {
        wifi.SdCard.IsOnLine = online;
        wifi.SdCard.IsFull = full;
        // Unlike serial, the callback runs on the test thread, so its effect is in place when it
        // returns.
        wifi.Interface.CallbackSdCarState(wifi.SdCard);
        idle(0);
    }

    /**
     * Draws a straight finger path on the track view from (x0, y0) to (x1, y1), then runs the
     * screen only until the ball sets off on its first leg (an idle would fly the whole track).
     */
    protected void drawTrack(float x0, float y0, float x1, float y1) {
        View track = main.findViewById(R.id.trackview);
        track.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
        // Runs main-looper tasks one at a time, ten at most, stopping as soon as the ball shows,
        // so the later timed steps of the path stay queued.
        for (int task = 0; task < 10 && visibility(R.id.trackball) != View.VISIBLE; task++)
            shadowOf(Looper.getMainLooper()).runOneTask();
    }

    protected ShadowSoundPool sounds() {
        // The SoundPool is read from MyApplication's static field by reflection, so renaming
        // mSoundPool breaks every sound check.
        return shadowOf((SoundPool) ReflectionHelpers.getStaticField(MyApplication.class, "mSoundPool"));
    }

    protected String[] files(String dir) {
        String[] names = new File(dir).list();
        // list gives null for a missing folder; the empty array lets asserts count zero files.
        return names == null ? new String[0] : names;
    }
}
