/*
 * Dagger factory that builds DefaultStepFactory from a WebsocketSessionRepository provider and a
 * Context provider. get reads both providers on each call and passes them to newInstance, which
 * constructs a new object every time, so this factory alone shares no instance; create is the
 * static way to build the factory itself.
 */
package app.data.step;

import android.content.Context;

import app.chat.repository.WebsocketSessionRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DefaultStepFactoryProvider implements Factory<DefaultStepFactory> {
  private final Provider<WebsocketSessionRepository> userSourceProvider;

  private final Provider<Context> contextProvider;

  public DefaultStepFactoryProvider(Provider<WebsocketSessionRepository> userSourceProvider, Provider<Context> contextProvider) {
    this.userSourceProvider = userSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultStepFactory get() {
    return newInstance(userSourceProvider.get(), contextProvider.get());
  }

  public static DefaultStepFactoryProvider create(Provider<WebsocketSessionRepository> userSourceProvider, Provider<Context> contextProvider) {
    return new DefaultStepFactoryProvider(userSourceProvider, contextProvider);
  }

  public static DefaultStepFactory newInstance(WebsocketSessionRepository userSource, Context context) {
    return new DefaultStepFactory(userSource, context);
  }
}
