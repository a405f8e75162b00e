/*
 * Chooses a view model factory. It calls the owner producer and, if the result implements
 * HasDefaultViewModelProviderFactory, takes that owner's default factory. When the owner lacks
 * that interface or yields null, it falls back to the fragment's default factory. The owner is
 * produced again on every invoke.
 */
package ru.telralor.uivm.search;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Function0 ownerProducer;

    final Fragment fragment;

    public ViewModelFactoryProvider(Function0 ownerProducer, Fragment fragment) {
        super(0);
        this.ownerProducer = ownerProducer;
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factory;
        HasDefaultViewModelProviderFactory owner;
        // Produced on each call, so it reflects the current owner.
        Object ownerProducerResult = ownerProducer.invoke();

        if (ownerProducerResult instanceof HasDefaultViewModelProviderFactory) {
            owner = (HasDefaultViewModelProviderFactory) ownerProducerResult;
        } else {
            owner = null;
        }

        if (owner != null) {
            factory = owner.getDefaultViewModelProviderFactory();
        } else {
            factory = null;
        }

        // Fallback when the owner gave no factory.
        if (factory == null) {
            factory = fragment.getDefaultViewModelProviderFactory();
        }
        return factory;
    }
}
