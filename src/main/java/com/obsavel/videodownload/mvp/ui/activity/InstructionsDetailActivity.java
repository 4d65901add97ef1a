/*
 * Shows a two-step download guide chosen by the "type" extra: 1 for Instagram, 2 for Facebook, 3
 * for TikTok. onCreate fills both step texts, sizes both step images to the screen width less the
 * side padding, sets the pictures and wires the back button, which is the only view onClick
 * handles. A type outside 1 to 3 matches no case, so texts, image sizes and pictures stay as the
 * layout defines them. Views are memoized by findCachedView.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

import app.ui.ids.ViewIds;
import app.modules.main.utils.ScreenUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Download Instructions Detailed
 *
 *
 */
public final class InstructionsDetailActivity extends BaseActivity implements View.OnClickListener {
    public HashMap views;
    /**
     * Guide type read from the intent in onCreate; stays 1 when the extra is absent.
     */
    public int stepType = 1;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_instructions_detail);
        this.stepType = this.getIntent().getIntExtra("type", 1);
        int type = this.stepType;
        int width = ScreenUtils.getScreenWidth(this);
        int padding = ScreenUtils.dpToPx(this, this.getResources().getDimension(R.dimen.dp_12));
        // The images span the screen minus equal padding on both sides; for example a 1080px
        // screen with 36px padding gives 1008px.
        int viewW = width - padding * 2;
        // Image heights keep the aspect ratio of each 829px wide step picture
        switch (type) {
            case 2:
                TextView tvStep1 = (RobotoRegularTextView) this.findCachedView(ViewIds.tvInstructionsDetailStep1);
                Intrinsics.checkNotNullExpressionValue(tvStep1, "tvInstructionsDetailStep1");
                tvStep1.setText(this.getResources().getString(R.string.str_how_to_download_step1_fb));
                TextView tvStep2 = (RobotoRegularTextView) this.findCachedView(ViewIds.tvInstructionsDetailStep2);
                Intrinsics.checkNotNullExpressionValue(tvStep2, "tvInstructionsDetailStep2");
                tvStep2.setText(this.getResources().getString(R.string.str_how_to_download_step2_fb));
                ImageView itemView = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep1);
                Intrinsics.checkNotNullExpressionValue(itemView, "ivInstructionsDetailStep1");
                ViewGroup.LayoutParams lps1 = itemView.getLayoutParams();
                lps1.width = viewW;
                // Multiplying before dividing keeps integer precision: at 1008px wide this gives
                // 1008*490/829 = 595, truncated from 595.8.
                lps1.height = viewW * 490 / 829 ;
                ImageView ivStep2 = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep2);
                Intrinsics.checkNotNullExpressionValue(ivStep2, "ivInstructionsDetailStep2");
                ViewGroup.LayoutParams lps2 = ivStep2.getLayoutParams();
                lps2.width = viewW;
                // At 1008px wide the second Facebook image is 1008*368/829 = 447px high.
                lps2.height = viewW * 368 / 829;
                ImageView ivStep = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep1);
                Intrinsics.checkNotNullExpressionValue(ivStep, "ivInstructionsDetailStep1");
                // The edited params are assigned back through setLayoutParams so the views take
                // the new width and height.
                ivStep.setLayoutParams(lps1);
                ivStep = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep2);
                Intrinsics.checkNotNullExpressionValue(ivStep, "ivInstructionsDetailStep2");
                ivStep.setLayoutParams(lps2);
                ((AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep1)).setImageResource(R.drawable.bg_fb1);
                ((AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep2)).setImageResource(R.drawable.bg_fb2);
                break;
            case 1:
                TextView srtSetv1 = (RobotoRegularTextView) this.findCachedView(ViewIds.tvInstructionsDetailStep1);
                Intrinsics.checkNotNullExpressionValue(srtSetv1, "tvInstructionsDetailStep1");
                srtSetv1.setText(this.getResources().getString(R.string.str_how_to_download_step1_ins));
                TextView srtSetv2 = (RobotoRegularTextView) this.findCachedView(ViewIds.tvInstructionsDetailStep2);
                Intrinsics.checkNotNullExpressionValue(srtSetv2, "tvInstructionsDetailStep2");
                srtSetv2.setText(this.getResources().getString(R.string.str_how_to_download_step2_ins));
                ImageView ivs1 = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep1);
                Intrinsics.checkNotNullExpressionValue(ivs1, "ivInstructionsDetailStep1");
                ViewGroup.LayoutParams layoutParams1 = ivs1.getLayoutParams();
                layoutParams1.width = viewW;
                // At 1008px wide the first Instagram image is 1008*617/829 = 750px high.
                layoutParams1.height = viewW * 617 / 829;
                ImageView ivs2 = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep2);
                Intrinsics.checkNotNullExpressionValue(ivs2, "ivInstructionsDetailStep2");
                ViewGroup.LayoutParams layoutParams2 = ivs2.getLayoutParams();
                layoutParams2.width = viewW;
                // At 1008px wide the second Instagram image is 1008*735/829 = 893px high, the
                // tallest step of all three guides.
                layoutParams2.height = viewW * 735 / 829;
                ImageView ivsIvw1 = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep1);
                Intrinsics.checkNotNullExpressionValue(ivsIvw1, "ivInstructionsDetailStep1");
                ivsIvw1.setLayoutParams(layoutParams1);
                ivsIvw1 = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep2);
                Intrinsics.checkNotNullExpressionValue(ivsIvw1, "ivInstructionsDetailStep2");
                ivsIvw1.setLayoutParams(layoutParams2);
                ((AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep1)).setImageResource(R.drawable.bg_ins1);
                ((AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep2)).setImageResource(R.drawable.bg_ins2);
                break;
            case 3:
                TextView tiktokStep1 = (RobotoRegularTextView) this.findCachedView(ViewIds.tvInstructionsDetailStep1);
                Intrinsics.checkNotNullExpressionValue(tiktokStep1, "tvInstructionsDetailStep1");
                tiktokStep1.setText(this.getResources().getString(R.string.str_how_to_download_step1_tiktok));
                TextView tiktokStep2 = (RobotoRegularTextView) this.findCachedView(ViewIds.tvInstructionsDetailStep2);
                Intrinsics.checkNotNullExpressionValue(tiktokStep2, "tvInstructionsDetailStep2");
                tiktokStep2.setText(this.getResources().getString(R.string.str_how_to_download_step2_tiktok));
                ImageView ivs21 = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep1);
                Intrinsics.checkNotNullExpressionValue(ivs21, "ivInstructionsDetailStep1");
                ViewGroup.LayoutParams tiktokParams1 = ivs21.getLayoutParams();
                tiktokParams1.width = viewW;
                // TikTok uses the 617/829 ratio for both steps, so its two images get equal
                // heights, 750px at 1008px wide.
                tiktokParams1.height = viewW * 617 / 829;
                ImageView ivs22 = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep2);
                Intrinsics.checkNotNullExpressionValue(ivs22, "ivInstructionsDetailStep2");
                ViewGroup.LayoutParams tiktokParams2 = ivs22.getLayoutParams();
                tiktokParams2.width = viewW;
                tiktokParams2.height = viewW * 617 / 829;
                ImageView tiktokImage = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep1);
                Intrinsics.checkNotNullExpressionValue(tiktokImage, "ivInstructionsDetailStep1");
                tiktokImage.setLayoutParams(tiktokParams1);
                tiktokImage = (AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep2);
                Intrinsics.checkNotNullExpressionValue(tiktokImage, "ivInstructionsDetailStep2");
                tiktokImage.setLayoutParams(tiktokParams2);
                ((AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep1)).setImageResource(R.drawable.bg_tiktok1);
                ((AppCompatImageView) this.findCachedView(ViewIds.ivInstructionsDetailStep2)).setImageResource(R.drawable.bg_tiktok2);
        }

        ((AppCompatImageButton) this.findCachedView(ViewIds.ibInstructionsBack)).setOnClickListener(InstructionsDetailActivity.this);
    }

    /**
     * Finishes on the back button; a null view or any other id is ignored.
     */
    public void onClick(View v) {
        Integer viewId = v != null ? v.getId() : null;
        if (viewId != null && viewId == R.id.ibInstructionsBack) {
            this.finish();
        }
    }

    /**
     * A miss or a stored null result triggers findViewById again, and the result is stored, so
     * repeated lookups of a found view skip the search.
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
