package app.events;

import g.a.b;

public final class ViewEventsFactory implements b<ViewEvents> {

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
