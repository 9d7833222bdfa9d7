/*
 * Robolectric tests that use MainActivity as a pilot would and check what comes out through the
 * shared LogicWiFi object. They read the bytes of the 15-byte control frame, the photo and video
 * files in the phone folders, media-scan broadcasts, the sounds played and the icons shown. Events
 * from the aircraft reach the app as SDK callbacks through the base class's status, serial and
 * sdCard helpers. Most tests start with the help already dismissed; the first two start with it
 * open.
 */
package com.prirevo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.logic.lgwifilib.LogicWiFi;
import com.logic.newsurfacelib.lgXxhView;
import com.logic.utils.FileManage;
import com.prirevo.activity.FileMainActivity;
import com.prirevo.activity.MyApplication;

import org.junit.Test;

import java.io.File;

/** One test for each job of the main screen, as a pilot uses it. */
public class MainScreenJobsTest extends AppTestCase {

    @Test
    public void startOpensTheMainScreenWithTheHelpOnFirstRun() {
        startMain(true);
        // The screen runs in landscape.
        assertTrue(MyApplication.width >= MyApplication.height);
        assertEquals(View.VISIBLE, visibility(R.id.helplayoutRoot));
        assertEquals(R.drawable.tipbtn_sel, image(R.id.ic_help));
        assertFalse(main.findViewById(R.id.ic_help).isClickable());
        assertFalse(main.findViewById(R.id.ic_folder).isClickable());

        // The link is up; a finger on PHOTO behind the help reaches nothing until OK.
        assertEquals(View.GONE, visibility(R.id.mainbg));
        // The touch goes through the decor view at the button's centre, not performClick, so
        // whatever covers the button takes it; no photo file means the help blocked it.
        int[] at = new int[2];
        View photo = main.findViewById(R.id.ic_takepic);
        photo.getLocationInWindow(at);
        float x = at[0] + photo.getWidth() / 2f, y = at[1] + photo.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
        assertEquals(0, files(FileManage.DCIM_PATH).length);
        System.out.println("Main screen is up: " + main.getLocalClassName() + " under "
                + main.getApplication().getClass().getSimpleName());
    }

    @Test
    public void helpShowsEachLanguageAndOkClosesIt() {
        startMain(true);
        // Each row gives a language button, its help text and its selected image.
        int[][] languages = {{R.id.dl, R.string.dl, R.drawable.dlbtn_sel}, {R.id.cz, R.string.cz, R.drawable.czbtn_sel},
                {R.id.es, R.string.es, R.drawable.esbtn_sel}, {R.id.gb, R.string.gb, R.drawable.gbbtn_sel}};
        for (int[] language : languages) {
            click(language[0]);
            assertEquals(main.getString(language[1]), text(R.id.tipText));
            assertEquals(language[2], image(language[0]));
        }
        // After the loop gb is the selected language, so dl has its normal image again.
        assertEquals(R.drawable.dlbtn_nor, image(R.id.dl));

        assertTrue(main.findViewById(R.id.tipOK).isEnabled());
        click(R.id.tipOK);
        assertEquals(View.GONE, visibility(R.id.helplayoutRoot));
        assertTrue(main.findViewById(R.id.ic_folder).isClickable());

        click(R.id.ic_help);
        assertEquals(View.VISIBLE, visibility(R.id.helplayoutRoot));
        // Opening the help again makes the flight buttons unclickable as well.
        assertFalse(main.findViewById(R.id.ic_takepic).isClickable());
    }

    @Test
    public void linkSendsTheControlFrameUntilItDrops() throws Exception {
        startMain(false);
        assertEquals(View.GONE, visibility(R.id.mainbg));
        // A frame is 15 bytes, from 0xAA first to 0xBB last.
        byte[] frame = sentFrame();
        assertEquals(15, frame.length);
        assertEquals((byte) 0xAA, frame[0]);
        assertEquals((byte) 0xBB, frame[14]);

        // State 2 is taken as a lost link: the background covers the screen, sending stops and the
        // satellite count drops to 0.
        wifi.Interface.CallbackConnectState(2);
        idle(0);
        assertEquals(View.VISIBLE, visibility(R.id.mainbg));
        assertFalse(wifi.EnableSendData);
        assertEquals("0", text(R.id.tv_gpsnum));

        LogicWiFi.LogicWiFiInterface callback = wifi.Interface;
        // Destroying the activity disconnects the SDK and replaces its callback object; controller
        // is cleared so closeMain doesn't destroy it twice.
        controller.pause().stop().destroy();
        controller = null;
        assertEquals(0, wifi.IsConnect());
        assertNotSame(callback, wifi.Interface);
    }

    @Test
    public void takePhotoSavesItOnThePhoneAndTheCard() throws Exception {
        startMain(false);
        sdCard(true, false);
        // The card count before the photo, so the press can be shown to add exactly one.
        int sdPhotos = wifi.SdCarPhotos();
        click(R.id.ic_takepic);

        String[] photos = files(FileManage.DCIM_PATH);
        assertEquals(1, photos.length);
        File photo = new File(FileManage.DCIM_PATH, photos[0]);
        assertTrue(photo.getName().endsWith(".jpg") && photo.length() > 0);
        assertEquals(sdPhotos + 1, wifi.SdCarPhotos());
        assertTrue(sounds().wasResourcePlayed(R.raw.takephoto));
        // Bit 2 of byte 1 is set while the photo command is being sent, and it clears within the
        // next second.
        assertTrue(bit(sentFrame()[1], 2));
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(photo.getAbsolutePath(), scan.getData().getPath());

        idle(1000);
        assertFalse(bit(sentFrame()[1], 2));
    }

    @Test
    public void recordVideoCountsTimeAndStops() throws Exception {
        startMain(false);
        sdCard(true, false);
        click(R.id.ic_takevideo);
        idle(200);
        assertEquals(R.drawable.ic_takevideo_pre, image(R.id.ic_takevideo));
        assertEquals(View.VISIBLE, visibility(R.id.tv_rectime));
        assertTrue(wifi.SdCard.Recording);
        assertTrue(bit(sentFrame()[1], 3));
        String[] videos = files(FileManage.VIDEO_PATH);
        assertEquals(1, videos.length);
        assertTrue(videos[0].endsWith(".mp4"));

        // idle moves the looper clock 65 s, but the counter also runs on a real timer thread, so
        // waitFor gives it real time to show 01:05, which is 65 s.
        idle(65000);
        waitFor(() -> text(R.id.tv_rectime).equals("01:05"));
        assertEquals("01:05", text(R.id.tv_rectime));

        // Earlier plays are cleared so only the stop sound counts.
        sounds().clearPlayed();
        click(R.id.ic_takevideo);
        assertEquals(R.drawable.ic_takevideo_nor, image(R.id.ic_takevideo));
        assertEquals(View.GONE, visibility(R.id.tv_rectime));
        assertEquals("00:00", text(R.id.tv_rectime));
        assertFalse(wifi.SdCard.Recording);
        assertTrue(sounds().wasResourcePlayed(R.raw.takevideo));
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertTrue(scan.getData().getPath().endsWith(videos[0]));

        // With the phone full only the card records, and the next press stops it.
        phoneSpaceMb(50);
        // Pausing and resuming makes the activity check phone space again, now 50 MB, which counts
        // as full.
        controller.pause().resume();
        click(R.id.ic_takevideo);
        idle(200);
        assertTrue(wifi.SdCard.Recording);
        click(R.id.ic_takevideo);
        idle(200);
        assertFalse(wifi.SdCard.Recording);
    }

    @Test
    public void flightButtonsSetTheirBitsAndIcons() throws Exception {
        startMain(false);
        click(R.id.ic_speed);
        click(R.id.ic_gps);
        click(R.id.ic_light);
        click(R.id.ic_noheader);
        click(R.id.ic_resume);
        click(R.id.ic_takeon);
        click(R.id.ic_takeoff);
        assertEquals(R.drawable.sel_speed2, image(R.id.ic_speed));
        assertEquals(R.drawable.ic_gps_pre, image(R.id.ic_gps));
        assertEquals(R.drawable.ic_light_pre, image(R.id.ic_light));
        assertEquals(R.drawable.ic_noheader_pre, image(R.id.ic_noheader));
        assertEquals(R.drawable.ic_resume_pre, image(R.id.ic_resume));
        assertEquals(R.drawable.ic_takeoff_pre, image(R.id.ic_takeoff));
        byte[] frame = sentFrame();
        // Byte 10 holds bits 0, 3, 4, 6 and 7 and byte 11 bits 0 and 1; bits 6 and 7 and byte 11's
        // bit 1 clear within a second, bits 3 and 4 and byte 11's bit 0 clear when the three
        // toggles are pressed again, and bit 0 stays.
        assertEquals(0b1101_1001, frame[10] & 0xFF);
        assertEquals(0b0000_0011, frame[11] & 0xFF);

        idle(1000);
        frame = sentFrame();
        assertEquals(0b0001_1001, frame[10] & 0xFF);
        assertEquals(0b0000_0001, frame[11] & 0xFF);
        assertEquals(R.drawable.ic_resume_nor, image(R.id.ic_resume));

        click(R.id.ic_gps);
        click(R.id.ic_light);
        click(R.id.ic_noheader);
        frame = sentFrame();
        assertEquals(0b0000_0001, frame[10] & 0xFF);
        assertEquals(0, frame[11]);
        assertEquals(R.drawable.ic_gps_nor, image(R.id.ic_gps));

        status(0xE0, 0x05, 0); // 7 satellites and the GPS link: a fix
        click(R.id.ic_returnhome);
        // With a fix, return home sets bit 5 of byte 10 for about a second and shows the pressed
        // icon.
        assertTrue(bit(sentFrame()[10], 5));
        assertEquals(R.drawable.ic_returnhome_pre, image(R.id.ic_returnhome));
        idle(1000);
        assertFalse(bit(sentFrame()[10], 5));
    }

    @Test
    public void statusPacketsSyncTheScreen() throws Exception {
        startMain(false);
        // 13 satellites (5 from byte 11, 8 from byte 12) with the GPS link; settings: GPS on,
        // speed 2, no-header on, recording.
        status(0xA0 | 0b10, 0x01 | 0x04, 0b0111_0100);
        assertEquals("13", text(R.id.tv_gpsnum));
        assertEquals(R.drawable.ic_gpssign_pre, image(R.id.ic_gpssign));
        assertEquals(R.drawable.ic_gps_pre, image(R.id.ic_gps));
        assertEquals(R.drawable.sel_speed3, image(R.id.ic_speed));
        assertEquals(R.drawable.ic_noheader_pre, image(R.id.ic_noheader));
        idle(200);
        // Recording follows the packet only after 200 ms, once the app's timed work has run.
        assertEquals(1, wifi.RecordState());
        byte[] frame = sentFrame();
        assertTrue(bit(frame[1], 5));
        // The low four bits of byte 10 now carry the settings the packet reported.
        assertEquals(0b0000_1010, frame[10] & 0x0F);

        // A packet with those setting bits clear turns the same icons back off and ends recording.
        status(0, 0, 0b0100_0000);
        assertEquals(0, wifi.RecordState());
        assertEquals(R.drawable.sel_speed1, image(R.id.ic_speed));
        assertEquals(R.drawable.ic_noheader_nor, image(R.id.ic_noheader));
        assertEquals(R.drawable.ic_gps_nor, image(R.id.ic_gps));
    }

    @Test
    public void remoteShutterTakesOnePhotoPerPress() throws Exception {
        startMain(false);
        sdCard(true, false);
        // Two packets in a row with bit 2 of byte 3 set count as one held press, so one photo and
        // one scan.
        serial(0x8D, 0b100, 0, 0, 0);
        serial(0x8D, 0b100, 0, 0, 0);
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        assertEquals(1, files(FileManage.DCIM_PATH).length);
        assertEquals(R.drawable.ic_takephoto_pre, image(R.id.ic_takepic));
        idle(500);
        assertEquals(R.drawable.ic_takephoto_nor, image(R.id.ic_takepic));

        // A packet with the bit clear ends the press, so the next set bit takes a second photo.
        serial(0x8D, 0, 0, 0, 0);
        serial(0x8D, 0b100, 0, 0, 0);
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void folderIconShowsCardAndPhoneSpace() {
        startMain(false);
        sdCard(true, false);
        // The folder icon shows each mix of card and phone state: all room, card full, both full,
        // phone full.
        assertEquals(R.drawable.sel_folder, image(R.id.ic_folder));
        sdCard(true, true);
        assertEquals(R.drawable.sel_folder_sdfull, image(R.id.ic_folder));

        phoneSpaceMb(50);
        controller.pause().resume();
        assertEquals(R.drawable.sel_folder_phonesdfull, image(R.id.ic_folder));
        sdCard(true, false);
        assertEquals(R.drawable.sel_folder_phonefull, image(R.id.ic_folder));
        click(R.id.ic_takepic);
        // With the phone full, a photo press writes nothing to the phone folder.
        assertEquals(0, files(FileManage.DCIM_PATH).length);
    }

    @Test
    public void videoFramesReachTheView() {
        startMain(false);
        byte[] frame = {1, 2, 3};
        wifi.Interface.CallbackStream(new LogicWiFi.lgFrameInFo(), frame);
        // The same array reaches the view without a copy.
        assertSame(frame, ((lgXxhView) main.findViewById(R.id.lgeyeview01)).LastFrame());
    }

    @Test
    public void threeDModeHidesControlsUntilTouched() {
        startMain(false);
        click(R.id.ic_track);
        // Turning on 3D closes the open track panel and hides the top bar until the touch view is
        // touched.
        click(R.id.ic_3d);
        assertTrue(((lgXxhView) main.findViewById(R.id.lgeyeview01)).EnableVR);
        assertEquals(View.GONE, visibility(R.id.track_layout));
        assertEquals(View.GONE, visibility(R.id.top_layout01));
        assertEquals(View.VISIBLE, visibility(R.id.vr_touchview));

        main.findViewById(R.id.vr_touchview).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, visibility(R.id.top_layout01));
        // Three seconds after a touch the controls are hidden again.
        idle(3000);
        assertEquals(View.GONE, visibility(R.id.top_layout02));
    }

    @Test
    public void trackFlightSendsTheStickValues() throws Exception {
        startMain(false);
        click(R.id.ic_track);
        idle(100);
        assertEquals(View.VISIBLE, visibility(R.id.track_layout));
        // A 100-pixel stroke to the right at the same height.
        drawTrack(50, 100, 150, 100);
        byte[] frame = sentFrame();
        // (byte) (64 * 2) is 0x80, the centre, and (byte) (127 * 2) is 0xFE, so only frame[5]
        // moves while the ball starts its first leg.
        assertEquals((byte) (64 * 2), frame[4]);
        assertEquals((byte) (127 * 2), frame[5]);
        assertEquals(View.VISIBLE, visibility(R.id.trackball));

        click(R.id.ic_track);
        assertEquals(View.GONE, visibility(R.id.track_layout));
        frame = sentFrame();
        // Closing the panel puts both stick bytes back to the centre value 0x80.
        assertEquals((byte) 0x80, frame[4]);
        assertEquals((byte) 0x80, frame[5]);

        // Closed while a finger is still on the track: the rest of that stroke flies nothing.
        click(R.id.ic_track);
        View track = main.findViewById(R.id.trackview);
        track.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        click(R.id.ic_track);
        track.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, 100, 0));
        // Five seconds is long enough for any flight along that stroke, yet the ball never shows.
        idle(5000);
        assertEquals(View.GONE, visibility(R.id.trackball));
    }

    @Test
    public void fileButtonOpensTheFileMenu() {
        startMain(false);
        click(R.id.ic_folder);
        assertEquals(FileMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundPlaysUnlessSwitchedOff() {
        startMain(false);
        // The volume setting is read on each play, so turning it off in the same file silences the
        // next call.
        app.getSharedPreferences("share_data", 0).edit().putBoolean("isVolume", false).commit();
        MyApplication.playSound(0, 0);
        assertFalse(sounds().wasResourcePlayed(R.raw.takephoto));
        app.getSharedPreferences("share_data", 0).edit().putBoolean("isVolume", true).commit();
        // Index 1 plays the record sound and index 0 the photo sound.
        MyApplication.playSound(1, 0);
        assertTrue(sounds().wasResourcePlayed(R.raw.takevideo));
    }
}
