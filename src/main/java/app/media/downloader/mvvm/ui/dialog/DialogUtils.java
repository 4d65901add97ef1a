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

import java.util.ArrayList;

public final class DialogUtils {
    /** Parallel downloads a user who is not VIP may choose. */
    public static final int FREE_MAX_TASKS = 2;
    public static final int MAX_TASKS = 5;

    /**
     * 下载任务设置: how many downloads run at once ("max_download_task"); more than FREE_MAX_TASKS is
     * for VIP users only.
     */
    public static CustomDialog showMaxDownloadTaskDialog(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
        int current = preferences.getInt("max_download_task", 1);
        ArrayList<MaxDownloadTaskBean> choices = new ArrayList<>();
        for (int count = 1; count <= MAX_TASKS; count++) {
            choices.add(new MaxDownloadTaskBean(count, count > FREE_MAX_TASKS, count == current));
        }
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_max_download_task);
        MaxDownloadTaskAdapter adapter = new MaxDownloadTaskAdapter(choices);
        adapter.setOnItemClickListener((position, v) -> {
            MaxDownloadTaskBean choice = choices.get(position);
            if (choice.isVip() && !VipSharePreference.isVip(activity)) {
                Toast.makeText(activity, R.string.str_max_download_task_vip, Toast.LENGTH_SHORT).show();
                adapter.notifyItemChanged(position);
                return;
            }
            preferences.edit().putInt("max_download_task", choice.getTaskNumber()).apply();
            DownloadTaskManager.getInstance().setMaxTaskCount(choice.getTaskNumber());
            DownloadTaskManager.getInstance().startQueue();
            dialog.dismiss();
        });
        RecyclerView recyclerView = dialog.findViewById(R.id.rvMaxDownloadTask);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        dialog.show();
        return dialog;
    }
}
