/*
 * Dagger-style provider that builds a WeatherClient from the ChatStrings supplied by the injected
 * provider.
 */
package ru.telralor.app.execution.network.api.weather;

import javax.inject.Provider;
import app.chat.repository.ChatStrings;

public final class WeatherClientFactory implements dagger.internal.Factory<WeatherClient> {
  private final Provider<ChatStrings> providerProvider;

  public WeatherClientFactory(Provider<ChatStrings> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static WeatherClientFactory create(Provider<ChatStrings> providerProvider) {
    return new WeatherClientFactory(providerProvider);
  }

  public static WeatherClient newInstance(ChatStrings strings) {
    return new WeatherClient(strings);
  }

  /**
   * Makes a fresh client on every call, and each one builds its own OkHttp client and Retrofit
   * proxy; nothing is cached.
   */
  @Override
  public WeatherClient get() {
    return newInstance(providerProvider.get());
  }
}
