/*
 * A TextView that draws its text in normal-weight sans-serif, whether it is built in code or
 * inflated from a layout.
 */
package com.obsavel.maincomponent.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in Roboto normal (Android's sans-serif is Roboto).
 */
public class RobotoRegularTextView extends TextView {
    public RobotoRegularTextView(Context context) {
        this(context, null);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set after super, so it replaces any typeface or bold style the layout's
        // attributes chose.
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
