/*
 * Robolectric tests of the notification screen. The first test loads notifications from the test
 * backend and opens a tapped one. The second shows that the offline dialog's text opens system
 * settings. The third shows that the toolbar's navigation button and back both return to Splash.
 */
package com.tortazo.com.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationFirebaseTest {
    @Test
    public void listsNotificationsAndTapOpensItsPage() throws Exception {
        // The notification call answers one item titled "Rates cut" that has its own page address.
        MockWebServer server = Backend.start("false", "1.0");
        final NotificationFirebase activity = Robolectric.setupActivity(NotificationFirebase.class);
        // The answer arrives asynchronously, and the adapter's count becomes positive once it has
        // been bound.
        Backend.await(() -> activity.recycler_view.getAdapter().getItemCount() > 0);
        // The server can shut down before the tap, because opening the page needs no request.
        server.shutdown();
        View row = Backend.row(activity.recycler_view, 0);
        assertEquals("Rates cut", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        // Read from the application's shadow rather than the activity's, because the adapter
        // starts the intent through the application context.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://n.example/1", page.getDataString());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void offlineShowsDialogWhoseTextOpensSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen has to take the offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        NotificationFirebase activity = Robolectric.setupActivity(NotificationFirebase.class);
        // When offline, the progress dialog is not left showing.
        assertFalse(activity.progressDialog.isShowing());
        // The latest dialog is the offline one; tapping its settings text has to start
        // ACTION_SETTINGS.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_internetsetting).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void toolbarNavigationAndBackReturnToSplash() {
        NotificationFirebase activity = Robolectric.setupActivity(NotificationFirebase.class);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar; the navigation button is one of them, so it
        // gets pressed without knowing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        // Two starts are expected, one from the navigation button and one from back;
        // getNextStartedActivity takes them off the queue in order.
        assertEquals(Splash.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Splash.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
