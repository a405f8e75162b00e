/*
 * Shows a ScreenData from the intent as a scrolling list with a share button. launch puts the data
 * into the intent, onCreate reads it back, and populate rewrites the element list in place: each
 * FILES element with several links becomes one element per link, and every element gets the text
 * of the nearest preceding TITLE as extra text. buildShareText runs on that rewritten list, so it
 * skips the inserted copies again. Sharing sends the result as plain text through a chooser and
 * then reports the screen's stats payload.
 */
package ru.telralor.app.presentation.view.impl.activity.rich_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.presenter.BasePresenter;
import app.di.ViewInjector;
import app.consultation.form.ScreenData;
import app.ui.html.HtmlFormatter;

import ru.telralor.app.R;
import ru.telralor.app.data.adapter.rich_list.RichListAdapter;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;

public class RichListActivity extends BaseActivity {

    private static final String ARG_RICH_LIST = "argRichList";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Mutated by populate; buildShareText later relies on the copies populate inserted here.
     */
    private ScreenData richList;

    @Override
    protected BasePresenter<?> getPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Example: title "T", a TEXT element "a" and a FILES element with links u1 and u2 (split by
     * populate into two elements) give "T\n\na\n\nu1\nu2"; the second FILES element is skipped
     * through clones.
     */
    private String buildShareText() {
        final StringBuilder text = new StringBuilder();
        text.append(richList.getTitle());
        // Number of following elements still to skip because they are per-link copies of a FILES
        // element already written out.
        int clones = 0;
        for (ScreenData.Element2 element : richList.getElements()) {
            if (clones > 0) {
                clones--;
                continue;
            }
            switch (element.getType()) {
                case TITLE:
                case TEXT:
                    // A null text adds nothing, not even the blank-line separator.
                    if (element.getText() != null) {
                        text.append("\n\n");
                        // The HTML is rendered and appended as a character sequence, so only the
                        // visible text goes into the share string, not the markup.
                        text.append(HtmlFormatter.getInstance().toSpanned(element.getText()));
                    }
                    break;

                case FILES:
                case IMAGES:
                    text.append("\n");
                    // Without links only the line break is added.
                    if (element.getLinks() == null) {
                        break;
                    }
                    if (element.getType() == ScreenData.ElementType.FILES) {
                        // FILES elements were split by populate, so the next size-1 elements are
                        // copies whose links were already written here; an empty list yields -1,
                        // which the clones > 0 test treats as nothing to skip.
                        clones = element.getLinks().size() - 1;
                    }
                    for (ScreenData.FileLink link : element.getLinks()) {
                        if (link.getUrl() != null) {
                            text.append("\n");
                            text.append(link.getUrl());
                        }
                    }
            }
        }
        return text.toString();
    }

    @Override
    protected void injectComponent(ViewInjector injector) {
        injector.injectRichList(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        richList = (ScreenData) getIntent().getSerializableExtra(ARG_RICH_LIST);
        populate(richList);
    }

    private void populate(ScreenData richList) {
        getSupportActionBar().setTitle(richList.getTitle());
        share.setVisibility(richList.isCanShare() ? View.VISIBLE : View.GONE);
        // Elements before the first TITLE get null as extra text.
        String title = null;
        for (int i = 0; i < richList.getElements().size(); i++) {
            ScreenData.Element2 element = richList.getElements().get(i);
            // A TITLE element also receives its own text as extra text at the end of the loop
            // body.
            if (element.getType() == ScreenData.ElementType.TITLE) {
                title = element.getText();
            } else {
                // A files element is split into one element per link
                if (element.getType() == ScreenData.ElementType.FILES && element.getLinks() != null && !element.getLinks().isEmpty()) {
                    // The original element keeps the first link; each other link gets its own
                    // copy.
                    element.setFile(element.getLinks().get(0));
                    for (int j = 1; j < element.getLinks().size(); j++) {
                        ScreenData.Element2 copy = element.clone();
                        copy.setFile(element.getLinks().get(j));
                        copy.setExtraText(title);
                        // Copies go right after the original, so the list returned by getElements
                        // must accept insertions. Example: a FILES element at index 2 with 3 links
                        // puts copies at 3 and 4, then i grows by 2 and the loop goes on at 5.
                        richList.getElements().add(i + j, copy);
                    }
                    i += element.getLinks().size() - 1;
                }
            }
            // For a split FILES element this tags the original; its copies were tagged when
            // created.
            element.setExtraText(title);
        }
        // The adapter receives the expanded list, one row per file link.
        list.setAdapter(new RichListAdapter(richList.getElements()));
    }

    public static void launch(@NonNull Context context, @NonNull ScreenData data) {
        Intent intent = new Intent(context, RichListActivity.class);
        intent.putExtra(ARG_RICH_LIST, data);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.share)
    void onShareClick() {
        String text = buildShareText();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.rich_list_share)));
        // The stats payload is reported once the chooser is started, whether or not the user
        // finishes sharing.
        session.reportPayload(richList.getStatsData());
    }

}
