/*
 * Static UI helpers: hiding the soft keyboard, loading an image into an ImageView with Picasso,
 * and showing a long toast.
 */
package ru.welveria.ovsa.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class UiUtils {

    /**
     * Needs the focused view for its window token; with no focus, nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A null or empty URL sets the fallback drawable without calling Picasso. Otherwise the image
     * is scaled to the view's measured size and centre-cropped, with the same drawable shown while
     * loading and on error.
     */
    public static void loadImage(Context context, final String url, @DrawableRes final int defaultImage, final ImageView imageView) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(defaultImage);
            return;
        }

        RequestCreator creator = Picasso.get().load(url);
        creator.fit();
        creator.centerCrop();
        creator.placeholder(defaultImage);
        creator.error(defaultImage);
        creator.into(imageView);
    }

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
