/*
 * A plain RecyclerView view holder that only wraps the item view it is given.
 */
package com.obsavel.videodownload.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyViewHolder extends RecyclerView.ViewHolder {
    public MyViewHolder(View itemView) {
        super(itemView);
    }
}
