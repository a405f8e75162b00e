/*
 * Shows a security setting with an icon, a title and a switch, and reports user toggles as the
 * item's tag plus the new checked state. The checked-change listener is set once in the
 * constructor and forwards to the stored callback. bind raises ignoreChanges around its own
 * setChecked call, so a state set from the model is not reported back as a user change. The tag is
 * read when the event fires, so the callback receives the tag of the last bound item.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.security.SecurityItem;

public final class SecuritySwitchViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory(null);
    /**
     * Kept as a field because the static change handler reaches the callback through the holder.
     */
    private final Function2<String, Boolean, Unit> onSwitchChangedListener;
    private String tag;
    // Suppresses listener callbacks while the switch state is being bound
    private boolean ignoreChanges;

    private SecuritySwitchViewHolder(View view, Function2<? super String, ? super Boolean, Unit> onSwitchChangedListener) {
        super(view);
        // The cast narrows the wildcard type to an exact one. The callback is only ever invoked
        // with a String and a Boolean, which the declared parameter accepts.
        this.onSwitchChangedListener = (Function2<String, Boolean, Unit>) onSwitchChangedListener;
        ((SwitchCompat) view.findViewById(R.id.switch_compat)).setOnCheckedChangeListener((compoundButton, checked) -> onCheckedChanged(this, compoundButton, checked));
    }

    public SecuritySwitchViewHolder(View view, Function2 onSwitchChangedListener, DefaultConstructorMarker marker) {
        this(view, onSwitchChangedListener);
    }

    private static final void onCheckedChanged(SecuritySwitchViewHolder securitySwitchViewHolder, CompoundButton compoundButton, boolean checked) {
        Intrinsics.checkNotNullParameter(securitySwitchViewHolder, "this$0");
        // While ignoreChanges is true the event is dropped. For example, binding an enabled item
        // onto a holder whose switch was off triggers the listener with true, but nothing is
        // forwarded.
        if (!securitySwitchViewHolder.ignoreChanges) {
            Function2<String, Boolean, Unit> listener = securitySwitchViewHolder.onSwitchChangedListener;
            String tag = securitySwitchViewHolder.tag;
            if (tag != null) {
                listener.invoke(tag, Boolean.valueOf(checked));
            } else {
                // A toggle that arrives before any bind throws here, so the callback never
                // receives a null tag.
                Intrinsics.throwUninitializedPropertyAccessException("tag");
                throw null;
            }
        }
    }

    public final void bind(SecurityItem.SwitchItem switchItem) {
        Intrinsics.checkNotNullParameter(switchItem, "switch");
        // Raised before setChecked, because setChecked calls the change listener synchronously
        // when the state differs from the current one.
        this.ignoreChanges = true;
        this.tag = switchItem.getTag();
        ((AppCompatImageView) this.itemView.findViewById(R.id.icon)).setImageResource(switchItem.getIconRes());
        ((AppCompatTextView) this.itemView.findViewById(R.id.title)).setText(switchItem.getTitle());
        ((SwitchCompat) this.itemView.findViewById(R.id.switch_compat)).setChecked(switchItem.isEnabled());
        // Lowered once binding is done, so later user toggles reach the callback again.
        this.ignoreChanges = false;
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final SecuritySwitchViewHolder create(ViewGroup parent, Function2<? super String, ? super Boolean, Unit> onSwitchChangedListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onSwitchChangedListener, "onSwitchChangedListener");
            return new SecuritySwitchViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_security_switch, false, 2, null), onSwitchChangedListener, null);
        }
    }
}
