/*
 * Feeds a RecyclerView from a list of ScreenData.Element2 items, choosing one of four holder kinds
 * by item type and handing binding to that holder's bind. The integer codes from getItemViewType
 * must match the cases in onCreateViewHolder and onBindViewHolder, or the cast in onBindViewHolder
 * fails.
 */
package ru.telralor.app.data.adapter.rich_list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.consultation.form.ScreenData;

public class RichListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * May be null, which getItemCount treats as an empty list.
   */
  private List<ScreenData.Element2> items;

  public RichListAdapter(List<ScreenData.Element2> items) {
    this.items = items;
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public int getItemViewType(int position) {
    ScreenData.Element2 item = items.get(position);
    // TITLE maps to 0, FILES to 2, IMAGES to 3, and every other type falls back to 1, the text
    // row.
    switch (item.getType()) {
      case TITLE:
        return 0;
      case FILES:
        return 2;
      case IMAGES:
        return 3;
      default:
        return 1;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Uses the type the holder was created for, so each cast matches the class onCreateViewHolder
    // built.
    int type = holder.getItemViewType();
    switch (type) {
      case 0:
        ((TitleViewHolder) holder).bind(items.get(position));
        break;
      case 1:
        ((TextViewHolder) holder).bind(items.get(position));
        break;
      case 2:
        ((DocumentsViewHolder) holder).bind(items.get(position));
        break;
      case 3:
        ((ImagesViewHolder) holder).bind(items.get(position));
        break;
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    switch (viewType) {
      case 0:
        return TitleViewHolder.create(parent);
      case 1:
        return TextViewHolder.create(parent);
      case 2:
        return DocumentsViewHolder.create(parent);
      case 3:
        return ImagesViewHolder.create(parent);
      // getItemViewType yields only 0 to 3, so this branch is not reached from this adapter.
      default:
        return TextViewHolder.create(parent);
    }
  }
}
