/*
 * Builds the horizontal news adapter on demand as a zero-argument Kotlin function, which
 * NewsViewHolder2 uses as the initializer of a lazy value. It keeps the three callbacks it is
 * given. Each invoke creates a new HomeAdapter2 from the news click callback, a NewsRetryListener
 * wrapping the retry callback, and the show-all callback, in that order.
 */
package ru.telralor.uivm.viewholder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import news.model.News;

import ru.telralor.uivm.home.HomeAdapter2;

final class NewsAdapterInitializer extends Lambda<HomeAdapter2> implements Function0<HomeAdapter2> {
    final Function1<News, Unit> onNewsClickListener;
    final Function0<Unit> onShowAllNewsClickListener;
    final Function0<Unit> onNewsRetryClickListener;

    NewsAdapterInitializer(Function1<? super News, Unit> onNewsClickListener, Function0<Unit> onShowAllNewsClickListener, Function0<Unit> onNewsRetryClickListener) {
        super(0);
        this.onNewsClickListener = (Function1<News, Unit>) onNewsClickListener;
        this.onShowAllNewsClickListener = onShowAllNewsClickListener;
        this.onNewsRetryClickListener = onNewsRetryClickListener;
    }

    public final HomeAdapter2 invoke() {
        return (new HomeAdapter2(this.onNewsClickListener, (Function1<? super
                String, Unit>) (new NewsRetryListener(this.onNewsRetryClickListener)), this.onShowAllNewsClickListener));
    }
}
