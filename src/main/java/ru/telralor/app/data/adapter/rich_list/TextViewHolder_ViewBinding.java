/*
 * Assigns the container and text views of a TextViewHolder by id from source; ButterKnife.bind
 * runs it, and a missing or wrongly typed view fails with an exception naming the field.
 */
package ru.telralor.app.data.adapter.rich_list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class TextViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public TextViewHolder_ViewBinding(TextViewHolder target, View source) {
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'uiContainer'", ViewGroup.class);
    target.uiText = Utils.findRequiredViewAsType(source, R.id.text, "field 'uiText'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
