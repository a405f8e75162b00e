// Stand-in for GlideToVectorYou (com.github.twocoffeesoneteam.glidetovectoryou, a JitPack library,
// not served): loads an SVG from a URI into an ImageView. Glide fetches the file, androidsvg draws
// it. Only the members the app calls.
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caverock.androidsvg.SVG;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class GlideToVectorYou {

    private Context context;

    public static GlideToVectorYou init() {
        return new GlideToVectorYou();
    }

    public GlideToVectorYou with(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Glide fetches the URI as a file, and androidsvg renders it on a software layer; an
     * unparsable file leaves the view empty, because this stub has no placeholder or listener
     * options.
     */
    public void load(Uri uri, ImageView imageView) {
        Glide.with(context).asFile().load(uri).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                try (InputStream in = new FileInputStream(file)) {
                    imageView.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                    imageView.setImageDrawable(new PictureDrawable(SVG.getFromInputStream(in).renderToPicture()));
                } catch (Exception e) {
                    imageView.setImageDrawable(null);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        });
    }
}
