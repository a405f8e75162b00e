/*
 * Base for binders that always create their view by inflating one layout resource, given at
 * construction, into the parent group; subclasses only add the binding.
 */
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

    public LayoutBinder(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public boolean c(A item, int position, f.b.a.a adapter) {
        // Returns true for every item, position and adapter.
        return true;
    }

    @Override
    public void a(View view, A item, int position, ViewGroup viewGroup, f.b.a.a adapter) {
        // Adds nothing beyond the superclass behaviour.
        super.a(view, item, position, viewGroup, adapter);
    }

    @Override
    public View b(LayoutInflater layoutInflater, ViewGroup viewGroup, f.b.a.a adapter) {
        // Each of the three arguments must be non-null, otherwise these checks throw before
        // inflation.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        // The layout id and parent are paired and passed with the inflater to the shared inflation
        // helper.
        return ViewExtensionsKt.inflateView(TuplesKt.to(this.layoutRes, viewGroup), layoutInflater);
    }
}
