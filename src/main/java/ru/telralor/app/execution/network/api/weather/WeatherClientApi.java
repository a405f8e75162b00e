/*
 * Exposes the Retrofit weather service that WeatherClient builds.
 */
package ru.telralor.app.execution.network.api.weather;

public interface WeatherClientApi {

    WeatherService getService();
}
