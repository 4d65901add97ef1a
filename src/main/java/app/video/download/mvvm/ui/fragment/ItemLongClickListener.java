/*
 * Handles the player list's row buttons and long presses. Both share and "add to favorite" are
 * reachable through the same popup menu, and share is also reachable straight from the share
 * button. The favorite insert checks for an existing row first and reports the result with a
 * toast. Only a new insert posts event 10027.
 */
package app.video.download.mvvm.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

import org.greenrobot.eventbus.EventBus;

import app.main.common.util.ToastUtil;
import player.ui.core.util.FileShareHelper;
import common.data.db.sqlite.util.SqlUtils;

import java.io.File;

/**
 * A file's share button shares it; its "more" button and a long press open the more menu.
 */
public final class ItemLongClickListener implements OnItemChildClickListener, OnItemLongClickListener {
    private final PlayerFragment fragment;

    public ItemLongClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        VideoFileData videoFileData = fragment.videoFiles.get(position);
        // Any child click other than the share view opens the more menu.
        if (view.getId() == R.id.llItemShare) {
            share(view.getContext(), videoFileData);
        } else {
            showMoreMenu(view, videoFileData);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        VideoFileData videoFileData = fragment.videoFiles.get(position);
        // Returning false for a file without a path leaves the long press unconsumed and shows no
        // menu.
        if (videoFileData.path == null) {
            return false;
        }
        showMoreMenu(view, videoFileData);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    public static void share(Context context, VideoFileData videoFileData) {
        // The file is built from the stored path, and the item's type is passed along with the
        // localized share title.
        FileShareHelper.share(context, new File(videoFileData.path), videoFileData.type, context.getString(R.string.str_share));
    }

    private void showMoreMenu(View view, VideoFileData videoFileData) {
        // The menu is anchored to the view that was tapped or long-pressed.
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.menu_player_item_more);
        popupMenu.setOnMenuItemClickListener(item -> {
            // Every item other than share is treated as "add to favorite".
            if (item.getItemId() == R.id.action_item_share) {
                share(view.getContext(), videoFileData);
            } else {
                addFavorite(view.getContext(), videoFileData);
            }
            return true;
        });
        popupMenu.show();
    }

    /** Adds the file to My favorite, whose list then reloads (MyEvent 10027). */
    public static void addFavorite(Context context, VideoFileData videoFileData) {
        // Matches by path, so the same file is never stored twice. A repeat add shows the "already
        // saved" toast, inserts nothing and posts no event.
        if (SqlUtils.exists("select id from favorite_info where file_path = ?", new String[]{videoFileData.path})) {
            ToastUtil.INSTANCE.showToast(context, R.string.str_favorite_delete_already_save);
            return;
        }
        SqlUtils.execute("insert into favorite_info(file_path) values(?)", new Object[]{videoFileData.path});
        ToastUtil.INSTANCE.showToast(context, R.string.str_favorite_add_success);
        EventBus.getDefault().post(new MyEvent(10027, null));
    }
}
