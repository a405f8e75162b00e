/*
 * Builds the list item for adding a file. Its bind sets a click listener on the whole item view,
 * and that listener runs the no-argument action given at construction.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holder for add file button
 */
public final class AddFileViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    private final Function0<Unit> addFileAction;

    public AddFileViewHolder(@NonNull View itemView, @NonNull Function0<Unit> addFileAction) {
        super(itemView);
        this.addFileAction = addFileAction;
    }


    public final void bind() {
        itemView.setOnClickListener(view -> addFileAction.invoke());
    }
}
