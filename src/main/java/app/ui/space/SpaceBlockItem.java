package app.ui.space;

import android.view.View;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import ru.telralor.app.R;

/**
 * Item with no model that only inflates view_space_block.
 */
public class SpaceBlockItem extends AbstractFlexibleItem<SpaceBlockItem.SpaceBlockHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.view_space_block;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> fastAdapter, SpaceBlockHolder viewHolder, int position, List<Object> payloads) {
    }

    @Override
    public SpaceBlockHolder createViewHolder(View v, FlexibleAdapter<IFlexible> adapter) {
        return new SpaceBlockHolder(v, adapter);
    }

    @Override public boolean equals(Object object) {
        return true;
    }

    static class SpaceBlockHolder extends FlexibleViewHolder {

        public SpaceBlockHolder(View view, FlexibleAdapter mFastAdapter) {
            super(view, mFastAdapter);
        }
    }
}
