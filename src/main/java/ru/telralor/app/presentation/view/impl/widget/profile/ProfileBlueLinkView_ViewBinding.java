/*
 * Connects ProfileBlueLinkView's title field to its button when ButterKnife.bind runs on that
 * view.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ProfileBlueLinkView_ViewBinding implements Unbinder {
  @UiThread
  public ProfileBlueLinkView_ViewBinding(ProfileBlueLinkView target, View source) {
    // Throws if the layout lacks that id or the view there is not a Button.
    target.title = Utils.findRequiredViewAsType(source, R.id.view_profileLink_button, "field 'title'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
