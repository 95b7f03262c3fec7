/*
 * Shows a list of notifications fetched from the backend, with a banner ad and, when online, an
 * interstitial ad. onCreate sets up the toolbar and a RecyclerView whose adapter is built on
 * notificationModels. getnotifications later refills that same list in its network callback and
 * calls notifyDataSetChanged. The progress dialog opened in onCreate is dismissed on each way out
 * of loading: no network, success, parse error or request failure. Both the toolbar's up arrow and
 * the back key start Splash and finish this activity rather than returning to an earlier screen.
 */
package com.tortazo.com.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.tortazo.com.news.Adapter.NotificationAdapter;
import com.tortazo.com.news.Model.NotificationModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.okhttp.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.http.GET;

public class NotificationFirebase extends AppCompatActivity {
    private NotificationAdapter notificationAdapter;
    public RecyclerView recycler_view;
    /**
     * Passed to the adapter in onCreate and refilled only by getnotifications, which then notifies
     * the adapter.
     */
    private ArrayList<NotificationModel> notificationModels = new ArrayList<>();
    ProgressDialog progressDialog;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_firebase);
        mAdView= (AdView)findViewById(R.id.adView);
        // The same request object is reused for the interstitial in the online branch below.
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setSubtitle("");
        // Up navigation starts Splash and finishes this screen, so Splash's startup sequence runs
        // again.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Splash.class));
                finish();
            }
        });
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setNestedScrollingEnabled(false);
        notificationAdapter = new NotificationAdapter(getApplicationContext(), notificationModels);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(notificationAdapter);
        notificationAdapter.notifyDataSetChanged();
        // With no connection no request is sent and no interstitial is created, so mInterstitialAd
        // stays null on this path.
        if (!Utils.isNetworkConnected(getApplicationContext())) {
            progressDialog.dismiss();
            Utils.dialogue_nointernet(NotificationFirebase.this);
        }
        else{
            getnotifications();
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            mInterstitialAd.loadAd(adRequest);
            // The interstitial is shown as soon as it finishes loading, with no user action,
            // possibly while the notification list is still loading.
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        }
    }
    /**
     * Reached only from the ad listener, which exists only after mInterstitialAd is created;
     * isLoaded skips show when the ad is not ready.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Expects a body holding a "response" array whose first element has a "data" array of
     * notification objects. Each object becomes a NotificationModel, and keys missing from it
     * become empty strings because optString defaults to "". Any exception while reading or
     * parsing is caught and its message shown in a toast.
     */
    public void getnotifications(){
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Utils.base_url)
                    .build();
            Service API = retrofit.create(Service.class);
            Call<ResponseBody> call = API.getnotifications();
            call.enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // Dismissed before parsing so the dialog closes even when the body turns out
                    // to be unusable.
                    progressDialog.dismiss();
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonobject = new JSONObject(responseString);
                        JSONArray response_array = jsonobject.optJSONArray("response");
                        JSONObject jsonObject = response_array.getJSONObject(0);
                        JSONArray data_array = jsonObject.optJSONArray("data");
                        // An empty data array leaves the current list as it is rather than
                        // clearing it; on first load that list is empty, so nothing is shown.
                        if (data_array.length() > 0) {
                            notificationModels.clear();
                            for (int i = 0; i < data_array.length(); i++) {
                                JSONObject ObjectData = data_array.optJSONObject(i);
                                NotificationModel item = new NotificationModel();
                                item.setThumbnail(ObjectData.optString("notification_image"));
                                item.setName(ObjectData.optString("notification_title"));
                                item.setDetails(ObjectData.optString("notification_details"));
                                item.setStore_mobile_url(ObjectData.optString("store_mobile_url"));
                                item.setId(ObjectData.optString("notification_id"));
                                item.setValiddate(ObjectData.optString("end_date"));
                                item.category_background_color = ObjectData.optString("category_background_color");
                                notificationModels.add(item);
                            }
                        }
                        notificationAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        progressDialog.dismiss();
                        ex.printStackTrace();
                        Toast.makeText(getApplicationContext(), ""+ex.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), ""+t.getMessage(),Toast.LENGTH_LONG).show();
                }
            });
        }

    /**
     * Same as the toolbar's up arrow: back goes through Splash instead of the previous activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Splash.class));
        finish();
     }
    /**
     * Retrofit resolves this relative path against Utils.base_url and returns the raw body, which
     * getnotifications parses by hand with org.json.
     */
    public interface Service {
        @GET("notificationbell_hindi_news")
        Call<ResponseBody> getnotifications();
    }
}
