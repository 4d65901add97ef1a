/*
 * An EditText for a four-digit numeric PIN, shown masked, that hands its text to a listener when
 * the length reaches four. The length filter stops input at four, so the listener hears each
 * completed PIN.
 */
package com.obsavel.videodownload.mvp.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A PIN field of four digits; the listener hears the PIN once all four are typed.
 */
public class PingEditView extends AppCompatEditText {
    public static final int PIN_LENGTH = 4;

    public interface InputFinishListener {
        void onInputFinish(String pin);
    }

    private InputFinishListener inputFinishListener;

    public PingEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter cuts input at PIN_LENGTH, so pasting "123456" into the empty field keeps
        // "1234".
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every change that leaves four characters, so deleting a digit and
                // typing another calls the listener again. Text typed before a listener is set is
                // not reported.
                if (s.length() == PIN_LENGTH && inputFinishListener != null) {
                    inputFinishListener.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setInputFinishListener(InputFinishListener listener) {
        this.inputFinishListener = listener;
    }
}
