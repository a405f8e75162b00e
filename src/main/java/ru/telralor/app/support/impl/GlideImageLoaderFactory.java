package ru.telralor.app.support.impl;

import android.content.Context;

import g.a.b;

import i.a.a;

/**
 * Every get() builds a new GlideImageLoader with the context the provider gives at that moment, so
 * instances and their caches are not shared.
 */
public final class GlideImageLoaderFactory implements b<GlideImageLoader> {

  private final a<Context> contextProvider;

  public GlideImageLoaderFactory(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GlideImageLoader get() {
    return newInstance(
        this.contextProvider.get());
  }

  public static GlideImageLoaderFactory create(
      a<Context> contextProvider) {
    return new GlideImageLoaderFactory(contextProvider);
  }

  public static GlideImageLoader newInstance(Context context) {
    return new GlideImageLoader(
        context);
  }
}
