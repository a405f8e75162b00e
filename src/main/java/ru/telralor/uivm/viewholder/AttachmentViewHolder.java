/*
 * Shows one attached file in a list. Each bind reads the file's media duration for a time badge,
 * then picks the preview, spinner or failure panel and the item's click action from the file's
 * state. The three callbacks given at construction each receive the file's Uri. Views are looked
 * up once in the constructor and reused by every bind.
 */
package ru.telralor.uivm.viewholder;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.feedback.FileState;

/**
 * @description Вью холдер аттача
 */
public final class AttachmentViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    private final Function1<? super Uri, Unit> deleteFileAction;
    @NonNull
    private final Function1<? super Uri, Unit> openFileAction;
    @NonNull
    private final Function1<? super Uri, Unit> retryUploadFileAction;

    private final View containerFailed;
    private final TextView videoDuration;
    private final View progress;
    private final ImageView photo;
    private final View deleteButton;

    public AttachmentViewHolder(@NonNull View itemView,
            @NonNull Function1<? super Uri, Unit> deleteFileAction,
            @NonNull Function1<? super Uri, Unit> openFileAction,
            @NonNull Function1<? super Uri, Unit> retryUploadFileAction) {
        super(itemView);
        this.deleteFileAction = deleteFileAction;
        this.openFileAction = openFileAction;
        this.retryUploadFileAction = retryUploadFileAction;

        this.containerFailed = itemView.findViewById(R.id.container_failed);
        this.videoDuration = itemView.findViewById(R.id.video_duration);
        this.progress = itemView.findViewById(R.id.progress);
        this.photo = itemView.findViewById(R.id.photo);
        this.deleteButton = itemView.findViewById(R.id.del);
    }

    public final void bind(@NonNull FileState file) {

        // Stays 0 for images, for files without readable media data and for any failure below, and
        // 0 hides the badge.
        long duration = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any exception from reading the source or from parsing the value is swallowed, so
            // such a file only loses the badge.
            retriever.setDataSource(itemView.getContext(), file.getUri());

            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = time == null ? 0 : Long.parseLong(time);
        } catch (Exception ignored) {
        } finally {
            try {
                // Release runs after a failure as well, and its own exceptions are ignored too.
                retriever.release();
            } catch (Exception ignored) {
            }
        }

        if (duration != 0) {
            // Keeps only the minutes within the hour and the seconds, with seconds padded to two
            // digits: 75500 ms gives mins 1 and secs 15, text "1:15", and 7000 ms gives "0:07".
            long mins = duration % (1000*60*60) / (1000*60);
            long secs = duration % (1000*60) / 1000;
            String formatedDuration = mins + ":" + (secs >= 10 ? String.valueOf(secs) : "0" + secs);
            ViewExtensionsKt.setVisible(videoDuration, true);
            videoDuration.setText(formatedDuration);
        } else {
            ViewExtensionsKt.setVisible(videoDuration, false);
        }

        if (file instanceof FileState.Loaded) {
            ViewExtensionsKt.setVisible(progress, false);
            ViewExtensionsKt.setVisible(containerFailed, false);
            ViewExtensionsKt.setVisible(photo, true);

            Uri model = file.getUri();
            Glide.with(itemView.getContext())
                    .load(model)
                    .transform(new CenterCrop(), new RoundedCorners(12))
                    .into(photo);
            itemView.setOnClickListener(view -> openFileAction.invoke(file.getUri()));
        } else if (file instanceof FileState.Loading) {
            ViewExtensionsKt.setVisible(progress, true);
            ViewExtensionsKt.setVisible(containerFailed, false);
            ViewExtensionsKt.setVisible(photo, false);
            // An empty listener replaces any open or retry action left on this recycled holder by
            // an earlier bind.
            itemView.setOnClickListener(view -> {
            });
        } else if (file instanceof FileState.Failed) {
            ViewExtensionsKt.setVisible(progress, false);
            ViewExtensionsKt.setVisible(containerFailed, true);
            ViewExtensionsKt.setVisible(photo, false);
            itemView.setOnClickListener(view -> retryUploadFileAction.invoke(file.getUri()));
        }

        // Delete is wired in every state. A state other than the three above keeps the views and
        // click action from the previous bind.
        deleteButton.setOnClickListener(view -> deleteFileAction.invoke(file.getUri()));
    }
}
