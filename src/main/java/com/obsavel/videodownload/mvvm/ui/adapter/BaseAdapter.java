/*
 * Gives RecyclerView adapters over MyViewHolder one shared click listener. Subclasses read it
 * through getOnItemClickListener, and it receives the position and the clicked view.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.videodownload.utils.MyViewHolder;

/**
 * Adapter基类 with one click listener for the rows and their buttons.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<MyViewHolder> {
    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
