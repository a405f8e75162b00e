/*
 * Shows one review option as a title and a description. Every constructor path ends in the
 * three-argument constructor, which inflates the consultation_emoji layout into this LinearLayout;
 * set then writes the option's text into two TextViews, found through a per-instance view cache.
 */
package ru.telralor.uivm.consultation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.resources.ResourceIds;
import app.consultation.form.review.ReviewOption;

import ru.telralor.app.R;

public final class ConsultationEmojiView extends LinearLayout {
    /**
     * Maps view ids to views already found. Only non-null results are stored, so an id missing
     * from the layout is searched again on every call.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    public ConsultationEmojiView(Context context) {
        this(context, null, 0);
    }

    public ConsultationEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(context, R.layout.consultation_emoji, this);
    }

    // Bits of the mask select which arguments take their default values.
    public ConsultationEmojiView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        // Example: mask 6 sets both bits, giving (context, null, 0) whatever attrs and
        // defStyleAttr were passed.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = _$_findViewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                cache.put(id, view);
            }
        }
        return view;
    }

    /**
     * Both ids must resolve to TextViews in the inflated layout, otherwise the cast or the setText
     * call throws.
     */
    public final void set(ReviewOption optionCR) {
        ((TextView) _$_findCachedViewById(ResourceIds.emojiTitle)).setText(optionCR.getTitle());
        ((TextView) _$_findCachedViewById(ResourceIds.emojiDescription)).setText(optionCR.getDescription());
    }
}
