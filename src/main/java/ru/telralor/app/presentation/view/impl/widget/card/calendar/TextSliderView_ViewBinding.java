/*
 * Fills the slider's two arrow image fields and its list field from the views with matching ids,
 * failing if a required view is missing or of another type. ButterKnife.bind in init reaches it,
 * and unbind leaves the fields set.
 */
package ru.telralor.app.presentation.view.impl.widget.card.calendar;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class TextSliderView_ViewBinding implements Unbinder {
  @UiThread
  public TextSliderView_ViewBinding(TextSliderView target, View source) {
    target.previousImageView = Utils.findRequiredViewAsType(source, R.id.year_previous_image_view, "field 'previousImageView'", ImageView.class);
    target.nextImageView = Utils.findRequiredViewAsType(source, R.id.year_next_image_view, "field 'nextImageView'", ImageView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
