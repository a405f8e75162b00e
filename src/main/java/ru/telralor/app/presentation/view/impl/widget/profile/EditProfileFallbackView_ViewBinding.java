/*
 * Assigns the description and fallback text views from source by id, throwing if either is missing
 * or is not a TextView. unbind leaves both references in place.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class EditProfileFallbackView_ViewBinding implements Unbinder {
  @UiThread
  public EditProfileFallbackView_ViewBinding(EditProfileFallbackView target, View source) {
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.fallback = Utils.findRequiredViewAsType(source, R.id.fallback, "field 'fallback'", TextView.class);
  }

  @Override
  public void unbind() {
  }
  
}
