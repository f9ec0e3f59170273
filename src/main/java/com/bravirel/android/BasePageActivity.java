/*
 * Gives each screen a current and a previous page name for tracking, and registers every instance
 * with ActivityStack for its lifetime. The current name defaults to the subclass's simple name.
 * The previous name is copied from whichever activity was on top when this one was created.
 * Fragments update both names through the setters.
 */
package com.bravirel.android;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.bravirel.android.http.HttpConfig;

public class BasePageActivity extends AppCompatActivity {

    private String curPageName;
    private String lastPageName;

    public BasePageActivity() {
        curPageName = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(ActivityStack.getInstance().getTopActivity() != null){
            // This runs before addActivity below, so the top is still the previous screen; the
            // cast requires that activity to be a BasePageActivity, else a ClassCastException is
            // thrown.
            lastPageName = ((BasePageActivity) ActivityStack.getInstance().getTopActivity()).getCurPageName();
        }
        ActivityStack.getInstance().addActivity(this);
        if (HttpConfig.getInstance().isDebug()) {
            Log.e("cm-log", "app_debug_msg,onCreate Activity->" + getClass().getSimpleName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        Log.e("cm-log", "app_debug_msg,onDestroy Activity->" + getClass().getSimpleName());
    }

    public void setCurPageName(String name){
        // Null or empty names are ignored and the earlier value is kept.
        if (!TextUtils.isEmpty(name)) {
            curPageName = name;
            if(HttpConfig.getInstance().isDebug()){
                Log.d("ccc-flow"," setCurPageNameForStat "+name);
            }
        }
    }

    public void setLastPageName(String name){
        if (!TextUtils.isEmpty(name)) {
            lastPageName = name;
            if(HttpConfig.getInstance().isDebug()){
                Log.d("ccc-flow"," setLastPageNameForStat"+name);
            }
        }
    }

    public String getCurPageName() {
        return curPageName;
    }

    public String getLastPageName() {
        return lastPageName;
    }
}
