/*
 * Renders one of four error states inside a list item, chosen by the tag string passed to
 * bindError. Each state sets the icon and title, and may set the description. It also sets the
 * main button's text, background and visibility, and whether the choose-center button shows. The
 * bound tag is kept in a field, so a tap on the main button reports the current state to
 * onItemClickListener. The choose-center button calls its own listener with no argument.
 */
package ru.telralor.uivm.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ErrorViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    /**
     * Written on each bindError, even for tags that match no case, and read when btn is tapped; it
     * is null until the first bind.
     */
    private String tag;

    /**
     * Background btn had when the holder was created.
     */
    private final Drawable defaultBtnBackground;

    public static final class Companion {
        private Companion() {
        }

        public final ErrorViewHolder create(
            final ViewGroup viewGroup,
            final Function1<? super String, Unit> onItemClickListener,
            final Function0<Unit> onChooseCenterClickListener
        ) {
            int n = R.layout.item_water_counters_error;
            Object inflate = ViewExtensionsKt.inflateViewWithDefaults(viewGroup, n, false, 2, null);
            return new ErrorViewHolder((View)inflate, onItemClickListener, onChooseCenterClickListener);
        }
    }

    private ErrorViewHolder(
        final View itemView,
        final Function1<? super String, Unit> onItemClickListener,
        Function0<Unit> onChooseCenterClickListener
    ) {
        super(itemView);
        // Captured before any bind. A recycled holder may still carry bg_payments_button from the
        // empty paycode state, and the other states restore this background over it.
        defaultBtnBackground = ((Button)itemView.findViewById(R.id.btn)).getBackground();
		
        ((Button)itemView.findViewById(R.id.btn)).setOnClickListener((view) -> ErrorViewHolder.onItemClicked(onItemClickListener, this, view));
        ((Button)itemView.findViewById(R.id.btnChooseCenter)).setOnClickListener((view) -> ErrorViewHolder.onChooseCenterClicked(onChooseCenterClickListener, view));

    }

    private static final void onItemClicked(final Function1<? super String, Unit> onItemClickListener, final ErrorViewHolder errorViewHolder, final View view) {
		// Passes the holder's current tag rather than a value fixed at construction, because this
		// listener is set once while the holder is bound many times.
		onItemClickListener.invoke(errorViewHolder.tag);
    }

    private static final void onChooseCenterClicked(final Function0<Unit> onChooseCenterClickListener, final View view) {
        onChooseCenterClickListener.invoke();
    }

    /**
     * s is a title read only by the "tag error" branch, and s2 is a description read by the server
     * and generic error branches. tag must not be null, since a switch on a null String throws
     * NullPointerException. A tag matching no case leaves the screen untouched but is still
     * stored.
     */
    public final void bindError(final String s, final String s2, final String tag) {
        this.tag = tag;
        switch (tag) {
            default:
                break;
            case "tag server error": {
                ((ImageView)itemView.findViewById(R.id.iv_image)).setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_error_24));
                ((TextView)itemView.findViewById(R.id.tv_error_title)).setText(itemView.getContext().getString(R.string.service_unavailable));
                // With a null s2 the description is left unchanged, so a recycled holder keeps
                // whatever description it last showed.
                final boolean b = s2 != null;
                if (b) {
                    ((TextView)itemView.findViewById(R.id.tv_description)).setText(s2);
                }
                ((Button)itemView.findViewById(R.id.btn)).setText(itemView.getContext().getString(R.string.contact_support));
                final Button button = (Button)itemView.findViewById(R.id.btn);
                button.setBackground(defaultBtnBackground);
                ViewExtensionsKt.setVisible(button, true);
                final Button chooseCenterButton = (Button)itemView.findViewById(R.id.btnChooseCenter);
                ViewExtensionsKt.setVisible(chooseCenterButton, false);
                break;
            }
            case "tag non active error": {
                ((ImageView)itemView.findViewById(R.id.iv_image)).setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_error_24));
                ((TextView)itemView.findViewById(R.id.tv_error_title)).setText(itemView.getContext().getString(R.string.water_meters_not_found));
                ((TextView)itemView.findViewById(R.id.tv_description)).setText(itemView.getContext().getString(R.string.water_meters_not_found_desc));
                // This is the only state that hides btn and shows just the choose-center button;
                // btn's text is not changed here.
                final Button button = (Button)itemView.findViewById(R.id.btn);
                button.setBackground(defaultBtnBackground);
                ViewExtensionsKt.setVisible(button, false);
                final Button chooseCenterButton = (Button)itemView.findViewById(R.id.btnChooseCenter);
                ViewExtensionsKt.setVisible(chooseCenterButton, true);
                break;
            }
            // This is the only branch that gives btn the payments background. s and s2 are ignored
            // here.
            case "tag empty paycode or flat error": {
                ((ImageView)itemView.findViewById(R.id.iv_image)).setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_alert_orange));
                ((TextView)itemView.findViewById(R.id.tv_error_title)).setText(itemView.getContext().getString(R.string.not_enough_info_about_apt));
                ((TextView)itemView.findViewById(R.id.tv_description)).setText(itemView.getContext().getString(R.string.add_apt_and_paycode));
                final Button button = (Button)itemView.findViewById(R.id.btn);
                final Context context = itemView.getContext();
                button.setBackground(ContextKt.getDrawableOrThrow(context, R.drawable.bg_payments_button));
                ((Button)itemView.findViewById(R.id.btn)).setText(itemView.getContext().getString(R.string.add));
                ViewExtensionsKt.setVisible(button, true);
                final Button chooseCenterButton = (Button)itemView.findViewById(R.id.btnChooseCenter);
                ViewExtensionsKt.setVisible(chooseCenterButton, false);
                break;
            }
            case "tag error": {
                ((ImageView)itemView.findViewById(R.id.iv_image)).setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_error_24));
                // The title comes from s unless s is null or blank. For example, s = "  " is
                // blank, so inputSl becomes true and the service_unavailable text is used instead.
                String title = s;
                boolean inputSl = false;
                if (title!=null){
                    if (StringsKt.isBlank(s)) {
                        inputSl = true;
                    }
                }
                // Fall back to the generic message when no usable title was given
                if (s==null || inputSl) {
                    title = itemView.getContext().getString(R.string.service_unavailable);
                }
                ((TextView)itemView.findViewById(R.id.tv_error_title)).setText(title);
                // As in the server branch, a null s2 leaves the previous description in place.
                final boolean b3 = s2!=null;
                if (b3) {
                    ((TextView)itemView.findViewById(R.id.tv_description)).setText(s2);
                }
                ((Button)itemView.findViewById(R.id.btn)).setText(itemView.getContext().getString(R.string.water_meter_edit));
                final Button button = (Button)itemView.findViewById(R.id.btn);
                button.setBackground(defaultBtnBackground);
                ViewExtensionsKt.setVisible(button, true);
                // This is the only state in which both buttons are visible.
                final Button chooseCenterButton = (Button)itemView.findViewById(R.id.btnChooseCenter);
                ViewExtensionsKt.setVisible(chooseCenterButton, true);
                break;
            }
        }
    }
}
