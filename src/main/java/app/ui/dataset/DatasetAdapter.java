/*
 * Expandable list adapter over group items that are Category objects, each expanding into its
 * dataset list. Group rows are created as CategoryViewHolder and child rows as DatasetViewHolder,
 * which receives the click listener passed in here; binding casts the group back to Category.
 */
package app.ui.dataset;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import f.l.a.d.d;
import f.l.a.e.a;
import f.l.a.e.b;

import java.util.List;

import app.alrarex.network.Category;

import ru.telralor.app.R;

public class DatasetAdapter extends f.l.a.b {
    private final DatasetViewHolder.ItemClickListener listener;

    public DatasetAdapter(List<d> list, DatasetViewHolder.ItemClickListener itemClickListener) {
        super(list);
        this.listener = itemClickListener;
    }

    /**
     * The group must be a Category, and childIndex indexes its dataset list, so it must stay below
     * that list's size.
     */
    @Override
    public void j(a holder, int flatPosition, d group, int childIndex) {
        ((DatasetViewHolder) holder).bind(((Category) group).getDatasets().get(childIndex));
    }

    /**
     * The group must be a Category, or this cast throws.
     */
    @Override
    public void k(b holder, int flatPosition, d group) {
        ((CategoryViewHolder) holder).bind((Category) group);
    }

    @Override
    public DatasetViewHolder l(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent, which supplies only layout parameters; the
        // list attaches the row itself.
        return new DatasetViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dataset, viewGroup, false), this.listener);
    }

    @Override
    public CategoryViewHolder m(ViewGroup viewGroup, int viewType) {
        // Same inflation pattern as the child rows, using the category row layout.
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false));
    }
}
