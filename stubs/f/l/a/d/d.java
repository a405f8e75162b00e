// Stand-in for an expandable-group RecyclerView library (obfuscated f.l.a, not served): groups that open to show their children on a tap.
package f.l.a.d;

/** A group of the list; c() is its child count. */
public interface d<T> {
    int c();
}
