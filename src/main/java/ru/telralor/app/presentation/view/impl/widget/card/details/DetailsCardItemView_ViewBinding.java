/*
 * Butter Knife binding that looks up the four required child views of DetailsCardItemView by id
 * and assigns them to its package-private fields. The lookup fails when an id is missing or the
 * view has the wrong type.
 */
package ru.telralor.app.presentation.view.impl.widget.card.details;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yandex.mapkit.mapview.MapView;

import ru.telralor.app.R;

public class DetailsCardItemView_ViewBinding implements Unbinder {

    @UiThread
    public DetailsCardItemView_ViewBinding(DetailsCardItemView target, View source) {
        target.map = Utils.findRequiredViewAsType(source, R.id.view_card_details_map, "field 'map'", MapView.class);
        target.web = Utils.findRequiredViewAsType(source, R.id.view_card_details_webView, "field 'web'", WebView.class);
        target.content = Utils.findRequiredView(source, R.id.view_card_details_content, "field 'content'");
        target.progress = Utils.findRequiredView(source, R.id.view_card_details_progress, "field 'progress'");
    }

    /**
     * Clears nothing, so the bound fields keep their references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
