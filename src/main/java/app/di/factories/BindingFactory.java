/*
 * Dagger factory that supplies AbTestRepository. It takes an AbTestRepositoryImpl from its
 * provider, passes it to ModelBindings.bindAbTestRepository and returns that same instance,
 * ignoring the method's return value. checkNotNullFromProvides rejects a null instance. get
 * resolves the provider on every call, so whether instances are shared depends on that provider.
 */
package app.di.factories;

import app.chat.repository.AbTestRepository;
import app.chat.repository.impl.AbTestRepositoryImpl;

public final class BindingFactory implements dagger.internal.Factory<AbTestRepository> {
  private final ModelBindings module;
  private final javax.inject.Provider<AbTestRepositoryImpl> bindingProvider;

  public BindingFactory(ModelBindings module, javax.inject.Provider<AbTestRepositoryImpl> bindingProvider) {
    this.module = module;
    this.bindingProvider = bindingProvider;
  }

  @Override
  public AbTestRepository get() {
    return provideBinding(module, bindingProvider.get());
  }

  public static BindingFactory create(ModelBindings module,
      javax.inject.Provider<AbTestRepositoryImpl> bindingProvider) {
    return new BindingFactory(module, bindingProvider);
  }

  public static AbTestRepository provideBinding(ModelBindings instance,
      AbTestRepositoryImpl bindingProvider) {
    instance.bindAbTestRepository(bindingProvider);
    dagger.internal.Preconditions.checkNotNullFromProvides(bindingProvider);
    return bindingProvider;
  }
}
