/*
 * Binds the four views of a ReportProducingView, including its LottieAnimationView, from an
 * inflated source and sets them to null on unbind.
 */
package com.bravirel.cccredit.home.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bravirel.cccredit.R;

public class ReportProducingView_ViewBinding implements Unbinder {
  private ReportProducingView target;

  public ReportProducingView_ViewBinding(ReportProducingView target, View source) {
    this.target = target;

    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
    // Each lookup fails with the quoted field name if the id is missing or holds a different view
    // type.
    target.lottie_view = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottie_view'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ReportProducingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind throw instead of clearing the fields
    // again.
    this.target = null;

    target.tvCenterTitle = null;
    target.tvDesc = null;
    target.tvButton = null;
    // After this line lottie_view is null, which the view's clearResources checks for.
    target.lottie_view = null;
  }
}
