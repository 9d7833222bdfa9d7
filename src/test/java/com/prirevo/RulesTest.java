/*
 * Drives the app under Robolectric from both ends: each test starts its own activity through the
 * AppTestCase helpers, presses views and feeds status or serial packets in. It then checks the
 * last control frame sent, or the drawable, enabled or clickable state of views. Status packets
 * are given as three byte values, the first two being bytes 11 and 12 of the record.
 */
package com.prirevo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.logic.utils.FileManage;
import com.prirevo.activity.PhoneFileActivity;
import com.prirevo.widget.MyTarckView;

import org.junit.Test;

import java.io.File;

/** The rules that the jobs rest on: frame layout, status decoding, handshakes and guards. */
public class RulesTest extends AppTestCase {

    @Test
    public void frameHasFixedBytesAndAChecksumOfBytes1To12() throws Exception {
        // Speed, light and GPS are pressed first, so the frame checked is not the start-up one and
        // the fixed bytes must hold after state changes.
        startMain(false);
        click(R.id.ic_speed);
        click(R.id.ic_light);
        click(R.id.ic_gps);
        byte[] frame = sentFrame();
        assertEquals((byte) 0xAA, frame[0]);
        for (int i = 2; i <= 5; i++)
            assertEquals((byte) 0x80, frame[i]);
        for (int i = 6; i <= 9; i++)
            assertEquals((byte) 0x20, frame[i]);
        // Java bytes are signed, but the cast to byte keeps only the low 8 bits, so this matches
        // an unsigned sum mod 256; the eight fixed bytes alone give 4·0x80 + 4·0x20 = 0x280,
        // leaving 0x80 before bytes 1 and 10 to 12 are added.
        int sum = 0;
        for (int i = 1; i <= 12; i++)
            sum += frame[i];
        assertEquals((byte) sum, frame[13]);
        assertEquals((byte) 0xBB, frame[14]);
    }

    @Test
    public void satelliteCountAndGpsLampFollowTheThresholds() throws Exception {
        startMain(false);
        // The count is the top three bits of the first value plus 8 times the low two bits of the
        // second: 0x40 gives 2, 0xC0 gives 6 and 0xE0 gives 7.
        status(0x40, 0, 0); // 2 satellites: lamp off, no blink
        assertEquals("2", text(R.id.tv_gpsnum));
        assertEquals(R.drawable.ic_gpssign_nor, image(R.id.ic_gpssign));

        status(0xC0, 0x04, 0); // 6 satellites, even with the link: blink, no fix
        assertEquals("6", text(R.id.tv_gpsnum));
        assertEquals(R.drawable.ic_gpssign_nor1, image(R.id.ic_gpssign));
        // The lamp shows nor1 first and is back at nor after 500 ms of idling, which is how the
        // blink is seen.
        idle(500);
        assertEquals(R.drawable.ic_gpssign_nor, image(R.id.ic_gpssign));

        status(0xE0, 0, 0); // 7 satellites without the GPS link: still no fix
        assertEquals(R.drawable.ic_gpssign_nor, image(R.id.ic_gpssign));

        status(0x20, 0x07, 0); // 1 from byte 11 and 24 from byte 12's two low bits, with the link
        assertEquals("25", text(R.id.tv_gpsnum));
        assertEquals(R.drawable.ic_gpssign_pre, image(R.id.ic_gpssign));
        assertEquals(R.drawable.ic_returnhome_nor, image(R.id.ic_returnhome));

        // Dropping from 25 satellites to 6 greys return-home and take-on, and the track button
        // stays unclickable until a status brings the fix back.
        status(0xC0, 0x04, 0); // back to 6: the fix is lost
        assertEquals(R.drawable.ic_returnhome_g, image(R.id.ic_returnhome));
        assertEquals(R.drawable.ic_takeon_g, image(R.id.ic_takeon));
        assertFalse(main.findViewById(R.id.ic_track).isClickable());
        status(0x20, 0x07, 0); // the fix is back, and with it the track
        assertTrue(main.findViewById(R.id.ic_track).isClickable());
    }

    @Test
    public void responseAndSettingFlagsDriveTheHandshakeBits() throws Exception {
        startMain(false);
        // Pressing no-header raises bit 4 of frame byte 1, and it stays up until a status whose
        // third value has bit 7, the response flag, set.
        click(R.id.ic_noheader);
        assertTrue(bit(sentFrame()[1], 4));
        status(0, 0, 0b1000_0000);
        assertFalse(bit(sentFrame()[1], 4));

        // Bit 5 of byte 1 follows the latest status: it is set while that status carries the
        // setting flag and cleared by the next status without it.
        status(0, 0, 0b0101_0100); // setting flag, no-header on
        assertTrue(bit(sentFrame()[1], 5));
        status(0, 0, 0);
        assertFalse(bit(sentFrame()[1], 5));
    }

    @Test
    public void speedWrapsFromThreeToZero() throws Exception {
        startMain(false);
        // Four presses bring the speed back to level 0, which the button shows as sel_speed1 and
        // the frame carries in the low two bits of byte 10.
        for (int press = 0; press < 4; press++)
            click(R.id.ic_speed);
        assertEquals(R.drawable.sel_speed1, image(R.id.ic_speed));
        assertEquals(0, sentFrame()[10] & 0b11);
    }

    @Test
    public void returnHomeIsRefusedWithoutAGpsFix() throws Exception {
        startMain(false);
        // Return-home is pressed once before any status and once with 7 satellites but no link;
        // neither press may set bit 5 of frame byte 10.
        click(R.id.ic_returnhome);
        status(0xE0, 0, 0); // 7 satellites but no GPS link
        click(R.id.ic_returnhome);
        assertFalse(bit(sentFrame()[10], 5));
        assertEquals(R.drawable.ic_returnhome_g, image(R.id.ic_returnhome));
    }

    @Test
    public void remoteShutterNeedsTheCardOnline() throws Exception {
        startMain(false);
        // No card has been put in, so this shutter packet must leave the phone's DCIM folder
        // empty.
        serial(0x8D, 0b100, 0, 0, 0);
        assertEquals(0, files(FileManage.DCIM_PATH).length);
    }

    @Test
    public void firstRunOkWaitsForTheBottomOfTheHelp() {
        startMain(true);
        View ok = main.findViewById(R.id.tipOK);
        ok.setEnabled(false); // as for a help text shorter than its scroll area
        ScrollView scroll = main.findViewById(R.id.scrollView);
        scroll.scrollTo(0, 10);
        assertFalse(ok.isEnabled());
        // Only reaching the child's full height, the bottom of the help, enables OK and gives it
        // the tipokbg background.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(ok.isEnabled());
        assertEquals(R.drawable.tipokbg, image(R.id.tipOK));
    }

    @Test
    public void emptyGalleryRefusesSelectAndDeleteNeedsAPick() throws Exception {
        PhoneFileActivity empty = start(PhoneFileActivity.class, new Intent().putExtra("isPhoto", true));
        click(empty, R.id.ic_select);
        assertEquals(R.drawable.ic_select_nor, image(empty, R.id.ic_select));

        File photo = photo(FileManage.DCIM_PATH, "p.jpg", 1_000_000);
        PhoneFileActivity gallery = start(PhoneFileActivity.class, new Intent().putExtra("isPhoto", true));
        // Delete with nothing picked must leave the photo on disk and its icon at ic_delect_nor.
        click(gallery, R.id.ic_select);
        click(gallery, R.id.ic_delect);
        assertTrue(photo.exists());
        assertEquals(R.drawable.ic_delect_nor, image(gallery, R.id.ic_delect));
    }

    @Test
    public void trackStickValuesFollowTheFirstLeg() {
        startMain(false);
        click(R.id.ic_track);
        idle(100);
        MyTarckView track = main.findViewById(R.id.trackview);
        // Stick values run from 0 to 127 with 64 at rest: rightward gives x 127, leftward 0,
        // upward on screen gives y 127, downward 0, and the 3-by-4 pixel leg leaves both at 64.
        float[][] legs = { // x0, y0, x1, y1, stick x, stick y
                {50, 100, 150, 100, 127, 64}, {150, 100, 50, 100, 0, 64},
                {100, 200, 100, 100, 64, 127}, {100, 100, 100, 200, 64, 0},
                {100, 100, 103, 104, 64, 64}};
        for (float[] leg : legs) {
            drawTrack(leg[0], leg[1], leg[2], leg[3]);
            assertEquals(leg[4], track.getTrackValueX(), 0);
            assertEquals(leg[5], track.getTrackValueY(), 0);
            idle(5000);
        }
    }
}
