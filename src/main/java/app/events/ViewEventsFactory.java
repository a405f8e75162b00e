/*
 * Dagger factory for ViewEvents. The factory itself is a lazily created holder-class singleton,
 * but get() and create() build a new ViewEvents on every call.
 */
package app.events;

import dagger.internal.Factory;

public final class ViewEventsFactory implements Factory<ViewEvents> {

    static private final class SingletonHolder {
        private static final ViewEventsFactory instance = new ViewEventsFactory();
    }

    public static ViewEventsFactory getInstance() {
        return SingletonHolder.instance;
    }

    public static ViewEvents create() {
        return new ViewEvents();
    }

    @Override
    public ViewEvents get() {
        return create();
    }
}
