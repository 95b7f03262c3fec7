/*
 * Robolectric tests of the main screen: switching lists and tapping a row, binding to Custom Tabs
 * through a faked browser and binder, and the privacy page's WebView. Sites are put straight into
 * Splash's static lists, so these tests need no backend. The lists are cleared first because
 * static lists can still hold entries from another test.
 */
package com.tortazo.com.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;
import android.widget.TextView;

import com.tortazo.com.news.Model.DataModel;
import com.tortazo.com.news.Model.EpaperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Builds the URL from the name, so a tap on "paper" can be checked against the address ending
     * in /paper.
     */
    static <T extends DataModel> T site(T item, String name) {
        item.setName(name);
        item.setMobile_url("http://site.example/" + name);
        return item;
    }

    String shown_name(MainActivity activity) {
        // Lays out the list and returns the name text of the first row.
        return ((TextView) Backend.row(activity.recycler_view, 0).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void listsSplashSitesMenuSwitchesAndTapOpensSite() {
        // Static lists can carry entries from earlier tests, which would change what row 0 shows.
        Splash.dataModelList.clear();
        Splash.epaperModels.clear();
        Splash.dataModelList.add(site(new DataModel(), "daily"));
        Splash.epaperModels.add(site(new EpaperModel(), "paper"));
        // setupActivity runs onCreate, onStart and onResume, so the news list is bound before the
        // first assertion.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("daily", shown_name(activity));
        shadow.clickMenuItem(R.id.action_epaper);
        assertEquals("paper", shown_name(activity));
        // launchUrl starts an ACTION_VIEW intent that carries the URL; the shadow records it
        // instead of opening a browser.
        Backend.row(activity.recycler_view, 0).performClick();
        Intent tab = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://site.example/paper", tab.getDataString());
        shadow.clickMenuItem(R.id.action_notifications);
        assertEquals(NotificationFirebase.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_privacy_policy);
        assertEquals(Privacy_Policy.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customTabsServiceReachesMainScreenAndDisconnectDropsSession() {
        // A browser that handles http and offers the Custom Tabs service, whose binder answers true
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        // getPackageName finds browsers through this http VIEW intent and then looks for the
        // Custom Tabs service that is registered next.
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.browser");
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        shadowOf(pm).addResolveInfoForIntent(service, tabs);
        ComponentName name = new ComponentName("com.browser", "Tabs");
        // Every transaction, which includes warmup and newSession, reads back success and true, so
        // newSession yields a non-null session.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service, name, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        });
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The service connection is delivered on the main looper, so the looper has to run before
        // the session is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.mCustomTabsSession);
        // Calls the connection as the system would; the test expects MainActivity's callback to
        // clear the session.
        activity.mConnection.onServiceDisconnected(name);
        assertNull(activity.mCustomTabsSession);
    }

    @Test
    public void privacyPolicyLoadsPageWithJavaScript() {
        // The shadow records the last URL it was asked to load without fetching it; the test fixes
        // both the page and JavaScript being on.
        WebView webView = Robolectric.setupActivity(Privacy_Policy.class).webView;
        assertEquals("http://www.policy-site.example/privacy-policy.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
