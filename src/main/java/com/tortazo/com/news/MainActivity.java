/*
 * Main screen. A toolbar menu picks one of four static lists held by Splash and shows it through a
 * new DataAdapter, or opens the notification or privacy screen. Between onStart and onStop the
 * activity binds to a browser's Custom Tabs service when one is installed. The callbacks store a
 * client and a session, and open_url uses them to launch the sites that rows pass in. Taps reach
 * the browser by this path: adapter, then open_url, then CustomTabsIntent.
 */
package com.tortazo.com.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsSession;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.tortazo.com.news.Adapter.DataAdapter;
import com.tortazo.com.news.Model.DataModel;

import java.util.List;

public class MainActivity extends AppCompatActivity implements ServiceConnectionCallback {
    /**
     * Public so that tests and Start can lay out and read the rows.
     */
    public RecyclerView recycler_view;
    CustomTabsClient mClient;
    /**
     * Null until the service connects and again after onServiceDisconnected; open_url works in
     * both states.
     */
    CustomTabsSession mCustomTabsSession;
    /**
     * Non-null only between a bind in onStart and the unbind in onStop.
     */
    ServiceConnection mConnection;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Splash has to fill its static lists before this activity starts, because the adapter
        // reads the same list objects.
        show_list(Splash.dataModelList);
    }
    public void show_list(List<? extends DataModel> list) {
        // A new adapter on every switch, so the rows and their tap targets come from the new list
        // only.
        recycler_view.setAdapter(new DataAdapter(this, list));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_news:
                show_list(Splash.dataModelList);
                return true;
            case R.id.action_epaper:
                show_list(Splash.epaperModels);
                return true;
            case R.id.action_magazine:
                show_list(Splash.magzineModels);
                return true;
            case R.id.action_international:
                show_list(Splash.internationalModels);
                return true;
            case R.id.action_notifications:
                startActivity(new Intent(this, NotificationFirebase.class));
                return true;
            case R.id.action_privacy_policy:
                startActivity(new Intent(this, Privacy_Policy.class));
                return true;
        }
        // Ids not handled above, such as the home button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // With a null preference, the helper chooses among browsers that offer Custom Tabs. A null
        // result means none does, so nothing is bound and links open without a session.
        String packageName = CustomTabsClient.getPackageName(this, null);
        if (packageName != null) {
            mConnection = new ServiceConnection(this);
            CustomTabsClient.bindCustomTabsService(this, packageName, mConnection);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (mConnection != null) {
            // unbindService does not call onServiceDisconnected, so the client and session fields
            // stay set until the next connection replaces them.
            unbindService(mConnection);
            mConnection = null;
        }
    }
    public void open_url(String url) {
        // The builder accepts a null session; the tab then opens without the warmed-up session.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession).build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }
    @Override
    public void onServiceConnected(CustomTabsClient client) {
        mClient = client;
        // warmup(0) asks the browser to preload its process so the first tab opens sooner; the 0
        // is the flags argument.
        mClient.warmup(0);
        // With a null callback, navigation events inside the tab are not reported back to this
        // activity.
        mCustomTabsSession = mClient.newSession(null);
    }
    @Override
    public void onServiceDisconnected() {
        mClient = null;
        mCustomTabsSession = null;
    }
}
