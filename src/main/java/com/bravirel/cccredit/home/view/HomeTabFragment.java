/*
 * Renders the home tab from a HomeModule that a view model loads, and keeps the title bar's city
 * label in step with location lookup and city choice. Loads start from onViewCreated, the retry
 * button, city changes and bus events; each shows the loading state, and the observed result
 * either shows the error state when it is null or rebuilds the content list through renderModules.
 * An action stored by handlePushInfo waits for the next successful render, so it acts on the
 * header that render just built. The city lives in LocationManager's shared cachedCity, which both
 * the location lookup and changeCity write and save to app preferences as JSON.
 */
package com.bravirel.cccredit.home.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirel.android.core.PrefStore;
import com.bravirel.android.http.HttpClient;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.activity.LoginActivity;
import com.bravirel.cccredit.account.viewmodel.AppConfigViewModel;
import com.bravirel.cccredit.base.BaseTitleFragment;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.credit.CreditServiceHelper;
import com.bravirel.cccredit.home.ReportViewFactory;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.home.model.HomeModuleViewModule;
import com.bravirel.cccredit.home.widget.view.MainLinkView;
import com.bravirel.cccredit.home.widget.view.MainLoanView;
import com.bravirel.cccredit.loaction.Cities;
import com.bravirel.cccredit.loaction.CityInfo;
import com.bravirel.cccredit.loaction.LatLong;
import com.bravirel.cccredit.loaction.LocationManager;
import com.bravirel.cccredit.loaction.LocationThread;
import com.bravirel.cccredit.loaction.SelectCityActivity;
import com.bravirel.cccredit.push.PushInfo;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.bravirel.cccredit.rxbus.annotation.Subscribe;
import com.bravirel.cccredit.rxbus.annotation.Tag;
import com.bravirel.cccredit.rxbus.thread.EventThread;
import com.bravirel.cccredit.utils.AppLogger;
import com.bravirel.cccredit.utils.DimenUtils;

@LayoutId(layoutId = R.layout.activity_layout_main_home)
public class HomeTabFragment extends BaseTitleFragment {
    /**
     * Header built by the last render. Every render releases it and replaces it, and it stays null
     * while no header is shown, which is why the push action checks it before use.
     */
    private BaseItemView headerView;

    /**
     * Deferred work that the home-data observer runs once, after a non-null module has been
     * rendered.
     */
    public interface PushAction {
        void execute();
    }

    /**
     * Only stores the action; it runs after this fragment renders its next non-null home module,
     * so headerView exists by then. A later call replaces an earlier pending action.
     */
    public void handlePushInfo(final PushInfo pushInfo) {
        // Kept by this fragment, whose header it acts on; it goes with the fragment.
        pendingPushAction = new PushAction() {
            @Override
            public void execute() {
                // Only the report-from-home type does anything; any other push type makes the
                // action a no-op.
                switch (pushInfo.type) {
                    case PushInfo.PUSH_TYPE_REPORT_FROM_HOME: {
                        if (headerView != null) {
                            CreditServiceHelper.refreshHomeView(getActivity(), headerView);
                        }
                        break;
                    }

                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCurPageName("Home");
        // Binds layout_ll_content and mScrollView before the observer below can render into them.
        ButterKnife.bind(this, view);
        updateCityText();
        initTitleBar();
        initAppConfig();
        // Retry repeats the same steps as loadHomeModule: show loading, then ask the view model to
        // load again.
        getLoadingHelper().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingHelper().showLoading();
                ViewModelProviders.of(HomeTabFragment.this).get(HomeModuleViewModule.class).loadHomeModule();
            }
        });
        // Observation is tied to this view's lifecycle, so no callbacks arrive after it is
        // destroyed, and a new view does not add a second observer.
        ViewModelProviders.of(this).get(HomeModuleViewModule.class).getHomeData().observe(getViewLifecycleOwner(), new Observer<HomeModule>() {
            @Override
            public void onChanged(HomeModule homeModule) {
                // A waiting login callback gets this module only once its consumed flag is set,
                // and is then cleared so it fires once. This runs before the null check, so the
                // callback can receive null.
                if (LoginActivity.loginCallback != null && LoginActivity.loginCallback.consumed == true) {
                    LoginActivity.loginCallback.onLoggedIn(homeModule);
                    LoginActivity.loginCallback = null;
                }

                // Null means the load failed; the error view's retry button starts a new load.
                if (homeModule == null) {
                    getLoadingHelper().showError();
                } else {
                    getLoadingHelper().showContent();
                    renderModules(layout_ll_content, homeModule);
                    // The action runs after renderModules, so headerView already points at the
                    // header that was just added.
                    if (pendingPushAction != null) {
                        pendingPushAction.execute();
                        pendingPushAction = null;
                    }
                }
            }
        });

        // First load for this view. The message carries null because loadHomeModule never reads
        // it; it only matches the bus handler's signature.
        loadHomeModule(new RxBusMsg<HomeModule>(null));
        // Registers loadHomeModule and OnLoadSelectCityChange as bus handlers; onDestroy
        // unregisters them.
        RxBus.register(this);
    }

    /**
     * Shows the cached city name, or the fixed placeholder label until a city is known.
     */
    private void updateCityText() {
        if (LocationManager.getInstance().cachedCity != null) {
            getTitleBar().setLeftText(LocationManager.getInstance().cachedCity.name);
        } else {
            getTitleBar().setLeftText("定位中");
        }
    }

    /**
     * Bus handler for refresh, logout and login events, run on the main thread; the message value
     * is never read.
     */
    @Subscribe(tags = {
            @Tag(value = "main_home_refresh"),
            @Tag(value = "on_app_logout"),
            @Tag(value = "on_app_login")
    }, thread = EventThread.MAIN_THREAD)
    public void loadHomeModule(RxBusMsg<HomeModule> busMsg) {
        AppLogger.log("loadHomeModule ");
        getLoadingHelper().showLoading();
        ViewModelProviders.of(this).get(HomeModuleViewModule.class).loadHomeModule();
    }

    private void initAppConfig() {
        ViewModelProviders.of(this).get(AppConfigViewModel.class).checkAppUpgrade(getActivity());
    }

    private void initTitleBar() {
        getTitleBar().setTitle(getString(R.string.app_name));
        getTitleBar().setLeftTextColor(Color.WHITE);
        getTitleBar().setBackgroundResource(R.drawable.home_title_bar);
        getTitleBar().setLeftImageResource(R.drawable.home_bar_icon_weizhi);
        // Starts a location request only when no city is cached; the click listener below opens
        // the picker either way.
        locateCity();
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityActivity.start(getContext(), LocationManager.getInstance().cachedCity);
            }
        });
    }

    /**
     * Asks for a position, then asks the server which city lies at that latitude and longitude. A
     * null or failed position opens the city picker instead of doing the lookup.
     */
    private void locateCity() {
        if (LocationManager.getInstance().cachedCity == null) {
            LocationManager.getInstance().requestLocation(new LocationThread.LocationCallback() {
                @Override
                public void onLocated(LatLong latLong) {
                    // Locating stops on the first callback, so each request yields a single fix.
                    LocationManager.getInstance().stopLocating();
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        // activity未释放前处理定位请求回调
                        if (latLong == null) {
                            openCitySelector();
                        } else if (!latLong.isSuccess) {
                            openCitySelector();
                        } else {
                            // Coordinates go to the server as strings made by concatenation, so a
                            // latitude of 31.2 is sent as "31.2".
                            HttpClient.create(CreditApi.class).getLocation(latLong.latitude + "", "" + latLong.longitude)
                                    .subscribe(new JtSingObserver(getContext()) {
                                        @Override
                                        public void onSuccess(Object o) {
                                            // The observer yields Object, so the result is cast to
                                            // CityInfo before use.
                                            onCityInfo((CityInfo) o);
                                        }

                                        public void onCityInfo(CityInfo cityInfo) {
                                            if (cityInfo != null) {
                                                if (LocationManager.getInstance().cachedCity == null) { // cache 为空

                                                    // Builds a City from the located id and name, caches
                                                    // it, announces it and saves it as JSON.
                                                    Cities.City city = new Cities.City();
                                                    city.id = cityInfo.city_info.id;
                                                    city.name = cityInfo.city_info.name;
                                                    LocationManager.getInstance().cachedCity = city;
                                                    // OnLoadSelectCityChange receives this post.
                                                    // cachedCity already holds this same city, so the
                                                    // ids match, changeCity is skipped and only the
                                                    // status bar is refreshed.
                                                    RxBus.post("on_city_changed", new RxBusMsg<Cities.City>(city));
                                                    String cityJson = DimenUtils.toJson(city);
                                                    // Empty JSON is not saved, so a stored city is never
                                                    // overwritten by an empty value.
                                                    if (!TextUtils.isEmpty(cityJson)) {
                                                        PrefStore.getApp().put("location_suc_city", cityJson);
                                                    }
                                                }
                                                // The label shows the cached city: the located one,
                                                // or the one picked while the lookup was on its way.
                                                getTitleBar().setLeftText(LocationManager.getInstance().cachedCity.name);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed lookup puts the placeholder label back and
                                            // does not open the picker.
                                            getTitleBar().setLeftText("定位中");
                                        }
                                    });
                        }
                    }
                }
            });
        }
    }

    private void openCitySelector() {
        SelectCityActivity.start(getContext(), LocationManager.getInstance().cachedCity);
    }

    /**
     * Handles a city from the picker or the location lookup. A null message or city is ignored.
     * With no cached city, or a cached city whose id differs, changeCity reloads the home data.
     * For example, cached id A with incoming id B reloads, while A and A does not. When a city was
     * already cached, the status bar refresh is posted to the handler instead of running
     * immediately.
     */
    @Subscribe(tags = {
            @Tag(value = "on_city_changed")
    }, thread = EventThread.MAIN_THREAD)
    public void OnLoadSelectCityChange(RxBusMsg<Cities.City> busMsg) {
        if (busMsg == null || busMsg.value == null) {
            return;
        }

        if (LocationManager.getInstance().cachedCity == null) {
            changeCity(busMsg.value);
        } else {
            if (!TextUtils.equals(busMsg.value.id, LocationManager.getInstance().cachedCity.id)) {
                changeCity(busMsg.value);
            }
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshStatusBar();
                }
            });
        }
    }

    @Override
    protected void dispatchUserVisible() {
        super.dispatchUserVisible();
        refreshStatusBar();
    }

    /**
     * Caches and saves the city, sets the label, then reloads the home data for it while the
     * loading state is shown.
     */
    private void changeCity(Cities.City city) {
        LocationManager.getInstance().cachedCity = city;
        String cityJson = DimenUtils.toJson(city);
        if (!TextUtils.isEmpty(cityJson)) {
            PrefStore.getApp().put("location_suc_city", cityJson);
        }
        getTitleBar().setLeftText(city.name);
        getLoadingHelper().showLoading();
        ViewModelProviders.of(this).get(HomeModuleViewModule.class).loadHomeModule();
    }


    /**
     * 根据模块化数据渲染首页
     */
    private void renderModules(LinearLayout container, HomeModule homeModule) {
        // Each render starts from an empty container, so repeated loads do not stack sections.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // The old header is let go of: a module without one leaves none for a push to act on.
        if (headerView != null) {
            headerView.release();
            headerView = null;
        }

        if (homeModule.header != null) {
            // The header's login name goes into the shared service parameters before the header
            // view is built.
            reportLoginName(homeModule.header.login_name);
            headerView = createHeaderView(homeModule.header);
            container.addView(headerView);
        }

        // In verify mode only the header and the bottom spacer are shown and the tab bar is
        // hidden. Otherwise the loan and link sections follow the header and the tab bar is shown.
        // The cast requires the host activity to be a MainTabActivity.
        if (!homeModule.isVerfiyMode()) {
            addLoanSection(container, homeModule.loan_section);
            addLinkSection(container, homeModule.link_section);
            ((MainTabActivity) getActivity()).showTabBar();
        } else {
            ((MainTabActivity) getActivity()).hideTabBar();
        }

        // A blank view 33dp tall ends the list in both modes.
        container.addView(new View(getActivity()),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(33.0F)));
    }

    private void reportLoginName(String name) {
        CreditServiceHelper.apiParams.with(CreditServiceHelper.loginNameKey, name);
    }

    private void addLinkSection(LinearLayout container, HomeModule.LinkSectionBean bean) {
        // A null bean, a missing list or an empty list adds no section.
        if (bean == null || bean.list == null || bean.list.size() == 0) {
            return;
        }
        MainLinkView mainLinkView = new MainLinkView(getActivity(), bean);
        container.addView(mainLinkView);
    }

    private void addLoanSection(LinearLayout container, HomeModule.LoanSectionBean bean) {
        // Same rule as the link section: nothing is added without at least one item.
        if (bean == null || bean.list == null || bean.list.size() == 0) {
            return;
        }
        MainLoanView loanView = new MainLoanView(getActivity(), bean, 1);
        container.addView(loanView);
    }

    private BaseItemView createHeaderView(HomeModule.HeaderBean bean) {
        // Delegates to ReportViewFactory, with the host activity as context.
        return ReportViewFactory.create(getActivity(), bean);
    }

    /**
     * Filled by ButterKnife.bind in onViewCreated; renderModules clears and refills
     * layout_ll_content on every load.
     */
    @BindView(R.id.layout_ll_content)
    LinearLayout layout_ll_content;
    @BindView(R.id.main_scrollView)
    ScrollView mScrollView;
    /**
     * Cleared only after it runs.
     */
    PushAction pendingPushAction;

    @Override
    public void onDestroy() {
        // Releases the shared LocationManager and stops this fragment's bus handlers from
        // receiving further events.
        super.onDestroy();
        LocationManager.getInstance().release();
        RxBus.unregister(this);
    }
}
