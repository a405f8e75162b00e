/*
 * Dagger factory that supplies SchedulerProvider. Each get takes an RxSchedulerProvider from its
 * provider, passes it to AppModule.bindPrefs and returns the RxSchedulerProvider itself.
 * bindPrefs' return value is ignored, so the interface and the concrete scheduler provider are the
 * same object. A null instance is rejected by checkNotNullFromProvides.
 */
package app.di.factories;

import base.core.app.feedback.schedulers.RxSchedulerProvider;
import base.core.app.feedback.schedulers.SchedulerProvider;

public final class WidgetStoreFactory implements dagger.internal.Factory<SchedulerProvider> {
  private final AppModule module;
  private final javax.inject.Provider<RxSchedulerProvider> widgetStoreProvider;

  public WidgetStoreFactory(AppModule module,
                            javax.inject.Provider<RxSchedulerProvider> widgetStoreProvider) {
    this.module = module;
    this.widgetStoreProvider = widgetStoreProvider;
  }

  @Override
  public SchedulerProvider get() {
    return provideWidgetStore(module, widgetStoreProvider.get());
  }

  public static WidgetStoreFactory create(AppModule module,
                                          javax.inject.Provider<RxSchedulerProvider> widgetStoreProvider) {
    return new WidgetStoreFactory(module, widgetStoreProvider);
  }

  public static SchedulerProvider provideWidgetStore(AppModule instance,
                                                     RxSchedulerProvider widgetStoreProvider) {
    // The return type compiles only because RxSchedulerProvider is a SchedulerProvider.
    instance.bindPrefs(widgetStoreProvider);
    dagger.internal.Preconditions.checkNotNullFromProvides(widgetStoreProvider);
    return widgetStoreProvider;
  }
}
