package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

/**
 * Colors of a notification screen, as color strings such as "#FF0000": text, action button text
 * and background, and the background gradient from top to bottom.
 */
public class NotificationStyle {
    @SerializedName("text_color")
    private String textColor;
    @SerializedName("action_text_color")
    private String actionTextColor;
    @SerializedName("action_background_color")
    private String actionBackgroundColor;
    @SerializedName("gradient_start_color")
    private String gradientStartColor;
    @SerializedName("gradient_end_color")
    private String gradientEndColor;

    public String getTextColor() {
        return textColor;
    }

    public String getActionTextColor() {
        return actionTextColor;
    }

    public String getActionBackgroundColor() {
        return actionBackgroundColor;
    }

    public String getGradientStartColor() {
        return gradientStartColor;
    }

    public String getGradientEndColor() {
        return gradientEndColor;
    }
}
