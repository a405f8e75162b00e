/*
 * Supplies the view model factory for SearchFragment's lazy view model: each invoke asks the
 * application component for its search view model factory and returns it as a
 * ViewModelProvider.Factory.
 */
package ru.telralor.uivm.search;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.telralor.app.app.environment.MosruApp;

final class DefaultViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
   /**
    * Stateless, so one shared instance serves every fragment.
    */
   public static final DefaultViewModelFactoryProvider INSTANCE = new DefaultViewModelFactoryProvider();

   DefaultViewModelFactoryProvider() {
      super(0);
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      SearchViewModel.Factory factory = MosruApp.appComponent.searchViewModelFactory();
      return factory;
   }
}
