/*
 * Picks a ViewModel factory lazily. It uses the owner's default factory when the owner provides
 * one and otherwise falls back to the fragment's own default factory.
 */
package ru.telralor.uivm.auth;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
  final Function0 $ownerProducer;
  final Fragment $this_viewModels;

  public ViewModelFactoryProvider(Function0 ownerProducer, Fragment fragment) {
    super(0);
    this.$ownerProducer = ownerProducer;
    this.$this_viewModels = fragment;
  }

  @Override
  public final ViewModelProvider.Factory invoke() {
    // The producer runs on every invoke, so the owner is resolved when a factory is needed, not
    // when this object is built.
    Object owner = this.$ownerProducer.invoke();
    HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
    ViewModelProvider.Factory factory = null;
    if (hasDefaultViewModelProviderFactory != null) {
      factory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
    }
    if (factory == null) {
      // Covers an owner that does not implement HasDefaultViewModelProviderFactory or that returns
      // a null factory.
      factory = this.$this_viewModels.getDefaultViewModelProviderFactory();
    }
    Intrinsics.checkNotNullExpressionValue(factory, "(ownerProducer() as? Has…tViewModelProviderFactory");
    return factory;
  }
}
