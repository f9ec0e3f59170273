/*
 * Produces one app-wide device identifier and caches it in a lazily created singleton. init must
 * store a Context before getUuid is called, or getUuid throws IllegalStateException. The first
 * getUuid tries, in order, the telephony device id, the Wi-Fi MAC address (falling back to a shell
 * read of the wlan0 address file) and ANDROID_ID. It takes the first non-empty value, or a fixed
 * constant, and returns that value's MD5 digest as lowercase hex. Later calls return the cached
 * string, and both public instance methods synchronize on the instance.
 */
package com.bravirel.uuid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 提供app唯一标识符uuid的管理类
 *
 */
public class UuidManager {
    /**
     * The cached result: empty until the first getUuid, then a 32-character hex string.
     */
    private volatile String uuid;
    private Context context;
    private static UuidManager instance;

    private UuidManager() {}

    /**
     * UUid 管理类的单例模式
     */
    public static UuidManager getInstance() {
        if (instance == null) {
            synchronized (UuidManager.class) {
                if (instance == null) {
                    instance = new UuidManager();
                }
            }
        }

        return instance;
    }

    /**
     * UUid 管理类的初始化
     * @param context
     */
    public synchronized void init(Context context)
    {
        this.context = context;
    }

    /**
     * 获取UUid
     */
    public synchronized String getUuid() {
        checkInitialized();
        // Because the method is synchronized, concurrent first calls generate the value only once;
        // later calls skip this branch.
        if (TextUtils.isEmpty(uuid)) {
            uuid = generateUuid();
        }

        return uuid;
    }

    private void checkInitialized()
    {
        if (context == null) {
            throw new IllegalStateException("UUIDManager is not init");
        }
    }

    /**
     * 生成UUID
     */
    private String generateUuid()
    {
        // Each fallback runs only when the earlier source gave null or empty, so the first usable
        // source wins.
        String uuid = getDeviceId();
        if (TextUtils.isEmpty(uuid)) {
            uuid = getWifiMacAddress();
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = getAndroidId();
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = "UNKOWN_ANDROID_USER";
        }

        // Hashing gives a fixed-length result whatever the source, so a device id, a MAC or the
        // constant each becomes 32 hex characters.
        return md5(uuid);
    }

    /**
     * @return 手机设备号 or null
     */
    private String getDeviceId()
    {
        String result = null;
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Reading the device id needs phone-state permission; any exception, such as a
            // SecurityException without it, is caught and leaves result null.
            result = tm.getDeviceId();

            // Values starting with six zeros, six ones or an asterisk are discarded as unusable,
            // the same as empty.
            if (TextUtils.isEmpty(result)
                    || result.startsWith("000000") || result.startsWith("111111")
                    || result.startsWith("*"))
            {
                result = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * @return WIFI MAC地址 or null
     */
    private String getWifiMacAddress()
    {
        String result = null;
        try
        {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            result = wm.getConnectionInfo().getMacAddress();
            // This fixed value counts as unreadable, like empty, and triggers the file read; any
            // exception in this method, including one from that read, yields null.
            if (TextUtils.isEmpty(result) || "02:00:00:00:00:00".equals(result))
            {
                // 读不到有效的 MAC 时改从系统文件读取
                result = readMacFromSystem();
            }
        }
        catch (Exception e)
        {
            result = null;
        }
        return result;
        
    }

    private String readMacFromSystem()
    {
        String result = "";
        // When not on Wi-Fi, the method returns the empty string unchanged, and the caller's
        // isEmpty check treats that like null and moves on to ANDROID_ID.
        if (isNetworkConnected() && getNetworkType().equals("wifi"))
        {
            result = null;
            Process process = null;
            
            try
            {
                process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                InputStreamReader ir = new InputStreamReader(process.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
    
                String line = "";
                // Takes the first line the process prints, trimmed; if the output ends before any
                // line, result stays null.
                while (line != null)
                {
                    line = input.readLine();
                    if (line != null)
                    {
                        result = line.trim();
                        break;
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Ends the process and closes its streams, whatever the read gave.
                if (process != null)
                {
                    process.destroy();
                }
            }
        }

        return result;
        
    }

    /**
     * @return 网络是否可用
     */
    private boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // False both when there is no active network and when the active one reports not
        // connected.
        return mNetworkInfo != null && mNetworkInfo.isConnected();
    }

    /**
     * @return 网络类型
     */
    private String getNetworkType()
    {
        // The value returned when there is no active network or when the type matches none of the
        // checks below.
        String netType = "other";
        ConnectivityManager connectionManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        if (networkInfo == null)
        {
            return netType;
        }

        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI)
        {
            netType = "wifi";
        }
        else if (nType == ConnectivityManager.TYPE_WIMAX)
        {
            netType = "wimax";
        }
        else if (nType == ConnectivityManager.TYPE_MOBILE)
        {
            // 移动网络返回子类型名称
            netType = networkInfo.getSubtypeName();
        }

        return netType;
    }

    /**
     * @return Android的Id or null
     */
    private String getAndroidId()
    {
        String androidId = null;
        try
        {
            androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }

    /**
     * @return MD5
     */
    private String md5(String source)
    {
        // getBytes uses the platform default charset; generateUuid never passes an empty string,
        // so digest returns bytes here.
        byte[] md5Bytes = digest(source.getBytes(), "MD5");
        return toHexString(md5Bytes);
    }

    private byte[] digest(byte[] bytes, String algorithm)
    {
        byte[] digest = null;
        // Null or empty input and an unknown algorithm both give null.
        if (bytes != null && bytes.length > 0)
        {
            try {
                MessageDigest digester = MessageDigest.getInstance(algorithm);
                digester.update(bytes);
                digest = digester.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return digest;
    }

    private String toHexString(byte[] bytes)
    {
        String str = null;
        StringBuilder buffer = new StringBuilder("");
        if (bytes != null && bytes.length > 0)
        {
            for (int i = 0; i < bytes.length; ++i)
            {
                // Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes ff; values
                // under 16 get a leading zero, so 10 becomes 0a, keeping two digits per byte.
                str = Integer.toHexString(bytes[i] & 0xFF);
                if (str.length() < 2) {
                    buffer.append(0);
                }

                buffer.append(str);
            }

            str = buffer.toString();
        }

        return str;
    }
}
