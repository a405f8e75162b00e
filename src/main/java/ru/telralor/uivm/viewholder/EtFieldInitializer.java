/*
 * Supplies the holder's text field lazily. Invoke looks the field up by its resource id in the
 * item view given at construction. When wrapped in kotlin.Lazy, as ServiceEditViewHolder does, the
 * first result is cached.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.resources.ResourceIds;

/**
 * Ленивый поиск поля ввода в разметке элемента
 */
final class EtFieldInitializer extends Lambda<EditText> implements Function0<EditText> {

    private final View view;

    EtFieldInitializer(@NonNull View view) {
        super(0);
        this.view = view;
    }

    @Override
    @NonNull
    public final EditText invoke() {
        return (EditText) view.findViewById(ResourceIds.et_field);
    }
}
