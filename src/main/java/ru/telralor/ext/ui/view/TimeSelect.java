/*
 * Grid of selectable text items. populate inflates one item view per entry, keeps the views in
 * itemViews, passes them to the grid base class through layoutViews and returns a subject. A click
 * restyles every item as unselected, marks the clicked one as selected and emits its entry on that
 * subject. Each populate call builds new views and a new subject.
 */
package ru.telralor.ext.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import ru.telralor.app.R;
import ru.telralor.ext.ui.legacy.base_view.GridViewGroup;

public final class TimeSelect extends GridViewGroup {
    /**
     * Id-to-view memo for findCachedViewById; entries are never removed.
     */
    public Map<Integer, View> viewCache;
    private final LinkedList<View> itemViews;

    public TimeSelect(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.viewCache = new LinkedHashMap<>();
        this.itemViews = new LinkedList<>();
    }

    /**
     * Resets every current item to the unselected background and the primary text color.
     */
    private final void deselectAll() {
        int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int size = this.itemViews.size();
        for (int i = 0; i < size; i++) {
            ((TextView) this.itemViews.get(i).findViewById(ResourceIds.setItemText)).setBackgroundResource(R.drawable.time_unselected);
            ((TextView) this.itemViews.get(i).findViewById(ResourceIds.setItemText)).setTextColor(color);
        }
    }

    @Override
    public View findCachedViewById(int id) {
        View view;
        Map<Integer, View> map = this.viewCache;
        View cached = map.get(Integer.valueOf(id));
        // On a miss the view is looked up and stored only if it is found, so an absent id is
        // looked up again on every call.
        if (cached == null && (view = findViewById(id)) != null) {
            map.put(Integer.valueOf(id), view);
            return view;
        }
        return cached;
    }

    // Shows one selectable item per entry and emits the entry that gets clicked
    public final <T extends Serializable> Subject<T> populate(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "data");
        // Drops the views from an earlier call so that deselectAll and layoutViews see only the
        // new items.
        this.itemViews.clear();
        // Emits nothing until the first click. As a BehaviorSubject it replays the latest
        // selection to later subscribers.
        BehaviorSubject subject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create<T>()");
        int size = list.size();
        for (int i = 0; i < size; i++) {
            T item = list.get(i);
            this.itemViews.add(View.inflate(getContext(), R.layout.view_set_item, null));
            View view = this.itemViews.getLast();
            ((TextView) view.findViewById(ResourceIds.setItemText)).setText(item.toString());
            // The listener captures this item's view and entry, so a click styles and emits only
            // that pair.
            view.setOnClickListener(clicked -> onItemClick(this, view, item, subject, clicked));
        }
        deselectAll();
        layoutViews(4, this.itemViews);
        return subject;
    }

    private static final void onItemClick(TimeSelect timeSelect, View view, Serializable serializable, BehaviorSubject subject, View clicked) {
        Intrinsics.checkNotNullParameter(timeSelect, "this$0");
        Intrinsics.checkNotNullParameter(subject, "$result");
        Intrinsics.checkNotNullParameter(serializable, "$v");
        // Clearing all items first leaves exactly the clicked item styled as selected.
        timeSelect.deselectAll();
        int color = ContextCompat.getColor(timeSelect.getContext(), R.color.colorWhite);
        ((TextView) view.findViewById(ResourceIds.setItemText)).setBackgroundResource(R.drawable.time_selected);
        ((TextView) view.findViewById(ResourceIds.setItemText)).setTextColor(color);
        subject.onNext(serializable);
    }
}
