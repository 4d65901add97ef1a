/*
 * Lists download guides for three sources and opens InstructionsDetailActivity with a "type" extra
 * for the one tapped: 1 for Instagram, 2 for Facebook, 3 for TikTok. onCreate creates the
 * InstructionsPresenter and registers this activity as the click listener of the back button and
 * the three entries. onClick then dispatches on the clicked view's id, and views are memoized by
 * findCachedView.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;

import app.ui.ids.ViewIds;
import app.modules.download.mvp.contract.InstructionsView;
import app.modules.download.mvp.presenter.InstructionsPresenter;

import java.util.HashMap;

/**
 * Download Instructions
 *
 *
 */
public final class InstructionsActivity extends RxBaseActivity<InstructionsPresenter> implements InstructionsView,
    View.OnClickListener {
    public HashMap views;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_instructions);
        // The presenter field comes from RxBaseActivity and is set before any click listener can
        // fire.
        this.presenter = new InstructionsPresenter(this);
        ((AppCompatImageButton) this.findCachedView(ViewIds.ibInstructionsBack)).setOnClickListener(this);
        ((RobotoRegularTextView) this.findCachedView(ViewIds.tvInstructionsDownloadFromFacebook)).setOnClickListener(this);
        ((RobotoRegularTextView) this.findCachedView(ViewIds.tvInstructionsDownloadFromInstagram)).setOnClickListener(this);
        ((RobotoRegularTextView) this.findCachedView(ViewIds.tvInstructionsDownloadFromTiktok)).setOnClickListener(this);
  
    }

    /**
     * The back button finishes the activity and each entry starts the detail page with its own
     * type. A null view or any other id does nothing.
     */
    public void onClick(View v) {
        Integer viewId = v != null ? v.getId() : null;
        Intent intent;
        if (viewId == null || viewId != R.id.ibInstructionsBack) {
            if (viewId == null || viewId != R.id.tvInstructionsDownloadFromFacebook) {
                if (viewId == null || viewId != R.id.tvInstructionsDownloadFromInstagram) {
                    if (viewId != null && viewId == R.id.tvInstructionsDownloadFromTiktok) {
                        intent = new Intent(this, InstructionsDetailActivity.class);
                        intent.putExtra("type", 3);
                        this.startActivity(intent);
                    }
                } else {
                    intent = new Intent(this, InstructionsDetailActivity.class);
                    intent.putExtra("type", 1);
                    this.startActivity(intent);
                }
            } else {
                intent = new Intent(this, InstructionsDetailActivity.class);
                intent.putExtra("type", 2);
                this.startActivity(intent);
            }
        } else {
            this.finish();
        }

    }

    /**
     * Misses and stored null results are looked up again with findViewById and stored, so a view
     * found once is reused on later calls.
     */
    public View findCachedView(int id) {
        if (this.views == null) {
            this.views = new HashMap();
        }

        View view;
        if ((View) this.views.get(id) == null) {
            view = this.findViewById(id);
            this.views.put(id, view);
        } else {
            view = (View) this.views.get(id);
        }

        if (view == null) {
            view = this.findViewById(id);
            this.views.put(id, view);
        }

        return view;
    }
}
