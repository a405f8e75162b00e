// Stand-in for an expandable-group RecyclerView library (obfuscated f.l.a, not served): groups that open to show their children on a tap.
package f.l.a.e;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder of a group row; q() runs when the group closes, r() when it opens. */
public class b extends RecyclerView.ViewHolder {
    public b(View view) {
        super(view);
    }

    public void q() {
    }

    public void r() {
    }
}
