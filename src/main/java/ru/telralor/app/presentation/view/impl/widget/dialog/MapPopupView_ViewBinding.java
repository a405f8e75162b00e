/*
 * Filled in by ButterKnife.bind on a MapPopupView: looks up each of its thirteen bound views by id
 * inside source and assigns it to the package-visible field. findRequiredView throws if an id is
 * absent, and findRequiredViewAsType also throws if the view is not of the given class.
 */
package ru.telralor.app.presentation.view.impl.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yandex.mapkit.mapview.MapView;

import ru.telralor.app.R;

public class MapPopupView_ViewBinding implements Unbinder {
  @UiThread
  public MapPopupView_ViewBinding(MapPopupView target, View source) {
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.view_mapPopup_title, "field 'toolbarTitle'", TextView.class);
    // routeContainer, path, close and header are plain View fields, so only their presence is
    // checked, not their type.
    target.routeContainer = Utils.findRequiredView(source, R.id.view_mapPopup_route_container, "field 'routeContainer'");
    target.path = Utils.findRequiredView(source, R.id.view_mapPopup_action, "field 'path'");
    target.close = Utils.findRequiredView(source, R.id.view_mapPopup_close, "field 'close'");
    // Has to be a MapKit MapView or a subclass, since onInitView builds the user location layer on
    // its map window.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.view_mapPopup_map, "field 'mapView'", MapView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.view_mapPopup_contentDescription, "field 'description'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.view_mapPopup_contentTitle, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.view_mapPopup_share, "field 'share'", ImageView.class);
    target.header = Utils.findRequiredView(source, R.id.view_mapPopup_header, "field 'header'");
    target.distance = Utils.findRequiredViewAsType(source, R.id.view_mapPopup_distance, "field 'distance'", TextView.class);
    target.btnPlus = Utils.findRequiredViewAsType(source, R.id.btn_zoom_plus, "field 'btnPlus'", Button.class);
    target.btnMinus = Utils.findRequiredViewAsType(source, R.id.btn_zoom_minus, "field 'btnMinus'", Button.class);
    target.btnMyLoc = Utils.findRequiredViewAsType(source, R.id.btn_my_loc, "field 'btnMyLoc'", ImageButton.class);
  }

  /**
   * Nothing is cleared here, so the target keeps referencing its views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
