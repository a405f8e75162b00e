/*
 * Exposes the ContentResolver that AppModule.contentResolver() returns, with no input of its own.
 * Each get() asks the module again rather than keeping the first resolver.
 */
package app.di.factories;

import android.content.ContentResolver;

public final class ContentResolverProvider implements dagger.internal.Factory<ContentResolver> {
  private final AppModule component;

  public ContentResolverProvider(AppModule component) {
    this.component = component;
  }

  public static ContentResolverProvider create(AppModule component) {
    return new ContentResolverProvider(component);
  }

  public static ContentResolver provideContentResolver(AppModule component) {
    ContentResolver resolver = component.contentResolver();
    // A null from the module ends in NullPointerException here instead of being injected.
    dagger.internal.Preconditions.checkNotNullFromProvides(resolver);
    return resolver;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(component);
  }
}
