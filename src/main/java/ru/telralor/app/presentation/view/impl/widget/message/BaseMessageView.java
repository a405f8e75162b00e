/*
 * Abstract base for chat message views. It adds a Kotlin-style default-argument constructor and
 * two text accessors that subclasses can override. The two-argument constructor goes through the
 * mask constructor, which picks the default values before it reaches the three-argument one.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedHashMap;
import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;

public abstract class BaseMessageView extends BaseConstraintLayout {

    public BaseMessageView(Context context, AttributeSet attrs) {
        // Mask 4 sets only the defStyleAttr bit, so attrs is passed through and the style becomes
        // 0.
        this(context, attrs, 0, 4, null);
    }

    public BaseMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the created map is not kept
        new LinkedHashMap<>();
    }

    // bits of mask choose which arguments fall back to their defaults
    public BaseMessageView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        // Example for mask 4: bit 4 is set, so defStyleAttr becomes 0; bit 2 is clear, so attrs is
        // kept. The marker argument is never read.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public String getHeader() {
        // Generates a new random UUID string on each call, so repeated calls return different
        // values.
        return UUID.randomUUID().toString();
    }

    public String getContent() {
        return null;
    }
}
