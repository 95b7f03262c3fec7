/*
 * Sets up a MockWebServer that plays the news backend for Robolectric tests and points
 * Utils.base_url at it, so the app's requests go to it. It also offers two helpers: one waits
 * until asynchronous answers have been handled, and one lays out a RecyclerView so that its rows
 * exist as child views.
 */
package com.tortazo.com.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

// Test helper: a backend on MockWebServer that names each site after the call and the posted form,
// and answers an empty list to each form in empty_forms
class Backend {
    /**
     * under_development and priority_version are placed in the appinfo answer; SplashTest changes
     * them to reach the maintenance and update dialogs.
     */
    static MockWebServer start(final String under_development, final String priority_version, final String... empty_forms) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Removes the base path and all slashes, so a request to the Allnews call gives
                // the call name "Allnews".
                String call = request.getPath().replace("/Android/news/index.php/", "").replace("/", "");
                // The posted form, for example "category=39"; it goes into the site name so a test
                // can tell which request filled which list.
                String form = request.getBody().readUtf8();
                // Checked in order: appinfo, then the notification call, then the empty forms.
                // Anything else returns one site whose name is the call, a space and the form, for
                // example "Allnews category=39".
                String body = call.equals("appinfo")
                        ? "{'success':'true','message':'ok','Data':{'appinfo':{'under_development':'" + under_development
                        + "','priority_version':'" + priority_version + "','app_url':'market://details?id=news'}}}"
                        : call.equals("notificationbell_hindi_news")
                        ? "{'data':[{'notification_title':'Rates cut','store_mobile_url':'http://n.example/1'}]}"
                        : Arrays.asList(empty_forms).contains(form) ? "{'data':[]}"
                        : "{'data':[{'store_name':'" + call + " " + form
                        + "','store_mobile_url':'http://site.example/','category_background_color':'#FFF3E0'}]}";
                // Every answer is wrapped in a response array with one element.
                return new MockResponse().setBody("{'response':[" + body + "]}");
            }
        });
        server.start();
        // Set before the activity under test starts, so that its requests go to this server.
        Utils.base_url = server.url("/Android/news/index.php/").toString();
        return server;
    }

    // Runs the main looper until done holds, while the backend's answers come in
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 150 rounds of 20 ms of real sleep plus 100 ms of looper time, about 3 s of
        // real time. The sleep lets network threads deliver their results, and idleFor runs the
        // callbacks they post. When time runs out it returns quietly and the caller's assertions
        // decide the result.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static View row(RecyclerView recycler_view, int position) {
        // A RecyclerView that is not attached has no children until it is measured and laid out.
        // An exact 480x800 size gives room for the first rows, and getChildAt counts only those
        // laid-out rows.
        recycler_view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler_view.layout(0, 0, 480, 800);
        return recycler_view.getChildAt(position);
    }
}
