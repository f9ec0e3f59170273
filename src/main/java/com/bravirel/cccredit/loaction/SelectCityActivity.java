/*
 * Screen for picking a city. It sets up a white title bar, adds a SelectCityFragment built from
 * the optional city passed in by start(), and waits for that fragment to report a choice.
 * onCitySelected posts the city on RxBus under "on_city_changed" and closes the screen. Back is
 * refused, and a message dialog is shown instead, while LocationManager has no cached city.
 */
package com.bravirel.cccredit.loaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.base.view.dialog.MessageDialog;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.bravirel.cccredit.utils.FragmentUtils;

public class SelectCityActivity extends BaseTitleActivity {

    FrameLayout container;
    private Handler handler2;
    private boolean shouldFinish = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler2 = new Handler();
        initViews();
        // If start() received a null city, the extra is absent and the fragment receives null.
        FragmentUtils.addFragment(this, SelectCityFragment.newInstance(getIntent().<Cities.City>getParcelableExtra(PARAMS_TO_SELECT_CITY))
                , R.id.fl_container);
    }

    public void initViews() {
        container = findViewById(R.id.fl_container);
        getTitleBar().setTitle(R.string.select_city);
        getTitleBar().setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shouldFinish) {
            finish();
        }
    }

    public void onCitySelected(Cities.City selectedCity) {
        // Subscribers to "on_city_changed" get the city inside an RxBusMsg before this activity
        // finishes.
        RxBus.post("on_city_changed", new RxBusMsg(selectedCity));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Without a cached city the user cannot leave with back; the dialog is shown and the
        // activity stays open.
        if (LocationManager.getInstance().cachedCity == null) {
            MessageDialog.create(this).title("查信用").message("亲，一定要选择对应城市，才能找到符合您需要的产品。").showDialog();
        } else {
            super.onBackPressed();
        }
    }

    private static final String PARAMS_TO_SELECT_CITY = "params_to_select_city";

    public static void start(Context context, Cities.City selectedCity) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        // The extra is set only for a non-null city, so readers see a missing extra as null.
        if (selectedCity != null) {
            intent.putExtra(PARAMS_TO_SELECT_CITY, selectedCity);
        }
        context.startActivity(intent);
    }
}
