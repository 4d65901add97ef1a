/*
 * A removable chip view that inflates a layout into itself, then finds its text and close-icon
 * children the first time each is needed. A click on the close icon takes the chip out of its
 * parent and then passes the chip to the caller's listener.
 */
package com.obsavel.videodownload.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsavel.videodownload.R;

public class ChipView extends FrameLayout {

    /**
     * Public fields stay null until setText or setOnCloseIconClickListener looks them up in the
     * inflated layout.
     */
    public TextView chipTextView;
    public ImageView closeIcon;

    public ChipView(Context context) {
        super(context);
        this.initView(context);
    }

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ChipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public ChipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context);
    }


    /**
     * Passing true attaches the inflated views as children of this frame, which lets findViewById
     * on this chip resolve chipText and closeIV.
     */
    public void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.chip_layout, this, true);
    }

    public void removeSelf() {
        // Does nothing when the chip has no parent, so a second close click is harmless.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void setOnCloseIconClickListener(View.OnClickListener listener) {
        if (closeIcon == null) {
            closeIcon = findViewById(R.id.closeIV);
        }
        // Clicking the close icon detaches the chip first, then notifies the listener with the chip itself
        closeIcon.setOnClickListener((v) -> {
            removeSelf();
            if (listener != null) {
                listener.onClick(ChipView.this);
            }
        });
    }

    public void setText(int resId) {
        this.setText(getResources().getString(resId));
    }

    public void setText(String text) {
        if (chipTextView == null) {
            chipTextView = findViewById(R.id.chipText);
        }
        chipTextView.setText(text);
    }

}
