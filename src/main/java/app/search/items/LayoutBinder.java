package app.search.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import f.b.a.e.e_2;

import app.ui.core.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

public abstract class LayoutBinder<A> extends e_2<A> {
    private final int layoutRes;

    /**
     * Layout resource inflated for every item this binder handles.
     */
    public LayoutBinder(@LayoutRes int i2) {
        this.layoutRes = i2;
    }

    /**
     * Returns true for any item and position, so this binder never declines an item.
     */
    @Override
    public boolean c(A a, int i2, f.b.a.a aVar2) {
        return true;
    }

    @Override
    public void a(View view, A a, int i2, ViewGroup viewGroup, f.b.a.a aVar2) {
        super.a(view, a, i2, viewGroup, aVar2);
    }

    /**
     * Inflates the layout given at construction for every item; the adapter argument plays no part
     * in it.
     */
    @Override
    public View b(LayoutInflater layoutInflater, ViewGroup viewGroup, f.b.a.a aVar) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Intrinsics.checkNotNullParameter(aVar, "adapter");
        return ViewExtensionsKt.inflateView(TuplesKt.to(this.layoutRes, viewGroup), layoutInflater);
    }
}
