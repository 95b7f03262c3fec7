/*
 * Shows a modal dialog built from the dialogue_custom layout, with an icon, texts and button
 * colours given by the caller. Each button is tied to one action string. Only "Update" is handled
 * specially; any other string dismisses the dialog and finishes the task's activities. The dialog
 * cannot be cancelled, so its buttons are the only way to leave it.
 */
package com.tortazo.com.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogueCustom {
    /**
     * icon is a drawable resource id. positive_color and negative_color are colour ints, not
     * resource ids, because they go straight to setBackgroundColor.
     */
    public static void dialogue_custom(final Activity activity, String title, String subtitle, String description,
                                       String positive_text, String negative_text, boolean show_negative, int icon,
                                       final String positive_action, final String negative_action,
                                       int positive_color, int negative_color) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialogue_custom);
        // With false, back presses and taps outside the dialog are ignored, so the user has to
        // choose a button.
        dialog.setCancelable(false);
        ((ImageView) dialog.findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_subtitle)).setText(subtitle);
        ((TextView) dialog.findViewById(R.id.tv_description)).setText(description);
        Button btn_positive = (Button) dialog.findViewById(R.id.btn_positive);
        btn_positive.setText(positive_text);
        btn_positive.setBackgroundColor(positive_color);
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue_action(activity, dialog, positive_action);
            }
        });
        Button btn_negative = (Button) dialog.findViewById(R.id.btn_negative);
        btn_negative.setText(negative_text);
        btn_negative.setBackgroundColor(negative_color);
        // GONE rather than INVISIBLE, so a one-button dialog leaves no empty space; the hidden
        // button keeps its listener but cannot be tapped.
        btn_negative.setVisibility(show_negative ? View.VISIBLE : View.GONE);
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue_action(activity, dialog, negative_action);
            }
        });
        dialog.show();
    }
    // "Update" opens the store address that Splash saved; "exit" and "Exit" close the app
    private static void dialogue_action(Activity activity, Dialog dialog, String action) {
        // The match is case-sensitive: "update" takes the else branch and closes the app.
        if (action.equals("Update")) {
            // Falls back to "" when no app_url was saved. SplashTest checks that the saved address
            // from the appinfo answer is opened.
            String app_url = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("app_url", "");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_url)));
        } else {
            // The Update branch never reaches this line, so the dialog stays up when the user
            // comes back from the store.
            dialog.dismiss();
            // finishAffinity finishes this activity and the ones below it in the task that share
            // its affinity.
            activity.finishAffinity();
        }
    }
}
