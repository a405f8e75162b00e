// Stand-in for a multi-type ListView binder library (obfuscated f.b.a with its named half app.adapter.binding, not served): items shown through registered binders.
package app.adapter.binding;

import android.view.View;

/** The row view a binder's view holder is made for. */
public class ItemHost {
    private final View view;

    public ItemHost(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
