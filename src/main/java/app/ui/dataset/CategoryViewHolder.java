/*
 * Holds the header row of a category group: title, icon and an expand arrow. Binding fills title
 * and icon and tints the icon with a fixed colour from resources, while q and r turn the arrow to
 * 0 and 180 degrees.
 */
package app.ui.dataset;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.alrarex.network.Category;

import ru.telralor.app.R;

public class CategoryViewHolder extends f.l.a.e.b {
    private View expandArrow;
    private ImageView iconView;
    private TextView titleView;

    public CategoryViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.expandArrow = view.findViewById(R.id.expand_arrow);
        this.iconView = (ImageView) view.findViewById(R.id.icon);
    }

    @Override
    public void q() {
        // Cancelling first keeps a rotation still running from a quick earlier toggle from
        // competing with the new one.
        this.expandArrow.animate().cancel();
        this.expandArrow.animate().rotation(0.0f).start();
    }

    @Override
    public void r() {
        this.expandArrow.animate().cancel();
        this.expandArrow.animate().rotation(180.0f).start();
    }

    public void bind(Category category) {
        this.titleView.setText(category.getName());
        this.iconView.setImageResource(category.getIconRes());
        ImageView imageView = this.iconView;
        // The tint is applied on every bind, so every category icon shows in the same colour
        // whatever its resource.
        imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.mos_ru_red));
    }
}
