/*
 * Relays Custom Tabs service connect and disconnect events to a ServiceConnectionCallback, holding
 * it only weakly. Once the callback has been garbage collected, events are dropped without notice.
 */
package com.tortazo.com.news;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class ServiceConnection extends CustomTabsServiceConnection {
    // A WeakReference is used so that this connection does not keep the
    // ServiceConnectionCallback object alive
    private WeakReference<ServiceConnectionCallback> mConnectionCallback;
    /**
     * The caller must keep its own strong reference to connectionCallback for as long as it wants
     * to receive events.
     */
    public ServiceConnection(ServiceConnectionCallback connectionCallback) {
        mConnectionCallback = new WeakReference<ServiceConnectionCallback>(connectionCallback);
    }
    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName,
                                             CustomTabsClient customTabsClient) {
        // get() returns null after the callback is collected; in that case the connected client is
        // not passed on.
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceConnected(customTabsClient);
        }
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceDisconnected();
        }
    }
}
