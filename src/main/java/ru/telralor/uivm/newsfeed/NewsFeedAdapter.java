/*
 * Shows a list of FeedEntry values as strip rows. setData replaces the whole list and redraws
 * every row. getItemViewType splits sphere entries from placeholders, and onCreateViewHolder
 * builds the matching holder. Only sphere rows are bound, and their taps go to the click callback
 * given at construction; placeholder rows get a fixed size and no data.
 */
package ru.telralor.uivm.newsfeed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ext.ViewExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import news.model.Sphere;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;
import ru.telralor.uivm.viewholder.SphereViewHolder;

/** The category strip above the news: a chip per sphere, placeholders while they load. */
public final class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Function1<Sphere, Unit> onCategoryClick;
    private List<FeedEntry> items = new ArrayList<>();

    public NewsFeedAdapter(Function1<Sphere, Unit> onCategoryClick) {
        this.onCategoryClick = onCategoryClick;
    }

    /**
     * The list is stored as passed, not copied, so a later change to it reaches the rows only on
     * the next notify.
     */
    public final void setData(List<FeedEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof FeedEntry.CategorySphere ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) return SphereViewHolder.Factory.create(parent, onCategoryClick);
        // Placeholders get two fixed sizes, 96 and 32, each scaled to the screen density through
        // the view's resources.
        return PlaceholderViewHolder.factory.create(parent, ViewExtensionsKt.scaleToDensity(96, parent.getResources()),
                ViewExtensionsKt.scaleToDensity(32, parent.getResources()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedEntry item = items.get(position);
        if (item instanceof FeedEntry.CategorySphere) {
            ((SphereViewHolder) holder).bind(((FeedEntry.CategorySphere) item).getSphere());
        }
    }
}
