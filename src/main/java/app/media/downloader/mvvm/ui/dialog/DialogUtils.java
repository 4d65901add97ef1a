/*
 * Builds three dialogs on CustomDialog and returns each one already showing: a picker for how many
 * downloads run at once, a rating prompt and the VIP offer. The picker reads and writes
 * "max_download_task" in the "video_download_info" preferences and pushes a new value into
 * DownloadTaskManager. The VIP offer hands buying to SubscriptionManager, and the nested listener
 * only dismisses the dialog it was given.
 */
package app.media.downloader.mvvm.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.model.bean.MaxDownloadTaskBean;
import com.obsavel.videodownload.mvvm.ui.adapter.MaxDownloadTaskAdapter;

import app.billing.vip.prefs.VipSharePreference;
import app.media.downloader.utils.DownloadTaskManager;
import app.ui.ids.billing.SubscriptionManager;

import android.app.Dialog;
import android.view.View;

import com.obsavel.maincomponent.utils.AppLauncher;

import java.util.ArrayList;

public final class DialogUtils {
    /** Parallel downloads a user who is not VIP may choose. */
    public static final int FREE_MAX_TASKS = 2;
    /**
     * Highest count the picker offers; rows 1 to MAX_TASKS are built, and those above
     * FREE_MAX_TASKS are marked VIP.
     */
    public static final int MAX_TASKS = 5;

    /**
     * 下载任务设置: how many downloads run at once ("max_download_task"); more than FREE_MAX_TASKS is
     * for VIP users only.
     */
    public static CustomDialog showMaxDownloadTaskDialog(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
        // 1 when nothing is stored yet, which matches DownloadTaskManager's own starting limit.
        int current = preferences.getInt("max_download_task", 1);
        ArrayList<MaxDownloadTaskBean> choices = new ArrayList<>();
        for (int count = 1; count <= MAX_TASKS; count++) {
            // Example with a stored 3: row 3 is built as (3, vip true, selected true) and row 2 as
            // (2, false, false).
            choices.add(new MaxDownloadTaskBean(count, count > FREE_MAX_TASKS, count == current));
        }
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_max_download_task);
        MaxDownloadTaskAdapter adapter = new MaxDownloadTaskAdapter(choices);
        adapter.setOnItemClickListener((position, v) -> {
            MaxDownloadTaskBean choice = choices.get(position);
            // VIP rows are refused to other users: nothing is saved, and notifyItemChanged rebinds
            // the tapped row from its unchanged bean.
            if (choice.isVip() && !VipSharePreference.isVip(activity)) {
                Toast.makeText(activity, R.string.str_max_download_task_vip, Toast.LENGTH_SHORT).show();
                adapter.notifyItemChanged(position);
                return;
            }
            // Saved before it is applied, so the next opening of the picker marks this row.
            preferences.edit().putInt("max_download_task", choice.getTaskNumber()).apply();
            DownloadTaskManager.getInstance().setMaxTaskCount(choice.getTaskNumber());
            // startQueue only starts waiting downloads, so a higher limit takes effect at once,
            // while a lower one leaves running downloads alone.
            DownloadTaskManager.getInstance().startQueue();
            dialog.dismiss();
        });
        // This lookup works here because CustomDialog set the layout in its constructor.
        RecyclerView recyclerView = dialog.findViewById(R.id.rvMaxDownloadTask);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        dialog.show();
        return dialog;
    }

    /** Asks for a rating: rate opens the app's store page. */
    public static CustomDialog showRateUsDialog(Activity activity, boolean fromSettings) {
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_rate_us);
        // The dialog is dismissed before the store opens, and the package name comes from the
        // activity.
        dialog.findViewById(R.id.btnRateUsRate).setOnClickListener(v -> {
            dialog.dismiss();
            AppLauncher.OpenAppListener.openMarket(activity, activity.getPackageName());
        });
        dialog.findViewById(R.id.btnRateUsLater).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    /**
     * The VIP offer (from: 1 the menu, 2 the first launch, 3 the drawer, 4 the spent rewards);
     * subscribe starts buying it.
     */
    public static Dialog showVipDialog(Activity activity, int from) {
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_google_vip);
        dialog.findViewById(R.id.llVipPriceYear).setOnClickListener(v -> {
            dialog.dismiss();
            // SubscriptionManager.purchase shows a toast instead when its billing client is not
            // connected.
            SubscriptionManager.getInstance().purchase(activity);
        });
        dialog.findViewById(R.id.tvGoogleVipQuit).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    /** Closes the "you are VIP" dialog. */
    public static final class VipSuccessQuitClickListener implements View.OnClickListener {
        private final Activity activity;
        private final Dialog dialog;

        public VipSuccessQuitClickListener(Activity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
