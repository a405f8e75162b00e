/*
 * A rounded image view whose height is measured under the same constraint as its width.
 */
package ru.welveria.ovsa.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

public class RoundImageView extends RoundedImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Exposes this view as a plain ImageView.
     */
    public ImageView getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height gets the same mode and size
        // as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
