/*
 * On each get call, takes a SharedPreferencesLastMessageStore from provider2 and passes it to
 * ModelBindings.bindLastMessageStore. It then null-checks that store and returns it typed as
 * LastMessageStore. Static create and provideLoanRepository expose the same steps without an
 * instance.
 */
package app.di.factories;

import app.data.chat.SharedPreferencesLastMessageStore;
import app.domain.chat.LastMessageStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes SharedPreferencesLastMessageStore as LastMessageStore through ModelBindings.
 */
public final class LoanRepositoryFactory implements Factory<LastMessageStore> {
  /**
   * Holds the ModelBindings module; provider2 supplies the store implementation.
   */
  private final ModelBindings provider;

  private final Provider<SharedPreferencesLastMessageStore> provider2;

  public LoanRepositoryFactory(ModelBindings provider,
      Provider<SharedPreferencesLastMessageStore> provider2) {
    this.provider = provider;
    this.provider2 = provider2;
  }

  public static LoanRepositoryFactory create(ModelBindings provider,
      Provider<SharedPreferencesLastMessageStore> provider2) {
    return new LoanRepositoryFactory(provider, provider2);
  }

  public static LastMessageStore provideLoanRepository(ModelBindings instance,
      SharedPreferencesLastMessageStore store) {
    // The ModelBindings call's result is not used; the returned value is always the store
    // argument.
    instance.bindLastMessageStore(store);
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }

  @Override
  public LastMessageStore get() {
    return provideLoanRepository(provider, provider2.get());
  }
}
