package ru.telralor.app.execution.network.api.weather;

import i.a.a;

import app.chat.repository.ChatStrings;

/**
 * Each get call builds a new WeatherClient, so no instance is shared.
 */
public final class WeatherClientFactory implements g.a.b<WeatherClient> {
  private final a<ChatStrings> providerProvider;

  public WeatherClientFactory(a<ChatStrings> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static WeatherClientFactory create(a<ChatStrings> providerProvider) {
    return new WeatherClientFactory(providerProvider);
  }

  public static WeatherClient newInstance(ChatStrings strings) {
    return new WeatherClient(strings);
  }

  @Override
  public WeatherClient get() {
    return newInstance(providerProvider.get());
  }
}
