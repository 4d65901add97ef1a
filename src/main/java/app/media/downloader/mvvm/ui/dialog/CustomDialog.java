/*
 * Applies custom_dialog_style and sets the layout in the constructor, so findViewById works as
 * soon as the dialog is built.
 */
package app.media.downloader.mvvm.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.obsavel.videodownload.R;

/**
 * A dialog that shows one layout.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int layoutId) {
        super(context, R.style.custom_dialog_style);
        setContentView(layoutId);
    }
}
