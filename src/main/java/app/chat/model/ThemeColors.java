/*
 * Keeps the header theme colours twice: as colour strings from JSON and as int fields that the
 * getters return. The ints hold whatever JSON supplied under the "P" keys, or 0 when those keys
 * are absent, until parseColors overwrites each one from its string. The getters therefore reflect
 * the strings only after parseColors has run.
 */
package app.chat.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Цвета темы
 */
public class ThemeColors implements Serializable {

    @SerializedName("title")
    private String titleText;

    @SerializedName("titleP")
    private int titleColor;

    @SerializedName("arrow")
    private String arrowText;

    @SerializedName("arrowP")
    private int arrowColor;

    @SerializedName("gradient")
    private String gradientText;

    @SerializedName("gradientP")
    private int gradientColor;

    @SerializedName("header")
    private String headerText;

    @SerializedName("headerP")
    private int headerColor;

    @SerializedName("status_bar")
    private boolean statusBar;

    @SerializedName("shadow")
    private String shadowText;

    @SerializedName("shadowP")
    private int shadowColor;

    /**
     * Any exception, such as one from a null or malformed string, yields opaque black instead of
     * failing the whole parse.
     */
    private int parseColorOrDefault(String colorString) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * Вернуть цвет заголовка
     *
     * @return цвет
     */
    public int getTitleColor() {
        return titleColor;
    }

    /**
     * Вернуть цвет стрелки
     *
     * @return цвет
     */
    public int getArrowColor() {
        return arrowColor;
    }

    /**
     * Вернуть цвет градиента
     *
     * @return цвет
     */
    public int getGradientColor() {
        return gradientColor;
    }

    /**
     * Вернуть цвет хедера
     *
     * @return цвет
     */
    public int getHeaderColor() {
        return headerColor;
    }

    /**
     * Запарсить все имеющиеся значения в цвета
     */
    public void parseColors() {
        // Each colour is parsed on its own, so one bad string turns only that colour black. Values
        // already stored from the "P" keys are replaced.
        arrowColor = parseColorOrDefault(arrowText);
        titleColor = parseColorOrDefault(titleText);
        gradientColor = parseColorOrDefault(gradientText);
        headerColor = parseColorOrDefault(headerText);
        shadowColor = parseColorOrDefault(shadowText);
    }

}
