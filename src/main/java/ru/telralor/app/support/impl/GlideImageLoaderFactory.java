/*
 * Dagger factory that builds a GlideImageLoader from a provided Context. The instance path and the
 * static path both end in the public constructor.
 */
package ru.telralor.app.support.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlideImageLoaderFactory implements Factory<GlideImageLoader> {

  private final Provider<Context> contextProvider;

  public GlideImageLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GlideImageLoader get() {
    // The provider is read on each get call, and each call builds a separate loader with its own
    // empty bitmap cache.
    return newInstance(
        this.contextProvider.get());
  }

  public static GlideImageLoaderFactory create(
      Provider<Context> contextProvider) {
    return new GlideImageLoaderFactory(contextProvider);
  }

  public static GlideImageLoader newInstance(Context context) {
    return new GlideImageLoader(
        context);
  }
}
