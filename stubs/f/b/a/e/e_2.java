// Stand-in for a multi-type ListView binder library (obfuscated f.b.a with its named half app.adapter.binding, not served): items shown through registered binders.
package f.b.a.e;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.binding.ItemBinder;
import app.adapter.binding.ItemContext;
import app.adapter.binding.ItemHost;

/** A binder: makes rows for its items (b) and shows an item in a row (a) through a view holder. */
public abstract class e_2<A> {
    /** Whether this binder shows the item. */
    public abstract boolean c(A item, int position, f.b.a.a adapter);

    /** A new row view. */
    public abstract View b(LayoutInflater inflater, ViewGroup parent, f.b.a.a adapter);

    public abstract ItemBinder<A> createViewHolder(ItemHost host);

    /** Shows the item in the row, through the row's view holder (made on first use). */
    @SuppressWarnings("unchecked")
    public void a(View view, A item, int position, ViewGroup parent, f.b.a.a adapter) {
        ItemBinder<A> holder = (ItemBinder<A>) view.getTag();
        if (holder == null) {
            holder = createViewHolder(new ItemHost(view));
            view.setTag(holder);
        }
        holder.bind(new ItemContext<>(item, position));
    }
}
