/*
 * Holds the backend base addresses and two connectivity helpers: a check for an active, connected
 * network and a dialog with a shortcut to the system settings.
 */
package com.tortazo.com.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

public class Utils {
    public static String base_url = "http://news-backend.example/Android/news/index.php/";
    public static String banner_url = "http://news-backend.example/Android/news/index.php/";
    public static String image_url = "http://news-backend.example/Android/news/index.php/";
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 235;
    /**
     * Returns false both when there is no active network and when one exists but is not connected;
     * querying ConnectivityManager needs the network state permission.
     */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
    /**
     * Tapping the settings text starts the system Settings screen; that tap does not dismiss the
     * dialog.
     */
    public static void dialogue_nointernet(final Context c) {
        final Dialog dialog = new Dialog(c);
        dialog.setContentView(R.layout.dialogue_nointernet);
        dialog.show();
        TextView tv_internetsetting = (TextView) dialog.findViewById(R.id.tv_internetsetting);
        tv_internetsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }
}
