/*
 * Shows a three-column grid of photo or video paths from phone storage and lets the user open one,
 * or select several and delete them. onCreate picks the list from the "isPhoto" extra and hands it
 * to RecyclerAdapter, which keeps the same list object, so removals made through the adapter also
 * shrink phone_files here. Selection mode is a toggle held in isChose; while it is on, taps add or
 * remove paths in select_files, which the adapter also holds by reference to draw its ticks.
 * Deleting removes the paths from the grid, then from disk, then clears the selection and leaves
 * selection mode.
 */
package com.prirevo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.R;
import com.prirevo.adapter.RecyclerAdapter;
import com.logic.utils.FileManage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoneFileActivity extends BaseActivity implements RecyclerAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * True when the grid lists photos; it picks the loader in onCreate and the viewer a tap opens.
     */
    private boolean isPhoto;
    private List<String> phone_files;
    @BindView(R.id.file_back)
    ImageView file_back;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ic_delect)
    ImageView ic_delect;
    @BindView(R.id.ic_select)
    ImageView ic_select;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Selection mode flag; flipped by the select button and reset after a delete.
     */
    private boolean isChose;
    /**
     * Paths picked in selection mode; the same list object is given to the adapter through
     * setClickItem.
     */
    private ArrayList<String> select_files;
    /**
     * Screen size is read once, when the activity object is built; the layout math below scales
     * from a 1920 by 1080 design.
     */
    private int width = MyApplication.width;
    private int height = MyApplication.height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picvideo);
        ButterKnife.bind(this);

        // A missing extra counts as photos.
        isPhoto = getIntent().getBooleanExtra("isPhoto", true);
        if (isPhoto)
            phone_files = FileManage.getPhone_Photos(FileManage.DCIM_PATH);
        else
            phone_files = FileManage.getPhone_Videos(FileManage.VIDEO_PATH);

        initlayout();
    }

    /**
     * Sizes the four views as fractions of the screen, then wires the adapter and click listeners,
     * so phone_files must already be loaded. With integer division, a 1280 by 720 screen gives the
     * back button 1280*120/1920 = 80 px wide and 23*720/216 = 76 px high.
     */
    private void initlayout() {
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.width = width * 120 / 1920;
        params1.height = 23 * height / 216;
        params1.topMargin = 15 * height / 1080;
        params1.leftMargin = 35 * width / 1920;
        file_back.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On a 1920 by 1080 screen the grid is 1500 by 800, pinned to the bottom centre 80 px up.
        params2.width = MyApplication.width * 1500 / 1920;
        params2.height = MyApplication.height * 800 / 1080;
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.bottomMargin = MyApplication.height * 80 / 1080;
        recyclerview.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.width = width * 120 / 1920;
        params3.height = 23 * height / 216;
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params3.topMargin = 20 * height / 1080;
        params3.rightMargin = 80 * width / 1920;
        ic_select.setLayoutParams(params3);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.width = width * 120 / 1920;
        params4.height = 23 * height / 216;
        params4.topMargin = 20 * height / 1080;
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Same size as the select button but 280 instead of 80 from the right edge, so it sits to
        // its left.
        params4.rightMargin = 280 * width / 1920;
        ic_delect.setLayoutParams(params4);

        // The adapter holds phone_files itself, not a copy.
        recyclerAdapter = new RecyclerAdapter(this, phone_files);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview.setAdapter(recyclerAdapter);

        select_files = new ArrayList<>();

        recyclerAdapter.setOnItemClickListener(this);
        file_back.setOnClickListener(this);
        ic_select.setOnClickListener(this);
        ic_delect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_back:
                finish();
                break;
            case R.id.ic_select:
                // With nothing to show, selection mode cannot be entered.
                if (phone_files == null || phone_files.size() == 0)
                    return;
                isChose = !isChose;
                if (isChose) {
                    ic_select.setImageResource(R.drawable.ic_select_pre);
                    recyclerAdapter.setSelect(true);
                } else {
                    ic_select.setImageResource(R.drawable.ic_select_nor);
                    // Leaving selection mode drops every pick without deleting anything.
                    changeChoseItem();
                }
                break;
            case R.id.ic_delect:
                // Delete does nothing unless at least one path is selected.
                if (select_files.size() == 0)
                    return;
                deleteFiles();
                break;
        }

    }

    /**
     * Hides the check frames and empties select_files; since the adapter holds the same list,
     * passing it again only triggers a redraw with no ticks.
     */
    private void changeChoseItem() {
        ic_select.setImageResource(R.drawable.ic_select_nor);
        recyclerAdapter.setSelect(false);
        select_files.clear();
        recyclerAdapter.setClickItem(select_files);

    }

    private void deleteFiles() {
        // The pressed icon shows for one second, then the Handler, posting on the thread that
        // handled the click, restores the normal icon.
        ic_delect.setImageResource(R.drawable.ic_delect_pre);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ic_delect.setImageResource(R.drawable.ic_delect_nor);
            }
        }, 1000);

        // Grid removal comes first, while select_files is still full; it does not change
        // select_files, so the loop below still sees every path.
        recyclerAdapter.remove(select_files);

        for (int i = 0; i < select_files.size(); i++) {

            File file = new File(select_files.get(i));
            Uri uri = Uri.fromFile(file);

            // For a video "a.mp4", a sibling "a.jpg" is deleted too when it exists; replace swaps
            // every ".mp4" in the path.
            if (select_files.get(i).endsWith(".mp4")) {
                String thumbnail = select_files.get(i).replace(".mp4", ".jpg");
                File thumbnailFile = new File(thumbnail);
                if (thumbnailFile.exists()) {
                    thumbnailFile.delete();
                }
            }

            if (file.exists()) {
                file.delete();
            }
            // Tells the media scanner about each path so the media store catches up with the
            // deletion.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        // Cleared only after the loop, which reads it.
        select_files.clear();
        ic_select.setImageResource(R.drawable.ic_select_nor);
        isChose=false;
        recyclerAdapter.setSelect(false);
    }

    @Override
    public void onItemClick(View view, String path, int position) {
        // In selection mode a tap toggles membership, so tapping the same cell twice leaves it
        // unselected.
        if (isChose) {
            if (select_files.contains(path))
                select_files.remove(path);
            else
                select_files.add(path);

            recyclerAdapter.setClickItem(select_files);
        } else {
            if (isPhoto) {
                Intent intent = new Intent(this, ImageActivity.class);
                intent.putExtra("ImagePath", path);
                startActivity(intent);
            } else {
                // The video path reaches the player through a static field, which is set before
                // the activity starts.
                MyVideoActivity.path = path;
                startActivity(new Intent(this, MyVideoActivity.class));
            }
        }
    }
}
