/*
 * Button model filled from JSON by Gson. The style holds the title and kind, the action says what
 * a tap does, and the stats data is optional. The three are exposed through the CardInfo getters,
 * so code working with a CardInfo reaches the style through getExtras, the action through
 * getHeader and the stats through getLocation. The selected flag is kept only on the object and
 * starts as false.
 */
package app.button.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import common.resources.ReplyButtonEvent;
import app.card.model.CardInfo;
import app.chat.content.EventStatsData;
import app.message.button.action.ButtonAction;

import ru.telralor.app.R;

public class Button2 implements CardInfo, Serializable {
    @SerializedName("style")
    private ButtonStyle style;
    @SerializedName("action")
    private ButtonAction action;
    @SerializedName("stats_data")
    @Nullable
    private EventStatsData statsData;

    /**
     * Kept as a boxed Boolean, so setSelected stores whatever it is given, including null, and
     * getSelected returns it unchanged.
     */
    private Boolean selected = Boolean.FALSE;

    public Button2() {
    }

    /**
     * Creates the style so the title has somewhere to live. The action and stats data stay null
     * until set.
     */
    public Button2(String title) {
        style = new ButtonStyle();
        style.setTitle(title);
    }

    /**
     * Preset button whose title comes from ReplyButtonEvent.getString for R.string.start. A tap
     * sends START as a message, and the type is COMMAND. This relies on the title constructor
     * having already created style.
     */
    public static Button2 createStartButton() {
        Button2 button = new Button2(ReplyButtonEvent.getString(R.string.start));
        button.action = new ButtonAction("START", ButtonAction.ActionType.SEND_MESSAGE);
        button.style.setType(ButtonStyle.ButtonType.COMMAND);
        return button;
    }

    @Override
    public EventStatsData getLocation() {
        return statsData;
    }

    @Override
    public ButtonStyle getExtras() {
        return style;
    }

    @Override
    public ButtonAction getHeader() {
        return action;
    }

    public void setEnabled(boolean enabled) {

    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads through style, which must be non-null. The no-arg constructor leaves style null until
     * Gson fills it from JSON.
     */
    public ButtonStyle.ButtonType getType() {
        return style.getType();
    }

    @Override
    public CharSequence getTitle() {
        return style.getTitle();
    }

    public void setAction(ButtonAction action) {
        this.action = action;
    }
}
