/*
 * Renders the text of the items the adapter routes as TITLE into a styled TextView and hides the
 * row when the text is null or empty. The formatted result is cached on the TextView as a tag
 * pairing the raw string with its output, so rebinding to the same text skips formatting.
 */
package ru.telralor.app.data.adapter.rich_list;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import app.consultation.form.ScreenData;
import app.feedback.MessageStyler;
import app.feedback.TextHelper;
import app.ui.html.HtmlFormatter;
import app.ui.html.SpannedText;

import ru.telralor.app.R;

public class TitleViewHolder extends BaseViewHolder {

  @BindView(R.id.container)
  ViewGroup uiContainer;

  @BindView(R.id.text)
  TextView uiText;

  public TitleViewHolder(@NonNull View view) {
    super(view);
  }

  public static TitleViewHolder create(ViewGroup parent) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rich_list_title_view, parent, false);
    return new TitleViewHolder(v);
  }

  public void bind(ScreenData.Element2 item) {
    String content = item.getText();
    // Padding goes on the text view, dp times density truncated, e.g. left 10 at density 1.5 gives
    // 15 px; null resets to zero so a recycled row drops old padding.
    ScreenData.Padding padding = item.getPadding();
    if (padding != null) {
      float density = uiText.getContext().getResources().getDisplayMetrics().density;
      uiText.setPadding(
          (int) (padding.getLeft() * density),
          (int) (padding.getTop() * density),
          (int) (padding.getRight() * density),
          (int) (padding.getBottom() * density)
      );
    } else {
      uiText.setPadding(0, 0, 0, 0);
    }
    if (content != null && !content.isEmpty()) {
      uiText.setVisibility(View.VISIBLE);
      uiContainer.setVisibility(View.VISIBLE);
      // reuse the formatted text cached in the view tag when the source is unchanged
      Object oldText = uiText.getTag(R.string.descriptor_id);
      SpannedText spannedString;
      // Example: a holder last bound to "X" and bound again to "X" keeps the stored result; bound
      // to "Y" it formats "Y" and replaces the tag.
      if (oldText != null) {
        Pair<?, ?> cached = (Pair<?, ?>) oldText;
        spannedString = (SpannedText) cached.second;
        // The cached text is kept only when the source it was formatted from equals the raw
        // content. Otherwise the content is formatted again and re-cached.
        if (!content.equals(cached.first)) {
          spannedString = HtmlFormatter.getInstance().format(content);
          uiText.setTag(R.string.descriptor_id, new Pair<>(content, spannedString));
        }
      } else {
        spannedString = HtmlFormatter.getInstance().format(content);
        uiText.setTag(R.string.descriptor_id, new Pair<>(content, spannedString));
      }
      // Trimming acts on the object held in the tag, so a reused cached result goes through it
      // again on each bind.
      if (spannedString != null) {
        spannedString.trimTrailingWhitespace();
      }
      MessageStyler.applyMessageStyle(spannedString, uiContainer);
      uiText.setText(spannedString);
      TextHelper.enableLinkOpening(uiText);
    } else {
      uiText.setVisibility(View.GONE);
      uiContainer.setVisibility(View.GONE);
      uiText.setText(null);
      // Clearing the tag makes the next non-empty bind format afresh instead of comparing with old
      // text.
      uiText.setTag(R.string.descriptor_id, null);
    }
  }
}
