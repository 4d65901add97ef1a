/*
 * Click handler for the main toolbar's navigation button: mode 0 turns selection mode off and
 * refreshes the menu, and mode 1 opens the drawer at the start edge.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.ids.ViewIds;

public final class ToolbarNavigationListener implements View.OnClickListener {

    public final int mode;

    /**
     * Declared as Object but cast to MainActivity on every click.
     */
    public final Object activity;

    public ToolbarNavigationListener(int mode, Object activity) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                MainActivity.applySelectionMode((MainActivity) activity, false);
                ((MainActivity) activity).invalidateOptionsMenu();
                return;
            case 1:
                ((DrawerLayout) ((MainActivity) activity).findViewCached(ViewIds.drawerMainActivity))
                        .openDrawer(GravityCompat.START);
                return;
            default:
                throw null;
        }
    }
}
