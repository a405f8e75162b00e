/*
 * Shows a TextChatSetting as a single block of text. setModel rebuilds that text from the model's
 * title and value every time a model is bound.
 */
package ru.telralor.app.presentation.view.impl.widget.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import adapterkit.view.ModelBindable;

import ru.telralor.app.data.entity.impl.common.TextChatSetting;

/**
 * A chat's text setting: its title with the value on the line below.
 */
public class TextChatSettingView extends AppCompatTextView implements ModelBindable<TextChatSetting> {

    private TextChatSetting model;

    public TextChatSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextChatSetting getModel() {
        return model;
    }

    @Override
    public void setModel(TextChatSetting model) {
        this.model = model;
        // With no value only the title shows; otherwise the value goes on its own line, so a title
        // "Name" with value "Chat" shows as "Name\nChat".
        setText(model.getValue() == null ? model.getTitle() : model.getTitle() + "\n" + model.getValue());
    }
}
