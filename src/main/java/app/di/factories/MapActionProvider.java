/*
 * Supplies a LimitedTextView from a PageListPresenter: ComponentViewAdapter.toMapAction receives
 * the presenter, the presenter is null-checked, and the same presenter is returned cast to
 * LimitedTextView. get() draws a presenter from the provider on every call.
 */
package app.di.factories;

import app.list.presenter.PageListPresenter;
import app.presenter.view.input.LimitedTextView;

public final class MapActionProvider implements dagger.internal.Factory<LimitedTextView> {
  private final ComponentViewAdapter component;

  private final javax.inject.Provider<PageListPresenter> provider;

  public MapActionProvider(ComponentViewAdapter component,
      javax.inject.Provider<PageListPresenter> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static MapActionProvider create(ComponentViewAdapter component,
      javax.inject.Provider<PageListPresenter> provider) {
    return new MapActionProvider(component, provider);
  }

  public static LimitedTextView provideMapAction(ComponentViewAdapter component,
      PageListPresenter pageListPresenter) {
    // toMapAction only returns its argument widened to LimitedTextView, so ignoring its result
    // does not change the value returned.
    component.toMapAction(pageListPresenter);
    dagger.internal.Preconditions.checkNotNullFromProvides(pageListPresenter);
    return (LimitedTextView) pageListPresenter;
  }

  @Override
  public LimitedTextView get() {
    return provideMapAction(component, provider.get());
  }
}
