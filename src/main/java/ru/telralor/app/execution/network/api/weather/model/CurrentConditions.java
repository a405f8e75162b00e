/*
 * Gson model for one current-conditions entry: observation time, weather text and icon, a day
 * flag, a temperature in metric and imperial forms, and links.
 */
package ru.telralor.app.execution.network.api.weather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentConditions {

    @SerializedName("LocalObservationDateTime")
    @Expose
    private String localObservationDateTime;
    /**
     * Boxed types throughout, so a missing key leaves null instead of 0 or false.
     */
    @SerializedName("EpochTime")
    @Expose
    private Integer epochTime;
    @SerializedName("WeatherText")
    @Expose
    private String weatherText;
    @SerializedName("WeatherIcon")
    @Expose
    private Integer weatherIcon;
    @SerializedName("IsDayTime")
    @Expose
    private Boolean dayTime;
    @SerializedName("Temperature")
    @Expose
    private Temperature temperature;
    @SerializedName("MobileLink")
    @Expose
    private String mobileLink;
    @SerializedName("Link")
    @Expose
    private String link;

    /**
     * Holds a "Metric" and an "Imperial" reading, each with Value, Unit and UnitType.
     */
    public class Temperature {

        @SerializedName("Metric")
        @Expose
        private Metric metric;
        @SerializedName("Imperial")
        @Expose
        private Imperial imperial;

        public class Imperial {

            @SerializedName("Value")
            @Expose
            private Double value;
            @SerializedName("Unit")
            @Expose
            private String unit;
            @SerializedName("UnitType")
            @Expose
            private Integer unitType;

        }

        public class Metric {

            @SerializedName("Value")
            @Expose
            private Double value;
            @SerializedName("Unit")
            @Expose
            private String unit;
            @SerializedName("UnitType")
            @Expose
            private Integer unitType;

        }

    }
}
