/*
 * Pops up the sort menu for the player list with the stored sort order and reverse flag
 * pre-checked. A choice writes both values back to the shared preferences and reloads page 1 of
 * the pager with them. Tapping Reverse flips only the reverse flag, and tapping a sort order
 * changes only the order.
 */
package app.video.download.mvvm.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

import core.common.app.tool.file.FileTool;

/**
 * 排序: a menu of the sort orders; the choice is kept in preferences and the player list re-sorted.
 */
public final class SortListClickListener implements View.OnClickListener {
    private final PlayFragment fragment;

    public SortListClickListener(PlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final SharedPreferences preferences = view.getContext().getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
        final int sortType = preferences.getInt("sort_type", 0);
        final boolean reverse = preferences.getBoolean("sort_reverse", false);
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.menu_play_sort);
        Menu menu = popupMenu.getMenu();
        // Name and size map to their menu items, and any other stored value checks the date item.
        menu.findItem(sortType == FileTool.SORT_BY_NAME ? R.id.action_sort_name
                : sortType == FileTool.SORT_BY_SIZE ? R.id.action_sort_size : R.id.action_sort_date).setChecked(true);
        menu.findItem(R.id.action_sort_reverse).setChecked(reverse);
        popupMenu.setOnMenuItemClickListener(item -> {
            int newSortType = sortType;
            boolean newReverse = reverse;
            int id = item.getItemId();
            if (id == R.id.action_sort_reverse) {
                // For example, with size and reverse stored, tapping Reverse saves size and
                // not-reversed.
                newReverse = !reverse;
            } else {
                newSortType = id == R.id.action_sort_name ? FileTool.SORT_BY_NAME
                        : id == R.id.action_sort_size ? FileTool.SORT_BY_SIZE : FileTool.SORT_BY_DATE;
            }
            // Both values are written together with apply, which updates the in-memory preferences
            // at once and writes them to disk in the background.
            preferences.edit().putInt("sort_type", newSortType).putBoolean("sort_reverse", newReverse).apply();
            ((PlayerFragment) fragment.pages.get(1)).loadVideos(true, newSortType, newReverse);
            return true;
        });
        popupMenu.show();
    }
}
