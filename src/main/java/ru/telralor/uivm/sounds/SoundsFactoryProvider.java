/*
 * A shared no-argument function that, on each call, fetches the sounds ViewModel factory from the
 * application-wide component. A null result is rejected by the not-null check instead of being
 * returned.
 */
package ru.telralor.uivm.sounds;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.telralor.app.app.environment.MosruApp;

final class SoundsFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    /**
     * SoundsFragment passes this instance as its explicit factory source.
     */
    public static final SoundsFactoryProvider INSTANCE = new SoundsFactoryProvider();

    SoundsFactoryProvider() {
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        SoundsViewModel.SoundsViewModelFactory factory = MosruApp.appComponent.soundsViewModelFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "appComponent.soundsViewModelFactory()");
        return factory;
    }
}
