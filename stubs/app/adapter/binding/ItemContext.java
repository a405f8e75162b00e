// Stand-in for a multi-type ListView binder library (obfuscated f.b.a with its named half app.adapter.binding, not served): items shown through registered binders.
package app.adapter.binding;

/** The item a row shows, with its position. */
public class ItemContext<A> {
    private final A data;
    private final int position;

    public ItemContext(A data, int position) {
        this.data = data;
        this.position = position;
    }

    public A getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }
}
