/*
 * Supplies the AuthViewModel factory from the application's appComponent. AuthFragment passes the
 * single INSTANCE as its factory producer, so the view model is built through this factory and not
 * through a default one.
 */
package ru.telralor.uivm.auth;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.telralor.app.app.environment.MosruApp;

final class DefaultFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
  public static final DefaultFactoryProvider INSTANCE = new DefaultFactoryProvider();

  DefaultFactoryProvider() {
    super(0);
  }

  @Override
  public final ViewModelProvider.Factory invoke() {
    // The component is read on each invoke, so it must be set up before the fragment first asks
    // for its view model.
    AuthViewModel.AuthViewModelFactory authViewModelFactory = MosruApp.appComponent.authViewModelFactory();
    Intrinsics.checkNotNullExpressionValue(authViewModelFactory, "appComponent.authViewModelFactory()");
    return authViewModelFactory;
  }
}
