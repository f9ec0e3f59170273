/*
 * Binds the single city-name TextView of a HotCityAdapter.CityViewHolder from its item view and
 * sets it to null on unbind; a second unbind throws because target is already null.
 */
package com.bravirel.cccredit.loaction;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;

public class HotCityAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private HotCityAdapter.CityViewHolder target;

  public HotCityAdapter$CityViewHolder_ViewBinding(HotCityAdapter.CityViewHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted field name if city_tv is missing or is not a TextView.
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HotCityAdapter.CityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTv = null;
  }
}
