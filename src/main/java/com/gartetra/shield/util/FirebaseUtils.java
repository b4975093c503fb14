/*
 * Loads Firebase Remote Config values and saves the parsed results into AppSmartSettings.
 * getFirebasePush sets the push defaults, fetches and activates, and stores a notification title
 * and content. Its completion callback then calls getFirebaseDomain, which sets a second defaults
 * resource, fetches again and stores the first entry of the "domain_list" JSON array as the domain
 * name. Both methods share one lazily created config instance and one settings object. The
 * completion listeners are tied to the lifecycle of the activity that is passed in.
 */
package com.gartetra.shield.util;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.utils.LogWevpnUtils;
import com.gartetra.shield.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUtils {
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static FirebaseRemoteConfigSettings configSettings;
    public static void getFirebaseDomain(Activity context) {
        // The instance is created on the first call of either method and reused afterwards, so
        // both fetches go through the same Remote Config object.
        if(mFirebaseRemoteConfig==null){
            mFirebaseRemoteConfig= FirebaseRemoteConfig.getInstance();
        }

        // 3600 seconds means a fetch made within an hour of the last successful one may be
        // answered from the cached values instead of the server.
        if (configSettings == null) {
            configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
        }
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.smart_defautls);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(context, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    LogWevpnUtils.e("Fetch success>>>"+mFirebaseRemoteConfig.getString("domain_list"));
                    try {
                        JSONArray jsonArray=new JSONArray(mFirebaseRemoteConfig.getString("domain_list"));
                        // An empty array leaves the stored domain unchanged. Only element 0 is
                        // used, and concatenating with "" turns a non-string element into its text
                        // form.
                        if(jsonArray.length()!=0) {
                            AppSmartSettings.INSTANCE.setDomainname("" + jsonArray.get(0));
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the previously stored domain stays in
                        // place.
                        e.printStackTrace();
                    }
                } else {
                    LogWevpnUtils.e("Fetch failed>>>"+task.getException());
                }
            }
        });
    }

    public static void getFirebasePush(Activity context) {
        if(mFirebaseRemoteConfig==null){
            mFirebaseRemoteConfig= FirebaseRemoteConfig.getInstance();
       }

       if (configSettings == null) {
         configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                     .build();
        }
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.smart_push);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(context, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    LogWevpnUtils.e("Fetch success  local_push>>>"+mFirebaseRemoteConfig.getString("local_push"));
                    try {
                        JSONObject jsonObject=new JSONObject(mFirebaseRemoteConfig.getString("local_push"));
                        // getString throws if a key is absent. A missing "title" sets nothing, but
                        // a missing "content" leaves the new title stored next to the old content.
                        AppSmartSettings.INSTANCE.setNotificationTitle(jsonObject.getString("title"));
                        AppSmartSettings.INSTANCE.setNotificationContent(jsonObject.getString("content"));
                        LogWevpnUtils.e("local_push>>>"+jsonObject.getString("title")+">>>"+jsonObject.getString("content"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogWevpnUtils.e("Fetch failed>>>"+task.getException());
                }
                // Runs whether or not the push fetch succeeded, so the domain fetch always follows
                // the push fetch.
                getFirebaseDomain(context);
            }
        });

    }
}
