/*
 * Lets a user who forgot the safe-box PIN have it sent by email. The Next menu action tests the
 * entered address together with the "email_info" value stored in the "video_download_info"
 * preferences. When the test passes, it shows a loading dialog, builds a SendEmailParam with that
 * address and the stored "pin_info" value, and sends it through VSCommunityRequest with a
 * Responder for this activity. When it fails, it only shows an error toast. The nested Starter
 * opens the screen from any Context.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videodownload.VsCommunity.entity.SendEmailParam;

import app.ui.ids.ViewIds;
import app.modules.download.mvp.ui.activity.Responder;

import callbacks.DelayedDialogTask;

import java.util.HashMap;
import java.util.Locale;

import l.u.u;

import o.i.b.i;
import o.m.f;

public final class FindPinActivity extends BaseActivity {


    /**
     * Shared Starter instance that callers use to open this screen.
     */
    public static final Starter Companion = new Starter(null);
    /**
     * Cache from view id to the View found for it, created lazily by findCachedView.
     */
    public HashMap views;
    /**
     * Loading dialog shown while the email request runs; created on the first Next and reused
     * afterwards.
     */
    public Dialog loadingDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pin);
        this.a((Toolbar)this.findCachedView(ViewIds.toolBarFindPin));
        l.a.k.a supportActionBar = this.j();
        if (supportActionBar != null) {
            supportActionBar.c(true);
        }

        supportActionBar = this.j();
        if (supportActionBar != null) {
            supportActionBar.d(true);
        }

        supportActionBar = this.j();
        if (supportActionBar != null) {
            supportActionBar.a(R.string.str_safe_box);
        }
        ((EditText)findCachedView(ViewIds.etEmail)).requestFocus();

        
    }

    /**
     * Inflates menu_pin, which supplies the action_next item handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home finishes the activity. action_next either sends the request or shows the error toast.
     * Every item still reaches super, whose result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            i.a("item");
            throw null;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_next:

                EditText etEmail = (EditText) findCachedView(ViewIds.etEmail);
                i.a(etEmail, "etEmail");
                final String email = etEmail.getText().toString();

                // Only the email stored with the PIN may receive it
                if (i.a((Object) email, (Object) getSharedPreferences("video_download_info", 0).getString("email_info", ""))) {
                    Dialog dialog;
                    String loadingStr = getResources().getString(R.string.str_loading);
                    i.a(loadingStr, "resources.getString(R.string.str_loading)");
                    final Dialog loadingDialog = this.loadingDialog;
                    final TextView textView;
                    // The first Next builds a dialog that the user cannot cancel, and a later Next
                    // reuses it. Either way, a task is posted for 20 s with mode 0 for a new
                    // dialog or 1 for a reused one.
                    if (loadingDialog == null) {
                        dialog = new Dialog(this, R.style.loading_dialog_style);
                        dialog.setContentView(R.layout.dialog_loading);
                        textView = (TextView) dialog.findViewById(ViewIds.tv_loading_des);
                        i.a(textView, "dialog.tv_loading_des");
                        textView.setText(loadingStr);
                        dialog.setCancelable(false);
                        dialog.show();
                        new Handler().postDelayed(new DelayedDialogTask(0, dialog, this), 20000);
                    } else {
                        dialog = loadingDialog;
                        dialog.show();
                        new Handler().postDelayed(new DelayedDialogTask(1, dialog, this), 20000);
                    }
                    // Kept so that repeated Next taps reuse the same dialog instead of stacking
                    // new ones.
                    this.loadingDialog = dialog;

                    // The stored PIN comes from the same preferences file as the email and goes
                    // into the request as its password field.
                    String password = getSharedPreferences("video_download_info", 0).getString("pin_info", "");


                    SendEmailParam param = new SendEmailParam();
                    param.setActionId("/downloader/sendMail.html");
                    param.setEmail(email);
                    param.setPassword(password);
                    String deviceId = u.c(this);
                    param.setUuId(deviceId);
                    param.setPkgName("com.example.videodownload");
                    param.setChannelName("GOOGLEPLAY");
                    // Locale.toString gives a form such as "en_US", which passes through f.a with
                    // "_" and "-" before it is set as the language.
                    String language = Locale.getDefault().toString();
                    i.a(language, "Locale.getDefault().toString()");
                    language = f.a(language, "_", "-", false, 4);
                    param.setLang(language);

                    // The response is handled by Responder, which receives this activity.
                    new VSCommunityRequest.Builder()
                            .putParam(param, this, new Responder(this))
                            .sendRequest();

                } else {
                    // The toast is shown through the application instance, so nothing appears when
                    // that instance is null; duration 0 is Toast.LENGTH_SHORT.
                    if (VideoDownApplication.Companion.getInstance() != null) {
                        Toast.makeText(VideoDownApplication.Companion.getInstance(), R.string.str_email_error_tip, 0).show();
                    }
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public View findCachedView(int id) {
        if (this.views == null) {
            this.views = new HashMap();
        }

        View view;
        if ((View) this.views.get(id) == null) {
            view = this.findViewById(id);
            this.views.put(id, view);
        } else {
            view = (View) this.views.get(id);
        }

        if (view == null) {
            view = this.findViewById(id);
            this.views.put(id, view);
        }

        return view;
    }

    /**
     * Builds the intent for FindPinActivity; a null context starts nothing.
     */
    public static final class Starter {
        public Starter(o.i.b.f $constructor_marker) {
        }

        public final void start(Context context) {
            Intent intent = new Intent(context, FindPinActivity.class);
            if (context != null) {
                context.startActivity(intent);
            }

        }
    }
}
