/*
 * Binds the title, description, button and Lottie view of ReportProducingView to views under a
 * root view, and nulls them on unbind. Any missing id or wrong view type throws
 * IllegalStateException at construction. unbind may run only once.
 */
package com.bravirel.cccredit.home.view;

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
    // Here the button is bound as a plain TextView, so any TextView subclass in the layout
    // satisfies it.
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
    target.lottie_view = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottie_view'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ReportProducingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterTitle = null;
    target.tvDesc = null;
    target.tvButton = null;
    // After this, ReportProducingView.onRecycle sees a null lottie_view and skips the animation
    // cleanup.
    target.lottie_view = null;
  }
}
