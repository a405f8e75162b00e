/*
 * Turns a list of categories into RecyclerView rows, each showing the category's items as
 * bordered, clickable titles spread over three horizontal lines. onCreateViewHolder inflates
 * item_datasets and gives each holder the adapter's listener. onBindViewHolder passes the category
 * at a position to the holder's bind, which removes what that holder's previous bind added and
 * then calls buildCategoryViews. Clicking a title calls the listener with that item, the clicked
 * TextView and its category. Every holder writes to the same attachedViews set, so the set gathers
 * the current titles of all bound holders at once.
 */
package ru.telralor.uivm.map2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.map.Category;
import ru.telralor.app.data.entity.impl.map.CategoryItem;

/**
 * Shows each Category as three horizontal rows of clickable titles and records the title views of
 * each holder's latest bind in attachedViews.
 */
public final class DatasetAdapter extends RecyclerView.Adapter<DatasetAdapter.DatasetViewHolder> {

    private final List<Category> items;
    /**
     * Called with the clicked item, its title view and the owning category; the same instance is
     * handed to every holder.
     */
    private final Function3<CategoryItem, TextView, Category, Unit> datasetListener;
    /**
     * Holds the title views of each holder's latest bind. getAttachedViews returns this same set,
     * not a copy.
     */
    private final HashSet<View> attachedViews = new HashSet<>();


    public DatasetAdapter(List<Category> items, Function3<? super CategoryItem, ? super TextView, ? super Category, Unit> datasetSelectedListener) {
        this.items = items;
        // The unchecked cast drops the wildcards so the listener can be stored and passed on as a
        // single type.
        this.datasetListener = (Function3<CategoryItem, TextView, Category, Unit>) datasetSelectedListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public HashSet<View> getAttachedViews() {
        return attachedViews;
    }


    @Override
    public void onBindViewHolder(DatasetViewHolder holder, int position) {
        Category item = items.get(position);
        holder.bind(item);
    }

    @Override
    public DatasetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_datasets, parent, false);
        return new DatasetViewHolder(itemView, datasetListener);
    }

    /**
     * Declared as an inner class so bind can reach the adapter's attachedViews.
     */
    public final class DatasetViewHolder extends RecyclerView.ViewHolder {

        private final Function3<CategoryItem, TextView, Category, Unit> listener;

        public DatasetViewHolder(
                View itemView,
                Function3<? super CategoryItem, ? super TextView, ? super Category, Unit> datasetSelectedListener
        ) {
            super(itemView);
            this.listener = (Function3<CategoryItem, TextView, Category, Unit>) datasetSelectedListener;
        }


        /**
         * The title views this holder added to attachedViews on its latest bind, kept so the next
         * bind removes exactly those.
         */
        private final List<View> boundViews = new ArrayList<>();
        /**
         * Child index in the datasets layout where the generated rows begin; -1 until the first
         * bind.
         */
        private int firstRowIndex = -1;

        public void bind(Category category) {

            LinearLayout datasetsLayout = itemView.findViewById(R.id.datasets);
            // Rows and title views of an earlier bind are dropped before the new ones are built.
            if (firstRowIndex >= 0) {
                // Removes every child from firstRowIndex to the end, which are the three rows the
                // last bind appended. Example: with 1 child from the layout file, firstRowIndex is
                // 1 and a bind leaves 4 children, so removeViews(1, 3) keeps only the inflated
                // one.
                datasetsLayout.removeViews(firstRowIndex, datasetsLayout.getChildCount() - firstRowIndex);
            } else {
                // On the first bind the current child count marks where the inflated children end,
                // so later binds never remove them.
                firstRowIndex = datasetsLayout.getChildCount();
            }
            // Only this holder's old titles leave the shared set; entries added by other holders
            // stay.
            attachedViews.removeAll(boundViews);
            boundViews.clear();
            boundViews.addAll(buildCategoryViews(datasetsLayout, category));
            attachedViews.addAll(boundViews);
        }

        /**
         * Appends three horizontal rows to categoryLayout and returns the TextViews it created:
         * row one's first, then row two's, then row three's. Item i goes to row i % 3, so five
         * items put indices 0 and 3 in row one, 1 and 4 in row two, and 2 in row three. With no
         * items the three rows are still added, empty, and the returned list is empty.
         */
        private List<View> buildCategoryViews(LinearLayout categoryLayout, final Category category) {
            List<View> viewsList = new ArrayList<>();
            final List<CategoryItem> datasets = category.getItems();
            // Sizes are given in dp and turned into pixels by multiplying by density and
            // truncating; at density 1.5 the padding is 12 px vertical and 36 px horizontal.
            final float density = categoryLayout.getContext().getResources().getDisplayMetrics().density;
            final int paddingVertical = (int) (8 * density);
            final int paddingHorizontal = (int) (24 * density);

            /**
             * Layout for first line
             */
            LinearLayout layout1 = new LinearLayout(categoryLayout.getContext());
            layout1.setOrientation(LinearLayout.HORIZONTAL);

            // Each row is 40 dp tall, with its width wrapping its titles, and is set 16 dp from
            // the start and 2 dp below the row above; rows two and three repeat these values.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    (int) (40 * density)
            );
            layoutParams.setMargins((int) (16 * density), (int) (2 * density), 0, 0);
            layout1.setLayoutParams(layoutParams);

            categoryLayout.addView(layout1);
            // Steps by three from 0, taking indices 0, 3, 6 and so on while they are within the
            // list.
            for (int i = 0; i <= datasets.size() - 1; i += 3) {
                TextView view = new TextView(categoryLayout.getContext());

                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                textViewParams.setMarginEnd((int) (4 * density));
                view.setLayoutParams(textViewParams);
                view.setText(datasets.get(i).getTitle());
                view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                // mutate gives each title its own drawable state, so setting one border's stroke
                // does not recolour the other titles that use bg_category.
                Drawable background = ContextCompat.getDrawable(categoryLayout.getContext(), R.drawable.bg_category).mutate();
                Number categoryColor = category.getColorValue();
                // The border is recoloured only when the category has a colour and the drawable is
                // a GradientDrawable; otherwise the stroke from the resource stays. The stroke
                // width is density truncated to int, so 1 px at 1.5 and 3 px at 3.0.
                if (categoryColor != null) {
                    int color = categoryColor.intValue();
                    if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setStroke((int) density, color);
                    }
                }
                view.setBackground(background);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                view.setTextColor(categoryLayout.getContext().getResources().getColor(R.color.map_text));
                // A final copy of i is made on each pass because the lambda cannot capture the
                // changing loop variable; the item is read from datasets when the click happens.
                final int index = i;
                view.setOnClickListener(clickView -> listener.invoke(datasets.get(index), view, category));

                layout1.addView(view);
                viewsList.add(view);
            }
            /**
             * Layout for second line
             */
            LinearLayout layout2 = new LinearLayout(categoryLayout.getContext());
            layout2.setOrientation(LinearLayout.HORIZONTAL);

            layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    (int) (40 * density)
            );
            layoutParams.setMargins((int) (16 * density), (int) (2 * density), 0, 0);
            layout2.setLayoutParams(layoutParams);
            categoryLayout.addView(layout2);
            // Works like the first row but starts at index 1, taking 1, 4, 7 and so on.
            for (int i = 1; i <= datasets.size() - 1; i += 3) {

                TextView view = new TextView(categoryLayout.getContext());
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                textViewParams.setMarginEnd((int) (4 * density));
                view.setLayoutParams(textViewParams);
                view.setText(datasets.get(i).getTitle());
                view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                Drawable background = ContextCompat.getDrawable(categoryLayout.getContext(), R.drawable.bg_category).mutate();
                Number categoryColor = category.getColorValue();
                if (categoryColor != null) {
                    int color = categoryColor.intValue();
                    if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setStroke((int) density, color);
                    }
                }
                view.setBackground(background);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                view.setTextColor(categoryLayout.getContext().getResources().getColor(R.color.map_text));
                final int index = i;
                view.setOnClickListener(clickView -> listener.invoke(datasets.get(index), view, category));
                layout2.addView(view);
                viewsList.add(view);
            }

            /**
             * Layout for third line
             */
            LinearLayout layout3 = new LinearLayout(categoryLayout.getContext());
            layout3.setOrientation(LinearLayout.HORIZONTAL);

            layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    (int) (40 * density));
            layoutParams.setMargins((int) (16 * density), (int) (2 * density), 0, 0);
            layout3.setLayoutParams(layoutParams);
            categoryLayout.addView(layout3);
            // Starts at index 2, taking 2, 5, 8 and so on; with fewer than three items this loop
            // adds nothing.
            for (int i = 2; i <= datasets.size() - 1; i += 3) {

                TextView view = new TextView(categoryLayout.getContext());

                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                textViewParams.setMarginEnd((int) (4 * density));
                view.setLayoutParams(textViewParams);
                view.setText(datasets.get(i).getTitle());

                view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                Drawable background = ContextCompat.getDrawable(categoryLayout.getContext(), R.drawable.bg_category).mutate();
                Number categoryColor = category.getColorValue();
                if (categoryColor != null) {
                    int color = categoryColor.intValue();
                    if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setStroke((int) density, color);
                    }
                }
                view.setBackground(background);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                view.setTextColor(categoryLayout.getContext().getResources().getColor(R.color.map_text));
                final int index = i;
                view.setOnClickListener(clickView -> listener.invoke(datasets.get(index), view, category));
                layout3.addView(view);
                viewsList.add(view);
            }

            // bind stores this list in boundViews and adds it to attachedViews.
            return viewsList;
        }

    }
}
