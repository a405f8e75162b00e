package app.list;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import adapterkit.view.ChatContract;

/**
 * A row of a CardAdapter: its layout, its holder and how the holder's view is bound.
 */
public interface ListItem<VH extends RecyclerView.ViewHolder> {

    @LayoutRes
    int getLayoutRes();

    VH createViewHolder(View view);

    void bindViewHolder(VH holder, ChatContract.Listener listener);
}
