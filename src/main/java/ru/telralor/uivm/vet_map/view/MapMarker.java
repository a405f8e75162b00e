package ru.telralor.uivm.vet_map.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

/**
 * Map pin with a fixed location, a changeable icon and a tag for caller data.
 */
public interface MapMarker {

  void setIcon(int markerResId);

  @NonNull
  LatLng getLocation();

  void setTag(@Nullable Object object);

  Object getTag();

}
