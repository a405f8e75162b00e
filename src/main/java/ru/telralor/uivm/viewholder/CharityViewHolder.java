/*
 * Shows a charity block inside a list item. bind flows the category list into horizontal rows
 * sized to the display width, then switches between a help button (when there are no categories)
 * and the category rows with their help text. Taps on the whole item and on the help button both
 * go to the same clickListener. Category taps go to categoryClickListener through each
 * CharityCategoryView, and bindListener runs at the end of each bind. Holders are built through
 * the static CharityHolderFactory, which inflates the item layout and passes in the listeners.
 */
package ru.telralor.uivm.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;


import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.uivm.charge_list.CharityCategoryView;

public final class CharityViewHolder extends RecyclerView.ViewHolder {
    /**
     * Invoked both by a tap anywhere on the item and by a tap on btn_help, so the two actions
     * behave the same.
     */
    private final Function0<Unit> clickListener;
    private final Function0<Unit> bindListener;
    private final Function1<CharityCategory, Unit> categoryClickListener;

    public static final Companion CharityHolderFactory = new Companion();
    /**
     * Width kept free of categories on each row. It is computed once, when the class loads, from
     * the system Resources rather than from the item's own context.
     */
    private static final int horizontalMarginPx = ViewExtensionsKt.scaleToDensity(72, android.content.res.Resources.getSystem());
    /**
     * Extra width counted after each category's measured text width, which leaves room between
     * neighbouring categories in a row.
     */
    private static final int categorySpacingPx = ViewExtensionsKt.scaleToDensity(8, android.content.res.Resources.getSystem());

    private CharityViewHolder(
        final View itemView,
        final Function0<Unit> clickListener,
        final Function0<Unit> bindListener,
        final Function1<? super CharityCategory, Unit> categoryClickListener
    ) {
        super(itemView);
        this.clickListener = clickListener;
        this.bindListener = bindListener;
        this.categoryClickListener = (Function1<CharityCategory, Unit>)categoryClickListener;
        itemView.setOnClickListener((view) -> CharityViewHolder.onItemClicked(this, view));
        final Button btnHelp = (Button)itemView.findViewById(R.id.btn_help);
        btnHelp.setOnClickListener(view -> onHelpClicked());
    }

    // Lays the categories out in horizontal rows, starting a new row when the current one is full
    private final void populateCategories(List<CharityCategory> list) {
        // Rows left from a previous bind are removed, so each bind rebuilds them from the given
        // list.
        ((LinearLayout)this.itemView.findViewById(R.id.ll_categories)).removeAllViews();
        // Rows are sized against the full display width, which is known even before this item has
        // been measured. Example: if the display is 1080 px and horizontalMarginPx is 216,
        // availableWidthPx is 864.
        int child = ((LinearLayout)this.itemView.findViewById(R.id.ll_categories)).getContext().getResources().getDisplayMetrics().widthPixels;
        int horizontalMargin = CharityViewHolder.horizontalMarginPx;
        int availableWidthPx = 0;
        availableWidthPx = child-horizontalMargin;
        int usedWidthPx = 0;
        // rows always holds at least one row. Its last entry is the row currently being filled,
        // and that row is not yet attached to ll_categories.
        List<LinearLayout> rows = CollectionsKt.mutableListOf(this.createCategoryRow());
			
        LinearLayout linearLayout;
        CharityCategoryView charityCategoryView;
        TextView tvCharityCategory;
        int layoutWidth;
			
        if (list!=null){
            CharityCategory category;
            for (Iterator<CharityCategory> iterator = list.iterator(); iterator.hasNext();) {
                category = iterator.next();
                charityCategoryView = new CharityCategoryView((Context)this.itemView.getContext(), null, 0, 6, null);
                charityCategoryView.bind(category, this.categoryClickListener);
                tvCharityCategory = charityCategoryView.findViewById(R.id.tv_charge_charity_category);
                // Each category costs its measured text width plus categorySpacingPx; with 300 px
                // of text and 24 px of spacing that is 324.
                layoutWidth = ViewExtensionsKt.measureViewWidth(tvCharityCategory) + CharityViewHolder.categorySpacingPx;
                linearLayout = rows.get(rows.size()-1);
                // Traced with 864 px available and 324 px per category: the first two fit (324,
                // then 648). The third would reach 972, so the full row is attached, a new row is
                // started and usedWidthPx is reset to 324.
                if (usedWidthPx + layoutWidth <= availableWidthPx) {
                    usedWidthPx += layoutWidth;
                }
                else {
                    ((LinearLayout)this.itemView.findViewById(R.id.ll_categories)).addView(linearLayout);
                    rows.add(this.createCategoryRow());
                    usedWidthPx = layoutWidth;
                }
                // The category always goes into the newest row, so a category wider than a whole
                // row still ends up alone in a row of its own.
                rows.get(rows.size()-1).addView(charityCategoryView);
            }
        }

        // The last row has not been attached inside the loop
        if (!SequencesKt.contains(ViewGroupKt.getChildren((LinearLayout)this.itemView.findViewById(R.id.ll_categories)), rows.get(rows.size()-1))) {
            ((LinearLayout)this.itemView.findViewById(R.id.ll_categories)).addView(rows.get(rows.size()-1));
        }

    }

    /**
     * Builds an unattached horizontal row that is full width and wraps its height;
     * populateCategories decides when it is added to ll_categories.
     */
    private LinearLayout createCategoryRow(){
        LinearLayout ll = new LinearLayout(itemView.getContext());
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.HORIZONTAL);

        return ll;
    }
	
    /**
     * Categories are rebuilt before the visibility switch, and bindListener runs last, once the
     * views reflect the new list. A null or empty list shows only btn_help and hides tv_help and
     * ll_categories; any other list does the reverse.
     */
    public final void bind(List<CharityCategory> list) {
        populateCategories(list);
		
        if ((list == null || list.isEmpty())?true:false){
            ViewExtensionsKt.setVisible((Button)itemView.findViewById(R.id.btn_help), true);
            ViewExtensionsKt.setVisible((TextView)itemView.findViewById(R.id.tv_help), false);
            ViewExtensionsKt.setVisible((LinearLayout)itemView.findViewById(R.id.ll_categories), false);
        }
        else {
            ViewExtensionsKt.setVisible((Button)itemView.findViewById(R.id.btn_help), false);
            ViewExtensionsKt.setVisible((TextView)itemView.findViewById(R.id.tv_help), true);
            ViewExtensionsKt.setVisible((LinearLayout)itemView.findViewById(R.id.ll_categories), true);
        }
		
        this.bindListener.invoke();
    }

    private void onHelpClicked() {
        this.clickListener.invoke();
    }
	
    private static final void onItemClicked(final CharityViewHolder charityViewHolder, final View view) {
        charityViewHolder.clickListener.invoke();
    }

    public static final class Companion {
        private Companion(){
        }

        /**
         * Inflates R.layout.item_charity against viewGroup and hands the listeners to the
         * constructor, which wires the item and help-button clicks.
         */
        public final CharityViewHolder create(
            final ViewGroup viewGroup,
            final Function0<Unit> clickListener,
            final Function0<Unit> bindListener,
            final Function1<? super CharityCategory, Unit> onCharityCategoryClickListener
        ) {
            int n = R.layout.item_charity;
            Object inflate = ViewExtensionsKt.inflateViewWithDefaults(viewGroup, n, false, 2, null);
            return new CharityViewHolder((View)inflate, clickListener, bindListener, onCharityCategoryClickListener);
        }
    }
}
