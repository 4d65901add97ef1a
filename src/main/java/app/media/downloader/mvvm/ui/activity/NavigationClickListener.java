/*
 * Opens MainActivity's drawer from its start edge on each click; the drawer is looked up by
 * R.id.drawerMainActivity at click time, so the listener may be created before the layout is set.
 */
package app.media.downloader.mvvm.ui.activity;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

/**
 * The toolbar's menu button opens the drawer.
 */
public final class NavigationClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public NavigationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((DrawerLayout) activity.findViewById(R.id.drawerMainActivity)).openDrawer(GravityCompat.START);
    }
}
