/*
 * Inline chat button bound to a Button2. It formats the button's title as HTML, enables itself
 * from the model's flags, and reports the model to its listener on tap. onDraw draws optional
 * divider lines along the top and right edges, switched on by setWithUpperLine and
 * setWithRightLine. Action queries go to ActionHelper, and formatted text is cached in the view
 * tag as in CommandButtonView.
 */
package ru.telralor.app.presentation.view.impl.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.emoji.widget.EmojiAppCompatTextView;

import adapterkit.view.ActionHandler;
import adapterkit.view.ActionHelper;
import adapterkit.view.ChatContract;
import app.button.model.Button2;
import app.ui.html.HtmlFormatter;
import app.ui.html.HtmlSpanBuilder;
import app.ui.html.SpannedText;
import app.ui.theme.ButtonTheme;
import app.feedback.MessageStyler;

import ru.telralor.app.R;

public class InlineButtonView extends EmojiAppCompatTextView implements ChatContract<Button2>, ActionHandler {
    private Button2 model;
    private Listener listener;
    /**
     * The setters only store these flags, so a change shows at the next redraw.
     */
    private boolean hasRightLine, hasUpperLine;
    /**
     * init sets the colour and stroke width once, from the divider resources.
     */
    private Paint dividerPaint = new Paint();

    public InlineButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void onButtonClick(View v) {
        // Taps before setListener are ignored.
        if (listener != null) {
            // 336: item click action
            listener.onResult(336, model);
        }
    }

    private void init() {
        setStateListAnimator(null);
        setOnClickListener(this::onButtonClick);
        // The divider width is a pixel size from a dimension resource and is used as the paint's
        // stroke width.
        dividerPaint.setColor(getResources().getColor(R.color.divider));
        dividerPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.divider));
        setTextColor(ButtonTheme.getColorStates());
        setBackgroundDrawable(ButtonTheme.createRoundedButtonDrawable());
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Button2 getModel() {
        return this.model;
    }

    @Override
    public void setModel(Button2 model) {
        this.model = model;
        String sourceText = model.getExtras().getTitle();
        // Enabled only when the button is not disabled and is either always active or selected.
        // For example, disabled=false, alwaysActive=false, selected=true gives enabled;
        // selected=false gives disabled; disabled=true always disables.
        setEnabled(!model.getExtras().isDisabled() && (model.getExtras().isAlwaysActive() || model.getSelected()));
        HtmlSpanBuilder.setOverride(-1);
        SpannedText text;
        Object stale = getTag(R.string.descriptor_id);
        // Same tag cache as CommandButtonView: formatting is redone only when the source text
        // differs from the source of the cached text.
        if(stale == null) {
            text = HtmlFormatter.getInstance().format(sourceText);
            setTag(R.string.descriptor_id, new Pair<>(sourceText, text));
        } else {
            @SuppressWarnings("unchecked")
            Pair<String, SpannedText> cached = (Pair<String, SpannedText>) stale;
            text = cached.second;
            if(!sourceText.equals(cached.first)) {
                text = HtmlFormatter.getInstance().format(sourceText);
                setTag(R.string.descriptor_id, new Pair<>(sourceText, text));
            }
        }
        MessageStyler.applyMessageStyle(text, this);
        setText(text);
        // Requests a new measure and layout after the text is replaced.
        this.requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the lines lie over the background and text. The upper line
        // spans the full width at y = 0.
        if(hasUpperLine) {
            canvas.drawLine(0f, 0f, getWidth(), 0f, dividerPaint);
        }
        if(hasRightLine) {
            // A vertical line at x = getWidth(), running from top to bottom.
            canvas.drawLine(getWidth(), 0f, getWidth(), getHeight(), dividerPaint);
        }
    }

    /**
     * Unlike CommandButtonView, action queries defer to ActionHelper, which is given this view.
     */
    @Override
    public boolean isActionEnabled(Action action) {
        return ActionHelper.isActionEnabled(this, action);
    }

    @Override
    public boolean isActionEnabledAt(Action action, int position) {
        return ActionHelper.isActionEnabledAt(this, action, position);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Nothing here invalidates the view, so the line appears or disappears on the next draw.
     */
    public void setWithRightLine(boolean withRightLine) {
        this.hasRightLine = withRightLine;
    }

    public void setWithUpperLine(boolean withUpperLine) {
        this.hasUpperLine = withUpperLine;
    }
}
