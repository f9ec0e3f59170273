/*
 * Vertical layout holding an inflated header with a non-scrolling grid of hot cities. setHotCities
 * builds a new HotCityAdapter over the given list and attaches a click handler that passes the
 * tapped city to the listener set through setOnSelectCityChange. That listener is read at click
 * time, so it may be set before or after setHotCities.
 */
package com.bravirel.cccredit.loaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.widget.NoScrollGridView;

import java.util.List;

public class HotCityView extends LinearLayout {
	private NoScrollGridView gridView;
	private HotCityAdapter adapter;
	private SelectCityContainer.CityChangeListener selectListener;

	public HotCityView(Context context) {
		this(context,null);
	}

	public HotCityView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotCityView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, R.layout.layout_select_city_hot_header, this);
		// Found right after inflating, so setHotCities can use the grid at once.
		gridView = (NoScrollGridView) findViewById(R.id.select_city_tv);

	}

	public void setHotCities(List<Cities.City> items) {
		// Each call replaces both the adapter and the click handler.
		adapter = new HotCityAdapter(getContext());
		adapter.setItems(items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// The item comes from the grid's own adapter; a null item or a missing listener
				// makes the click do nothing.
				Cities.City city = (Cities.City) parent.getAdapter().getItem(position);
				if(city != null && selectListener !=null) {
					selectListener.onCityChanged(city);
				}
			}
		});
	}

	public void setOnSelectCityChange(SelectCityContainer.CityChangeListener listener) {
		this.selectListener = listener;
	}

}
