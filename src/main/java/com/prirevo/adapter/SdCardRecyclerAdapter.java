/*
 * Holds a growing grid of media paths for the SD card view. It starts empty and gains one path at
 * a time through setFilePath, which skips duplicates. Each cell loads its path with Glide, shows a
 * tick when the path is in the list given to setClickItem, and shows a play icon for video paths
 * or their ".mp4.jpg" and ".mov.jpg" images. Taps go to a single listener with the path and
 * position. remove and removeItem drop entries and redraw, and layout sizes are computed once from
 * the screen size and shared by every cell.
 */
package com.prirevo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.prirevo.R;
import com.prirevo.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SdCardRecyclerAdapter extends RecyclerView.Adapter {
    private final Context context;
    private OnItemClickListener mClickListener;
    /**
     * Owned by this adapter; filled only through setFilePath and emptied through remove and
     * removeItem.
     */
    private ArrayList<String> sdcard_files;
    private int chose;
    private RelativeLayout.LayoutParams params;
    private RelativeLayout.LayoutParams params1;
    private RelativeLayout.LayoutParams params2;
    private boolean isChose;
    private List<String> clickItem;
    private String filePath;//最近添加到recycler里面的文件

    public interface OnItemClickListener {
        void onItemClick(View view, String path, int position);
    }

    public SdCardRecyclerAdapter(Context context) {
        this.context = context;
        sdcard_files = new ArrayList<>();
        createLayoutParams();
    }

    /**
     * On a 1890 by 1064 screen the tick is 60 by 60 and the play icon 80 by 80. The cell there is
     * 1890*300/1335 = 424 wide and 1064*220/750 = 312 high. The side margins scale with height and
     * the bottom margin with width: 35 and 75 px there.
     */
    private void createLayoutParams() {
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = MyApplication.width * 300 / 1335;
        params.height = MyApplication.height * 220 / 750;
        params.rightMargin = MyApplication.height * 45 / 1335;
        params.leftMargin = MyApplication.height * 45 / 1335;
        params.bottomMargin = MyApplication.width * 30 / 750;

        params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.width = MyApplication.height * 60 / 1064;
        params1.height = MyApplication.width * 60 / 1890;
        // The tick sits in the cell's bottom right corner with no inset.
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.width = MyApplication.width * 80 / 1890;
        params2.height = MyApplication.height * 80 / 1064;
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phonefiles, parent, false);
        view.setLayoutParams(params);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // This holder has no check_flag, so there is no selection-mode frame here.
        viewHolder.iv_select.setLayoutParams(params1);
        viewHolder.iv_playbtn.setLayoutParams(params2);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) { // 绑定recyclerView
        final MyViewHolder mHolder = (MyViewHolder) holder;
        String path = sdcard_files.get(position);
        Log.e("123456", "onBindViewHolder: " + path);
        Glide.with(context)
                .load(path)
                .into(mHolder.image);
        mHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(mHolder.image, sdcard_files.get(mHolder.getLayoutPosition()), mHolder.getLayoutPosition());
                }
            }
        });

        // Ticks follow the pick list only; a null or empty list hides all of them.
        if (clickItem != null && clickItem.size() != 0) {
            if (clickItem.contains(sdcard_files.get(position))) {
                mHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                mHolder.iv_select.setVisibility(View.GONE);
            }
        } else {
            mHolder.iv_select.setVisibility(View.GONE);
        }

        // A path such as "clip.mp4.jpg" counts as video and gets the play icon; any other path
        // hides it, which also resets reused holders.
        if (path.endsWith(".mp4") || path.endsWith(".mov.jpg") || path.endsWith(".mp4.jpg")) {
            mHolder.iv_playbtn.setVisibility(View.VISIBLE);
        } else {
            mHolder.iv_playbtn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return sdcard_files.size();
    }

    /**
     * Stores the caller's list and redraws every cell.
     */
    public void setClickItem(ArrayList<String> clickItems) {
        this.clickItem = clickItems;
        notifyDataSetChanged();
    }

    /**
     * 删除Item
     */
    public boolean removeItem(int position) {
        // The valid range is 0 to size-1; out of range returns false.
        if (position < sdcard_files.size() && position >= 0) {
            //移除数据
            sdcard_files.remove(position);
            //移除View
            notifyItemRemoved(position);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes by value, first occurrence per path, then redraws the whole grid.
     */
    public void remove(List<String> select_files) {
        for (int i = 0; i < select_files.size(); i++) {
            int index = sdcard_files.indexOf(select_files.get(i));
            notifyItemRemoved(index);
            sdcard_files.remove(select_files.get(i));
        }

        notifyDataSetChanged();
    }

    /**
     * For a duplicate path, filePath is still updated but the list and grid stay unchanged; adding
     * "a.jpg" twice leaves one cell.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        if (!sdcard_files.contains(filePath)) {
            sdcard_files.add(filePath);
            notifyDataSetChanged();
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView iv_select;
        ImageView iv_playbtn;

        MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            iv_select = itemView.findViewById(R.id.iv_select);
            iv_playbtn = itemView.findViewById(R.id.iv_playbtn);
        }

    }

    /**
     * One listener; the click handlers read this field on each tap, so replacing or nulling it
     * takes effect on the next tap.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

}
