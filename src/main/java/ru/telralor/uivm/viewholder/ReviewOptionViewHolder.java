/*
 * Binds one selectable option in a review list. A check mark shows the option's selected state, a
 * divider separates it from the option above, and a tap reports the option's position to
 * onOptionClickListener.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ext.ViewExtensionsKt;
import app.consultation.form.review.ReviewOption;

import ru.telralor.app.R;

public final class ReviewOptionViewHolder extends RecyclerView.ViewHolder {
    private final Function1<Integer, Unit> onOptionClickListener;

    public static final Companion Companion = new Companion();

    public ReviewOptionViewHolder(
        final View itemView,
        final Function1<? super Integer, Unit> onOptionClickListener
    ) {
        super(itemView);
        this.onOptionClickListener = (Function1<Integer, Unit>)onOptionClickListener;
    }
	
    /**
     * When the option is not selected, iv_selected becomes INVISIBLE rather than GONE, so the
     * check mark keeps its space in the layout.
     */
    public final void bind(final ReviewOption reviewOption, final int n) {
        ((ImageView)itemView.findViewById(R.id.iv_selected)).setVisibility(reviewOption.isSelected()?View.VISIBLE:View.INVISIBLE);
        // No divider above the first option
        itemView.findViewById(R.id.v_divider).setVisibility(n==0 ? View.INVISIBLE : View.VISIBLE);
        String title = reviewOption.getTitle();
        ((TextView)itemView.findViewById(R.id.tv_title)).setText(title);
        // The click listener is replaced on every bind so that it reports the position n from the
        // latest bind. Selection is not changed here; the tap is only reported.
        itemView.setOnClickListener((view)-> ReviewOptionViewHolder.onOptionClicked(this, n, view));
    }
	
    private static final void onOptionClicked(final ReviewOptionViewHolder reviewOptionViewHolder, final int n, final View view) {
        reviewOptionViewHolder.onOptionClickListener.invoke(n);
    }

    public static final class Companion {
        private Companion() {
        }

        public final ReviewOptionViewHolder create(
            final ViewGroup viewGroup,
            final Function1<? super Integer, Unit> onOptionClickListener
        ) {
			int n = R.layout.consultation_review_item;
			final View inflate = ViewExtensionsKt.inflateViewWithDefaults(viewGroup, n, false, 2, null);
			
            return new ReviewOptionViewHolder(inflate, onOptionClickListener);
        }
    }
}
