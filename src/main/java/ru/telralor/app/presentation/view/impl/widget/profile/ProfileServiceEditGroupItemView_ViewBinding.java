/*
 * Binds the input editor's text input layout, edit text and hint label;
 * ProfileServiceEditGroupItemView uses all three from setModel onward.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.telralor.app.R;

public class ProfileServiceEditGroupItemView_ViewBinding implements Unbinder {
  @UiThread
  public ProfileServiceEditGroupItemView_ViewBinding(ProfileServiceEditGroupItemView target,
      View source) {
    // Each view is required: a missing id or wrong type stops binding with an exception naming the
    // field.
    target.tiLayout = Utils.findRequiredViewAsType(source, R.id.ti_layout, "field 'tiLayout'", TextInputLayout.class);
    target.etField = Utils.findRequiredViewAsType(source, R.id.et_field, "field 'etField'", EditText.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
