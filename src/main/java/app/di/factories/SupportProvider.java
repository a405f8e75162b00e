package app.di.factories;

import ru.telralor.app.support.image.ImageLoader;
import ru.telralor.app.support.impl.GlideImageLoader;

public final class SupportProvider implements g.a.b<ImageLoader> {
  private final AppModule component;

  private final i.a.a<GlideImageLoader> provider;

  public SupportProvider(AppModule component, i.a.a<GlideImageLoader> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static SupportProvider create(AppModule component,
      i.a.a<GlideImageLoader> provider) {
    return new SupportProvider(component, provider);
  }

  /**
   * The GlideImageLoader becomes the ImageLoader directly. The return value of bindSupportService
   * is unused, so swapping the loader means changing the provider input, not the module's result.
   */
  public static ImageLoader provideSupportHandle(AppModule component,
      GlideImageLoader glideImageLoader) {
    component.bindSupportService(glideImageLoader);
    g.a.d.d(glideImageLoader);
    return (ImageLoader) glideImageLoader;
  }

  @Override
  public ImageLoader get() {
    return provideSupportHandle(component, provider.get());
  }
}
