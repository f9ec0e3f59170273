/*
 * Binds MineTabFragment's settings title bar, settings layout and button selector from the given
 * root view, each of which must exist with its declared type, and sets all three fields back to
 * null on unbind.
 */
package com.bravirel.cccredit.home.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.widget.ButtonListSelectorLayout;
import com.bravirel.cccredit.account.widget.SettingLayout;
import com.bravirel.cccredit.account.widget.SettingTitleBar;

public class MineTabFragment_ViewBinding implements Unbinder {
  private MineTabFragment target;

  public MineTabFragment_ViewBinding(MineTabFragment target, View source) {
    this.target = target;

    target.settingTitleBar = Utils.findRequiredViewAsType(source, R.id.title_header, "field 'settingTitleBar'", SettingTitleBar.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", SettingLayout.class);
    target.buttonListSelectorLayout = Utils.findRequiredViewAsType(source, R.id.button_list_layout, "field 'buttonListSelectorLayout'", ButtonListSelectorLayout.class);
  }

  @Override
  public void unbind() {
    MineTabFragment target = this.target;
    // A second unbind throws, because the first one clears target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingTitleBar = null;
    target.settingLayout = null;
    target.buttonListSelectorLayout = null;
  }
}
