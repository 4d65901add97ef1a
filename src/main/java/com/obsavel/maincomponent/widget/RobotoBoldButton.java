/*
 * A Button that draws its label in bold sans-serif, whether it is built in code or inflated from a
 * layout.
 */
package com.obsavel.maincomponent.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button in Roboto bold (Android's sans-serif is Roboto).
 */
public class RobotoBoldButton extends Button {
    public RobotoBoldButton(Context context) {
        this(context, null);
    }

    public RobotoBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set after super, so it replaces any typeface chosen by the layout's attributes.
        setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }
}
