/*
 * Paints the source through a clamped BitmapShader into a new ARGB_8888 bitmap of equal size as a
 * rounded rectangle inset by margin; for TOP the lower half is painted again, leaving only the
 * upper corners rounded.
 */
package ru.telralor.app.presentation.view.impl.decor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the picture's corners: all four, or only the top two.
 */
public class RoundedCornersTransformation implements Transformation {

    public enum CornerType {
        ALL,
        TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // For example, a 100x80 source with margin 4 gives rect (4,4)-(96,76); the picture is not
        // scaled, so the margin crops its edges to transparency.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (cornerType == CornerType.TOP) {
            // The lower half is drawn square again.
            canvas.drawRect(new RectF(margin, rect.centerY(), width - margin, height - margin), paint);
        }
        // Picasso requires recycling the source when a new bitmap is returned, and source is
        // unusable after this line.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso keys its cache on this string, so it lists every field that changes the output.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }
}
