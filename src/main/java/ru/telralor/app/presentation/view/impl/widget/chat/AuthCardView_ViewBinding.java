/*
 * Wires the card's two views into its fields by resource id, checking each view's type.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another type, and the
 * quoted field name goes into that error message.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.button.CommandButtonView;

public class AuthCardView_ViewBinding implements Unbinder {
  @UiThread
  public AuthCardView_ViewBinding(AuthCardView target, View source) {
    target.enterChat = Utils.findRequiredViewAsType(source, R.id.view_auth_enter_chat, "field 'enterChat'", CommandButtonView.class);
    target.titleChat = Utils.findRequiredViewAsType(source, R.id.view_auth_title_chat, "field 'titleChat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
