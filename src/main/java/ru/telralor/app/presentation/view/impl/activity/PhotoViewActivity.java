/*
 * Shows one photo from a URL full-screen in a zoomable view and shares it as an image. The URL
 * travels as an intent extra, and Glide loads it into the view. The share button asks for storage
 * permissions before saveAndShareImage writes the view's drawing to a JPEG download file. The file
 * then goes to a chooser through a FileProvider URI. An existing file is reused, so sharing the
 * same URL twice writes it once.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.di.ViewInjector;
import core.presenter.BasePresenter;
import ru.welveria.ovsa.tool.FileUtils;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private String photoUrl;

    /**
     * A null URL starts nothing.
     */
    public static void start(final Context context, final String photoUrl) {
        if (null == photoUrl) {
            return;
        }
        final Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("argPhotoUrl", photoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void injectComponent(ViewInjector injector) {
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // Needed so getDrawingCache in saveAndShareImage returns the rendered image.
        photoView.setDrawingCacheEnabled(true);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // A single space leaves the title visibly empty while keeping the up arrow.
            getSupportActionBar().setTitle(" ");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getWindow().setStatusBarColor(Color.BLACK);
        photoUrl = getIntent().getStringExtra("argPhotoUrl");
        if (null != photoUrl) {
            Glide.with(this).load(photoUrl).into(photoView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the item is still passed to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.share)
    void onShareClick() {
        getRxPermissions()
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::saveAndShareImage);
    }

    private void saveAndShareImage(final Boolean granted) {
        // From Android 10 (API 29) the save goes ahead even when the storage permissions are
        // refused.
        if (granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Captures the view as currently drawn, not the downloaded image itself.
            Bitmap bmap = photoView.getDrawingCache();
            File file = FileUtils.getDownloadFile(photoUrl);

            // An existing file is shared as it is, without writing the current bitmap over it.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    try (FileOutputStream ostream = new FileOutputStream(file)) {
                        // Saves as JPEG at quality 100. On a write failure the file is removed
                        // and nothing is shared.
                        if (!bmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream)) {
                            throw new IOException("Image could not be written");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                    return;
                }
            }
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("image/*");
            // The authority passed is the package name, which must match the FileProvider declared
            // for this app.
            Uri bitmapUri = FileProvider.getUriForFile(PhotoViewActivity.this, getApplicationContext().getPackageName(), file);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
            startActivity(Intent.createChooser(whatsappIntent, getString(R.string.rich_list_share_image)));
        }
    }
}
