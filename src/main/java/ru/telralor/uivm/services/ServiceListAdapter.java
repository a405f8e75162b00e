/*
 * Shows a list of screen states as RecyclerView rows, giving each state subtype its own view type
 * and view holder. ServiceDiffCallback diffs the rows. Each submitList first recomputes the column
 * count from the service titles, then hands the list to ListAdapter. The click callbacks given to
 * the constructor are handed to the holders when they are created. Binding the Loading row calls
 * back into the owner instead of binding the holder.
 */
package ru.telralor.uivm.services;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ext.TextLinksKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.data.entity.impl.services.Service;
import ru.telralor.uivm.viewholder.ErrorViewHolder2;
import ru.telralor.uivm.viewholder.MoreServicesViewHolder;
import ru.telralor.uivm.viewholder.OtherServicesViewHolder;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;
import ru.telralor.uivm.viewholder.ServiceViewHolder;

public final class ServiceListAdapter extends ListAdapter {
  /**
   * Compared against the width of the widest title word, so it must be in the same units that
   * measureTextWidth returns.
   */
  private final int columnWidth;
  private final float textSize;
  private final Typeface typeface;
  private final Function1<Service, Unit> onServiceClickListener;
  private final Function0<Unit> onWebsiteMoreClickListener;
  private final Function0<Unit> onAboutAppClickListener;
  private final Function0<Unit> onOurAppsClickListener;
  private final Function0<Unit> onFeedbackClickListener;
  /**
   * Called every time the Loading row is bound, not just once, so the owner sees a call each time
   * that row is shown again.
   */
  private final Function0<Unit> onBindMoreServicesListener;
  private final Function1<String, Unit> onErrorActionListener;

  public final int getViewColumns() {
    return this.viewColumns;
  }

  /**
   * Starts at 1 and is replaced on every submitList, so it describes the most recently submitted
   * list.
   */
  private int viewColumns;

  public ServiceListAdapter(Function1<? super Service, Unit> onServiceClickListener, Function0<Unit> onWebsiteWithMoreServicesClickListener, Function0<Unit> onAboutAppClickListener, Function0<Unit> onOurAppsClickListener, Function0<Unit> onFeedbackClickListener, Function0<Unit> onBindMoreServicesListener, Function1<? super String, Unit> errorActionClickListener, int columnWidth, float textSize, Typeface typeface) {
    super(new ServiceDiffCallback());
    this.onServiceClickListener = (Function1<Service, Unit>) onServiceClickListener;
    this.onWebsiteMoreClickListener = onWebsiteWithMoreServicesClickListener;
    this.onAboutAppClickListener = onAboutAppClickListener;
    this.onOurAppsClickListener = onOurAppsClickListener;
    this.onFeedbackClickListener = onFeedbackClickListener;
    this.onBindMoreServicesListener = onBindMoreServicesListener;
    this.onErrorActionListener = (Function1<String, Unit>) errorActionClickListener;
    this.columnWidth = columnWidth;
    this.textSize = textSize;
    this.typeface = typeface;
    this.viewColumns = 1;
  }

  // Two columns are used when some word of a service title is wider than a column.
  private final int computeViewColumns(List<? extends UiState> items) {
    // A null list gives a null service list, so max stays 0 and the result is 1 column.
    List<UiState.ItemService> serviceItems;
    if (items == null) {
      serviceItems = null;
    } else {
      serviceItems = new ArrayList<>();
      for (Object item : items) {
        if (item instanceof UiState.ItemService) {
          serviceItems.add((UiState.ItemService) item);
        }
      }
    }

    int max = 0;
    if (serviceItems != null) {
      for (UiState.ItemService serviceItem : serviceItems) {
        String title = serviceItem.getService().getTitle();
        List<String> words;
        if (title == null) {
          words = null;
        } else {
          // Titles split on newlines and spaces, so "a b\nc" gives three words. Adjacent
          // separators give empty strings, which are measured too.
          words = kotlin.text.StringsKt.split(title, new String[]{"\n", " "}, false, 0);
        }
        Intrinsics.checkNotNull(words);
        for (String word : words) {
          // Only the widest single word counts, not the whole title. For example, with columnWidth
          // 100 and words measuring 60 and 120, max becomes 120 and two columns are returned.
          if (max < TextLinksKt.measureTextWidth(word, this.typeface, this.textSize)) {
            max = TextLinksKt.measureTextWidth(word, this.typeface, this.textSize);
          }
        }
      }
    }

    // A word exactly as wide as the column still gives 1 column.
    return this.columnWidth < max ? 2 : 1;
  }

  @Override
  public void submitList(List newItems, Runnable commitCallback) {
    // Set before the list is handed over, so getViewColumns already reflects the new list while
    // the diff is still pending.
    this.viewColumns = this.computeViewColumns(newItems);
    super.submitList(newItems, commitCallback);
  }

  @Override
  public void submitList(List newItems) {
    this.viewColumns = this.computeViewColumns(newItems);
    super.submitList(newItems);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    // These numbers must match the ones getItemViewType returns for each state subtype.
    switch (viewType) {
      case 1:
        PlaceholderViewHolder.Factory placeholderFactory = PlaceholderViewHolder.factory;
        Resources resources = parent.getResources();
        // The placeholder holder gets -1 and 142 scaled by scaleToDensity with the parent's
        // resources, so its size follows the screen density.
        holder = placeholderFactory.create(parent, -1, ViewExtensionsKt.scaleToDensity(142, resources));
        break;
      case 2:
        holder = ServiceViewHolder.factory.create(parent, this.onServiceClickListener);
        break;
      case 3:
        holder = MoreServicesViewHolder.factory.create(parent, this.onWebsiteMoreClickListener);
        break;
      case 4:
        holder = OtherServicesViewHolder.factory.create(parent, this.onAboutAppClickListener, this.onOurAppsClickListener, this.onFeedbackClickListener);
        break;
      case 5:
        holder = ErrorViewHolder2.factory.create(parent, this.onErrorActionListener);
        break;
      default:
        // Only view types 1 to 5 exist. Any other value means getItemViewType and this switch have
        // drifted apart.
        throw new RuntimeException("unknown view type");
    }

    return holder;
  }

  @Override
  public int getItemViewType(int position) {
    // Maps Placeholder to 1, ItemService to 2, Loading to 3, Empty to 4 and ErrorState to 5. Any
    // other subtype throws NoWhenBranchMatchedException.
    UiState item = (UiState) this.getItem(position);
    int viewType;
    if (item instanceof UiState.Placeholder) {
      viewType = 1;
    } else if (item instanceof UiState.ItemService) {
      viewType = 2;
    } else if (item instanceof UiState.Loading) {
      viewType = 3;
    } else if (item instanceof UiState.Empty) {
      viewType = 4;
    } else {
      if (!(item instanceof UiState.ErrorState)) {
        throw new NoWhenBranchMatchedException();
      }

      viewType = 5;
    }

    return viewType;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Placeholder and Empty rows are not bound. Their holders get everything they need, if
    // anything, at creation.
    UiState item = (UiState) this.getItem(position);
    if (item instanceof UiState.ItemService) {
      ((ServiceViewHolder) holder).bind(((UiState.ItemService) item).getService());
    } else if (!(item instanceof UiState.Placeholder)) {
      if (item instanceof UiState.Loading) {
        // Loading rows have no data to bind. Showing one only signals the owner through this
        // callback.
        this.onBindMoreServicesListener.invoke();
      } else if (!(item instanceof UiState.Empty) && item instanceof UiState.ErrorState) {
        // The error holder receives the title, message, action and tag of this error state.
        UiState.ErrorState errorState = (UiState.ErrorState) item;
        ((ErrorViewHolder2) holder).bind(errorState.getTitle(), errorState.getMessage(), errorState.getAction(), errorState.getTag());
      }
    }
  }

  /**
   * Items match by identity: Placeholders by id, ItemServices by title, Loading and Empty always.
   * Rows of different subtypes never match.
   */
  public static final class ServiceDiffCallback extends DiffUtil.ItemCallback<UiState> {
    @Override
    public boolean areItemsTheSame(UiState oldItem, UiState newItem) {
      boolean same;
      if (oldItem instanceof UiState.Placeholder && newItem instanceof UiState.Placeholder) {
        same = ((UiState.Placeholder) oldItem).getId() == ((UiState.Placeholder) newItem).getId();
      } else if (oldItem instanceof UiState.ItemService && newItem instanceof UiState.ItemService) {
        // Two services with equal titles count as the same row. areContentsTheSame then compares
        // the whole item to decide whether it is redrawn.
        same = Intrinsics.areEqual(((UiState.ItemService) oldItem).getService().getTitle(), ((UiState.ItemService) newItem).getService().getTitle());
      } else if (oldItem instanceof UiState.Loading && newItem instanceof UiState.Loading) {
        same = true;
      } else if (oldItem instanceof UiState.Empty && newItem instanceof UiState.Empty) {
        same = true;
      } else {
        // Any two ErrorState rows match; a new error text is caught by areContentsTheSame.
        same = oldItem instanceof UiState.ErrorState && newItem instanceof UiState.ErrorState;
      }

      return same;
    }

    @Override
    public boolean areContentsTheSame(UiState oldItem, UiState newItem) {
      boolean same;
      if (oldItem instanceof UiState.Placeholder && newItem instanceof UiState.Placeholder) {
        // Placeholders with the same id but different contents are redrawn in place rather than
        // removed and reinserted.
        same = Intrinsics.areEqual(oldItem, newItem);
      } else if (oldItem instanceof UiState.ItemService && newItem instanceof UiState.ItemService) {
        same = Intrinsics.areEqual(oldItem, newItem);
      } else if (oldItem instanceof UiState.Loading && newItem instanceof UiState.Loading) {
        same = true;
      } else if (oldItem instanceof UiState.Empty && newItem instanceof UiState.Empty) {
        same = true;
      } else {
        // Both must be ErrorState and equal; a mismatched pair of subtypes is never reported as
        // unchanged.
        same = oldItem instanceof UiState.ErrorState && Intrinsics.areEqual(oldItem, newItem);
      }

      return same;
    }

    @Override
    public Object getChangePayload(UiState oldItem, UiState newItem) {
      // A new object is returned for every changed pair, so each change is delivered with a
      // non-null payload.
      return new Object();
    }
  }
}
