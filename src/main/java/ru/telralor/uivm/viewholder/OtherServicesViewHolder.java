/*
 * A fixed row of three text links (about the app, our apps, feedback), each forwarding its tap to
 * a no-argument callback. The Factory inflates item_other_services and hands the callbacks to the
 * private constructor, which wires every listener once. There is no bind, because the row carries
 * no per-item data.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ext.ViewExtensionsKt;
import app.resources.ResourceIds;
import ru.telralor.app.R;

public final class OtherServicesViewHolder extends RecyclerView.ViewHolder {

    public static final Factory factory = new Factory();

    /**
     * Each callback runs once per tap on its own TextView and never for taps elsewhere in the row.
     */
    private final Function0<Unit> onAboutAppClick;
    private final Function0<Unit> onOurAppsClick;
    private final Function0<Unit> onFeedbackClick;

    private OtherServicesViewHolder(View itemView,
                                    Function0<Unit> onAboutAppClick,
                                    Function0<Unit> onOurAppsClick,
                                    Function0<Unit> onFeedbackClick) {
        super(itemView);
        this.onAboutAppClick = onAboutAppClick;
        this.onOurAppsClick = onOurAppsClick;
        this.onFeedbackClick = onFeedbackClick;

        ((TextView) itemView.findViewById(ResourceIds.tv_about_app)).setOnClickListener(view -> this.onAboutAppClick.invoke());

        ((TextView) itemView.findViewById(ResourceIds.tv_our_apps)).setOnClickListener(view -> this.onOurAppsClick.invoke());

        ((TextView) itemView.findViewById(ResourceIds.tv_feedback)).setOnClickListener(view -> this.onFeedbackClick.invoke());
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * The parameter names differ from the constructor's but are passed in the same order:
         * about app, our apps, feedback.
         */
        public final OtherServicesViewHolder create(ViewGroup parent,
                                                    Function0<Unit> onAboutAppClickListener,
                                                    Function0<Unit> onOurAppsClickListener,
                                                    Function0<Unit> onFeedbackClickListener) {
            return new OtherServicesViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_other_services, false),
                onAboutAppClickListener,
                onOurAppsClickListener,
                onFeedbackClickListener);
        }

    }

}
