/*
 * Binds the alias editor's text input layout, edit text and hint label from its layout; the editor
 * uses these in setModel and setOldValue.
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

public class ProfileServiceEditAliasGroupItemView_ViewBinding implements Unbinder {
  @UiThread
  public ProfileServiceEditAliasGroupItemView_ViewBinding(ProfileServiceEditAliasGroupItemView target,
      View source) {
    // Each lookup throws if its id is absent, so the layout must contain all three views.
    target.tiLayout = Utils.findRequiredViewAsType(source, R.id.ti_layout, "field 'tiLayout'", TextInputLayout.class);
    target.etField = Utils.findRequiredViewAsType(source, R.id.et_field, "field 'etField'", EditText.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
