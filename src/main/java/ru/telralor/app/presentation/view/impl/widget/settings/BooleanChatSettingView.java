/*
 * Binds a BooleanChatSetting to a switch in both directions. setModel shows the setting's title
 * and value, and every toggle afterwards writes the new checked state back into the bound model.
 */
package ru.telralor.app.presentation.view.impl.widget.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import adapterkit.view.ModelBindable;

import ru.telralor.app.data.entity.impl.common.BooleanChatSetting;

/**
 * A chat's on/off setting: its title beside a switch that holds the setting's value.
 */
public class BooleanChatSettingView extends SwitchCompat implements ModelBindable<BooleanChatSetting> {

    private BooleanChatSetting model;

    public BooleanChatSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Before any model is bound, a toggle changes only the switch and is not recorded
        // anywhere.
        setOnCheckedChangeListener((button, checked) -> {
            if (model != null) model.setValue(checked);
        });
    }

    @Override
    public BooleanChatSetting getModel() {
        return model;
    }

    @Override
    public void setModel(BooleanChatSetting model) {
        this.model = model;
        setText(model.getTitle());
        // A null value shows as off. When this changes the checked state, the listener above fires
        // and writes that state into the newly bound model, so a null value then becomes false.
        setChecked(Boolean.TRUE.equals(model.getValue()));
    }
}
