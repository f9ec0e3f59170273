/*
 * Runs on the report thread's looper and turns request codes into uploads of closed log files. A
 * forced stat request first renames the live stat file to a timestamped name. Each request then
 * scans the log directory, picks closed files of the wanted level and posts each one as a
 * multipart form. Names of files being sent are kept in a synchronized set, so a file is not sent
 * twice at once. A file is deleted only when the reply's status is 0.
 */
package com.bravirel.android.log;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravirel.android.core.DomainCookieJar;
import com.bravirel.android.http.HttpConfig;

class ReportHandler extends Handler {
    public static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");
    private static OkHttpClient httpClient;
    private String processName;
    /**
     * A TreeMap reused for each upload, so its keys come out sorted. upload clears it at the
     * start, and only the handler thread uses it.
     */
    private Map<String, String> params = new TreeMap<>();
    /**
     * Synchronized because OkHttp callbacks remove names on dispatcher threads while the handler
     * thread adds and checks them.
     */
    private Set<String> uploading = Collections.synchronizedSet(new HashSet<String>());

    static {
        // Runs when the class first loads and calls RLog.getLogInterface, so RLog.init must have
        // run by then.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);//最多同时一个请求
        // The cookie jar is given the device_id common param.
        httpClient = new OkHttpClient.Builder()
                .cookieJar(new DomainCookieJar(RLog.getLogInterface().getCommonParams().get("device_id")))
                .dispatcher(dispatcher)
                .build();
    }

    public ReportHandler(String processName) {
        this.processName = processName;
    }

    @Override
    public void handleMessage(Message msg) {
        // The code for checking all logs passes priority -1, which turns off the level filter in
        // processFiles. Only the forced stat upload renames live files first.
        switch (msg.what) {
            case 3539200: // 立即上传统计日志
                processFiles(2, true);
                break;
            case 3539201: // 检查统计日志
                processPendingFiles(2);
                break;
            case 3539202: // 检查打点日志
                processPendingFiles(1);
                break;
            case 3539203: // 检查全部日志
                processPendingFiles(-1);
                break;
            default:
                super.handleMessage(msg);
        }
    }


    private void processPendingFiles(int priority) {
        processFiles(priority, false);
    }

    private void processFiles(int priority, boolean force) {
        if (force) {
            renameFiles(priority);
        }

        File dir = LogFileManager.getLogDir();
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();

            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    String[] parts = name.split("_");

                    // Names with two or fewer parts, such as main_2.dat, are live files and are
                    // skipped, along with files already uploading. main_2_12345.dat splits into
                    // main, 2 and 12345.dat.
                    if (parts.length <= 2 || uploading.contains(name) || !file.exists()) {
                        continue;
                    }

                    int level = Integer.valueOf(parts[1]);
                    if (priority >= 0 && level != priority) {
                        continue;
                    }
                    // Strips the extension, so 12345.dat gives 12345. A part with no dot gives
                    // index -1, substring throws, and the catch skips the file.
                    int dotIndex = parts[2].lastIndexOf('.');
                    long startTimestamp;
                    try {
                        startTimestamp = Long.valueOf(parts[2].substring(0, dotIndex));
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    // Level 2 files go up at once. Levels 0 and 1 wait for Wi-Fi unless the start
                    // time is more than 24 hours (86,400,000 ms) ago. Files of any other level are
                    // never sent.
                    switch (level) {
                        case 2:
                            upload(file);
                            break;
                        case 1:
                            if (LogFileManager.isNetworkConnected()) {
                                upload(file);
                            } else if (System.currentTimeMillis() - startTimestamp > 1000 * 60 * 60 * 24) {
                                upload(file);
                            }
                            break;
                        case 0:
                            if (LogFileManager.isNetworkConnected()) {
                                upload(file);
                            } else if (System.currentTimeMillis() - startTimestamp > 1000 * 60 * 60 * 24) {
                                upload(file);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * 根据日志信息对日志文件分类命名
     */
    private void renameFiles(int priority) {
        // Renames happen while holding the lock object LogWriter exposes, so other code holding
        // that lock cannot run at the same time.
        synchronized (LogWriter.lock) {
            File dir = LogFileManager.getLogDir();
            if (dir != null && dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // For priority 2, only a live name like main_2.dat matches: it has two
                        // parts and the second equals 2.dat. It becomes main_2_ followed by the
                        // current time in milliseconds.
                        String[] parts = file.getName().split("_");
                        // 重命名日志文件，使之不会被更新内容
                        if (parts.length == 2 && parts[1].equals(priority + ".dat")) {
                            // Only the live file of the requested level is closed, under its own
                            // process name and the current time, so no two renames share a name.
                            file.renameTo(LogFileManager.getTimedLogFile(parts[0], priority, System.currentTimeMillis()));
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加公共参数并签名
     */
    private String buildSignedData() {
        // The interface adds its common params into this map and returns the signed string that
        // upload sends as the data form field.
        params.remove("token");
        RLog.getLogInterface().addCommonParams(params);
        return RLog.getLogInterface().signParams(params);
    }
    private void upload(final File file) {
        // The file is marked before the request so later scans skip it. Both callbacks clear the
        // mark, so a failed upload is tried again on a later scan.
        uploading.add(file.getName());

        params.clear();
        params.putAll(RLog.getLogInterface().getCommonParams());
        // deviceid and rid both copy the device_id common param; OS is the device model and the
        // Android release joined by a comma.
        params.put("deviceid", RLog.getLogInterface().getCommonParams().get("device_id"));
        params.put("OS", Build.MODEL + "," + Build.VERSION.RELEASE);
        params.put("rid", RLog.getLogInterface().getCommonParams().get("device_id"));
        params.put("log_version", "1.0");

        String data = buildSignedData();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        FileRequestBody fileBody = new FileRequestBody(file, TEXT_PLAIN);
        builder.addFormDataPart("data", data);
        builder.addFormDataPart("sec_level","0");
        builder.addFormDataPart("uid","0");
        builder.addFormDataPart("user_id", HttpConfig.getInstance().getUserId());

        builder.addFormDataPart("ticket","");
        // FileRequestBody reads the file content from disk when OkHttp writes the request.
        builder.addFormDataPart("events", file.getName(), fileBody);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://api.example/mapi/appv30/log");
        requestBuilder.post(builder.build());

        Call call = httpClient.newCall(requestBuilder.build());
        // enqueue runs the call on OkHttp's dispatcher, one request at a time because of its
        // limit, and the callbacks run off the handler thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uploading.remove(file.getName());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String content = body.string();
                    try {
                        JSONObject jObject = new JSONObject(content);
                        // optInt gives 0 when status is absent, so a JSON reply without it also
                        // deletes the file. Other statuses, non-JSON replies and a null body keep
                        // the file for a later scan.
                        if (jObject.optInt("status") == 0) {
                            file.delete();
                        }
                    } catch (JSONException e) {
                    }

                }
                uploading.remove(file.getName());
            }
        });
    }
}
