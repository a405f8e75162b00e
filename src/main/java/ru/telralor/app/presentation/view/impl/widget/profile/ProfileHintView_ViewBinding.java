/*
 * Binds ProfileHintView's textView field to the R.id.text TextView of its layout.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ProfileHintView_ViewBinding implements Unbinder {
  @UiThread
  public ProfileHintView_ViewBinding(ProfileHintView target, View source) {
    // Fails with an exception naming field 'textView' if that id is missing or not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
