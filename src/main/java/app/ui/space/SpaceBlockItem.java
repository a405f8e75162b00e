/*
 * Spacer row with no model that fits two adapter kinds: FlexibleAdapter through
 * AbstractFlexibleItem, and the adapterkit AdapterItem contract. Both paths share the
 * view_space_block layout id, wrap the given view in a holder and bind nothing, so the row shows
 * only what that layout holds.
 */
package app.ui.space;

import android.view.View;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import adapterkit.item.AdapterItem;
import adapterkit.item.ViewHolder;
import adapterkit.view.ChatContract;

import ru.telralor.app.R;

/**
 * Item with no model that only inflates view_space_block; also a CardAdapter row, as the profile
 * lists that show it are.
 */
public class SpaceBlockItem extends AbstractFlexibleItem<SpaceBlockItem.SpaceBlockHolder> implements AdapterItem<ViewHolder<View>> {

    @Override
    public int getLayoutRes() {
        return R.layout.view_space_block;
    }

    /**
     * Empty: with no model, nothing varies by position or payload.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> fastAdapter, SpaceBlockHolder viewHolder, int position, List<Object> payloads) {
    }

    @Override
    public SpaceBlockHolder createViewHolder(View v, FlexibleAdapter<IFlexible> adapter) {
        return new SpaceBlockHolder(v, adapter);
    }

    @Override
    public ViewHolder<View> createViewHolder(View view) {
        return new ViewHolder<>(view);
    }

    /**
     * Also empty; the listener is ignored.
     */
    @Override
    public void bindViewHolder(ViewHolder<View> holder, ChatContract.Listener listener) {
    }

    /**
     * Identity equality: two spacer instances never compare equal, even though they look the same.
     */
    @Override public boolean equals(Object object) {
        return this == object;
    }

    /**
     * Plain FlexibleViewHolder with no fields of its own.
     */
    static class SpaceBlockHolder extends FlexibleViewHolder {

        public SpaceBlockHolder(View view, FlexibleAdapter mFastAdapter) {
            super(view, mFastAdapter);
        }
    }
}
