package app.ui.space;

import android.view.View;

import java.util.List;

import o.c.c.b;
import o.c.c.d;
import o.c.c.m.c;

import ru.telralor.app.R;

/**
 * Item with no model that only inflates view_space_block.
 */
public class SpaceBlockItem extends o.c.c.j.a<SpaceBlockItem.SpaceBlockHolder> {

    @Override
    public int d() {
        return R.layout.view_space_block;
    }

    @Override
    public void k(b<d> fastAdapter, SpaceBlockHolder viewHolder, int position, List<Object> payloads) {
    }

    @Override
    public SpaceBlockHolder h(View v, b<d> adapter) {
        return new SpaceBlockHolder(v, adapter);
    }

    @Override public boolean equals(Object object) {
        return true;
    }

    static class SpaceBlockHolder extends c {

        public SpaceBlockHolder(View view, b mFastAdapter) {
            super(view, mFastAdapter);
        }
    }
}
