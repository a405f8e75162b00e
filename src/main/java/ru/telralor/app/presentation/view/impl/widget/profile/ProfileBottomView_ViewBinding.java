/*
 * Wires ProfileBottomView's title field to the view_profileBottom_title TextView in the inflated
 * layout.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ProfileBottomView_ViewBinding implements Unbinder {
  @UiThread
  public ProfileBottomView_ViewBinding(ProfileBottomView target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.view_profileBottom_title, "field 'title'", TextView.class);
  }

  /**
   * Nothing is released here; title keeps its view reference after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
