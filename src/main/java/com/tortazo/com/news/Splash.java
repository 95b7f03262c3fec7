/*
 * Runs the startup sequence: fetches app settings from the backend, stores them in shared
 * preferences, checks whether this build meets the required version, and loads three content lists
 * into static fields before opening MainActivity. Each finished step calls Add_1, which starts
 * MainActivity on the sixth call. The six are the version check, a one-second display timer, a
 * direct call in the appinfo callback, and the news, epaper and magazine fetches. When the app is
 * marked under development or this build is too old, fewer than six steps report and a dialog from
 * DialogueCustom is shown instead.
 */
package com.tortazo.com.news;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.tortazo.com.news.Model.DataModel;
import com.tortazo.com.news.Model.EpaperModel;
import com.tortazo.com.news.Model.InternationalModel;
import com.tortazo.com.news.Model.MagzineModel;
import com.squareup.okhttp.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public class Splash extends AppCompatActivity {
    /**
     * Delay in milliseconds before the timer step counts; MainActivity cannot open until this
     * timer has fired, so the splash stays up at least this long even when every fetch returns
     * sooner.
     */
    private final int SPLASH_DISPLAY_DURATION = 1000;
    /**
     * Public and static, so these lists outlive this activity and other classes can read them
     * without a reference to it; each fetch clears and refills its list only when the server
     * returns a non-empty data array.
     */
    public static ArrayList<DataModel> dataModelList = new ArrayList<>();
    public static ArrayList<EpaperModel> epaperModels = new ArrayList<>();
    public static ArrayList<MagzineModel> magzineModels=new ArrayList<>();
    public static ArrayList<InternationalModel> internationalModels=new ArrayList<>();
    SharedPreferences sharedPref;
    /**
     * Set in get_appinfo's callback and read again by compare_appversion, so that method must run
     * only after this field is assigned.
     */
    JSONObject appinfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        get_appinfo();
    }
    /**
     * Expects a "response" array whose first element holds "success", "message" and a "Data"
     * object containing "appinfo". Startup continues only when success, after trimming, equals the
     * string true; any other value ends it with no dialog or toast. getString throws when success
     * or message is missing, which lands in the catch and shows a toast.
     */
    public void get_appinfo() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Utils.base_url)
                .build();
        Service API = retrofit.create(Service.class);
        Call<ResponseBody> call = API.getappinfo();
        call.enqueue(new retrofit.Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonobject = new JSONObject(responseString);
                        JSONArray response_array = jsonobject.optJSONArray("response");
                        JSONObject objectOFResponse = response_array.getJSONObject(0);
                        String success = objectOFResponse.getString("success"); // Response code success or failed
                        String message = objectOFResponse.getString("message"); // Response message
                        if (success.trim().equals("true")) {
                            JSONObject objectDATA = objectOFResponse.getJSONObject("Data");
                            appinfo = objectDATA.optJSONObject("appinfo");
                            // Every appinfo field is copied into the default shared preferences as
                            // a string, with missing keys stored as empty strings; commit writes
                            // synchronously before the version check and the other steps begin.
                            if (appinfo.length() > 0) {
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("current_version", appinfo.optString("current_version"));
                                editor.putString("priority_version", appinfo.optString("priority_version"));
                                editor.putString("priority_version_title", appinfo.optString("priority_version_title"));
                                editor.putString("priority_version_description", appinfo.optString("priority_version_description"));
                                editor.putString("privacy_policy", appinfo.optString("privacy_policy"));
                                editor.putString("paid_enabled", appinfo.optString("paid_enabled"));
                                editor.putString("under_development", appinfo.optString("under_development"));
                                editor.putString("ad_enabled", appinfo.optString("ad_enabled"));
                                editor.putString("app_url", appinfo.optString("app_url"));
                                editor.putString("app_package_name", appinfo.optString("app_package_name"));
                                editor.putString("register_enabled", appinfo.optString("register_enabled"));
                                editor.putString("ad_id_intersticial", appinfo.optString("ad_id_intersticial"));
                                editor.putString("ad_id_banner", appinfo.optString("ad_id_banner"));
                                editor.putString("splash_stages", appinfo.optString("splash_stages"));
                                editor.commit();
                                // Order matters: compare_appversion reads the appinfo field set
                                // above, and the display timer starts only after the settings are
                                // saved.
                                compare_appversion(appinfo.optString("priority_version"));
                                Initiate_handler();
                                // Only the exact string false lets the remaining four steps run;
                                // any other value, or a missing key, keeps the count below six.
                                if (appinfo.optString("under_development").equals("false")) {
                                    Add_1();
                                    // The three requests are enqueued one after another and run
                                    // asynchronously, so they may complete in any order; the
                                    // counter does not depend on which finishes first.
                                    getnews("39");
                                    getepaper("95");
                                    getmagazine("93");
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getApplicationContext(), "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    int statusCode = response.code();
                    if (statusCode != 401) {
                        Log.d("Message", "code..." + response.code() + " message..." + response.message() + " body..." + response.body());
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    // Counts finished startup steps; the main screen opens once all six are done
    int finished_steps = 0;
    /**
     * The check uses ==, so MainActivity is started at most once even if more calls arrive; the
     * counter is never reset, so rerunning the sequence in this same instance would not open it
     * again.
     */
    public void Add_1() {
        finished_steps++;
        if (finished_steps == 6) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
    /**
     * new Handler() binds to the looper of the calling thread; the posted runnable counts one step
     * after SPLASH_DISPLAY_DURATION.
     */
    private void Initiate_handler() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Add_1();
            }
        }, SPLASH_DISPLAY_DURATION);
    }
    /**
     * Builds the installed version as versionCode followed by versionName, removes every dot, and
     * compares it as an integer with priority_version stripped the same way. For example,
     * versionCode 5 with versionName 1.2 gives 51.2, then 512; a priority_version of 1.3 gives 13,
     * and since 13 <= 512 the check passes. A non-numeric or too-long value makes parseInt throw
     * NumberFormatException, which is not caught here and so reaches get_appinfo's catch.
     */
    public void compare_appversion(String priority_version) {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            String app_version_name = packageInfo.versionName;
            int app_version_code = packageInfo.versionCode;
            String app_version = app_version_code + app_version_name;
            app_version = app_version.replace(".", "");
            priority_version = priority_version.replace(".", "");
            int priority_version_code = Integer.parseInt(priority_version);
            int appversion_code = Integer.parseInt(app_version);
            // Passing the version check counts a step only when the app is not under development;
            // otherwise the maintenance dialog is shown and the count stays below six.
            if (priority_version_code <= appversion_code) {
                if (appinfo.optString("under_development").equals("false")) {
                    Add_1();
                } else {
                    DialogueCustom.dialogue_custom(Splash.this, "Important Alert", "The App is under Maintenance", "We are currently performing server maintenance. We'll be back shortly. Sorry for inconvenience, Please Try Again later", "GOT IT", "", false, R.drawable.ic_maintenance, "exit", "", Color.parseColor("#1EBEA5"), Color.parseColor("#FFA1A1A1"));
                }
            } else {
                // This build is older than priority_version, so the update dialog is shown and no
                // step is counted here.
                DialogueCustom.dialogue_custom(Splash.this, "Update to Continue", "An Important Update is Available", "To Improve your Experience and Compatibilty, We have updated our app, Please Update to Continue.", "Update", "Exit", true, R.drawable.ic_notification, "Update", "Exit", Color.parseColor("#1EBEA5"), Color.parseColor("#FFA1A1A1"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Each item in the data array becomes a DataModel built from its store fields. The step is
     * counted after parsing whether or not data was empty. It is not counted when parsing throws
     * or the request fails, so in those cases the count cannot reach six.
     */
    public void getnews(String tag) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Utils.base_url)
                .build();
        Service API = retrofit.create(Service.class);
        Call<ResponseBody> call = API.getnews(tag);
        call.enqueue(new retrofit.Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                try {
                    String responseString = response.body().string();
                    JSONObject jsonobject = new JSONObject(responseString);
                    JSONArray response_array = jsonobject.optJSONArray("response");
                    JSONObject jsonObject = response_array.getJSONObject(0);
                    JSONArray data_array = jsonObject.optJSONArray("data");
                    if (data_array.length() > 0) {
                        dataModelList.clear();
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject ObjectData = data_array.optJSONObject(i);
                            DataModel item = new DataModel();
                            item.setThumbnail(ObjectData.optString("store_icon"));
                            item.setName(ObjectData.optString("store_name"));
                            item.setMobile_url(ObjectData.optString("store_mobile_url"));
                            item.category_background_color = ObjectData.optString("category_background_color");
                            dataModelList.add(item);
                        }
                    }
                    Add_1();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Fills epaperModels the same way getnews fills dataModelList and counts one step after
     * successful parsing.
     */
    public void getepaper(String tag) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Utils.base_url)
                .build();
        Service API = retrofit.create(Service.class);
        Call<ResponseBody> call = API.getepaper(tag);
        call.enqueue(new retrofit.Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                try {
                    String responseString = response.body().string();
                    JSONObject jsonobject = new JSONObject(responseString);
                    JSONArray response_array = jsonobject.optJSONArray("response");
                    JSONObject jsonObject = response_array.getJSONObject(0);
                    JSONArray data_array = jsonObject.optJSONArray("data");
                    if (data_array.length() > 0) {
                        epaperModels.clear();
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject ObjectData = data_array.optJSONObject(i);
                            EpaperModel item = new EpaperModel();
                            item.setThumbnail(ObjectData.optString("store_icon"));
                            item.setName(ObjectData.optString("store_name"));
                            item.setMobile_url(ObjectData.optString("store_mobile_url"));
                            item.category_background_color = ObjectData.optString("category_background_color");
                            epaperModels.add(item);
                        }
                    }
                    Add_1();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Fills magzineModels the same way getnews fills dataModelList and counts one step after
     * successful parsing.
     */
    public void getmagazine(String tag) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Utils.base_url)
                .build();
        Service API = retrofit.create(Service.class);
        Call<ResponseBody> call = API.getmagazine(tag);
        call.enqueue(new retrofit.Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                try {
                    String responseString = response.body().string();
                    JSONObject jsonobject = new JSONObject(responseString);
                    JSONArray response_array = jsonobject.optJSONArray("response");
                    JSONObject jsonObject = response_array.getJSONObject(0);
                    JSONArray data_array = jsonObject.optJSONArray("data");
                    if (data_array.length() > 0) {
                        magzineModels.clear();
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject ObjectData = data_array.optJSONObject(i);
                            MagzineModel item = new MagzineModel();
                            item.setThumbnail(ObjectData.optString("store_icon"));
                            item.setName(ObjectData.optString("store_name"));
                            item.setMobile_url(ObjectData.optString("store_mobile_url"));
                            item.category_background_color = ObjectData.optString("category_background_color");
                            magzineModels.add(item);
                        }
                    }
                    Add_1();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Fills internationalModels like the fetches above but counts a step only when the data array
     * is non-empty; get_appinfo does not call it, so it is not one of the six startup steps.
     */
    public void international(String tag){
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Utils.base_url)
                .build();
        Service API = retrofit.create(Service.class);
        Call<ResponseBody> call = API.international(tag);
        call.enqueue(new retrofit.Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                try {
                    String responseString = response.body().string();
                    JSONObject jsonobject = new JSONObject(responseString);
                    JSONArray response_array = jsonobject.optJSONArray("response");
                    JSONObject jsonObject = response_array.getJSONObject(0);
                    JSONArray data_array = jsonObject.optJSONArray("data");
                    if (data_array.length() > 0) {
                        internationalModels.clear();
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject ObjectData = data_array.optJSONObject(i);
                            InternationalModel item = new InternationalModel();
                            item.setThumbnail(ObjectData.optString("store_icon"));
                            item.setName(ObjectData.optString("store_name"));
                            item.setMobile_url(ObjectData.optString("store_mobile_url"));
                            item.category_background_color = ObjectData.optString("category_background_color");
                            internationalModels.add(item);
                        }
                        Add_1();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Each method maps to a path under Utils.base_url and returns the raw body for manual JSON
     * parsing. The form-encoded POSTs each send their single argument as one field, named category
     * for the list endpoints.
     */
    public interface Service {
        @GET("appinfo")
        Call<ResponseBody> getappinfo();
        @FormUrlEncoded
        @POST("storedeviceid_hindinews/")
        Call<ResponseBody> firebasedata(@Field("deviveid") String device_id);
        @FormUrlEncoded
        @POST("Allnews/")
        Call<ResponseBody> getnews(@Field("category") String tag);
        @FormUrlEncoded
        @POST("AllInternational/")
        Call<ResponseBody> getepaper(@Field("category") String tag);
        @FormUrlEncoded
        @POST("AllMagazine/")
        Call<ResponseBody> getmagazine(@Field("category") String tag);
        @FormUrlEncoded
        @POST("AllInternational/")
        Call<ResponseBody> international(@Field("category") String tag);
    }
}
