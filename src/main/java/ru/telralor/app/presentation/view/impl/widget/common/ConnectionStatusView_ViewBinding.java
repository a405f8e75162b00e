/*
 * Filled in by ButterKnife.bind on a ConnectionStatusView: finds the TextView with id
 * view_connection_status inside source and stores it in status, and throws an exception if that
 * view is absent or of another type; unbind clears nothing.
 */
package ru.telralor.app.presentation.view.impl.widget.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ConnectionStatusView_ViewBinding implements Unbinder {
  @UiThread
  public ConnectionStatusView_ViewBinding(ConnectionStatusView target, View source) {
    target.status = Utils.findRequiredViewAsType(source, R.id.view_connection_status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
