/*
 * Supplies UserProfileRepositoryImpl instances for dependency injection: get pulls a JsonModel and
 * a UnitSignal from its two providers and passes them to newInstance, which calls the constructor.
 */
package app.chat.repository.impl;

import core.storage.JsonModel;
import app.events.UnitSignal;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContourPreferencesFactory implements Factory<UserProfileRepositoryImpl> {
    private final Provider<JsonModel> storageProvider;
    private final Provider<UnitSignal> settingsProvider;

    public ContourPreferencesFactory(Provider<JsonModel> storageProvider, Provider<UnitSignal> settingsProvider) {
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ContourPreferencesFactory create(Provider<JsonModel> storageProvider, Provider<UnitSignal> settingsProvider) {
        return new ContourPreferencesFactory(storageProvider, settingsProvider);
    }

    public static UserProfileRepositoryImpl newInstance(JsonModel storage, UnitSignal settings) {
        return new UserProfileRepositoryImpl(storage, settings);
    }

    @Override
    public UserProfileRepositoryImpl get() {
        // Each call asks both providers anew, storage first and then settings, so whether
        // instances are shared depends on how those providers are scoped.
        return newInstance(storageProvider.get(), settingsProvider.get());
    }
}
