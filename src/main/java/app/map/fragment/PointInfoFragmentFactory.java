/*
 * Builds a PointInfoFragment whose arguments carry the point and the optional user location as
 * Gson JSON, under the keys that onViewCreated reads.
 */
package app.map.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.map.point.MapPoint;
import app.map.ui.AppUtils;

public final class PointInfoFragmentFactory {
    @NonNull
    public static PointInfoFragment newInstance(
            @NonNull MapPoint feature,
            @Nullable MapPoint.Coordinates currentLocation
    ) {
        Bundle args = new Bundle();
        args.putString("data", AppUtils.getGson().toJson(feature));
        // A null location is written as the JSON text null.
        args.putSerializable("current_location", AppUtils.getGson().toJson(currentLocation));

        PointInfoFragment fragment = new PointInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }
}
