// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, JitPack only, not served): the image
// view that PhotoViewActivity shows full screen. Pinch zoom is not rebuilt; it shows the image as an
// ImageView does.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
