/*
 * Opens a driving route between two coordinates in an external maps app or navigator app, using a
 * deep-link VIEW intent pinned to that app's package. The Coordinates overloads read latitude and
 * longitude strings and delegate to the ByCoords methods. Those build the URI and ask
 * AppUtils.isIntentResolvable whether the app can take it. If it cannot, they open the app's store
 * page through a market link instead.
 */
package app.map.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import app.map.point.MapPoint;

public final class RouteLauncher {

    public static final void openYandexMapsRouteByCoords(Context context, String fromLt, String fromLn, String toLt, String toLn) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fromLt, "fromLt");
        Intrinsics.checkNotNullParameter(fromLn, "fromLn");
        Intrinsics.checkNotNullParameter(toLt, "toLt");
        Intrinsics.checkNotNullParameter(toLn, "toLn");
        // Coordinates are concatenated without encoding, so they must already be plain decimal
        // strings; from (1, 2) to (3, 4) yields rtext=1,2~3,4&rtt=auto, with the start and end
        // pairs joined by a tilde.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("yandexmaps://maps.yandex.ru/?rtext=" + fromLt + ',' + fromLn + '~' + toLt + ',' + toLn + "&rtt=auto"));
        // Pinning the package means resolvability checks for this particular app, not for any
        // handler of the scheme.
        intent.setPackage("ru.yandex.yandexmaps");
        if (AppUtils.isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        }
        else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.yandex.yandexmaps")));
        }
    }

    public static final void openYandexMapsRoute(Context context, MapPoint.Coordinates from, MapPoint.Coordinates to) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        // Each getter result must be non-null; the check throws before any intent is built.
        String latitude = from.getLatitude();
        Intrinsics.checkNotNullExpressionValue(latitude, "from.latitude");
        String longitude = from.getLongitude();
        Intrinsics.checkNotNullExpressionValue(longitude, "from.longitude");
        String toLatitude = to.getLatitude();
        Intrinsics.checkNotNullExpressionValue(toLatitude, "to.latitude");
        String toLongitude = to.getLongitude();
        Intrinsics.checkNotNullExpressionValue(toLongitude, "to.longitude");
        openYandexMapsRouteByCoords(context, latitude, longitude, toLatitude, toLongitude);
    }

    public static final void openYandexNaviRouteByCoords(Context context, String fromLt, String fromLn, String toLt, String toLn) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fromLt, "fromLt");
        Intrinsics.checkNotNullParameter(fromLn, "fromLn");
        Intrinsics.checkNotNullParameter(toLt, "toLt");
        Intrinsics.checkNotNullParameter(toLn, "toLn");
        // Here each value goes in its own query parameter; from (1, 2) to (3, 4) gives
        // lat_from=1&lon_from=2&lat_to=3&lon_to=4.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("yandexnavi://build_route_on_map?lat_from=" + fromLt + "&lon_from=" + fromLn + "&lat_to=" + toLt + "&lon_to=" + toLn));
        intent.setPackage("ru.yandex.yandexnavi");
        if (AppUtils.isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.yandex.yandexnavi")));
        }
    }

    public static final void openYandexNaviRoute(Context context, MapPoint.Coordinates from, MapPoint.Coordinates to) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        String latitude = from.getLatitude();
        Intrinsics.checkNotNullExpressionValue(latitude, "from.latitude");
        String longitude = from.getLongitude();
        Intrinsics.checkNotNullExpressionValue(longitude, "from.longitude");
        String toLatitude = to.getLatitude();
        Intrinsics.checkNotNullExpressionValue(toLatitude, "to.latitude");
        String toLongitude = to.getLongitude();
        Intrinsics.checkNotNullExpressionValue(toLongitude, "to.longitude");
        openYandexNaviRouteByCoords(context, latitude, longitude, toLatitude, toLongitude);
    }
}
