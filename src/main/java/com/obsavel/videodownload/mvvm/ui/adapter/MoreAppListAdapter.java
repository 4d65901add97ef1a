/*
 * Shows each NativeAd in the list as an item_more_app row with its name and description, and an
 * icon loaded from the ad's icon URL with Glide. On each bind, the ad at that position is looked
 * up and its text is set. The whole row view is handed to the ad through registerView.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.ads.NativeAd;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.utils.MyViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public final class MoreAppListAdapter extends RecyclerView.Adapter<MyViewHolder> {
    public ArrayList<NativeAd> adList;

    public MoreAppListAdapter(ArrayList<NativeAd> arrayList) {
        super();
        this.adList = arrayList;
    }

    public MyViewHolder createViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_more_app, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.adList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        NativeAd nativeAd = this.adList.get(i);
        nativeAd.onDestroy();
        View view = myViewHolder.itemView;
        RobotoRegularTextView nameView = view.findViewById(R.id.tvItemMoreAppName);
        nameView.setText(nativeAd.getName());
        RobotoRegularTextView descriptionView = view.findViewById(R.id.tvItemMoreAppDes);
        descriptionView.setText(nativeAd.getDescription());
        // The whole row is registered, not a single child, after its text has been filled in.
        nativeAd.registerView(myViewHolder.itemView);
        // The request is tied to the row's context and uses Glide's default caching, with no
        // transform.
        RequestBuilder<Drawable> request = Glide.with(view.getContext()).load(nativeAd.getIconUrl());
        request.into((ImageView) view.findViewById(R.id.ivItemMoreApp));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup);
    }
}
