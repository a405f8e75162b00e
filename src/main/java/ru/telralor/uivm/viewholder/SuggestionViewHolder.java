/*
 * Shows one search suggestion as text, with the part that matches the current query drawn in bold
 * black, and reports a tap with the bound Choice. The row's root view is cast to TextView, so the
 * item_search_suggestion layout must have a TextView as its root. As with the other holders, the
 * click listener reads the suggestion when the tap arrives.
 */
package ru.telralor.uivm.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.data.feed.Choice;
import app.ext.ViewExtensionsKt;
import ru.telralor.app.R;

public final class SuggestionViewHolder extends RecyclerView.ViewHolder {

    public static final Factory factory = new Factory();

    public Choice suggestion;
    private final Function1<? super Choice, Unit> clickListener;

    private SuggestionViewHolder(View itemView, Function1<? super Choice, Unit> clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        itemView.setOnClickListener(view -> this.clickListener.invoke(getSuggestion()));
    }

    /**
     * indexOf is case-sensitive and finds only the first match. For example, the value "Moscow
     * metro" with the query "met" gives start 7, and the spans cover 7 to 10.
     */
    public final void bind(Choice suggestion, String query) {
        setSuggestion(suggestion);
        String value = suggestion.getName();
        // Highlight the first occurrence of the query
        int start = value.indexOf(query);
        // With no match the plain value is set, which also drops any spans left from an earlier
        // bind.
        if (start >= 0) {
            SpannableString spannableString = new SpannableString(value);
            ForegroundColorSpan blackForegroundColorSpan = new ForegroundColorSpan(Color.BLACK);
            // Colour and bold are two separate spans over the same range. The exclusive flags keep
            // text inserted at either edge unstyled.
            spannableString.setSpan(
                blackForegroundColorSpan, start, start + query.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + query.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) itemView).setText(spannableString);
        } else {
            ((TextView) itemView).setText(value);
        }
    }

    public final Choice getSuggestion() {
        return suggestion;
    }

    public final void setSuggestion(Choice suggestion) {
        this.suggestion = suggestion;
    }

    public static final class Factory {

        private Factory() {
        }

        public final SuggestionViewHolder create(ViewGroup parent, Function1<? super Choice, Unit> clickListener) {
            return new SuggestionViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_search_suggestion, false), clickListener);
        }

    }

}
