/*
 * Supplies an ImageLoader by taking a GlideImageLoader from the provider, passing it to
 * AppModule.bindSupportService and returning the same loader typed as ImageLoader. get() repeats
 * this with a fresh provider value each time.
 */
package app.di.factories;

import ru.telralor.app.support.image.ImageLoader;
import ru.telralor.app.support.impl.GlideImageLoader;

public final class SupportProvider implements dagger.internal.Factory<ImageLoader> {
  private final AppModule component;

  private final javax.inject.Provider<GlideImageLoader> provider;

  public SupportProvider(AppModule component, javax.inject.Provider<GlideImageLoader> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static SupportProvider create(AppModule component,
      javax.inject.Provider<GlideImageLoader> provider) {
    return new SupportProvider(component, provider);
  }

  public static ImageLoader provideSupportHandle(AppModule component,
      GlideImageLoader glideImageLoader) {
    // The module call's result is ignored; callers get the loader argument itself.
    component.bindSupportService(glideImageLoader);
    dagger.internal.Preconditions.checkNotNullFromProvides(glideImageLoader);
    return (ImageLoader) glideImageLoader;
  }

  @Override
  public ImageLoader get() {
    return provideSupportHandle(component, provider.get());
  }
}
