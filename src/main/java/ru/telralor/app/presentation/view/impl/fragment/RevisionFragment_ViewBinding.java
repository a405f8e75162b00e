/*
 * Binds RevisionFragment's container, title, message and action button from the inflated layout,
 * throwing if any id is missing or of the wrong type; it sets no listeners and keeps nothing, so
 * unbind has no work.
 */
package ru.telralor.app.presentation.view.impl.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class RevisionFragment_ViewBinding implements Unbinder {
  @UiThread
  public RevisionFragment_ViewBinding(RevisionFragment target, View source) {
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'action'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
