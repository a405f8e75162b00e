// Stand-in for flexible-adapter (eu.davidea): the one served version, 5.1.0, is Java 21 bytecode, which this JDK 17 build and JVM cannot load.
package eu.davidea.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/** The view holder of an item, made for the adapter that shows it. */
public abstract class FlexibleViewHolder extends RecyclerView.ViewHolder {

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
    }
}
