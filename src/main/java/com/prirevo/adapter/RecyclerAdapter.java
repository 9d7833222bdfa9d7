/*
 * Feeds a grid of media thumbnails from a list of file paths, loading each with Glide, and reports
 * taps to one listener with the tapped path and position. The list is the caller's own object, so
 * remove and removeItem change it for the caller as well. Two display states come from the owner:
 * setSelect shows the selection frame on every cell, and setClickItem supplies the chosen paths
 * that get a tick; both redraw the whole grid. Cell sizes are computed once from the screen size
 * and shared by every cell.
 */
package com.prirevo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class RecyclerAdapter extends RecyclerView.Adapter {
    private final Context context;
    private OnItemClickListener mClickListener;
    /**
     * The same list object the caller passed in; it is never replaced.
     */
    private final List<String> phone_files;
    private int chose;
    private RelativeLayout.LayoutParams params;
    private RelativeLayout.LayoutParams params1;
    private RelativeLayout.LayoutParams params2;
    private boolean isChose;
    /**
     * Chosen paths; this is the caller's list itself, so its later edits show on the next redraw.
     */
    private List<String> clickItem;
    private int sWidth = MyApplication.width;
    private int sHeight = MyApplication.height;
    /**
     * Selection mode; when true, every cell shows check_flag.
     */
    private boolean isSelect;

    public interface OnItemClickListener {
        void onItemClick(View view, String path, int position);
    }

    public RecyclerAdapter(Context context, List<String> phone_files) {
        this.context = context;
        this.phone_files = phone_files;
        createLayoutParams();
    }

    /**
     * Sizes assume a 1920 by 1080 design. On that screen a cell is 440 by 350, with margins of 45
     * left, 40 right and 60 bottom. The corner icons are 60 by 60, inset 10 px from the bottom
     * right, and the play icon is 80 by 80, centred.
     */
    private void createLayoutParams() {
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = 11 * sWidth / 48;
        params.height = sHeight * 350 / 1080;
        params.rightMargin = sWidth * 40 / 1920;
        params.leftMargin = sWidth * 45 / 1920;
        params.bottomMargin = sHeight / 18;

        params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.width = 1 * sWidth / 32;
        params1.height = 1 * sHeight / 18;
        params1.rightMargin = sWidth / 192;
        params1.bottomMargin = sHeight / 108;

        // One params1 instance serves both iv_select and check_flag, so both sit in the same
        // corner.
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.width = 1 * sWidth / 24;
        params2.height = 2 * sHeight / 27;

        params2.addRule(RelativeLayout.CENTER_IN_PARENT);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each new cell gets the same shared LayoutParams objects rather than its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phonefiles, parent, false);
        view.setLayoutParams(params);
        MyViewHolder viewHolder = new MyViewHolder(view);

        viewHolder.iv_select.setLayoutParams(params1);
        viewHolder.check_flag.setLayoutParams(params1);
        viewHolder.iv_playbtn.setLayoutParams(params2);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) { // 绑定recyclerView
        final MyViewHolder mHolder = (MyViewHolder) holder;
        String path = phone_files.get(position);
        Glide.with(context)
                .load(path)
                .into(mHolder.image);
        // The path is read when the cell is tapped, at the cell's position in the last layout, so
        // a removal that rebinds nothing still reports the right path.
        mHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(mHolder.image, phone_files.get(mHolder.getLayoutPosition()), mHolder.getLayoutPosition());
                }
            }
        });

        // Set on every bind because holders are reused.
        if(isSelect){
            mHolder.check_flag.setVisibility(View.VISIBLE);
        }else{
            mHolder.check_flag.setVisibility(View.GONE);
        }

        // A null or empty pick list hides every tick.
        if (clickItem != null && clickItem.size() != 0) {
            if (clickItem.contains(phone_files.get(position))) {
                mHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                mHolder.iv_select.setVisibility(View.GONE);
            }
        } else {
            mHolder.iv_select.setVisibility(View.GONE);
        }

        if (path.endsWith(".mp4")) {
            mHolder.iv_playbtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return phone_files.size();
    }

    /**
     * Keeps the reference, not a copy, then redraws every cell.
     */
    public void setClickItem(ArrayList<String> clickItems) {
        this.clickItem = clickItems;
        notifyDataSetChanged();
    }

    public void setSelect(boolean isSelect){
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }

    /**
     * 删除Item
     */
    public boolean removeItem(int position) {
        // Accepts 0 to size-1; with 3 items, position 3 returns false and changes nothing.
        if (position < phone_files.size() && position >= 0) {
            //移除数据
            phone_files.remove(position);
            //移除View
            notifyItemRemoved(position);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each path is looked up and removed by value, first match only; the final
     * notifyDataSetChanged redraws everything after the per-item notices.
     */
    public void remove(List<String> select_files) {
        for (int i = 0; i < select_files.size(); i++) {
            int index = phone_files.indexOf(select_files.get(i));
            notifyItemRemoved(index);
            phone_files.remove(select_files.get(i));
        }
        notifyDataSetChanged();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView iv_select;
        ImageView check_flag;
        ImageView iv_playbtn;

        MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            iv_select = itemView.findViewById(R.id.iv_select);
            check_flag = itemView.findViewById(R.id.check_flag);
            iv_playbtn = itemView.findViewById(R.id.iv_playbtn);
        }

    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops tap reports.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

}
