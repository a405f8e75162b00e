/*
 * Displays one selectable ChargeCategory chip in a list. The factory inflates
 * item_news_feed_sphere and the constructor registers a single click listener. bind stores the
 * current category in a field that the listener reads at click time. A click therefore reports the
 * item last bound to this holder, not the one present when the holder was created.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.ChargeCategory;

/**
 * Категория ленты новостей.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    // <editor-fold desc="Экземпляр фабрики">

    public static final CategoryViewHolderFactory factory = new CategoryViewHolderFactory();

    // </editor-fold>
    // <editor-fold desc="Данные">

    private ChargeCategory selectedCategory;

    private final Function1<? super ChargeCategory, Unit> onCategoryClick;

    // </editor-fold>
    // <editor-fold desc="Конструкторы">

    private CategoryViewHolder(
        @NonNull View itemView,
        @NonNull Function1<? super ChargeCategory, Unit> onCategoryClick
    ) {
        super(itemView);
        this.onCategoryClick = onCategoryClick;
        // Before the first bind, selectedCategory is null, so a click at that point passes null to
        // the callback.
        itemView.setOnClickListener(view -> onCategoryClick.invoke(selectedCategory));
    }

    // </editor-fold>
    // <editor-fold desc="Публичные методы">

    /**
     * Отобразить категорию.
     */
    public void bind(@NonNull ChargeCategory category) {
        selectedCategory = category;
        // The inflated root itself must be a TextView; any other root type makes this cast throw.
        TextView textView = ((TextView) itemView);
        textView.setText(category.getTitle());
        // Both the background and the text colour are set on every bind, because a recycled holder
        // would otherwise keep the styling of an earlier category. Selected items get the
        // _selected background with colorWhite text; all others get the plain background with
        // news_feed_sphere_selected text.
        textView.setBackground(ContextKt.getDrawableOrThrow(textView.getContext(),
            category.isSelected()
                ? R.drawable.bg_news_feed_sphere_selected
                : R.drawable.bg_news_feed_sphere));
        textView.setTextColor(ContextKt.getColorRes(textView.getContext(),
            category.isSelected()
                ? R.color.colorWhite
                : R.color.news_feed_sphere_selected));
    }

    // </editor-fold>
    // <editor-fold desc="Фэбрика">

    /**
     * Фабрика создания вью-холдера.
     */
    public static final class CategoryViewHolderFactory {

        private CategoryViewHolderFactory() { }

        /**
         * Создание вью-холдера.
         */
        public CategoryViewHolder create(ViewGroup parent,
            Function1<? super ChargeCategory, Unit> onClickListener) {

            View v = ViewExtensionsKt.inflateView(parent, R.layout.item_news_feed_sphere, false);
            return new CategoryViewHolder(v, onClickListener);
        }
    }

    // </editor-fold>
}
