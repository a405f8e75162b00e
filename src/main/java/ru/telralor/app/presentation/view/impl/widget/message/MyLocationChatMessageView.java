/*
 * Shows a LocationMessage as a static map image; tapping the image opens MapLocationInfoActivity
 * for that place. Its views are ready after onInitView, which also attaches the map click handler.
 * On an ADD action the row slides in from the right edge rather than from below.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import adapterkit.view.ActionHandler;

import app.chat.message.LocationMessage;
import app.consultation.form.MapObject2;
import ru.welveria.ovsa.tool.UiUtils;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.MapLocationInfoActivity;

public class MyLocationChatMessageView extends ChatMessageView<LocationMessage> {

    @BindView(R.id.view_chatMessage_mapImage)
    ImageView map;

    /**
     * Hides the base class field of the same name. Code in this class reads this field, while
     * ChatMessageView reads its own.
     */
    @BindView(R.id.view_chatMessage_container)
    ViewGroup container;

    public MyLocationChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onMapClicked(View view) {
        MapObject2 mapObject = new MapObject2();

        // Every value is read from the current model at tap time, so the activity receives the
        // message that was bound last.
        mapObject.description = getModel().getLocationDescriptor().getAddress();
        mapObject.title = getResources().getString(R.string.location);

        MapObject2.Coordinate coord = new MapObject2.Coordinate();
        // Read from the location itself: Place's getters give them crossed, in the static map's
        // "longitude,latitude" order.
        coord.longitude = getModel().getLocationDescriptor().getLocation().getLongitude();
        coord.latitude = getModel().getLocationDescriptor().getLocation().getLatitude();
        mapObject.coordinate = coord;

        MapLocationInfoActivity.start(getContext(), mapObject);
    }

    @Override
    protected void onInitView() {
        // Calls super first so the map field is bound before the listener is attached to it.
        super.onInitView();

        map.setOnClickListener(this::onMapClicked);
    }

    @Override
    public boolean onAddAnimationStart(ActionHandler.Action action) {
        if(action == ActionHandler.Action.ADD) {
            // Starts one full width to the right, so onAddAnimationEnd can slide the row into
            // place over 275 ms.
            setTranslationX(getWidth());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onAddAnimationEnd(ActionHandler.Action action, int position) {
        if(action == ActionHandler.Action.ADD) {
            ViewCompat.animate(this)
                    .translationX(0)
                    .setDuration(275)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            return true;
        }
        return false;
    }

    @Override
    public void setModel(LocationMessage model) {
        super.setModel(model);

        UiUtils.loadImage(getContext(), model.getLocationDescriptor().getLabel(), R.drawable.ic_photo_placeholder, map);

    }
}
