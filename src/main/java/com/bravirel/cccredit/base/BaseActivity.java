/*
 * Page activity base that reports each resume and pause to MobclickAgent and holds a Handler that
 * stays null until a subclass sets it, as BaseTitleActivity does in onCreate.
 */
package com.bravirel.cccredit.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;

import com.bravirel.android.BasePageActivity;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("Registered")
public class BaseActivity extends BasePageActivity {

    protected Handler handler;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    public Handler getHandler() {
        return handler;
    }

    public FragmentActivity asFragmentActivity() {
        return this;
    }


}
