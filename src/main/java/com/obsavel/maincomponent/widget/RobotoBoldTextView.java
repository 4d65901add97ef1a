/*
 * A TextView that draws its text in bold sans-serif, whether it is built in code or inflated from
 * a layout.
 */
package com.obsavel.maincomponent.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in Roboto bold (Android's sans-serif is Roboto).
 */
public class RobotoBoldTextView extends TextView {
    public RobotoBoldTextView(Context context) {
        this(context, null);
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set after super, so it replaces any typeface or text style the layout's
        // attributes chose.
        setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }
}
