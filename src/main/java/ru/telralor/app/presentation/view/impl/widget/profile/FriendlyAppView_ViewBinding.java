/*
 * Looks up the description, title and icon views in source by id and assigns them to
 * FriendlyAppView's fields, each checked against its declared type. unbind keeps the references.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class FriendlyAppView_ViewBinding implements Unbinder {
  @UiThread
  public FriendlyAppView_ViewBinding(FriendlyAppView target, View source) {
    // A missing or wrongly typed view makes the lookup throw, with the field name in the message.
    target.description = Utils.findRequiredViewAsType(source, R.id.view_friendlyApp_description, "field 'description'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.view_friendlyApp_title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.view_friendlyApp_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
  
}
