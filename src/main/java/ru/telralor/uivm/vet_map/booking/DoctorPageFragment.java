/*
 * Shows one doctor slot. The Slot passed under the "argument" key of the fragment's arguments is
 * read through slotDelegate, and its name, description and date-time are written into the text
 * views of view_vet_doc_page. DoctorPagerFragment builds one of these fragments per slot. Views
 * are found through findCachedView and cached until the view is destroyed.
 */
package ru.telralor.uivm.vet_map.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import app.ext.ResettableLazy;
import app.form.Slot;
import app.resources.ResourceIds;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.ui.BaseFragment;

public final class DoctorPageFragment extends BaseFragment {

    /**
     * Property metadata handed to the delegate each time getSlot reads slotDelegate.
     */
    static final KProperty<Object>[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(DoctorPageFragment.class, "slot", "getSlot()Lru/telralor/app/execution/network/api/vet/control/Slot;", 0))};
    private final ReadOnlyProperty slotDelegate;

    public Map<Integer, View> viewCache;

    public DoctorPageFragment() {
        super(R.layout.view_vet_doc_page);
        this.viewCache = new LinkedHashMap();
        // The key must match the one DoctorPagerFragment uses when filling the bundle; null is the
        // default when no slot is present.
        this.slotDelegate = new ResettableLazy(new SlotArgumentReader("argument", null));
    }

    @Override
    public void releaseResources() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Slot slot = getSlot();
        // Without a slot the text views keep whatever the layout declares.
        if (slot == null) {
            return;
        }
        ((TextView) findCachedView(ResourceIds.name)).setText(slot.getName());
        ((TextView) findCachedView(ResourceIds.description)).setText(slot.getDescription());
        ((TextView) findCachedView(ResourceIds.datetime)).setText(slot.getDatetime());
    }

    // Reads the fragment argument stored under the key, falling back to the default value.
    static final class SlotArgumentReader<T> implements Function1<Object, T> {
        final String key;
        final T defaultValue;

        SlotArgumentReader(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        /**
         * The default applies both when the fragment has no arguments and when the key is absent.
         * A null value comes back as null, and a value of any type other than Slot raises
         * ClassCastException naming the key.
         */
        @Override
        public final T invoke(Object thisRef) {
            Object value = this.defaultValue;
            Bundle arguments = ((Fragment) thisRef).getArguments();
            if (arguments != null && (value = arguments.get(this.key)) == null) {
                value = this.defaultValue;
            }
            if (value == null || (value instanceof Slot)) {
                return (T) ((Slot) value);
            }
            throw new ClassCastException("Property " + this.key + " has different class type");
        }
    }

    public final Slot getSlot() {
        return (Slot) this.slotDelegate.getValue(this, propertyDelegates[0]);
    }

    /**
     * Same lookup as in BasePagerFragment: the cached view, else one found under getView() and
     * cached; null when there is no view or no such id, and those misses are not cached.
     */
    public View findCachedView(int resourceId) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(Integer.valueOf(resourceId));
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(resourceId);
                if (view != null) {
                    viewCache.put(Integer.valueOf(resourceId), view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
