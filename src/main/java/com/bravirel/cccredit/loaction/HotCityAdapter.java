/*
 * List adapter for hot cities. It registers a single item type, CityViewHolder, which inflates the
 * layout named by its LayoutId and shows each City's name in one TextView.
 */
package com.bravirel.cccredit.loaction;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.BaseListAdapter;
import com.bravirel.cccredit.common.adapter.LayoutId;

import java.util.List;

public class HotCityAdapter extends BaseListAdapter<Cities.City> {

    public HotCityAdapter(Context context) {
        super(context);
    }

    @Override
    protected void registerItemTypes(List<Class<? extends AdapterItem<Cities.City>>> itemClasses) {
        // Only one class is added, so every row in this adapter uses the same holder.
        itemClasses.add(CityViewHolder.class);
    }

    @LayoutId(layoutId = R.layout.layout_item_hot_city)
    static class CityViewHolder extends AdapterItem<Cities.City> {
        @BindView(R.id.city_tv)
        TextView cityTv;

        @Override
        protected void bindData(Cities.City city, int position, Context context) {
            cityTv.setText(city.name);
        }
    }

}
