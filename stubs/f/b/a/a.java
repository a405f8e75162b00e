// Stand-in for a multi-type ListView binder library (obfuscated f.b.a with its named half app.adapter.binding, not served): items shown through registered binders.
package f.b.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import f.b.a.e.e_2;

/** The list adapter: items, each shown by the registered binder of its class. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class a extends BaseAdapter {
    private final List<e_2> binders = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private final List<Class> itemBinders = new ArrayList<>();

    /** Registers a binder. */
    public void j(e_2 binder) {
        binders.add(binder);
        notifyDataSetChanged();
    }

    /** Inserts an item at the index, shown by the registered binder of the given class. */
    public void b(int index, Class binderClass, Object item) {
        items.add(index, item);
        itemBinders.add(index, binderClass);
        notifyDataSetChanged();
    }

    /** Appends an item, shown by the registered binder of the given class. */
    public void d(Class binderClass, Object item) {
        b(items.size(), binderClass, item);
    }

    /** Removes every item. */
    public void g() {
        items.clear();
        itemBinders.clear();
        notifyDataSetChanged();
    }

    /** The item at the position. */
    public Object h(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return h(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, binders.size());
    }

    @Override
    public int getItemViewType(int position) {
        return binders.indexOf(binderAt(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        e_2 binder = binderAt(position);
        View view = convertView != null ? convertView : binder.b(LayoutInflater.from(parent.getContext()), parent, this);
        binder.a(view, items.get(position), position, parent, this);
        return view;
    }

    private e_2 binderAt(int position) {
        for (e_2 binder : binders) {
            if (binder.getClass() == itemBinders.get(position) && binder.c(items.get(position), position, this)) {
                return binder;
            }
        }
        throw new IllegalStateException("No binder for item " + position);
    }
}
