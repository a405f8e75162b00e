/*
 * Finds the required R.id.text child in source and assigns it to textView, failing if it is
 * missing or is not a TextView. unbind does nothing.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class FillProfileView_ViewBinding implements Unbinder {
  @UiThread
  public FillProfileView_ViewBinding(FillProfileView target, View source) {
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
  
}
