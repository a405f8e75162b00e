/*
 * Chat button bound to a CardInfo. It shows the card's title as HTML-formatted, styled text and,
 * when tapped, reports the card to the listener given to setListener. The constructor runs init,
 * which applies ButtonTheme colours and background; in the layout editor only gravity is set.
 * setModel reuses formatted text cached in a view tag, so rebinding an unchanged title skips
 * HtmlFormatter.
 */
package ru.telralor.app.presentation.view.impl.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import androidx.emoji.widget.EmojiAppCompatButton;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import adapterkit.view.ActionHandler;
import adapterkit.view.ChatContract;
import app.card.model.CardInfo;
import app.ui.html.HtmlFormatter;
import app.ui.html.SpannedText;
import app.ui.theme.ButtonTheme;
import app.feedback.MessageStyler;

import ru.telralor.app.R;

public class CommandButtonView extends EmojiAppCompatButton implements ChatContract<CardInfo>, ActionHandler {

    /**
     * Set through setListener. onButtonClick calls it without a null check, so it must be set
     * before the first tap.
     */
    private Listener listener;
    private CardInfo model;

    public CommandButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void onButtonClick(View v) {
        // 336: item click action
        listener.onResult(336, model);
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // Editor previews stop here, before the theme and click setup run.
        if(isInEditMode()) {
            return;
        }
        // A null animator removes the framework's pressed-state elevation animation.
        setStateListAnimator(null);
        setOnClickListener(this::onButtonClick);
        try {
            setTextColor(ButtonTheme.getColorStates());
        } catch (Throwable e) {
            // A failing colour set is recorded in Crashlytics with the colours serialized as JSON.
            // init then goes on to set the background, and the default text colour stays.
            String message = "Invalid colors: " + new Gson().toJson(ButtonTheme.getColorStates());
            FirebaseCrashlytics.getInstance().recordException(new Exception(message, e));
        }
        setBackgroundDrawable(ButtonTheme.createDefaultButton());
    }

    /**
     * This button enables no action, whatever action or position is asked about.
     */
    @Override
    public boolean isActionEnabled(Action action) {
        return false;
    }

    @Override
    public boolean isActionEnabledAt(Action action, int position) {
        return false;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public CardInfo getModel() {
        return this.model;
    }

    @Override
    public void setModel(CardInfo model) {
        this.model = model;
        // The title as a String is both the formatter input and the key compared against the
        // cached source.
        String sourceText = model.getTitle().toString();
        SpannedText text;
        // Formatted text is cached in the view tag under R.string.descriptor_id with its source
        // title and re-formatted only when the title differs from that cached source. A reused view
        // with an unchanged title skips formatting.
        Object stale = getTag(R.string.descriptor_id);
        if(stale == null) {
            text = HtmlFormatter.getInstance().format(sourceText);
            setTag(R.string.descriptor_id, new Pair<>(sourceText, text));
        } else {
            @SuppressWarnings("unchecked")
            Pair<String, SpannedText> cached = (Pair<String, SpannedText>) stale;
            text = cached.second;
            // With a cached pair ("Hi", X), binding "Hi" again reuses X. Binding "Bye" formats
            // anew and overwrites the tag.
            if(!sourceText.equals(cached.first)) {
                text = HtmlFormatter.getInstance().format(sourceText);
                setTag(R.string.descriptor_id, new Pair<>(sourceText, text));
            }
        }
        MessageStyler.applyMessageStyle(text, this);
        setText(text);
    }
}
