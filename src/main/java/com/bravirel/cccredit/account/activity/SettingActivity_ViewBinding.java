/*
 * Connects SettingActivity's three view fields to the views with their layout ids, and clears them
 * again on unbind.
 */
package com.bravirel.cccredit.account.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.widget.ButtonListSelectorLayout;
import com.bravirel.cccredit.account.widget.SettingLayout;
import com.bravirel.cccredit.account.widget.SettingTitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each lookup fails when the source view has no child with the id or the child is of another
   * type, so the layout must provide all three views.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.settingTitleBar = Utils.findRequiredViewAsType(source, R.id.title_header, "field 'settingTitleBar'", SettingTitleBar.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", SettingLayout.class);
    target.buttonListSelectorLayout = Utils.findRequiredViewAsType(source, R.id.button_list_layout, "field 'buttonListSelectorLayout'", ButtonListSelectorLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Unbind works only once; a second call throws because the target reference was already
    // cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingTitleBar = null;
    target.settingLayout = null;
    target.buttonListSelectorLayout = null;
  }
}
