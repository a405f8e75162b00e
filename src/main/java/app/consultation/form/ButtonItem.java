/*
 * A button item parsed from JSON that also serves as a CardInfo. It maps that interface's getters
 * onto its own fields: the title, the action it triggers and the optional stats data.
 */
package app.consultation.form;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.card.model.CardInfo;
import app.button.model.ButtonStyle;
import app.message.button.action.ButtonAction;
import app.chat.content.EventStatsData;

public class ButtonItem implements CardInfo, Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("action")
    public ButtonAction action;

    @SerializedName("stats_data")
    @Nullable
    private EventStatsData statsData;

    @Override
    public EventStatsData getLocation() {
        return statsData;
    }

    @Override
    public ButtonStyle getExtras() {
        // Builds a new default ButtonStyle on every call, so the style never comes from JSON and
        // changes made to the returned object are not kept.
        return new ButtonStyle();
    }

    @Override
    public ButtonAction getHeader() {
        return action;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }
}
