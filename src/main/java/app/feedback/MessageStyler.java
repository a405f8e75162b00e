/*
 * Tints the background of a message view from a color carried in its styled text. With a label,
 * the message background is tinted and set; without one, any tint on the current background is
 * removed.
 */
package app.feedback;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.html.SpannedText;

import ru.telralor.app.R;

public class MessageStyler {

    public static void applyMessageStyle(SpannedText styledBody, View body) {
        if (styledBody != null && styledBody.getLabel() != null) {
            String color = styledBody.getLabel();

            try {
                // Color.parseColor throws for an unknown color string, and the catch below then
                // leaves the view unchanged.
                int colorInt = Color.parseColor(color);
                Drawable drawable = body.getContext().getDrawable(R.drawable.bg_message);
                if(drawable != null) {
                    // MULTIPLY blends the color with the drawable's own pixels instead of
                    // replacing them.
                    drawable.setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
                    body.setBackground(drawable);
                    if (body.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                        // Density turns 16 dp into pixels, for example 32 pixels at density 2.
                        float scale = body.getContext().getResources().getDisplayMetrics().density;
                        ((ConstraintLayout.LayoutParams) body.getLayoutParams()).leftMargin =
                                (int) (scale * 16f);
                        }
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(body.getBackground() != null) {
                body.getBackground().clearColorFilter();
            }
        }
    }
}
