package ru.telralor.app.execution.network.api.weather;

/**
 * Service interface created in WeatherClient.init; it declares no methods.
 */
public interface WeatherService {

}
