/*
 * Image view whose height is always half its width: with the 4:2 ratio, a parent width of 1080
 * gives 2 * 1080 / 4 = 540. Both sizes go to the superclass as EXACTLY, so the height the parent
 * allows has no effect.
 */
package ru.telralor.app.presentation.view.impl.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PreviewImageView extends AppCompatImageView {

    private int ratioWidth = 4;
    private int ratioHeight = 2;

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int height = ratioHeight * parentWidth / ratioWidth;
        super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
