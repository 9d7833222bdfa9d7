/*
 * Robolectric tests of the file screens. They cover the file menu's routing to the gallery, and
 * the gallery's listing, opening, picking and deleting for photos and videos. They also cover the
 * photo viewer's background load, the video player's clock, seeking and bar hiding, and the SD
 * card adapter's handling of repeats and picks. Each test starts its activity through the base
 * class, puts files with set modification times into the phone folders, and reads the outcome from
 * started intents, views and the files left on disk.
 */
package com.prirevo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.logic.utils.FileManage;
import com.prirevo.activity.FileMainActivity;
import com.prirevo.activity.ImageActivity;
import com.prirevo.activity.MyVideoActivity;
import com.prirevo.activity.PhoneFileActivity;
import com.prirevo.adapter.SdCardRecyclerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;
import java.util.TimeZone;

/** One test for each job of the file screens: the file menu, the gallery and the two viewers. */
public class FileJobsTest extends AppTestCase {

    @Test
    public void fileMenuOpensPhotosOrVideos() {
        FileMainActivity menu = start(FileMainActivity.class, null);
        click(menu, R.id.ic_photo);
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // exactly once.
        Intent photos = shadowOf(menu).getNextStartedActivity();
        assertEquals(PhoneFileActivity.class.getName(), photos.getComponent().getClassName());
        assertTrue(photos.getBooleanExtra("isPhoto", false));
        click(menu, R.id.ic_video);
        // A default of true means a missing extra fails the check, so the video button has to send
        // false itself.
        assertFalse(shadowOf(menu).getNextStartedActivity().getBooleanExtra("isPhoto", true));
        click(menu, R.id.ic_back);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void galleryListsOpensAndDeletesFiles() throws Exception {
        // At 1,000,000 and 2,000,000 ms b.jpg is the newer file, so the newest-first listing puts
        // it in cell 0.
        File older = photo(FileManage.DCIM_PATH, "a.jpg", 1_000_000);
        File newer = photo(FileManage.DCIM_PATH, "b.jpg", 2_000_000);
        PhoneFileActivity photos = start(PhoneFileActivity.class,
                new Intent().putExtra("isPhoto", true));
        RecyclerView grid = photos.findViewById(R.id.recyclerview);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Outside select mode a tap opens the viewer, and the path in the extra shows cell 0 holds
        // the newer file.
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        Intent open = shadowOf(photos).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("ImagePath"));

        // In select mode the icon turns to its pressed image and a tap marks a cell instead of
        // opening it.
        click(photos, R.id.ic_select);
        assertEquals(R.drawable.ic_select_pre, image(photos, R.id.ic_select));
        // Cell 1 holds the older a.jpg; idle(0) lets the rebind that shows its mark run.
        grid.getChildAt(1).findViewById(R.id.image).performClick();
        idle(0);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_select).getVisibility());
        // Only the marked file goes, one item is left, and select mode ends, so the icon returns
        // to normal.
        click(photos, R.id.ic_delect);
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_select_nor, image(photos, R.id.ic_select));

        // A video here is an .mp4 with a .jpg of the same stem beside it; the listing counts only
        // the .mp4, and deleting removes both files.
        File video = new File(FileManage.VIDEO_PATH, "c.mp4");
        new File(FileManage.VIDEO_PATH).mkdirs();
        video.createNewFile();
        File thumbnail = photo(FileManage.VIDEO_PATH, "c.jpg", 3_000_000);
        PhoneFileActivity videos = start(PhoneFileActivity.class,
                new Intent().putExtra("isPhoto", false));
        grid = videos.findViewById(R.id.recyclerview);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_playbtn).getVisibility());
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(MyVideoActivity.class.getName(),
                shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
        // The player gets its path from a static field, not from an intent extra.
        assertEquals(video.getAbsolutePath(), MyVideoActivity.path);

        click(videos, R.id.ic_select);
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        click(videos, R.id.ic_delect);
        assertFalse(video.exists());
        assertFalse(thumbnail.exists());
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void photoViewerShowsTheImage() throws Exception {
        File file = photo(FileManage.DCIM_PATH, "v.jpg", 1_000_000);
        ImageActivity viewer = start(ImageActivity.class,
                new Intent().putExtra("ImagePath", file.getAbsolutePath()));
        ImageView image = viewer.findViewById(R.id.iv_image);
        // Glide loads off the main thread, so the drawable comes only after waitFor has let time
        // and the looper run.
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void videoPlayerPlaysSeeksPausesAndHidesItsBars() throws Exception {
        TimeZone phoneZone = TimeZone.getDefault();
        // With a half-hour offset, a duration formatted as a time of day would show wrong minutes;
        // the old zone is restored at the end.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // UTC+5:30
        MyVideoActivity.path = "/sdcard/Prirevo/Video/clip.mp4";
        MyVideoActivity player = start(MyVideoActivity.class, null);
        VideoView video = player.findViewById(R.id.reviewv1);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(MyVideoActivity.path, shadow.getVideoPath());
        assertEquals(MyVideoActivity.path, ((TextView) player.findViewById(R.id.reviewvideonames)).getText().toString());

        shadow.setDuration(125_000);
        // The shadow never prepares the video by itself, so the test sets 125,000 ms and calls the
        // prepared listener, after which the total shows 02:05.
        shadow.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertEquals("02:05", ((TextView) player.findViewById(R.id.reviewtotal_time)).getText().toString());

        SeekBar seekBar = player.findViewById(R.id.reviewseekbar);
        // The asserted 50,000 ms is 40% of the 125,000 ms clip, so progress 40 stands for 40 on a
        // scale of 100.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 40, true);
        assertEquals(50_000, video.getCurrentPosition());
        TextView position = player.findViewById(R.id.reviewplay_time);
        waitFor(() -> position.getText().toString().equals("00:50")); // the timer ticks once a second
        assertEquals("00:50", position.getText().toString());
        // After the tick the bar still reads 40, so the timer takes the bar from the seeked
        // position.
        assertEquals(40, seekBar.getProgress());

        click(player, R.id.reviewplay_btn);
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.video_btn_down, image(player, R.id.reviewplay_btn));
        click(player, R.id.reviewplay_btn);
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.video_btn_on, image(player, R.id.reviewplay_btn));

        FrameLayout layout = player.findViewById(R.id.reviewvideolayout);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 200, 0));
        // One second after a tap (down then up) on the video area both bars are hidden; the next
        // up brings them back at once.
        idle(1000);
        assertEquals(View.GONE, player.findViewById(R.id.reviewvideo_top_layout).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.reviewvideo_bottom_layout).getVisibility());
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 200, 0));
        assertEquals(View.VISIBLE, player.findViewById(R.id.reviewvideo_top_layout).getVisibility());

        click(player, R.id.reviewvideoback_btn);
        assertTrue(player.isFinishing());
        TimeZone.setDefault(phoneZone);
    }

    @Test
    public void sdCardAdapterKeepsEachPathOnceAndMarksPicks() {
        FileMainActivity context = start(FileMainActivity.class, null);
        SdCardRecyclerAdapter adapter = new SdCardRecyclerAdapter(context);
        // The second /sd/a.jpg is dropped, so four adds give three items; /sd/c.mov.jpg stays a
        // separate path.
        for (String path : new String[]{"/sd/a.jpg", "/sd/b.mp4", "/sd/a.jpg", "/sd/c.mov.jpg"})
            adapter.setFilePath(path);
        assertEquals(3, adapter.getItemCount());

        adapter.setClickItem(new java.util.ArrayList<>(Arrays.asList("/sd/b.mp4")));
        FrameLayout parent = new FrameLayout(context);
        int[] playButtons = new int[3];
        int[] marks = new int[3];
        // Each position is bound into a new holder outside any RecyclerView, so its play button
        // and mark can be read directly.
        for (int position = 0; position < 3; position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, position);
            playButtons[position] = holder.itemView.findViewById(R.id.iv_playbtn).getVisibility();
            marks[position] = holder.itemView.findViewById(R.id.iv_select).getVisibility();
        }
        // Only a.jpg lacks a play button; c.mov.jpg shows one even though its name ends in .jpg.
        assertArrayEquals(new int[]{View.GONE, View.VISIBLE, View.VISIBLE}, playButtons);
        // Only the path in the picks list, b.mp4, shows the mark.
        assertArrayEquals(new int[]{View.GONE, View.VISIBLE, View.GONE}, marks);

        adapter.remove(Arrays.asList("/sd/a.jpg", "/sd/c.mov.jpg"));
        // Removing two of the three paths leaves b.mp4 alone.
        assertEquals(1, adapter.getItemCount());

        // After a removal that rebinds nothing, a tap still names the tapped cell.
        adapter.setFilePath("/sd/d.jpg");
        // With d.jpg and e.jpg the adapter holds three paths again, and a real grid lays them out
        // as three cells.
        adapter.setFilePath("/sd/e.jpg");
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.setAdapter(adapter);
        context.setContentView(grid);
        idle(0);
        // The view kept is e.jpg's cell at position 2; after removeItem(0) and a second for the
        // change to settle, e.jpg is at position 1.
        View last = grid.getChildAt(2).findViewById(R.id.image);
        String[] tapped = new String[1];
        adapter.setOnItemClickListener((view, path, position) -> tapped[0] = position + " " + path);
        adapter.removeItem(0);
        idle(1000);
        last.performClick();
        // The listener has to get the current position 1, not the 2 the view was first bound at.
        assertEquals("1 /sd/e.jpg", tapped[0]);
    }
}
