/*
 * Deletes a hidden file from the safe when the user confirms. It removes the hidden copy on disk,
 * deletes its hide_info row by original path, closes the dialog, and posts event 10020.
 */
package app.video.download.mvp.ui.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obsavel.maincomponent.event.MyEvent;

import app.video.common.db.HiddenFileEntity;
import common.data.db.sqlite.util.SqlUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * "Yes": deletes the hidden copy and its hide_info row; the safe list reloads on tag 10020.
 */
public final class DialogConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    private final HiddenFileEntity entity;
    private final AppCompatActivity activity;

    public DialogConfirmListener(Dialog dialog, HiddenFileEntity entity, AppCompatActivity activity) {
        this.dialog = dialog;
        this.entity = entity;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The delete's result is ignored, so the database row is removed even when the copy is
        // already gone.
        new File(entity.hidePath).delete();
        SqlUtils.execute("delete from hide_info where file_path = ?", new Object[]{entity.filePath});
        // The dialog is dismissed only while the activity is not finishing. The event is posted
        // either way.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
        EventBus.getDefault().post(new MyEvent(10020, null));
    }
}
