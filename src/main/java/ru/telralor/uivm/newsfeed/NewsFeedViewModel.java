/*
 * Drives a news feed screen from two sources of state: a sphere (category) list loaded through
 * NewsInteractor and held in categoryState, and a Paginator.Store whose states are forwarded into
 * pagingState. The constructor wires several derived observables over these two relays for the
 * view, then starts loading spheres. Paginator side effects are handled by a single subscription
 * made in reloadNews. A LoadPage side effect triggers loadNews, whose result or error is fed back
 * into the paginator as an action, and a Rollback side effect restores a sphere selection. No news
 * page is requested until spheres load, because the side-effect subscription and the first Reset
 * are only issued after a successful sphere load.
 */
package ru.telralor.uivm.newsfeed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.time.Duration;
import java.time.Instant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.IntStream;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import news.model.News;
import news.model.Sphere;
import app.ext.ContextKt;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.interactor.NewsInteractor;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.paginator.Paginator;
import ru.telralor.uivm.mvi.paginator.Paginator.State;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;

public final class NewsFeedViewModel extends BaseViewModel
                        implements LifecycleObserver {

    private final NewsInteractor newsInteractor;
    private final Paginator.Store<News> paginator;
    private final StringProvider resourceManager;

    /**
     * Time of the last automatic reset; it is set at construction and moved forward only by
     * onStart, when a reset fires.
     */
    private Instant lastRefresh;

    /**
     * Starts as Loading so that items and feedState show placeholders before fetchSpheres reports
     * anything.
     */
    private final BehaviorRelay<NewsFeedState> categoryState =
            BehaviorRelay.createDefault(NewsFeedState.Loading.INSTANCE);
    /**
     * Has no initial value, so every combineLatest over it stays silent until the paginator's
     * state listener fires for the first time.
     */
    private final BehaviorRelay<State> pagingState = BehaviorRelay.create();

    private final Observable<Pair<List<NewsFeedItem>, Boolean>> feedState;
    private final Observable<List<FeedEntry>> items;
    private final Observable<Boolean> categoryLoaded;
    private final Observable<Boolean> refreshing;
    private final Observable<Boolean> listVisible;

    /**
     * Ids already reported by onNewsShown; this limits each item to one view event per view model,
     * even when the list rebinds it.
     */
    private final HashSet<Integer> shownNewsIds = new HashSet<>();
    /**
     * The currently selected sphere, or null for none; it is passed to getNewsFeed for every page,
     * so changing it affects the next page that loads.
     */
    private Sphere selectedSphere;

    /**
     * The single side-effect subscription; reloadNews disposes the old one so that each side
     * effect is handled only once.
     */
    private Disposable stateDisposable;
    /**
     * The in-flight page request; loadNews disposes it before starting another, so a superseded
     * request never passes its page to the paginator.
     */
    private Disposable newsDisposable;

    private final EventRelay<String> errorEvents = new EventRelay<>();
    private final EventRelay<String> urlEvents = new EventRelay<>();

    private final EventReporter logUtils;

    /**
     * Supplies the constructor arguments to ViewModelProvider; every create call hands the same
     * paginator instance to the new view model.
     */
    public static final class ViewModelFactory implements ViewModelProvider.Factory {

        private final SchedulerProvider schedulers;
        private final NewsInteractor newsInteractor;
        private final Paginator.Store<News> paginator;
        private final StringProvider resourceManager;
        private final EventReporter logUtils;

        public ViewModelFactory(@NonNull SchedulerProvider schedulers,
                @NonNull NewsInteractor newsInteractor,
                @NonNull Paginator.Store<News> paginator,
                @NonNull StringProvider resourceManager,
                @NonNull EventReporter logUtils) {
            this.schedulers = schedulers;
            this.newsInteractor = newsInteractor;
            this.paginator = paginator;
            this.resourceManager = resourceManager;
            this.logUtils = logUtils;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new NewsFeedViewModel(schedulers, newsInteractor, paginator,
                    resourceManager, logUtils);
        }

    }

    public NewsFeedViewModel(@NonNull SchedulerProvider schedulers,
            @NonNull NewsInteractor newsInteractor,
            @NonNull Paginator.Store<News> paginator,
            @NonNull StringProvider resourceManager,
            @NonNull EventReporter logUtils) {
        super();
        this.newsInteractor = newsInteractor;
        this.paginator = paginator;
        this.logUtils = logUtils;
        this.resourceManager = resourceManager;
        lastRefresh = Instant.now();
        // Category entries are five placeholders (0..4 inclusive) while loading, none after a
        // failure, and one entry per sphere once loaded.
        items = categoryState.hide()
                .map(categoryState -> {
                    List<FeedEntry> result = new ArrayList<>();
                    if (categoryState instanceof NewsFeedState.Loading) {
                        IntStream.rangeClosed(0, 4)
                                .mapToObj(FeedEntry.Placeholder::new)
                                .forEach(result::add);
                    } else if (categoryState instanceof NewsFeedState.Empty) {
                        // no entries when the spheres failed to load
                    } else if (categoryState instanceof NewsFeedState.Loaded) {
                        ((NewsFeedState.Loaded) categoryState).getSpheres()
                                .stream()
                                .map(FeedEntry.CategorySphere::new)
                                .forEach(result::add);
                    } else {
                        // Any other NewsFeedState subtype errors the stream.
                        throw new RuntimeException();
                    }
                    return result;
                });
        // Emits true for both Loading and Loaded; distinctUntilChanged stops the Loading-to-Loaded
        // step from emitting a second true.
        categoryLoaded = categoryState.hide()
                .map(it -> !(it instanceof NewsFeedState.Empty))
                .distinctUntilChanged();
        // Pairs the feed list with a scroll-to-top flag; the list is built on the io scheduler and
        // delivered on the ui scheduler.
        feedState = Observable
                .combineLatest(
                        categoryState.hide(),
                        pagingState.hide(),
                        (categoryState, pagingState) -> {
                            List<NewsFeedItem> items = buildItems(categoryState, pagingState);
                            State.Data loaded =
                                    pagingState instanceof State.Data
                                            ? (State.Data) pagingState
                                            : null;
                            // Scrolls to the top only when the first page has just arrived: a Data
                            // state with page 1 gives true, while page 2 or any non-Data state
                            // gives false.
                            boolean scrollToTop = loaded != null && loaded.getPage() == 1;
                            return TuplesKt.to(items, scrollToTop);
                        })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
        // True only while the paginator is in Refresh, so the indicator clears on any other state.
        refreshing = pagingState.hide().map(it -> it instanceof State.Refresh);
        // The list is shown once spheres are loaded and the paginator is not in the empty-progress
        // state, which buildItems renders with placeholders.
        listVisible = Observable.combineLatest(categoryState.hide(), pagingState.hide(), (categoryState, state) -> {
            return categoryState instanceof NewsFeedState.Loaded && !(state instanceof State.EmptyProgress);
        });
        // Every paginator state is pushed into pagingState, which feeds feedState, refreshing and
        // listVisible.
        paginator.setStateListener(state -> {
            pagingState.accept(state);
            return Unit.INSTANCE;
        });
        loadSpheres();
    }

    @NonNull
    public Observable<Pair<List<NewsFeedItem>, Boolean>> getFeedState() {
        return feedState;
    }

    @NonNull
    public Observable<List<FeedEntry>> getItems() {
        return items;
    }

    @NonNull
    public Observable<Boolean> getListVisible() {
        return listVisible;
    }

    @NonNull
    public Observable<Boolean> getCategoryLoaded() {
        return categoryLoaded;
    }

    @NonNull
    public Observable<Boolean> getRefreshing() {
        return refreshing;
    }

    @NonNull
    public EventRelay<String> getErrorEvents() {
        return errorEvents;
    }

    @NonNull
    public EventRelay<String> getUrlEvents() {
        return urlEvents;
    }

    /**
     * Keeps the current sphere and side-effect subscription; only the paginator action is sent.
     */
    public void refreshNews() {
        paginator.proceed(Paginator.Action.Refresh.INSTANCE);
    }

    /** Asks for the page after the loaded ones: the list's last row was shown. */
    public void loadNextPage() {
        paginator.proceed(Paginator.Action.LoadNext.INSTANCE);
    }

    /**
     * The tags match those set on the ErrorItem rows built in buildItems; any other tag is
     * ignored.
     */
    public void onRetryClicked(@NonNull String tag) {
        if ("retry spheres".equals(tag)) {
            loadSpheres();
        } else if ("retry news".equals(tag)) {
            paginator.proceed(Paginator.Action.Restart.INSTANCE);
        }
    }

    /**
     * Re-subscribes to side effects with the current selection as the rollback target, then
     * restarts paging.
     */
    public void onReloadRequested() {
        reloadNews(selectedSphere);
        paginator.proceed(Paginator.Action.Restart.INSTANCE);
    }

    /**
     * The set check means repeated calls for the same id log nothing; position is made one-based
     * before logging.
     */
    public void onNewsShown(@NonNull News news, int position) {
        if (!shownNewsIds.contains(news.getNewsId())) {
            shownNewsIds.add(news.getNewsId());
            NewsEventsKt.trackNewsView(logUtils, news, position + 1);
        }
    }

    /**
     * Both events receive the raw position; a null URL is still logged but emits no URL event.
     */
    public void onNewsClicked(@NonNull News news, int position) {
        NewsEventsKt.trackNewsClick(logUtils, news, position);
        NewsEventsKt.trackWebViewOpen(logUtils, news, position);
        String url = news.getUrl();
        if (url != null) {
            emitEvent(getUrlEvents(), url);
        }
    }

    /**
     * doOnSubscribe sets Loading before the request starts, so a retry from the error row shows
     * placeholders again. On success the spheres are published, the side-effect subscription is
     * made with no rollback target, and Reset starts paging. On any error the state becomes Empty
     * and no paging starts.
     */
    private void loadSpheres() {
        Disposable disposable = newsInteractor.fetchSpheres()
                .doOnSubscribe(d -> categoryState.accept(NewsFeedState.Loading.INSTANCE))
                .subscribe(data -> {
                            categoryState.accept(new NewsFeedState.Loaded(data));
                            reloadNews(null);
                            paginator.proceed(Paginator.Action.Reset.INSTANCE);
                        },
                        e -> categoryState.accept(NewsFeedState.Empty.INSTANCE));
        addDisposable(disposable);
    }

    /**
     * The page number comes from the paginator's LoadPage side effect and is passed back with the
     * data in NewPage.
     */
    private void loadNews(int page) {
        if (newsDisposable != null) {
            newsDisposable.dispose();
        }
        newsDisposable = newsInteractor.getNewsFeed(page, selectedSphere)
                .subscribe(data -> paginator.proceed(new Paginator.Action.NewPage<>(page, data)),
                        e -> paginator.proceed(new Paginator.Action.PageError(page, e)));
        addDisposable(newsDisposable);
    }

    /**
     * currentSphere is the selection to restore if the paginator emits Rollback; null restores a
     * state with no sphere selected.
     */
    private void reloadNews(Sphere currentSphere) {
        if (stateDisposable != null) {
            stateDisposable.dispose();
        }
        stateDisposable = paginator.getSideEffects()
                .subscribe(state -> {
                    if (state instanceof Paginator.SideEffect.LoadPage) {
                        loadNews(((Paginator.SideEffect.LoadPage) state).getPage());
                    } else if (state instanceof Paginator.SideEffect.ErrorEvent) {
                        String errorMessage = ContextKt.errorMessage(
                                ((Paginator.SideEffect.ErrorEvent) state).getError(), resourceManager);
                        emitEvent(errorEvents, errorMessage);
                    } else if (state instanceof Paginator.SideEffect.Rollback) {
                        // Rollback changes nothing unless spheres are currently Loaded.
                        NewsFeedState currentState = categoryState.getValue();
                        if (currentState instanceof NewsFeedState.Loaded) {
                            Iterable<Sphere> spheres = ((NewsFeedState.Loaded) currentState).getSpheres();
                            if (spheres != null) {
                                ArrayList<Sphere> newList = new ArrayList<>();
                                for (Sphere sphere : spheres) {
                                    // Spheres are matched by id, because the stored list holds
                                    // copies rather than the instance passed in.
                                    boolean isSelected = currentSphere != null
                                            && sphere.getSphereId() == currentSphere.getSphereId();
                                    // mask 7 keeps the other fields and replaces only the selection flag
                                    newList.add(Sphere.copyWithDefaults(sphere, 0, null, null,
                                            isSelected, 7, null));
                                }
                                // selectedSphere is set before the list is published, so later
                                // page loads use the restored sphere.
                                selectedSphere = currentSphere;
                                categoryState.accept(new NewsFeedState.Loaded(newList));
                            }
                        }
                    }
                });
        addDisposable(stateDisposable);
    }

    /**
     * Toggles the tapped sphere and clears every other one, so at most one sphere is selected. For
     * example, with A selected, tapping B turns A off and B on and sets selectedSphere to B;
     * tapping B again turns all off and sets selectedSphere to null. The previous selection is
     * kept as the rollback target before anything changes. Nothing happens while spheres are not
     * Loaded.
     */
    public void onSphereSelected(@NonNull Sphere sphere) {
        // mask 15 copies the current selection unchanged
        Sphere previousSelected = selectedSphere == null
                ?
                null
                :
                Sphere.copyWithDefaults(
                        selectedSphere,
                        0,
                        null,
                        null,
                        false,
                        15,
                        null);

        NewsFeedState currentState = categoryState.getValue();
        Iterable<Sphere> currentSpheres =
                currentState instanceof NewsFeedState.Loaded
                        ?
                        ((NewsFeedState.Loaded) currentState).getSpheres()
                        :
                        null;
        if (currentSpheres != null) {
            ArrayList<Sphere> newList = new ArrayList<>();
            for (Sphere currentSphere : currentSpheres) {
                boolean isSelected = currentSphere.getSphereId() == sphere.getSphereId();
                Sphere result;
                if (isSelected) {
                    boolean selected = !currentSphere.isSelected();
                    result = Sphere.copyWithDefaults(currentSphere, 0, null, null,
                            selected, 7, null);
                    // selectedSphere holds the new copy, not the argument.
                    selectedSphere = selected ? result : null;
                } else {
                    result = Sphere.copyWithDefaults(currentSphere, 0, null, null, false, 7, null);
                }
                newList.add(result);
            }
            categoryState.accept(new NewsFeedState.Loaded(newList));
            // The new list is published before the restart, so the UI shows the choice while the
            // page loads.
            reloadNews(previousSelected);
            paginator.proceed(Paginator.Action.Restart.INSTANCE);
        }
    }

    /**
     * Builds the feed rows: three placeholders while spheres load, and a retry error row tagged
     * "retry spheres" if they failed. Once spheres are loaded, the rows depend on the paging
     * state. Data, Refresh, NewPageProgress and FullData all show the current items, and any
     * unlisted paging state yields an empty list.
     */
    private List<NewsFeedItem> buildItems(NewsFeedState categoryState, State pagingState) {
        List<NewsFeedItem> result = new ArrayList<>();
        if (categoryState instanceof NewsFeedState.Loading) {
            IntStream.rangeClosed(0, 2)
                    .mapToObj(NewsFeedItem.Placeholder::new)
                    .forEach(result::add);
        } else if (categoryState instanceof NewsFeedState.Empty) {
            result.add(new NewsFeedItem.Error(null,
                    resourceManager.getString((R.string.news_feed_loading_error)),
                    resourceManager.getString(R.string.news_feed_retry),
                    "retry spheres"));
        } else if (categoryState instanceof NewsFeedState.Loaded) {
            if (pagingState instanceof State.Empty) {
                // An empty result gets a message only; the null action text and tag mean the row
                // has no retry button.
                result.add(new NewsFeedItem.Error(null,
                        resourceManager.getString(R.string.news_feed_empty_error),
                        null, 
                        null));
            } else if (pagingState instanceof State.EmptyProgress) {
                IntStream.rangeClosed(0, 2)
                        .mapToObj(NewsFeedItem.Placeholder::new)
                        .forEach(result::add);
            } else if (pagingState instanceof State.EmptyError) {
                result.add(new NewsFeedItem.Error(null,
                        resourceManager.getString((R.string.news_feed_loading_error)),
                        resourceManager.getString((R.string.news_feed_retry)),
                        "retry news"));
            } else if (pagingState instanceof State.Data) {
                ((State.Data<News>) pagingState).getItems().stream()
                        .map(NewsFeedItem.News::new)
                        .forEach(result::add);
            } else if (pagingState instanceof State.Refresh) {
                ((State.Refresh<News>) pagingState).getItems().stream()
                        .map(NewsFeedItem.News::new)
                        .forEach(result::add);

            } else if (pagingState instanceof State.NewPageProgress) {
                ((State.NewPageProgress<News>) pagingState).getItems().stream()
                        .map(NewsFeedItem.News::new)
                        .forEach(result::add);
                // A trailing loading row marks the next page being fetched.
                result.add(NewsFeedItem.Loading.INSTANCE);
            } else if (pagingState instanceof State.FullData) {
                ((State.FullData<News>) pagingState).getItems().stream()
                        .map(NewsFeedItem.News::new)
                        .forEach(result::add);
            }
        }
        return result;
    }

    /**
     * Runs on each ON_START of the observed lifecycle, so the view model must be registered as an
     * observer for it to run.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Instant now = Instant.now();
        // toHours truncates, so 23 h 59 min after lastRefresh gives 23 and no reset; 24 h or more
        // resets paging and starts a new 24-hour window.
        if (Duration.between(lastRefresh, now).toHours() >= 24) {
            lastRefresh = now;
            paginator.proceed(Paginator.Action.Reset.INSTANCE);
        }
    }

}
