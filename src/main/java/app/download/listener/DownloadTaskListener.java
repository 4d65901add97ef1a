/*
 * Reacts to OkDownload callbacks for one or more tasks by showing toasts, keeping a file_info row
 * per downloaded path, posting EventBus events and logging analytics labelled by the download
 * source. For each start, started() clears the task id, and the first progress() call inserts the
 * row with download_type 0, posts event 10001 and logs DOWNLOAD_START. taskEnd routes the end
 * cause to completed, canceled, error or warn. completed may rename an extensionless file to .mp4,
 * sets the row to download_type 1, requests a media scan, updates the success counters in SPUtils
 * and posts the success events.
 */
package app.download.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.R;

import app.download.base.util.DebugUtil;
import app.download.base.util.FileNameUtils;
import app.download.base.util.SPUtils;
import app.video.download.stats.Analytics;
import app.download.data.model.DownloadSource;
import common.data.db.sqlite.util.SqlUtils;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 文件下载器的回调
 */
public class DownloadTaskListener extends DownloadListener3 {
  public final String logTag = DownloadTaskListener.class.getSimpleName();
  /**
   * Read once when the listener is built; started, progress and completed return early when it is
   * null, and error and canceled then skip their toast and event.
   */
  public Context context = VideoDownApplication.Companion.getAppContext();
  /**
   * Only picks the analytics label; a null source skips analytics entirely.
   */
  public DownloadSource source;
  /** The tasks whose first progress has been handled; one listener serves several tasks. */
  public final Set<Integer> startedTaskIds = new HashSet<>();


  public DownloadTaskListener(final DownloadSource source) {
    this.source = source;
  }

  @Override
  public void started(@NotNull final DownloadTask task) {
    // Returning here also skips clearing the id, so the set keeps whatever it held for this task.
    if (context == null) return;
    startedTaskIds.remove(task.getId());
    Toast.makeText(context, R.string.str_download_start, Toast.LENGTH_SHORT).show();

    DebugUtil.debugLog(logTag, "dListener==>start" + task.getFile());
  }

  @Override
  public void progress(final DownloadTask task, final long offset, final long length) {
    DebugUtil.debugLog(null, "startState==>" + startedTaskIds.contains(task.getId()));
    if (context == null) return;
    // startedTaskIds makes the insert, the event and the analytics run once per download, on the
    // first progress callback; started() clears the task for each new start.
    if (startedTaskIds.add(task.getId())) {
      // The lookup by file_path prevents a second row when the same path was already recorded; the
      // row starts at download_type 0 and completed later sets it to 1.
      if(task.getFile()!=null&&!SqlUtils.exists("select id from file_info where file_path = ?", new String[]{task.getFile().getPath()})){
        SqlUtils.execute("insert into file_info(file_path,download_url,download_type) values(?,?,?)", new Object[]{task.getFile().getPath(),task.getUrl(),0});//已下载视频列表文件保存
      }
      EventBus.getDefault().post(new MyEvent(10001, null));
      if (source != null) {
        // There is no default branch, so a source outside these six cases logs nothing.
        switch (source) {
          case FEED:
            Analytics.getInstance(context).logEvent("DOWNLOAD_START", "下载开始(FEED)");
            break;
          case STORY:
            Analytics.getInstance(context).logEvent("DOWNLOAD_START", "下载开始(STORY )");
            break;
          case IGTV:
            Analytics.getInstance(context).logEvent("DOWNLOAD_START", "下载开始(IGTV)");
            break;
          case IMAGE:
            Analytics.getInstance(context).logEvent("DOWNLOAD_START", "下载开始(IMAGE)");
            break;
          case LABEL:
            Analytics.getInstance(context).logEvent("DOWNLOAD_START", "下载开始(LABEL)");
            break;
          case SAVE:
            Analytics.getInstance(context).logEvent("DOWNLOAD_START", "下载开始(SAVE)");
            break;
        }
      }
    }
    DebugUtil.debugLog(null, "dListener==>" + length + "://" + offset + "file->" + task.getFile());
  }

  @Override
  public void taskEnd(
      @NotNull final DownloadTask task,
      @NotNull final EndCause cause,
      @Nullable final Exception e,
      @NotNull final Listener1Assist.Listener1Model model) {

    // Routes the end cause to one handler; any other cause is only logged.
    if (cause == EndCause.COMPLETED) {
      completed(task);
    } else if (cause == EndCause.CANCELED) {
      canceled(task);
    } else if (cause == EndCause.ERROR || cause == EndCause.PRE_ALLOCATE_FAILED) {
      // A pre-allocation failure takes the same path as any other error, so the user sees the fail
      // toast.
      error(task, e);
    } else if (cause == EndCause.FILE_BUSY) {
      warn(task);
    } else {
      Util.w("DownloadListener3", "Don't support " + cause);
    }
  }

  @Override
  public void completed(@NotNull final DownloadTask task) {
    if (context == null) return;
    // Without a file or a name the download counts as failed: there is no database write and no
    // event, only the fail toast.
    if (task.getFile() != null && task.getFile().getName() != null) {

      File file = task.getFile();
      // 没有扩展名时尝试重命名为 .mp4
      if (TextUtils.isEmpty(FileNameUtils.getNameAndExtension(task.getFile().getName())[1])) {
        // Example: a file named "clip" has an empty extension and becomes "clip.mp4"; if
        // renameFile returns false the original File is kept, and "video.mp4" is never renamed.
        file = FileNameUtils.renameFile(
            task.getFile().getPath(), file.getPath() + ".mp4") ?
            new File(task.getFile().getPath() + ".mp4") : file;
      }

      // From here on fileNew is the final path, while task.getFile() still gives the path before
      // any rename.
      File fileNew = file;

      // 把下载的文件添加到数据库中
      if(SqlUtils.exists("select id from file_info where file_path = ?",new String[]{task.getFile().getPath()})){
        // The row is found by the old path; when the name changed, as with "clip" to "clip.mp4",
        // file_path is rewritten along with the type so the row follows the renamed file.
        if (TextUtils.equals(fileNew.getName(), task.getFile().getName()))
          SqlUtils.execute("update file_info set download_type=? where file_path=?", new Object[] {1, fileNew.getPath()});
        else
          SqlUtils.execute("update file_info set download_type=?,file_path=? where file_path=?", new Object[] {1, fileNew.getPath(), task.getFile().getPath()});
      }else {
        // Reached when progress never inserted a row, so the file is recorded directly as finished
        // with type 1.
        SqlUtils.execute("insert into file_info(file_path,download_url,download_type) values(?,?,?)", new Object[] {fileNew.getPath(), task.getUrl(), 1});//已下载视频列表文件保存
      }


      if (context != null)
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + fileNew.getPath())));
      // 更新每次下载成功时间戳
      SPUtils.put(context, "download_success_last_time", String.valueOf(System.currentTimeMillis()));

      // 记录下载成功次数
      int downloadSuccessCount = (int) SPUtils.get(context, "download_success_count", 0);
      // The stored count defaults to 0, so the first success stores 1.
      SPUtils.put(context, "download_success_count", downloadSuccessCount + 1);

      DownloadStateNotifier.getInstance().post("DOWNLOADER_SUCCESS");

      // Event 10001 is also posted from progress, error and canceled; 10013 carries the final,
      // possibly renamed, path under key_download_success.
      EventBus.getDefault().post(new MyEvent(10001, null));
      Bundle bundle = new Bundle();
      bundle.putString("key_download_success", fileNew.getPath());
      EventBus.getDefault().post(new MyEvent(10013, bundle));
      Toast.makeText(this.context, R.string.str_download_success, Toast.LENGTH_SHORT).show();
      if (source != null) {
        switch (source) {
          case FEED:
            Analytics.getInstance(context).logEvent("DOWNLOAD_SUCCESS", "下载成功(FEED)");
            break;
          case STORY:
            Analytics.getInstance(context).logEvent("DOWNLOAD_SUCCESS", "下载成功(STORY)");
            break;
          case IGTV:
            Analytics.getInstance(context).logEvent("DOWNLOAD_SUCCESS", "下载成功(IGTV)");
            break;
          case IMAGE:
            Analytics.getInstance(context).logEvent("DOWNLOAD_SUCCESS", "下载成功(IMAGE)");
            break;
          case LABEL:
            Analytics.getInstance(context).logEvent("DOWNLOAD_SUCCESS", "下载成功(LABEL)");
            break;
          case SAVE:
            Analytics.getInstance(context).logEvent("DOWNLOAD_SUCCESS", "下载成功(SAVE)");
            break;
        }
      }
    } else {
      Toast.makeText(this.context, R.string.str_download_fail, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void error(@NotNull final DownloadTask task, @Nullable final Exception e) {
    if (this.context != null) {
      // The exception is only logged below; the database row keeps download_type 0.
      Toast.makeText(this.context, R.string.str_download_fail, Toast.LENGTH_SHORT).show();
      EventBus.getDefault().post(new MyEvent(10001, null));
    }

    DebugUtil.debugLog(logTag, "=========" + e);
  }

  @Override
  public void canceled(@NotNull final DownloadTask task) {
    // Same as error apart from the toast text; no row is changed.
    if (this.context != null) {
      Toast.makeText(this.context, R.string.str_download_cancel, Toast.LENGTH_SHORT).show();
      EventBus.getDefault().post(new MyEvent(10001, null));
    }
  }

  @Override
  public void warn(@NotNull final DownloadTask task) {
    // Reached from taskEnd for FILE_BUSY and only logs it.
    DebugUtil.debugLog(null, "dListener==>warn");
  }

  @Override
  public void retry(@NotNull final DownloadTask task, @NotNull final ResumeFailedCause cause) {
    // Retries are only logged; started() clears the id only on a new start, so a retry does not
    // repeat the first-progress work.
    DebugUtil.debugLog(null, "dListener==>retry");
  }

  /**
   * Left empty, so all per-start bookkeeping happens in started and progress.
   */
  @Override
  public void connected(
      @NotNull final DownloadTask task,
      final int blockCount,
      final long currentOffset,
      final long totalLength) {
  }
}
