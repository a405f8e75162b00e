// Stand-in for flexible-adapter (eu.davidea): the one served version, 5.1.0, is Java 21 bytecode, which this JDK 17 build and JVM cannot load.
package eu.davidea.flexibleadapter.items;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the items; each item says when it equals another. */
public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {

    @Override
    public abstract boolean equals(Object o);
}
