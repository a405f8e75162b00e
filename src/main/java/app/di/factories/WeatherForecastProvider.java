/*
 * Supplies a WeatherService that AppModule.provideWeatherRepository builds from a WeatherClientApi
 * taken from the provider. WeatherServiceProvider produces WeatherClientApi, so the types form a
 * sequence: a WeatherClient becomes a WeatherClientApi, which becomes a WeatherService.
 */
package app.di.factories;

import ru.telralor.app.execution.network.api.weather.WeatherClientApi;
import ru.telralor.app.execution.network.api.weather.WeatherService;

public final class WeatherForecastProvider implements dagger.internal.Factory<WeatherService> {
  private final AppModule component;

  private final javax.inject.Provider<WeatherClientApi> provider;

  public WeatherForecastProvider(AppModule component, javax.inject.Provider<WeatherClientApi> provider) {
    this.component = component;
    this.provider = provider;
  }

  public static WeatherForecastProvider create(AppModule component,
      javax.inject.Provider<WeatherClientApi> provider) {
    return new WeatherForecastProvider(component, provider);
  }

  public static WeatherService provideWeatherForecast(AppModule component,
      WeatherClientApi weatherClientApi) {
    WeatherService weatherService = component.provideWeatherRepository(weatherClientApi);
    // The result here is the module's own return value, so a null from provideWeatherRepository
    // throws NullPointerException.
    dagger.internal.Preconditions.checkNotNullFromProvides(weatherService);
    return weatherService;
  }

  @Override
  public WeatherService get() {
    return provideWeatherForecast(component, provider.get());
  }
}
