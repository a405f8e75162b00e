/*
 * Dagger factory that creates a new AppLinks on each get call, using the Context the provider
 * supplies at that moment.
 */
package ru.telralor.app.app.environment;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EnvironmentFactory implements Factory<AppLinks> {
    private final Provider<Context> contextProvider;

    public EnvironmentFactory(Provider<Context> val) {
        super();
        this.contextProvider = val;
    }

    public static EnvironmentFactory create(Provider<Context> val) {
        return new EnvironmentFactory(val);
    }

    /**
     * Static form, so generated code can build AppLinks without a factory instance.
     */
    public static AppLinks provideAppLinks(Context context) {
        return new AppLinks(context);
    }

    @Override
    public AppLinks get() {
        return provideAppLinks(this.contextProvider.get());
    }
}
