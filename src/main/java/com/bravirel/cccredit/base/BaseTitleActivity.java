/*
 * Abstract activity base that puts each subclass layout under a shared title bar and wraps that
 * layout in a LoadingHelper. onCreate sets the handler, loads the frame layout, styles the title
 * bar, adds the content from getContentLayoutId, and then posts applyStatusBarStyle to run after
 * the current message, so the status bar mode follows the title bar color. loadingHelper and
 * loadingView refer to the same helper.
 */
package com.bravirel.cccredit.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.LoadingHelper;
import com.bravirel.cccredit.common.widget.StatusBarUtils;
import com.bravirel.cccredit.common.widget.TitleBar;

public abstract class BaseTitleActivity extends BaseActivity {

    protected RelativeLayout rootView;


    protected TitleBar titleBar;
    FrameLayout contentView;
    protected LoadingHelper loadingHelper;
    /** The other version's name of loadingHelper, used by MainHomeActivity. */
    protected LoadingHelper loadingView;

    protected LoadingHelper getLoadingHelper(){
        return loadingHelper;
    }

    protected abstract int getContentLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything posts to it; getHandler returns this field, which the
        // BaseActivity base leaves null.
        this.handler=new Handler();
        setContentView(R.layout.activity_base_title_bar);
        rootView = findViewById(R.id.root_view);
        titleBar = findViewById(R.id.title_bar);
        contentView = findViewById(R.id.content_view);
        initTitleBar(titleBar);
        // With attachToRoot false, inflate returns the subclass root rather than contentView, so
        // the view added by hand and passed to LoadingHelper is the subclass layout itself.
        View view = LayoutInflater.from(this).inflate(getContentLayoutId(), contentView, false);
        contentView.addView(view);
        loadingView = loadingHelper = new LoadingHelper(view);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                applyStatusBarStyle();
            }
        });

    }

    /**
     * 样式： 拿到  color 属性的值 ,good  ugly
     */
    protected void applyStatusBarStyle() {
        // Only colors brighter than light gray (0xffcccccc), up to white, count as light and get
        // dark status bar icons; a saturated red or orange is dark.
        if (ColorUtils.calculateLuminance(getTitleBar().getBackGroundColor()) > ColorUtils.calculateLuminance(0xffcccccc)) {
            //除灰白色 其他都算作浅色
            StatusBarUtils.setLightMode(asFragmentActivity(), true);
            // Inside the light branch, a pure white bar gets the font_bar_title color, replacing
            // the white title color that initTitleBar set; other light colors keep their title
            // color.
            if (getTitleBar().getBackGroundColor() == Color.WHITE) {
                getTitleBar().setBackgroundColor(Color.WHITE);
                getTitleBar().setTitleColor(ContextCompat.getColor(this, R.color.font_bar_title));
            }
        } else {
            // Bars at or below the cutoff get a white title and turn light mode off.
            titleBar.setTitleColor(Color.WHITE);
            StatusBarUtils.setLightMode(this, false);
        }
    }

    /**
     * The back arrow calls onBackPressed, so subclasses that override it change both buttons. The
     * defaults set white title, subtitle, action text and background and a gray divider of zero
     * height; with a white background, applyStatusBarStyle later swaps the title to
     * font_bar_title.
     */
    private void initTitleBar(TitleBar titleBar) {
        StatusBarUtils.setupTitleBar(this,titleBar);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setLeftImageResource(R.drawable.img_black_back);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(Color.GRAY);
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.setDividerHeight(0);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
