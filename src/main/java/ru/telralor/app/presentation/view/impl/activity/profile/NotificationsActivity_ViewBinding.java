/*
 * The super call fills the shared profile views first. Then the three views of the notification
 * screen are looked up by id in the same source view, and each lookup throws if the id is missing
 * or the view has another type.
 */
package ru.telralor.app.presentation.view.impl.activity.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.telralor.app.R;

public class NotificationsActivity_ViewBinding extends BaseProfileActivity_ViewBinding {
  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    super(target, source);

    target.placeholder = Utils.findRequiredViewAsType(source, R.id.activity_settings_placeholder, "field 'placeholder'", LinearLayout.class);
    target.pushSettingsGroup = Utils.findRequiredViewAsType(source, R.id.push_settings_group, "field 'pushSettingsGroup'", LinearLayout.class);
    target.pushSettings = Utils.findRequiredViewAsType(source, R.id.push_settings, "field 'pushSettings'", TextView.class);
  }
}
