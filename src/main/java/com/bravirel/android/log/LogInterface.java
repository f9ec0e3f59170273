package com.bravirel.android.log;

import android.content.Context;

import java.util.Map;

/**
 *
 * 回调接口，用于获取各种自定义信息
 */

public interface LogInterface {

    /**
     * 生成签名参数
     */
    String signParams(Map<String, String> params);


    /**
     * @param url 请求地址
     * @param listener 回调
     */
    void requestLogConfig(String url, LogListener listener);

    /**
     * @return true or false 决定是否打印
     */
    boolean isLogEnabled();

    /**
     * Empty marker type passed to requestLogConfig; it declares no callbacks.
     */
    interface LogListener {
    }

    /**
     * 公共参数
     */
    Map<String, String> getCommonParams();


    /**
     * 向参数中添加公共参数
     *
     * @param params 公共参数
     */
    void addCommonParams(Map<String, String> params);

    /**
     * @return 上下文
     */
    Context getContext();

    /**
     * @return city id
     */
    String getCityId();

    /**
     * @return sessionId
     */
    String getSessionId();

    /**
     * @return String 应用标识，用作日志TAG
     */
    String getAppId();
}
