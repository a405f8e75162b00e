// Stand-in for an expandable-group RecyclerView library (obfuscated f.l.a, not served): groups that open to show their children on a tap.
package f.l.a.e;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder of a child row. */
public class a extends RecyclerView.ViewHolder {
    public a(View view) {
        super(view);
    }
}
