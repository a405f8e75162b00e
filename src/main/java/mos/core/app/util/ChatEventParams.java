/*
 * Converts the input fields of a chat action's pagination header into event parameters, one per
 * field in list order, using each field's id as name and its text as value.
 */
package mos.core.app.util;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.chat.model2.MessagePage;
import app.consultation.form.InputField;
import mos.core.app.domain.chat.model.message.event.param.ChatEventParam;

public final class ChatEventParams {
    private ChatEventParams() {
    }

    /** The input fields a send_message button carries, as event parameters; null when it has none. */
    @Nullable
    public static List<ChatEventParam> from(MessagePage action) {
        // Only the inputs list may be null here; a null pagination, header or data throws
        // NullPointerException.
        List<InputField> inputs = action.getPagination().getHeader().getData().getInputs();
        if (inputs == null || inputs.isEmpty()) {
            return null;
        }
        List<ChatEventParam> params = new ArrayList<>();
        for (InputField input : inputs) {
            params.add(new ChatEventParam(input.getId(), input.getText()));
        }
        return params;
    }
}
