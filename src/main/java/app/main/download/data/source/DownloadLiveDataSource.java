package app.main.download.data.source;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;

/**
 * The download whose progress or state changed last.
 */
public final class DownloadLiveDataSource {
    private static final MutableLiveData<TaskEntity> liveData = new MutableLiveData<>();

    public static MutableLiveData<TaskEntity> get() {
        return liveData;
    }
}
