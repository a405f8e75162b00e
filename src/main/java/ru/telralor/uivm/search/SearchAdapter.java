/*
 * Feeds a RecyclerView from a list of SearchState items: news results, chat results, query
 * suggestions with their headers, errors, placeholders and an empty-state row. getItemViewType
 * maps each state subtype to a code from 1 to 8. onCreateViewHolder turns that code into the
 * matching holder and hands it the listener for its clicks, and onBindViewHolder casts the holder
 * back and fills it from the item. ItemDiffCallback lets ListAdapter work out which rows moved or
 * changed when a new list is submitted, and binding near the list's tail also calls the next-page
 * callback.
 */
package ru.telralor.uivm.search;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.chat.model.Chat;
import app.data.feed.Article;
import app.ext.ViewExtensionsKt;

import ru.telralor.uivm.viewholder.ChatViewHolder;
import ru.telralor.uivm.viewholder.SearchResultViewHolder;
import ru.telralor.uivm.viewholder.SearchSuggestionHolder;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;
import ru.telralor.uivm.viewholder.ErrorViewHolder2;
import ru.telralor.uivm.viewholder.SuggestHeaderViewHolder;
import ru.telralor.uivm.viewholder.ProgressViewHolder;

/**
 * The six callbacks given to the constructor are kept for the adapter's lifetime and passed into
 * holders as they are created, so each holder reports clicks straight to them.
 */
public final class SearchAdapter extends ListAdapter<SearchState, RecyclerView.ViewHolder> {

    /**
     * Given to every SearchResultViewHolder; it receives the Article of a tapped news row.
     */
    private final Function1<Article, Unit> onSearchResultClick;

    private final Function1<Chat, Unit> onChatClick;

    /**
     * Called from onBindViewHolder rather than from a holder; it takes no arguments and its result
     * is ignored.
     */
    private final Function0<Unit> nextPage;

    private final Function1<String, Unit> onErrorClick;

    private final Function1<String, Unit> onHeaderActionClick;

    private final Function1<String, Unit> onQueryClick;

    public SearchAdapter(Function1<? super Article, Unit> onSearchResultClickListener,
                         Function1<? super Chat, Unit> onChatClickListener, Function0<Unit> nextPageCallback,
                         Function1<? super String, Unit> onErrorClickListener, Function1<? super String, Unit> onHeaderActionClickListener,
                         Function1<? super String, Unit> onQueryClick) {
        // ListAdapter uses this callback to compute list differences each time a new list is
        // submitted.
        super(new ItemDiffCallback());
        // Each listener is checked before it is stored, so a null one fails at construction rather
        // than at the first click or bind.
        Intrinsics.checkNotNullParameter(onSearchResultClickListener, "onSearchResultClickListener");
        Intrinsics.checkNotNullParameter(onChatClickListener, "onChatClickListener");
        Intrinsics.checkNotNullParameter(nextPageCallback, "nextPageCallback");
        Intrinsics.checkNotNullParameter(onErrorClickListener, "onErrorClickListener");
        Intrinsics.checkNotNullParameter(onHeaderActionClickListener, "onHeaderActionClickListener");
        Intrinsics.checkNotNullParameter(onQueryClick, "onQueryClick");
        // The casts only narrow the wildcard types: a function that accepts a supertype of Article
        // also accepts an Article, so calling it later with an Article works.
        this.onSearchResultClick = (Function1<Article, Unit>) onSearchResultClickListener;
        this.onChatClick = (Function1<Chat, Unit>) onChatClickListener;
        this.nextPage = nextPageCallback;
        this.onErrorClick = (Function1<String, Unit>) onErrorClickListener;
        this.onHeaderActionClick = (Function1<String, Unit>) onHeaderActionClickListener;
        this.onQueryClick = (Function1<String, Unit>) onQueryClick;
    }

    /**
     * The codes returned here must match the branches in onCreateViewHolder: 1 news, 2 empty
     * state, 3 chat, 4 error, 5 search placeholder, 6 query, 7 query placeholder, 8 query header.
     */
    @Override
    public int getItemViewType(int position) {
        SearchState it = getItem(position);
        if (it instanceof SearchState.SearchResultNews) {
            return 1;
        } else if (it instanceof SearchState.EmptyState) {
            return 2;
        } else if (it instanceof SearchState.SearchResultChat) {
            return 3;
        } else if (it instanceof SearchState.ErrorState) {
            return 4;
        } else if (it instanceof SearchState.SearchPlaceholder) {
            return 5;
        } else if (it instanceof SearchState.Query) {
            return 6;
        } else if (it instanceof SearchState.QueryPlaceholder) {
            return 7;
        } else if (it instanceof SearchState.QueryHeader) {
            return 8;
        } else {
            // Reached only for a SearchState subtype that none of the branches above lists.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SearchState it = getItem(position);
        // Each cast relies on the holder having been built for this item's view type; if a type
        // code and a holder factory fall out of step, the cast throws ClassCastException.
        if (it instanceof SearchState.SearchResultChat) {
            ((ChatViewHolder) holder).bind(((SearchState.SearchResultChat) it).getChat());
        } else if (it instanceof SearchState.SearchResultNews) {
            ((SearchResultViewHolder) holder).bind(((SearchState.SearchResultNews) it).getSearchResult());
        } else if (!(it instanceof SearchState.EmptyState)) {
            // Empty-state rows and both kinds of placeholder fall through without binding, since
            // they carry nothing to bind.
            if (it instanceof SearchState.ErrorState) {
                ((ErrorViewHolder2) holder).bind(((SearchState.ErrorState) it).getTitle(), ((SearchState.ErrorState) it).getMessage(), ((SearchState.ErrorState) it).getAction(), ((SearchState.ErrorState) it).getTag());
            } else if ((!(it instanceof SearchState.SearchPlaceholder)) && (!(it instanceof SearchState.QueryPlaceholder))) {
                // Any subtype not matched here also binds nothing.
                if (it instanceof SearchState.Query) {
                    ((SearchSuggestionHolder) holder).bind(((SearchState.Query) it).getTopQuery());
                } else if (it instanceof SearchState.QueryHeader) {
                    ((SuggestHeaderViewHolder) holder).bind(((SearchState.QueryHeader) it).getName(), ((SearchState.QueryHeader) it).getAction(), ((SearchState.QueryHeader) it).getTag());
                }
            }
        }
        // Ask for the next page once binding gets close to the end of the list
        if (position >= getItemCount() - 10) {
            // This runs on every bind in that range, not once: with 30 items, binding positions 20
            // through 29 each call it, and with fewer than 10 items every bind does, so the
            // callback can be reached repeatedly.
            this.nextPage.invoke();
        }
    }

    /**
     * Builds a holder for a code from getItemViewType; each factory receives the parent and, where
     * the row is clickable, the matching callback.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlaceholderViewHolder.Factory placeholderFactory;
        int sizeDp;
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 1) {
            return SearchResultViewHolder.factory.create(parent, onSearchResultClick);
        } else if (viewType == 2) {
            return ProgressViewHolder.factory.create(parent);
        } else if (viewType == 3) {
            return ChatViewHolder.factory.create(parent, onChatClick);
        } else if (viewType == 4) {
            return ErrorViewHolder2.factory.create(parent, onErrorClick);
        } else if ((viewType == 5) || (viewType == 7)) {
            // Both placeholder codes share one factory and differ only in the size argument: 255
            // for a search placeholder (code 5) and 15 for a query placeholder (code 7), passed
            // through scaleToDensity with the parent's Resources.
            if (viewType != 5) {
                placeholderFactory = PlaceholderViewHolder.factory;
                sizeDp = 15;
            } else {
                placeholderFactory = PlaceholderViewHolder.factory;
                sizeDp = 255;
            }
            Resources resources = parent.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "parent.resources");
            return placeholderFactory.create(parent, -1, ViewExtensionsKt.scaleToDensity(sizeDp, resources));
        } else if (viewType == 6) {
            return SearchSuggestionHolder.Companion.create(parent, onQueryClick);
        } else if (viewType == 8) {
            return SuggestHeaderViewHolder.factory.create(parent, onHeaderActionClick);
        } else {
            // Only a code that getItemViewType never returns gets here.
            throw new RuntimeException("unknown viewType");
        }
    }

    /**
     * Decides for ListAdapter which old and new rows are the same item (areItemsTheSame) and, for
     * those, whether the shown content changed (areContentsTheSame); items of different subtypes
     * are never matched.
     */
    public final static class ItemDiffCallback extends DiffUtil.ItemCallback<SearchState> {

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame has already matched; returning
         * false makes the row rebind.
         */
        @Override
        public boolean areContentsTheSame(SearchState oldItem, SearchState newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            Object first;
            Object second;
            // Chat has no equals of its own, so chats compare by reference: a chat rebuilt with
            // new data is rebound.
            if ((oldItem instanceof SearchState.SearchResultChat) && (newItem instanceof SearchState.SearchResultChat)) {
                first = ((SearchState.SearchResultChat) oldItem).getChat();
                second = ((SearchState.SearchResultChat) newItem).getChat();
            } else if ((oldItem instanceof SearchState.SearchResultNews) && (newItem instanceof SearchState.SearchResultNews)) {
                // News rows compare their whole search results with equals, so anything Article's
                // equality treats as different triggers a rebind.
                first = ((SearchState.SearchResultNews) oldItem).getSearchResult();
                second = ((SearchState.SearchResultNews) newItem).getSearchResult();
            } else if ((oldItem instanceof SearchState.EmptyState) && (newItem instanceof SearchState.EmptyState)) {
                // The empty state and both placeholder kinds have no content of their own, so a
                // matched pair never needs rebinding.
                return true;
            } else if ((oldItem instanceof SearchState.ErrorState) && (newItem instanceof SearchState.ErrorState)) {
                // Error and header rows compare the whole state through its own equals, unlike the
                // other rows, which compare one wrapped value.
                return Intrinsics.areEqual(oldItem, newItem);
            } else if ((oldItem instanceof SearchState.QueryPlaceholder) && (newItem instanceof SearchState.QueryPlaceholder)) {
                return true;
            } else if ((oldItem instanceof SearchState.SearchPlaceholder) && (newItem instanceof SearchState.SearchPlaceholder)) {
                return true;
            } else if ((oldItem instanceof SearchState.Query) && (newItem instanceof SearchState.Query)) {
                first = ((SearchState.Query) oldItem).getTopQuery();
                second = ((SearchState.Query) newItem).getTopQuery();
            } else if ((oldItem instanceof SearchState.QueryHeader) && (newItem instanceof SearchState.QueryHeader)) {
                return Intrinsics.areEqual(oldItem, newItem);
            } else {
                return false;
            }
            // Reached from the chat, news and query branches with the two values they extracted,
            // compared with null-safe equality.
            return Intrinsics.areEqual(first, second);
        }

        /**
         * This checks identity rather than content: returning true when the content has changed
         * makes the row update in place instead of being removed and reinserted.
         */
        @Override
        public boolean areItemsTheSame(SearchState oldItem, SearchState newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            Object first;
            Object second;
            // Chats match by chatId and news results by id, so a refreshed result with the same id
            // keeps its row.
            if ((oldItem instanceof SearchState.SearchResultChat) && (newItem instanceof SearchState.SearchResultChat)) {
                first = ((SearchState.SearchResultChat) oldItem).getChat().getChatId();
                second = ((SearchState.SearchResultChat) newItem).getChat().getChatId();
            } else if ((oldItem instanceof SearchState.SearchResultNews) && (newItem instanceof SearchState.SearchResultNews)) {
                first = ((SearchState.SearchResultNews) oldItem).getSearchResult().getId();
                second = ((SearchState.SearchResultNews) newItem).getSearchResult().getId();
            } else if ((oldItem instanceof SearchState.EmptyState) && (newItem instanceof SearchState.EmptyState)) {
                return true;
            } else if ((oldItem instanceof SearchState.ErrorState) && (newItem instanceof SearchState.ErrorState)) {
                // Any two error rows match, so a new error replaces the old one in place.
                return true;
            } else if ((oldItem instanceof SearchState.QueryPlaceholder) && (newItem instanceof SearchState.QueryPlaceholder)) {
                // Placeholders match when their ids compare equal with ==.
                return ((SearchState.QueryPlaceholder) oldItem).getId() == ((SearchState.QueryPlaceholder) newItem).getId();
            } else if ((oldItem instanceof SearchState.SearchPlaceholder) && (newItem instanceof SearchState.SearchPlaceholder)) {
                return ((SearchState.SearchPlaceholder) oldItem).getId() == ((SearchState.SearchPlaceholder) newItem).getId();
            } else if ((oldItem instanceof SearchState.Query) && (newItem instanceof SearchState.Query)) {
                // Queries use the suggestion itself as identity and headers use their name, so
                // renaming a header counts as a new item.
                first = ((SearchState.Query) oldItem).getTopQuery();
                second = ((SearchState.Query) newItem).getTopQuery();
            } else if ((oldItem instanceof SearchState.QueryHeader) && (newItem instanceof SearchState.QueryHeader)) {
                first = ((SearchState.QueryHeader) oldItem).getName();
                second = ((SearchState.QueryHeader) newItem).getName();
            } else {
                // Pairs of different subtypes never match, so switching from placeholders to
                // results removes the old rows and inserts new ones.
                return false;
            }
            return Intrinsics.areEqual(first, second);
        }

        // A non-null payload makes changed items rebind in place
        @Override
        public Object getChangePayload(SearchState oldItem, SearchState newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // A new Object is returned for every changed pair; onBindViewHolder with payloads is
            // not overridden here, so RecyclerView's default passes the call on to
            // onBindViewHolder(holder, position) and the whole row is rebound.
            return new Object();
        }

    }
}
