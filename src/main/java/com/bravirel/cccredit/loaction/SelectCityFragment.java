/*
 * Fragment that loads the city list over HTTP and shows it in a SelectCityContainer, marking the
 * city passed to newInstance as the located one. onActivityCreated reads that city, runs
 * initViews, which wires the container's choice listener and starts loadCities, and then calls
 * refreshCity. loadCities shows a loading state. On success it groups the response with
 * groupCities and hands it to the container together with the hot list. On error it shows the
 * message and an error state whose retry loads again. A chosen city goes to the hosting
 * SelectCityActivity.
 */
package com.bravirel.cccredit.loaction;

import android.os.Bundle;
import android.view.View;

import com.bravirel.android.http.HttpClient;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseFragment;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectCityFragment extends BaseFragment {

    SelectCityContainer container;
    private Cities.City selectedCity;

    /**
     * selectedCity may be null; it is stored under "city_params" for onActivityCreated to read
     * back.
     */
    public static SelectCityFragment newInstance(Cities.City selectedCity) {
        Bundle args = new Bundle();
        args.putParcelable("city_params", selectedCity);
        SelectCityFragment fragment = new SelectCityFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        selectedCity = getArguments().getParcelable("city_params");
        // initViews assigns container, so it must run before refreshCity uses it.
        initViews(getView());
        // refreshCity repeats setLocatedCity and scrolls to the top; if the city data is not set
        // yet, this only stores the city for setCityData to use.
        refreshCity(selectedCity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_city;
    }


    public void refreshCity(Cities.City city) {
        container.setLocatedCity(city);
        container.scrollToTop();
    }

    private void initViews(View view) {
        container = view.findViewById(R.id.select_city_container);
        // The cast inside needs this fragment to be hosted by SelectCityActivity, or choosing a
        // city throws ClassCastException.
        container.setOnSelectCityChange(new SelectCityContainer.CityChangeListener() {
            @Override
            public void onCityChanged(Cities.City city) {
                //手动选择城市
                ((SelectCityActivity) getActivity()).onCitySelected(city);
            }
        });
        if (selectedCity != null) {
            container.setLocatedCity(selectedCity);
        }
        // Retry from the error state runs the same request again.
        getLoadingHelper().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCities();
            }
        });
        loadCities();
    }

    private void loadCities() {
        getLoadingHelper().showLoading();
        // The result arrives as Object and is cast to Cities in onSuccess.
        HttpClient.create(CreditApi.class).getCityList().subscribe(new JtSingObserver(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                showCities(((Cities) o));
            }

            public void showCities(Cities cities) {
                getLoadingHelper().showContent();
                // Content is shown first, then the container gets the grouped map and the hot
                // list.
                container.setCityData(groupCities(cities), cities.hot);
            }

            @Override
            public void onError(Throwable cause) {
                UIUtil.INSTANCE.showExceptionMsg(cause);
                getLoadingHelper().showError();
            }
        });
    }

    private LinkedHashMap<String, List<Cities.City>> groupCities(Cities cities) {
        LinkedHashMap<String, List<Cities.City>> map = new LinkedHashMap<>();
        // Starts empty; setCityData fills it with the located city. It and the hot group are
        // there also for null cities or null words, which only leave out the letter groups.
        map.put("您的定位城市", new ArrayList<Cities.City>());
        // One blank City keeps the hot group non-empty, so the empty-group filter below keeps it.
        map.put("热门城市", new ArrayList<>(Collections.singletonList(new Cities.City())));
        if (cities != null && cities.words != null) {
            // Keys are added in the order located, hot, then A to Z, and the map keeps that order
            // for the list.
            map.put("A", cities.words.A);
            map.put("B", cities.words.B);
            map.put("C", cities.words.C);
            map.put("D", cities.words.D);
            map.put("E", cities.words.E);
            map.put("F", cities.words.F);
            map.put("G", cities.words.G);
            map.put("H", cities.words.H);
            map.put("I", cities.words.I);
            map.put("J", cities.words.J);
            map.put("K", cities.words.K);
            map.put("L", cities.words.L);
            map.put("M", cities.words.M);
            map.put("N", cities.words.N);
            map.put("O", cities.words.O);
            map.put("P", cities.words.P);
            map.put("Q", cities.words.Q);
            map.put("R", cities.words.R);
            map.put("S", cities.words.S);
            map.put("T", cities.words.T);
            map.put("U", cities.words.U);
            map.put("V", cities.words.V);
            map.put("W", cities.words.W);
            map.put("X", cities.words.X);
            map.put("Y", cities.words.Y);
            map.put("Z", cities.words.Z);
            // The first key is skipped because the located group is still empty here and would
            // otherwise be removed. Example: if words.A is null and words.B holds three cities,
            // the A entry is removed through the key-set iterator and B stays, so the groups run
            // located, hot, B, and so on.
            Iterator<String> iterator = map.keySet().iterator();
            //跳过第一个定位城市分组
            iterator.next();
            //去掉空值的分组
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (map.get(key) == null || map.get(key).size() == 0) {
                    iterator.remove();
                }
            }
        }
        return map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
