/*
 * Fills ProfileItemView's four view fields and two dimension fields from the inflated layout and
 * the view's resources. ProfileSwitchItemView_ViewBinding extends it to reuse this pass.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ProfileItemView_ViewBinding implements Unbinder {
  @UiThread
  public ProfileItemView_ViewBinding(ProfileItemView target, View source) {
    target.content = Utils.findRequiredViewAsType(source, R.id.view_profileItem_content, "field 'content'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.view_profileItem_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.view_profileItem_image, "field 'image'", ImageView.class);
    // bottom is only used for its id as a constraint anchor, so no typed lookup is needed.
    target.bottom = Utils.findRequiredView(source, R.id.view_profileItem_bottom, "field 'bottom'");
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds each dimension to whole pixels, giving at least 1 for any
    // non-zero size.
    target.doubleMargin = res.getDimensionPixelSize(R.dimen.common_space_double);
    target.margin = res.getDimensionPixelSize(R.dimen.common_space);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
