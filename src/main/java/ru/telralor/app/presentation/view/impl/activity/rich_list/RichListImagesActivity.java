/*
 * Full-screen pager over a list of image files, with an "n of m" counter, the file name and a
 * subject caption. start writes the file count and each file as its own numbered extra, and
 * readArguments rebuilds the list in that order. A page listener fades the captions while dragging
 * and, on selection, updates the counter and file name and fades the captions back in. Share sends
 * the current page's file through a FileProvider content URI.
 */
package ru.telralor.app.presentation.view.impl.activity.rich_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.welveria.ovsa.tool.FileUtils;
import ru.telralor.app.R;
import ru.telralor.app.data.adapter.rich_list.ImagePagerAdapter;
import ru.telralor.app.presentation.view.impl.widget.ViewPagerFixed;

public class RichListImagesActivity extends AppCompatActivity {

    private static final String ARG_IMAGES = "argImages";
    private static final String ARG_IMAGES_COUNT = "argImagesCount";
    private static final String ARG_SUBJECT = "argSubject";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;
    @BindView(R.id.subject)
    TextView subjectName;
    @BindView(R.id.file_name)
    TextView fileName;

    /**
     * Read once in onCreate and never changed; its order matches the pager pages.
     */
    private List<File> imageFiles;
    private String subject;
    /**
     * Index of the selected page, kept in step by onPageSelected; onPageScrolled compares against
     * it and share uses it.
     */
    private int currentPage = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_list_images);
        ButterKnife.bind(this);
        readArguments();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        // The counter is one-based: the first of 3 images passes "1" and "3" to the format string.
        title.setText(getString(R.string.rich_list_from, String.valueOf(currentPage + 1), String.valueOf(imageFiles.size())));
        // Needs at least one file; start only launches the screen with a non-empty list.
        fileName.setText(FileUtils.getFileName(imageFiles.get(currentPage)));
        subjectName.setText(subject);
        viewPager.setAdapter(new ImagePagerAdapter(imageFiles));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Captions fade out while the current page is swiped away
                if (position == currentPage) {
                    // positionOffset is the drag fraction from 0 to 1. At positionOffset=0.25 away
                    // from currentPage, the captions sit at alpha 0.75.
                    fileName.setAlpha(1 - positionOffset);
                    subjectName.setAlpha(1 - positionOffset);
                } else {
                    // When dragging back, position is the previous page and positionOffset falls
                    // from 1 toward 0, so the captions fade out here too.
                    fileName.setAlpha(positionOffset);
                    subjectName.setAlpha(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int page) {
                // Updated first so later onPageScrolled calls compare positions against the new
                // page.
                currentPage = page;
                title.setText(getString(R.string.rich_list_from, String.valueOf(page + 1), String.valueOf(imageFiles.size())));
                fileName.setText(FileUtils.getFileName(imageFiles.get(page)));
                // Fades the captions back to full opacity over 275 ms, undoing the alpha set
                // during the drag.
                fileName.animate().alpha(1).setDuration(275).start();
                subjectName.animate().alpha(1).setDuration(275).start();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void readArguments() {
        imageFiles = new ArrayList<>();
        // Extras are named with the index appended, e.g. "argImages0" and "argImages1"; a missing
        // count gives 0 and an empty list.
        for (int i = 0; i < getIntent().getIntExtra(ARG_IMAGES_COUNT, 0); i++) {
            imageFiles.add((File) getIntent().getSerializableExtra(ARG_IMAGES + i));
        }
        subject = getIntent().getStringExtra(ARG_SUBJECT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.share)
    void onShareClick() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // getUriForFile uses the application package name as the authority and throws if no
        // FileProvider is declared under that authority covering the file.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName(), imageFiles.get(currentPage)));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.rich_list_share_image)));
    }

    public static void start(@NonNull Context context, @Nullable List<File> files, @Nullable String subject) {
        // A null or empty list starts nothing.
        if (files != null && !files.isEmpty()) {
            Intent intent = new Intent(context, RichListImagesActivity.class);
            intent.putExtra(ARG_IMAGES_COUNT, files.size());
            for (int i = 0; i < files.size(); i++) {
                // Each File goes in as a separate Serializable extra under its index.
                intent.putExtra(ARG_IMAGES + i, files.get(i));
            }
            intent.putExtra(ARG_SUBJECT, subject);
            context.startActivity(intent);
        }
    }
}
