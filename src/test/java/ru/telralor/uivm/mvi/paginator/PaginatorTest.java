/*
 * Checks the paging state machines by feeding them actions and reading back the states and side
 * effects they produce. The Store runs on trampoline schedulers, so each proceed call has
 * finished, and its state and effects are recorded in the two lists, before the next line runs;
 * state() and requestedPage() read the last entries. The tests play the loader's part: an action
 * asks for a page through a LoadPage effect, and the test answers with NewPage or PageError,
 * sometimes for a page number the store no longer waits for, to check that the answer is dropped.
 * One test calls the payment-history reducer Paginator2 directly, discarding its effects.
 */
package ru.telralor.uivm.mvi.paginator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import base.core.app.feedback.schedulers.SchedulerProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The paging rules the news feed, the search results and the payment history rest on. */
public class PaginatorTest {
    /**
     * Every state the store reports, in order; the tests see the store only through this list and
     * effects.
     */
    private final List<Paginator.State> states = new ArrayList<>();
    /**
     * Every side effect, in order: LoadPage asks for a page, Finish marks the end, and Rollback
     * and ErrorEvent report failures.
     */
    private final List<Paginator.SideEffect> effects = new ArrayList<>();
    private Paginator.Store<String> store;

    @Before
    public void setUp() {
        // Trampoline runs each task at once on the calling thread, so the store works
        // synchronously and the assertions need no waiting.
        Scheduler now = Schedulers.trampoline();
        store = new Paginator.Store<>(new SchedulerProvider() {
            public Scheduler io() { return now; }
            public Scheduler ui() { return now; }
            public Scheduler computation() { return now; }
        });
        // Subscribing before any action means no effect is missed.
        store.getSideEffects().subscribe(effects::add);
        // The listener already receives the store's current state when set, which is why state()
        // is Empty before any action.
        store.setStateListener(state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
    }

    /**
     * Throws if the store has reported nothing yet.
     */
    private Paginator.State state() {
        return states.get(states.size() - 1);
    }

    /**
     * Assumes the last effect is a LoadPage; a ClassCastException here means the last action asked
     * for no page.
     */
    private int requestedPage() {
        return ((Paginator.SideEffect.LoadPage) effects.get(effects.size() - 1)).getPage();
    }

    @Test
    public void pagesAreAppendedUntilAnEmptyPageEndsThem() {
        assertTrue(state() instanceof Paginator.State.Empty);
        // Reset from Empty shows the first-load progress and requests page 1.
        store.proceed(Paginator.Action.Reset.INSTANCE);
        assertTrue(state() instanceof Paginator.State.EmptyProgress);
        assertEquals(1, requestedPage());
        store.proceed(new Paginator.Action.NewPage<>(1, Arrays.asList("a", "b")));
        // LoadNext from Data asks for the page after the current one, here 1 + 1 = 2.
        store.proceed(Paginator.Action.LoadNext.INSTANCE);
        assertTrue(state() instanceof Paginator.State.NewPageProgress);
        assertEquals(2, requestedPage());
        store.proceed(new Paginator.Action.NewPage<>(2, Collections.singletonList("c")));
        Paginator.State.Data<?> data = (Paginator.State.Data<?>) state();
        assertEquals(Arrays.asList("a", "b", "c"), data.getItems());
        // The state's page is the last page received, so the next LoadNext asks for page 3.
        assertEquals(2, data.getPage());

        store.proceed(Paginator.Action.LoadNext.INSTANCE);
        assertEquals(3, requestedPage());
        // An empty page means there are no more pages: the items stay, the state becomes FullData
        // and Finish is emitted.
        store.proceed(new Paginator.Action.NewPage<>(3, Collections.<String>emptyList()));
        assertEquals(Arrays.asList("a", "b", "c"), ((Paginator.State.FullData<?>) state()).getItems());
        assertTrue(effects.get(effects.size() - 1) instanceof Paginator.SideEffect.Finish);
        int effectCount = effects.size();
        // From FullData, LoadNext emits nothing.
        store.proceed(Paginator.Action.LoadNext.INSTANCE);
        assertEquals("no page after the last", effectCount, effects.size());

        // A first page that comes back empty leaves nothing to show.
        store.proceed(Paginator.Action.Restart.INSTANCE);
        // Restart has dropped the old items, so an empty first page has nothing to keep and the
        // state returns to Empty, not FullData.
        store.proceed(new Paginator.Action.NewPage<>(1, Collections.<String>emptyList()));
        assertTrue(state() instanceof Paginator.State.Empty);
    }

    @Test
    public void aPageOfAnEarlierRequestAnsweringAfterARestartIsIgnored() {
        store.proceed(Paginator.Action.Reset.INSTANCE);
        store.proceed(new Paginator.Action.NewPage<>(1, Arrays.asList("a", "b")));
        store.proceed(Paginator.Action.LoadNext.INSTANCE);
        // Restart while page 2 is loading, so the page-2 answer that follows belongs to the
        // superseded request.
        store.proceed(Paginator.Action.Restart.INSTANCE);
        store.proceed(new Paginator.Action.NewPage<>(2, Collections.<String>emptyList()));
        // That answer was dropped, and the store still waits for the restart's first page.
        assertTrue(state() instanceof Paginator.State.EmptyProgress);
        store.proceed(new Paginator.Action.NewPage<>(1, Arrays.asList("new", "a")));
        store.proceed(Paginator.Action.LoadNext.INSTANCE);
        // A second page 1 that arrives while page 2 is requested is ignored too; the state stays
        // NewPageProgress.
        store.proceed(new Paginator.Action.NewPage<>(1, Arrays.asList("new", "a")));
        assertTrue(state() instanceof Paginator.State.NewPageProgress);
        store.proceed(new Paginator.Action.NewPage<>(2, Collections.singletonList("b")));
        assertEquals(Arrays.asList("new", "a", "b"), ((Paginator.State.Data<?>) state()).getItems());
    }

    @Test
    public void aFailureOfAnEarlierNextPageAnsweringAfterARestartOrRefreshIsIgnored() {
        store.proceed(Paginator.Action.Reset.INSTANCE);
        store.proceed(new Paginator.Action.NewPage<>(1, Arrays.asList("a", "b")));
        store.proceed(Paginator.Action.LoadNext.INSTANCE);
        store.proceed(Paginator.Action.Restart.INSTANCE);
        // The old page-2 failure after Restart does not turn the first-load progress into an
        // error.
        store.proceed(new Paginator.Action.PageError(2, new RuntimeException("offline")));
        assertTrue(state() instanceof Paginator.State.EmptyProgress);
        store.proceed(new Paginator.Action.NewPage<>(1, Arrays.asList("new", "a")));
        assertEquals(Arrays.asList("new", "a"), ((Paginator.State.Data<?>) state()).getItems());

        store.proceed(Paginator.Action.LoadNext.INSTANCE);
        // Refresh while page 2 is loading; the page-2 failure that follows must not end the
        // refresh.
        store.proceed(Paginator.Action.Refresh.INSTANCE);
        store.proceed(new Paginator.Action.PageError(2, new RuntimeException("offline")));
        assertTrue(state() instanceof Paginator.State.Refresh);
        store.proceed(new Paginator.Action.NewPage<>(1, Arrays.asList("newer", "new")));
        assertEquals(Arrays.asList("newer", "new"), ((Paginator.State.Data<?>) state()).getItems());
        store.proceed(Paginator.Action.LoadNext.INSTANCE);
        // This page-2 failure answers the current request, yet the items stay, because only a
        // first-page failure empties the list.
        store.proceed(new Paginator.Action.PageError(2, new RuntimeException("offline")));
        assertEquals(Arrays.asList("newer", "new"), ((Paginator.State.Data<?>) state()).getItems());
    }

    @Test
    public void aFailureOfAnEarlierNextPageOfThePaymentHistoryAnsweringAfterARefreshIsIgnored() {
        // Effects are discarded, since this test checks only the states that reduce returns.
        Function1<Paginator2.SideEffect, Unit> ignore = effect -> Unit.INSTANCE;
        Paginator2.PaginatorState state = Paginator2.PaginatorState.Empty.INSTANCE;
        state = Paginator2.reduce(Paginator2.INSTANCE, Paginator2.PaginatorAction.Init.INSTANCE, state, ignore);
        state = Paginator2.reduce(Paginator2.INSTANCE, new Paginator2.PaginatorAction.NewPage<>("1.7E9", Arrays.asList("a", "b")), state, ignore);
        state = Paginator2.reduce(Paginator2.INSTANCE, Paginator2.PaginatorAction.LoadNextPage.INSTANCE, state, ignore);
        // Init while the next page is loading and data is present leads to Refresh, as checked
        // below.
        state = Paginator2.reduce(Paginator2.INSTANCE, Paginator2.PaginatorAction.Init.INSTANCE, state, ignore);
        // The failure carries the key of the page loaded before this Init, so it answers the
        // superseded next-page request.
        state = Paginator2.reduce(Paginator2.INSTANCE, new Paginator2.PaginatorAction.PageError("1.7E9", new RuntimeException("offline")), state, ignore);
        assertTrue(state instanceof Paginator2.PaginatorState.Refresh);
        state = Paginator2.reduce(Paginator2.INSTANCE, new Paginator2.PaginatorAction.NewPage<>("1.8E9", Arrays.asList("new", "a")), state, ignore);
        assertEquals(Arrays.asList("new", "a"), ((Paginator2.PaginatorState.Data<?>) state).getData());

        state = Paginator2.reduce(Paginator2.INSTANCE, Paginator2.PaginatorAction.LoadNextPage.INSTANCE, state, ignore);
        // This failure answers the current next-page request, yet the data stays.
        state = Paginator2.reduce(Paginator2.INSTANCE, new Paginator2.PaginatorAction.PageError("1.8E9", new RuntimeException("offline")), state, ignore);
        assertEquals(Arrays.asList("new", "a"), ((Paginator2.PaginatorState.Data<?>) state).getData());
    }

    @Test
    public void failedFirstPageRollsBackAndLaterFailuresKeepTheItems() {
        // Restart from Empty requests page 1.
        store.proceed(Paginator.Action.Restart.INSTANCE);
        RuntimeException offline = new RuntimeException("offline");
        // A first-page failure leaves an EmptyError holding the exception and emits Rollback.
        store.proceed(new Paginator.Action.PageError(1, offline));
        assertEquals(offline, ((Paginator.State.EmptyError) state()).getError());
        assertTrue(effects.get(effects.size() - 1) instanceof Paginator.SideEffect.Rollback);

        // Refresh from EmptyError retries the first page with the full-screen progress.
        store.proceed(Paginator.Action.Refresh.INSTANCE);
        assertTrue(state() instanceof Paginator.State.EmptyProgress);
        store.proceed(new Paginator.Action.NewPage<>(1, Collections.singletonList("a")));
        // Refresh with items keeps them in the Refresh state while page 1 is requested again.
        store.proceed(Paginator.Action.Refresh.INSTANCE);
        assertEquals(Collections.singletonList("a"), ((Paginator.State.Refresh<?>) state()).getItems());
        assertEquals(1, requestedPage());
        // When that refresh fails, the old items come back as Data, and the error is reported as
        // an ErrorEvent effect instead of an error state.
        store.proceed(new Paginator.Action.PageError(1, offline));
        assertEquals(Collections.singletonList("a"), ((Paginator.State.Data<?>) state()).getItems());
        assertEquals(offline, ((Paginator.SideEffect.ErrorEvent) effects.get(effects.size() - 1)).getError());
    }
}
