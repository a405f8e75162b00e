package ru.telralor.app.app.environment;

import android.content.Context;

import g.a.b;
import i.a.a;

/**
 * Creates a new AppLinks on every get, using the context resolved at that moment; nothing is
 * cached.
 */
public final class EnvironmentFactory implements b<AppLinks> {
    private final a<Context> contextProvider;

    public EnvironmentFactory(a<Context> val) {
        super();
        this.contextProvider = val;
    }

    public static EnvironmentFactory create(a<Context> val) {
        return new EnvironmentFactory(val);
    }

    public static AppLinks provideAppLinks(Context context) {
        return new AppLinks(context);
    }

    @Override
    public AppLinks get() {
        return provideAppLinks(this.contextProvider.get());
    }
}
