/*
 * Binding class for ImageBlockView that fills the image field from the given source view when
 * constructed, which is what ButterKnife.bind on that view relies on.
 */
package ru.telralor.app.presentation.view.impl.widget.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class ImageBlockView_ViewBinding implements Unbinder {
    @UiThread
    public ImageBlockView_ViewBinding(ImageBlockView target, View source) {
        // Looked up in source, not target, so the id must exist in the view tree passed in.
        target.image = Utils.findRequiredViewAsType(source, R.id.view_imageBlock_image, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
