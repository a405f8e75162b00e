/*
 * Connects ProfileServiceHeaderView's title field to the header_title TextView in the inflated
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

public class ProfileServiceHeaderView_ViewBinding implements Unbinder {
  @UiThread
  public ProfileServiceHeaderView_ViewBinding(ProfileServiceHeaderView target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
  }

  /**
   * Releases nothing; the title reference stays after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
