/*
 * Backs the feed with a ListAdapter, so each submitted list is diffed against the previous one and
 * only changed rows are redrawn. The item callback matches news rows by id and all other rows by
 * equals. getItemViewType maps each row to one of three holders, and onBindViewHolder fills them.
 * All five callbacks are fixed at construction and handed to the holders or invoked from binding.
 */
package ru.telralor.uivm.newsfeed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ext.ViewExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import news.model.News;
import ru.telralor.uivm.viewholder.ErrorViewHolder2;
import ru.telralor.uivm.viewholder.NewsCompactViewHolder;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;

/**
 * The news feed rows: news, placeholders while a page loads, and error rows whose action hands
 * their tag back. Each news row is reported as shown when it is bound; the last one asks for the next page.
 */
public final class NewsListAdapter extends ListAdapter<NewsFeedItem, RecyclerView.ViewHolder> {
    private final Function2<News, Integer, Unit> onNewsClick;
    private final Function0<Unit> onRetry;
    private final Function1<String, Unit> onTagClick;
    private final Function2<News, Integer, Unit> onNewsShown;
    private final Function0<Unit> onLastShown;

    public NewsListAdapter(Function2<News, Integer, Unit> onNewsClick, Function0<Unit> onRetry,
                           Function1<String, Unit> onTagClick, Function2<News, Integer, Unit> onNewsShown,
                           Function0<Unit> onLastShown) {
        // Two news rows are the same item when their news ids match, even if their content
        // differs, so an edited news is redrawn in place rather than removed and inserted.
        // Placeholders and errors have no id and match only when fully equal.
        super(new DiffUtil.ItemCallback<NewsFeedItem>() {
            @Override
            public boolean areItemsTheSame(NewsFeedItem oldItem, NewsFeedItem newItem) {
                if (oldItem instanceof NewsFeedItem.News && newItem instanceof NewsFeedItem.News) {
                    return ((NewsFeedItem.News) oldItem).getNews().getNewsId() == ((NewsFeedItem.News) newItem).getNews().getNewsId();
                }
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(NewsFeedItem oldItem, NewsFeedItem newItem) {
                // Contents compare by equals for every kind, so a news row is rebound only when
                // its item is no longer equal to the old one.
                return oldItem.equals(newItem);
            }
        });
        this.onNewsClick = onNewsClick;
        this.onRetry = onRetry;
        this.onTagClick = onTagClick;
        this.onNewsShown = onNewsShown;
        this.onLastShown = onLastShown;
    }

    @Override
    public int getItemViewType(int position) {
        NewsFeedItem item = getItem(position);
        if (item instanceof NewsFeedItem.News) return 1;
        if (item instanceof NewsFeedItem.Error) return 2;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) return NewsCompactViewHolder.factory.create(parent, onNewsClick);
        if (viewType == 2) return ErrorViewHolder2.factory.create(parent, onTagClick);
        // Placeholder rows get MATCH_PARENT and 96 density-scaled units as their sizes.
        return PlaceholderViewHolder.factory.create(parent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewExtensionsKt.scaleToDensity(96, parent.getResources()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsFeedItem item = getItem(position);
        if (item instanceof NewsFeedItem.News) {
            News news = ((NewsFeedItem.News) item).getNews();
            ((NewsCompactViewHolder) holder).bind(news);
            // This runs on every bind, so a row scrolled away and back is reported again, with its
            // adapter position at bind time.
            onNewsShown.invoke(news, position);
            // When placeholders or an error row end the list, the last row is not news, and no
            // next page is requested from here.
            if (position == getItemCount() - 1) onLastShown.invoke();
        } else if (item instanceof NewsFeedItem.Error) {
            NewsFeedItem.Error error = (NewsFeedItem.Error) item;
            ((ErrorViewHolder2) holder).bind(error.getTitle(), error.getMessage(), error.getAction(), error.getTag());
        }
    }
}
