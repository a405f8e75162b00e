package mos.core.app.domain.chat.model.message.event.param;

/** One parameter of a chat event: the id of a button's input field and its text. */
public class ChatEventParam {
    private final String name;
    private final String value;

    public ChatEventParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
