/*
 * State of the widgets block. Empty is a single instance that HomeViewState uses as its default,
 * while Data and Refreshing each carry a list of widget cards and compare by that list.
 */
package ru.telralor.uivm.home;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.mainscreen.model.WidgetCard;

public abstract class WidgetsState {
    private WidgetsState() {}

    public WidgetsState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Empty extends WidgetsState {
        /**
         * No equals override, so equality is identity; the private constructor leaves this as the
         * only Empty, which every Empty reference matches.
         */
        public static final WidgetsState.Empty INSTANCE = new WidgetsState.Empty();

        private Empty() {
            super(null);
        }
    }

    public static final class Data extends WidgetsState {
        private final List<WidgetCard> widgets;

        public Data(List<WidgetCard> widgets) {
            super(null);
            this.widgets = widgets;
        }

        public final List<WidgetCard> getWidgets() {
            return widgets;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The exact type is checked, so a Data and a Refreshing that wrap equal lists are not
            // equal.
            if (!(other instanceof WidgetsState.Data)) {
                return false;
            }
            WidgetsState.Data data = (WidgetsState.Data) other;
            if (!Intrinsics.areEqual(widgets, data.widgets)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // widgets must be non-null or this throws. Data(list) and Refreshing(list) share this
            // hash even though they are unequal, which the hash contract allows.
            return widgets.hashCode();
        }

        @Override
        public String toString() {
            return "Data(widgets=" + widgets + ")";
        }
    }

    public static final class Refreshing extends WidgetsState {
        private final List<WidgetCard> widgets;

        public Refreshing(List<WidgetCard> widgets) {
            super(null);
            this.widgets = widgets;
        }

        public final List<WidgetCard> getWidgets() {
            return widgets;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WidgetsState.Refreshing)) {
                return false;
            }
            WidgetsState.Refreshing refreshing = (WidgetsState.Refreshing) other;
            if (!Intrinsics.areEqual(widgets, refreshing.widgets)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same rule as Data: the list must be non-null, and the hash is the list's own hash.
            return widgets.hashCode();
        }

        @Override
        public String toString() {
            return "Refreshing(widgets=" + widgets + ")";
        }
    }
}
