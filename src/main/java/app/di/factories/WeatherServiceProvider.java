/*
 * Supplies a WeatherClientApi by taking a WeatherClient from the provider, handing it to
 * AppModule.bindWeather and returning the same client cast to WeatherClientApi. get() runs these
 * steps again on every call.
 */
package app.di.factories;

import ru.telralor.app.execution.network.api.weather.WeatherClient;
import ru.telralor.app.execution.network.api.weather.WeatherClientApi;

public final class WeatherServiceProvider implements dagger.internal.Factory<WeatherClientApi> {
  private final AppModule component;

  private final javax.inject.Provider<WeatherClient> provider;

  public WeatherServiceProvider(AppModule component, javax.inject.Provider<WeatherClient> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static WeatherServiceProvider create(AppModule component,
      javax.inject.Provider<WeatherClient> provider) {
    return new WeatherServiceProvider(component, provider);
  }

  public static WeatherClientApi provideWeatherService(AppModule component,
      WeatherClient weatherClient) {
    component.bindWeather(weatherClient);
    // Rejects a null client with NullPointerException; the cast on the next line then fails only
    // if the client does not implement WeatherClientApi.
    dagger.internal.Preconditions.checkNotNullFromProvides(weatherClient);
    return (WeatherClientApi) weatherClient;
  }

  @Override
  public WeatherClientApi get() {
    return provideWeatherService(component, provider.get());
  }
}
