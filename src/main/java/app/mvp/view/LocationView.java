/*
 * View contract that shows a Location, either alone or with address text.
 */
package app.mvp.view;

import android.location.Location;

import core.mvp.view.ChatListView;

public interface LocationView extends ChatListView {

    void showLocation(Location location);

    void showLocationAddress(Location location, String text);
}
