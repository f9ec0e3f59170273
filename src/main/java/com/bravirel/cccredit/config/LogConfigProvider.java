/*
 * Gives the logging library its settings and services: the logging switch, the context, the IDs,
 * and common parameters and signing borrowed from the HTTP layer. requestLogConfig posts the
 * signed common parameters. On a status-0 answer, it saves is_write, is_upload and max_file_size
 * for each type in the data object into the RLog preference store.
 */
package com.bravirel.cccredit.config;

import android.content.Context;

import com.bravirel.android.core.AppHolder;
import com.bravirel.android.core.PrefStore;
import com.bravirel.android.http.HttpConfig;
import com.bravirel.android.http.HttpParamsUtil;
import com.bravirel.android.log.LogInterface;
import com.bravirel.cccredit.loaction.LocationManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LogConfigProvider implements LogInterface {

    @Override
    public boolean isLogEnabled() {
        return AppHolder.abTrackEnabled;
    }

    @Override
    public Context getContext() {
        return AppHolder.application;
    }

    @Override
    public String getAppId() {
        return "CM-LOG";
    }

    @Override
    public String getSessionId() {
        // Always null, so LogWriterHandler writes userid as null.
        return null;
    }

    /**
     * Returns the cached city ID. LogWriterHandler stores it as city_id, and it is empty when no
     * city is cached.
     */
    @Override
    public String getCityId() {
        return LocationManager.getInstance().cachedCity == null ? "" : LocationManager.getInstance().cachedCity.id;
    }

    @Override
    public Map<String, String> getCommonParams() {
        // Read through HttpConfig, so HttpConfig.init must have run before this is called.
        return HttpConfig.getInstance().getCommonParams();
    }

    @Override
    public String signParams(Map<String, String> map) {
        // Signs at level 0; requestLogConfig sends sec_level "0" beside the signed data.
        return HttpParamsUtil.sign(map, 0);
    }

    @Override
    public void addCommonParams(Map<String, String> map) {
        HttpParamsUtil.fillCommonParams(map);
    }

    @Override
    public void requestLogConfig(String url, LogInterface.LogListener logListener) {
        // Asks for the log config as the log upload is sent; a failed request leaves the defaults.
        Map<String, String> params = new TreeMap<>();
        // The TreeMap keeps the parameters sorted by key while they are filled and signed.
        addCommonParams(params);
        FormBody body = new FormBody.Builder().add("data", signParams(params)).add("sec_level", "0").build();
        // A new OkHttpClient is built for each call. The request runs asynchronously, so this
        // method returns before any config is saved.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            // Failures are ignored, and previously stored values stay as they were.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    // optInt gives 0 when status is missing, so an answer without a status is
                    // handled like status 0.
                    if (answer.optInt("status") == 0) {
                        // One config per log type (stat, dot), read back by LogFileManager.
                        JSONObject data = answer.getJSONObject("data");
                        for (Iterator<String> types = data.keys(); types.hasNext(); ) {
                            String type = types.next();
                            JSONObject config = data.getJSONObject(type);
                            for (String key : new String[]{"is_write", "is_upload", "max_file_size"}) {
                                // Each value is stored under log_config_<type>_<key>, for example
                                // log_config_stat_max_file_size. getInt throws on a missing or
                                // non-numeric key; that stops the loop silently, leaving the
                                // values saved so far.
                                PrefStore.getRLog().put("log_config_" + type + "_" + key, config.getInt(key));
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }
}
