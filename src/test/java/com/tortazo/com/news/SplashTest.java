/*
 * Robolectric tests of the start-up gate. Against the test backend, Splash either opens the main
 * screen with each category loaded, shows a maintenance or update dialog, or toasts a failure
 * message. start_gate starts a fresh backend and Splash, waits for a dialog or a started activity,
 * then waits the full time again to show that no further screen starts.
 */
package com.tortazo.com.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * A new server for each gate; stop shuts down only the last one, so a test that opens a second
     * gate first shuts down its own.
     */
    MockWebServer server;
    Splash splash;
    Intent next;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    Dialog start_gate(String under_development, String priority_version, String... empty_forms) throws Exception {
        server = Backend.start(under_development, priority_version, empty_forms);
        splash = Robolectric.setupActivity(Splash.class);
        // Saves the started intent in next as a side effect, because getNextStartedActivity
        // removes it from the queue.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null || (next = shadowOf(splash).getNextStartedActivity()) != null);
        // The condition is always false, so the full wait of about 3 s runs and late requests can
        // finish; the next line then checks that no second screen started.
        Backend.await(() -> false);
        assertNull(shadowOf(splash).getNextStartedActivity());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startOpensMainScreenWithEachCategoryLoaded() throws Exception {
        assertNull(start_gate("false", "1.0"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Site names are the call and the form, so these lines show which call and category filled
        // each list; epaperModels comes from the AllInternational call with category 95.
        assertEquals("Allnews category=39", Splash.dataModelList.get(0).getName());
        assertEquals("AllInternational category=95", Splash.epaperModels.get(0).getName());
        assertEquals("AllMagazine category=93", Splash.magzineModels.get(0).getName());
        server.shutdown();
        // When the magazine form gets an empty list, Splash still opens the main screen.
        assertNull(start_gate("false", "1.0", "category=93"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedStartShowsItsMessage() throws Exception {
        // An empty priority_version makes Splash's number parse fail, and the toast shows the
        // exception's message.
        server = Backend.start("false", "");
        Robolectric.setupActivity(Splash.class);
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("For input string: \"\"", ShadowToast.getTextOfLatestToast());
        server.shutdown();
        ShadowToast.reset();
        // After shutdown the port refuses connections, so the toast shows the connection error's
        // message.
        Robolectric.setupActivity(Splash.class);
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Connection refused", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void maintenanceShowsDialogWhoseButtonClosesTheApp() throws Exception {
        // under_development "true" leads to the maintenance dialog.
        Dialog dialog = start_gate("true", "1.0");
        assertEquals("The App is under Maintenance", ((TextView) dialog.findViewById(R.id.tv_subtitle)).getText().toString());
        dialog.findViewById(R.id.btn_positive).performClick();
        // The maintenance button closes the app, so Splash is finishing.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void higherPriorityVersionAsksToUpdateAndOpensAppUrl() throws Exception {
        // A priority_version of 2.0.0 brings up the update prompt. Its positive button opens the
        // app_url from the appinfo answer, which DialogueCustom reads back from preferences.
        Dialog dialog = start_gate("false", "2.0.0");
        assertEquals("An Important Update is Available", ((TextView) dialog.findViewById(R.id.tv_subtitle)).getText().toString());
        dialog.findViewById(R.id.btn_positive).performClick();
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=news", update.getDataString());
    }

    @Test
    public void internationalFillsItsList() throws Exception {
        server = Backend.start("false", "1.0");
        // international loads one category when asked; the form "category=41" appears in the name
        // of the site that comes back.
        Robolectric.setupActivity(Splash.class).international("41");
        Backend.await(() -> !Splash.internationalModels.isEmpty());
        assertEquals("AllInternational category=41", Splash.internationalModels.get(0).getName());
    }
}
