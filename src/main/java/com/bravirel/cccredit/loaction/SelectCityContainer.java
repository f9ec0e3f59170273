/*
 * Custom RelativeLayout that holds a sticky-header city list, a letter side bar, and a pop-up text
 * or image showing the current side-bar section. setCityData builds a CityListAdapter from the
 * grouped cities and hot cities. setLocatedCity stores the located city and, once data is set,
 * rewrites the located group in place; if it is called earlier, setCityData uses the stored city
 * later. Row clicks and clicks reported by the adapter both go through notifyCitySelected to the
 * one listener set by setOnSelectCityChange.
 */
package com.bravirel.cccredit.loaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.stickylist.StickyHeaderListView;

import java.util.LinkedHashMap;
import java.util.List;

public class SelectCityContainer extends RelativeLayout {

    /**
     * Maps each group title to its cities in insertion order; the list under the located-city key
     * is changed in place.
     */
    private LinkedHashMap<String, List<Cities.City>> cityGroups;
    private StickyHeaderListView listView;
    private SideBar sideBar;
    private TextView showText;
    private ImageView showImage;
    private CityListAdapter adapter;
    private Cities.City locatedCity;

    public SelectCityContainer(Context context) {
        this(context, null);
    }

    public SelectCityContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCityContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        inflate(context, R.layout.layout_select_city_container, this);
        listView = findViewById(R.id.city_list_view);
        sideBar = findViewById(R.id.right_sidebar);
        showText = findViewById(R.id.show_tv);
        showImage = findViewById(R.id.show_img);
        sideBar.setListView(listView.getListView());
        sideBar.setOnSelectSectionChange(new SideBar.SectionListener() {
            @Override
            public void onSectionSelected(String section) {
                // The section "位" shows the image; any other section shows its own text.
                if ("位".equals(section)) {
                    showText.setVisibility(GONE);
                    showImage.setVisibility(VISIBLE);
                } else {
                    showImage.setVisibility(GONE);
                    showText.setVisibility(VISIBLE);
                    showText.setText(section);
                }
            }

            @Override
            public void onSelectionCleared() {
                showText.setVisibility(GONE);
                showImage.setVisibility(GONE);
            }

        });
        // The row's item is taken from the adapter at the clicked position and cast to City.
        listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cities.City city = (Cities.City) parent.getAdapter().getItem(position);
                notifyCitySelected(city);
            }
        });
    }


    private CityListAdapter.CitySelectListener cityClickListener = new CityListAdapter.CitySelectListener() {
        @Override
        public void onCitySelected(Cities.City city) {
            notifyCitySelected(city);
        }
    };

    private void notifyCitySelected(Cities.City city) {
        // A null city, or no listener set yet, drops the click without notice.
        if (city != null && cityChangeListener != null) {
            cityChangeListener.onCityChanged(city);
        }
    }

    public void setLocatedCity(Cities.City city) {
        locatedCity = city;
        // The list changes only when all three checks pass; otherwise only locatedCity is updated.
        if (cityGroups != null) {
            if (cityGroups.get("您的定位城市") != null) {
                if (adapter != null) {
                    List<Cities.City> locatedList = (cityGroups != null ? cityGroups.get("您的定位城市") : null);
                    // Clearing and then adding leaves exactly one entry, and notifyDataSetChanged
                    // redraws the list.
                    locatedList.clear();
                    locatedList.add(locatedCity);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void scrollToTop() {
        // The selection is reset only when the inner list has an adapter with at least one row.
        if (listView.getListView()!=null) {
            if (listView.getListView().getAdapter()!=null) {
                if (listView.getListView().getAdapter().getCount() > 0) {
                    listView.getListView().setSelection(0);
                }
            }
        }
    }

    public void setCityData(LinkedHashMap<String, List<Cities.City>> cityGroups, List<Cities.City> hotCities) {
        this.cityGroups = cityGroups;
        // The map must hold this key with a non-null list, or size() throws; groupCities always
        // adds it.
        List<Cities.City> locatedList = cityGroups.get("您的定位城市");
        if (locatedList.size() == 0) {
            // An empty located group gets the stored locatedCity, which is null if none has been
            // set yet.
            locatedList.add(locatedCity);
        }
        // Each call builds a new adapter, so the list shows only the latest data.
        adapter = new CityListAdapter(getContext(), cityGroups, hotCities, cityClickListener);
        listView.setAdapter(adapter);
    }

    public void setOnSelectCityChange(CityChangeListener changeListener) {
        cityChangeListener = changeListener;
    }

    private CityChangeListener cityChangeListener;

    public interface CityChangeListener{
        void onCityChanged(Cities.City city);
    }
}
