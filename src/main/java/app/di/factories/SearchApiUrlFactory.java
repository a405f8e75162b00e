/*
 * Supplies the search endpoint string by calling AppModule.searchApiUrl on every get, so it is
 * recomputed from resources each time, and throws NullPointerException if that returns null.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchApiUrlFactory implements Factory<String> {
  private final AppModule module;

  public SearchApiUrlFactory(AppModule module) {
    this.module = module;
  }

  public static SearchApiUrlFactory create(AppModule module) {
    return new SearchApiUrlFactory(module);
  }

  public static String provideSearchApiUrl(AppModule instance) {
    String url = instance.searchApiUrl();
    Preconditions.checkNotNullFromProvides(url);
    return url;
  }

  @Override
  public String get() {
    return provideSearchApiUrl(module);
  }
}
