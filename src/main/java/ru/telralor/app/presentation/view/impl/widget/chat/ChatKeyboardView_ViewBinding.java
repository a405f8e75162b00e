/*
 * Looks up the six child views of a ChatKeyboardView by resource id and assigns them to its bound
 * fields. Each view is cast to its widget type, except divider, which stays a plain View. Utils
 * fails on a missing id or a mismatched type, so the view_text_keyboard layout that
 * ChatKeyboardView inflates must contain all six views.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ChatKeyboardView_ViewBinding implements Unbinder {

    @UiThread
    public ChatKeyboardView_ViewBinding(ChatKeyboardView target, View source) {
        target.fields = Utils.findRequiredViewAsType(source, R.id.view_keyboard_fields, "field 'fields'", RecyclerView.class);
        target.send = Utils.findRequiredViewAsType(source, R.id.view_keyboard_send, "field 'send'", ImageView.class);
        target.toButtons = Utils.findRequiredViewAsType(source, R.id.view_keyboard_toButtons, "field 'toButtons'", ImageView.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.view_keyboard_hint, "field 'hint'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.view_keyboard_divider2, "field 'divider'");
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.view_keyboard_datePicker, "field 'datePicker'", DatePicker.class);
    }

    @Override
    public void unbind() {

    }
}
