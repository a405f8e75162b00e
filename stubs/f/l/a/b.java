// Stand-in for an expandable-group RecyclerView library (obfuscated f.l.a, not served): groups that open to show their children on a tap.
package f.l.a;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import f.l.a.d.d;
import f.l.a.e.a;

/** The adapter: one row per group, followed by its children while the group is open. */
public abstract class b extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 2;
    private static final int CHILD = 1;

    private final List<d> groups;
    private final boolean[] expanded;

    public b(List<d> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract void j(a holder, int flatPosition, d group, int childIndex);

    public abstract void k(f.l.a.e.b holder, int flatPosition, d group);

    public abstract a l(ViewGroup parent, int viewType);

    public abstract f.l.a.e.b m(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expanded[i] ? groups.get(i).c() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != GROUP) {
            return l(parent, viewType);
        }
        f.l.a.e.b holder = m(parent, viewType);
        holder.itemView.setOnClickListener(v -> toggle(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            k((f.l.a.e.b) holder, position, groups.get(at[0]));
        } else {
            j((a) holder, position, groups.get(at[0]), at[1]);
        }
    }

    private void toggle(f.l.a.e.b holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int group = locate(position)[0];
        int children = groups.get(group).c();
        expanded[group] = !expanded[group];
        if (expanded[group]) {
            notifyItemRangeInserted(position + 1, children);
            holder.r();
        } else {
            notifyItemRangeRemoved(position + 1, children);
            holder.q();
        }
    }

    /** {group index, child index or -1 for the group row} of a flat position. */
    private int[] locate(int position) {
        int flat = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (position == flat) {
                return new int[]{i, -1};
            }
            int size = expanded[i] ? groups.get(i).c() : 0;
            if (position <= flat + size) {
                return new int[]{i, position - flat - 1};
            }
            flat += 1 + size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }
}
