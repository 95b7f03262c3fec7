/*
 * Runs Splash once under Robolectric and prints the outcome. It prints the main screen's site
 * names when Splash starts an activity, or the visible texts of its dialog when it shows one, or a
 * hint when neither happens within the wait. It uses Backend's waiting and layout helpers but not
 * its mock server.
 */
package com.tortazo.com.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Launcher, not a test: starts Splash in Robolectric against the backend that -Dbackend names,
// opens the screen that Splash starts and prints what it shows. The README gives the command.
@RunWith(RobolectricTestRunner.class)
public class Start {
    Intent next;

    @Test
    public void start() throws Exception {
        // Without -Dbackend, the base URL already set in Utils is kept.
        Utils.base_url = System.getProperty("backend", Utils.base_url);
        final Splash splash = Robolectric.setupActivity(Splash.class);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null || (next = shadowOf(splash).getNextStartedActivity()) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (next != null) {
            // Builds MainActivity from the intent Splash started and runs it up to resumed, so its
            // list shows what Splash loaded.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            System.out.println("Main screen:");
            for (int i = 0; i < main.recycler_view.getAdapter().getItemCount(); i++) {
                System.out.println("  " + ((TextView) Backend.row(main.recycler_view, i).findViewById(R.id.tv_name)).getText());
            }
        } else if (dialog != null) {
            System.out.println("Dialog:");
            for (int id : new int[]{R.id.tv_title, R.id.tv_subtitle, R.id.tv_description, R.id.btn_positive, R.id.btn_negative}) {
                // Hidden views, such as a GONE negative button, are skipped.
                if (dialog.findViewById(id).getVisibility() == View.VISIBLE) {
                    System.out.println("  " + ((TextView) dialog.findViewById(id)).getText());
                }
            }
        } else {
            System.out.println("Splash opened nothing: is the backend at " + Utils.base_url + " running?");
        }
    }
}
