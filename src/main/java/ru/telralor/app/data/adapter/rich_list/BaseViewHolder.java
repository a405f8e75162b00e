/*
 * Base for the rich-list view holders that fills each subclass's @BindView fields from the item
 * view as soon as the holder is constructed.
 */
package ru.telralor.app.data.adapter.rich_list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

  public BaseViewHolder(@NonNull View v) {
    super(v);

    ButterKnife.bind(this, v);
  }
}
