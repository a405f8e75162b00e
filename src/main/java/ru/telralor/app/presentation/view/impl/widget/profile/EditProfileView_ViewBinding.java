/*
 * Assigns the placeholder, the TextInputLayout and the edit text from source by id. The
 * placeholder is taken as a plain View, so its type is not checked, while the other two must have
 * their declared types. unbind leaves all three references in place.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.telralor.app.R;

public class EditProfileView_ViewBinding implements Unbinder {
  @UiThread
  public EditProfileView_ViewBinding(EditProfileView target, View source) {
    target.placeholder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
    target.tilField = Utils.findRequiredViewAsType(source, R.id.til_field, "field 'tilField'", TextInputLayout.class);
    target.field = Utils.findRequiredViewAsType(source, R.id.et_field, "field 'field'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
  }
  
}
