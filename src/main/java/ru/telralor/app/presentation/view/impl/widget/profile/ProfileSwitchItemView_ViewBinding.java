/*
 * Extends the base row binding so one ButterKnife pass fills the ProfileItemView fields as well as
 * the switch, its container and the progress bar.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ProfileSwitchItemView_ViewBinding extends ProfileItemView_ViewBinding {
  @UiThread
  public ProfileSwitchItemView_ViewBinding(ProfileSwitchItemView target, View source) {
    // The base fields are bound first; the switch-specific views must also exist in the layout, or
    // binding throws.
    super(target, source);

    target.switchContainer = Utils.findRequiredViewAsType(source, R.id.view_profileItem_switch_container, "field 'switchContainer'", FrameLayout.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.view_profileItem_switch, "field 'switcher'", Switch.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.view_profileItem_switch_progress, "field 'progress'", ProgressBar.class);
  }
}
