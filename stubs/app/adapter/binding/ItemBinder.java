// Stand-in for a multi-type ListView binder library (obfuscated f.b.a with its named half app.adapter.binding, not served): items shown through registered binders.
package app.adapter.binding;

/** A row's view holder: shows an item in the row. */
public interface ItemBinder<A> {
    void bind(ItemContext<A> context);
}
