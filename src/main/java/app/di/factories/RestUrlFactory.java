/*
 * Supplies the REST base URL string by calling AppModule.restApiUrl on every get and rejecting
 * null; it depends only on the module, with no Provider.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestUrlFactory implements Factory<String> {
  private final AppModule module;

  public RestUrlFactory(AppModule module) {
    this.module = module;
  }

  public static RestUrlFactory create(AppModule module) {
    return new RestUrlFactory(module);
  }

  public static String provideRestUrl(AppModule instance) {
    String url = instance.restApiUrl();
    Preconditions.checkNotNullFromProvides(url);
    return url;
  }

  @Override
  public String get() {
    return provideRestUrl(module);
  }
}
