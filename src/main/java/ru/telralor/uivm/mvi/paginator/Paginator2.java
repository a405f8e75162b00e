/*
 * Drives a paged list as a state machine: each PaginatorAction is reduced against the current
 * PaginatorState into a new state, and work the reducer cannot do itself is reported through a
 * callback as SideEffect values. LoadPage side effects carry the cursor to fetch: "initial_id" for
 * the first page, or the lastId stored in Data for the next one. NewPage and PageError actions
 * carry a load's outcome back in. Store holds the current state, runs the reducer on each dispatch
 * and notifies one listener only when the state changes. It pushes side effects through a relay on
 * a shared single-thread executor and then onto the UI scheduler. A typical cycle is Init,
 * NewPage, then repeated LoadNextPage and NewPage until an empty page yields FullData.
 */
package ru.telralor.uivm.mvi.paginator;

import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.core.app.feedback.schedulers.SchedulerProvider;
import io.reactivex.Observable;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless reducer singleton; reduceState is reached through INSTANCE from Store.dispatch or
 * through the static reduce.
 */
public final class Paginator2 {
    public static final Paginator2 INSTANCE = new Paginator2();
    private Paginator2() {
    }

    /**
     * Routes by action type: NewPage and PageError by instanceof because they carry data, and the
     * three object actions by equality with their singletons. Any other action, including null,
     * falls through to NoWhenBranchMatchedException.
     */
    private <T> PaginatorState reduceState(PaginatorAction action, PaginatorState state, Function1<? super SideEffect, Unit> onSideEffect) {
        if (action instanceof PaginatorAction.NewPage) {
            PaginatorAction.NewPage newPage = (PaginatorAction.NewPage) action;
            return reduceNewPage(newPage.getItems(), state, newPage.getLastId());
        } else if (action instanceof PaginatorAction.PageError) {
            PaginatorAction.PageError pageError = (PaginatorAction.PageError) action;
            return reducePageError(pageError.getId(), pageError.getError(), state, onSideEffect);
        } else if (Intrinsics.areEqual(action, PaginatorAction.LoadNextPage.INSTANCE)) {
            return reduceLoadNextPage(state, onSideEffect);
        } else if (Intrinsics.areEqual(action, PaginatorAction.Init.INSTANCE)) {
            return reduceInit(state, onSideEffect);
        } else if (Intrinsics.areEqual(action, PaginatorAction.Reset.INSTANCE)) {
            return reduceReset(onSideEffect);
        } else
            throw new NoWhenBranchMatchedException();

    }

    /**
     * Always requests the first page, even when a load is already running. Shown items are kept as
     * Refresh so they stay visible until the first page arrives; for example
     * FullData("p3",[a,b,c]) becomes Refresh("p3",[a,b,c]). Empty and EmptyError have nothing to
     * keep, so they go to Idle.
     */
    private PaginatorState reduceInit(PaginatorState state, Function1<? super SideEffect, Unit> onSideEffect) {
        onSideEffect.invoke(new SideEffect.LoadPage("initial_id"));
        if ((state instanceof PaginatorState.Empty) || (state instanceof PaginatorState.EmptyError))
            return PaginatorState.Idle.INSTANCE;
        else if (state instanceof PaginatorState.Data) {
            PaginatorState.Data data = (PaginatorState.Data) state;
            return new PaginatorState.Refresh(data.getLastId(), data.getData());
        } else if (state instanceof PaginatorState.NewPageProgress) {
            PaginatorState.NewPageProgress progress = (PaginatorState.NewPageProgress) state;
            return new PaginatorState.Refresh(progress.getLastId(), progress.getData());
        } else if (state instanceof PaginatorState.FullData) {
            PaginatorState.FullData data = (PaginatorState.FullData) state;
            return new PaginatorState.Refresh(data.getLastId(), data.getData());
        } else
            return state;
    }

    /**
     * Unlike Init, this drops any shown items: every state, including Data, goes to Idle. The next
     * NewPage then picks Data or Empty from its items alone, and a first-page failure gives
     * EmptyError.
     */
    private PaginatorState reduceReset(Function1<? super SideEffect, Unit> onSideEffect) {
        onSideEffect.invoke(new SideEffect.LoadPage("initial_id"));
        return PaginatorState.Idle.INSTANCE;
    }

    /**
     * Only Data can page further: it requests the page after its stored cursor and moves to
     * NewPageProgress, which keeps that cursor so a PageError for it can be matched. In every
     * other state, including NewPageProgress, the action is dropped with no side effect, so
     * repeated triggers while a page loads start only one request. Example: Data("p2",[a,b]) emits
     * LoadPage("p2") and becomes NewPageProgress("p2",[a,b]).
     */
    private PaginatorState reduceLoadNextPage(PaginatorState state, Function1<? super SideEffect, Unit> onSideEffect) {
        if (state instanceof PaginatorState.Data) {
            PaginatorState.Data data = (PaginatorState.Data) state;
            onSideEffect.invoke(new SideEffect.LoadPage(data.getLastId()));
            return new PaginatorState.NewPageProgress(data.getLastId(), data.getData());
        } else
            return state;
    }

    /**
     * The page's lastId is the cursor for the following request. From Idle or Refresh the page
     * replaces anything shown; from NewPageProgress it is appended, and an empty page ends paging.
     * States that did not ask for a page ignore it, so a late page arriving in Data, FullData,
     * Empty or EmptyError changes nothing.
     */
    private <T> PaginatorState reduceNewPage(List<? extends T> items, PaginatorState state, String newLastId) {
        PaginatorState paginatorState;
        if (state instanceof PaginatorState.Idle) {
            // items.isEmpty() ^ true is a plain negation: non-empty items give Data with the
            // page's cursor, and no items give Empty.
            paginatorState = (items.isEmpty() ^ true) ? (PaginatorState) (new PaginatorState.Data(newLastId, items)) : (PaginatorState) (PaginatorState.Empty.INSTANCE);
        } else if (state instanceof PaginatorState.Refresh) {
            // Refresh's old items are discarded, not merged: Refresh("p3",[a,b,c]) with
            // NewPage("p2",[x]) gives Data("p2",[x]).
            paginatorState = items.isEmpty() ? (PaginatorState) (PaginatorState.Empty.INSTANCE) : (PaginatorState) (new PaginatorState.Data(newLastId, (List) items));
        } else if (state instanceof PaginatorState.NewPageProgress)
            if (items.isEmpty())
                paginatorState = new PaginatorState.FullData(((PaginatorState.NewPageProgress) state).getLastId(), ((PaginatorState.NewPageProgress) state).getData());
            else
                paginatorState = (new PaginatorState.Data(newLastId, CollectionsKt.plus(((PaginatorState.NewPageProgress) state).getData(), items)));
        else
            paginatorState = state;
        // Append example: NewPageProgress("p2",[a,b]) with NewPage("p3",[c]) gives
        // Data("p3",[a,b,c]) in a new concatenated list. A following empty page gives FullData
        // keeping "p3", which LoadNextPage then does not act on.
        return paginatorState;
    }

    /**
     * A failed initial load becomes the EmptyError state. When items are already shown, the error
     * is emitted as an ErrorEvent and the state falls back to Data, so the same cursor can be
     * retried. Only an error of the request asked for last counts: "initial_id" in Idle and
     * Refresh, NewPageProgress's cursor there; an earlier request's error is ignored, unless it
     * asked with the same id (a first page that gave no cursor keeps "initial_id").
     */
    private PaginatorState reducePageError(String id, Throwable error, PaginatorState state, Function1<? super SideEffect, Unit> onSideEffect) {
        // An Idle failure has no items to fall back to, so no ErrorEvent is emitted and the error
        // lives only in EmptyError; Init from there goes back to Idle and requests the first page
        // again.
        if (state instanceof PaginatorState.Idle && Intrinsics.areEqual(id, "initial_id")) {
            return new PaginatorState.EmptyError(error);
        } else if (state instanceof PaginatorState.Refresh && Intrinsics.areEqual(id, "initial_id")) {
            // we have data to show, so the error is a side effect
            onSideEffect.invoke(new SideEffect.ErrorEvent(error));
            // Refresh keeps the cursor of the old last page, so after this fallback LoadNextPage
            // continues from where the old data ended.
            return new PaginatorState.Data(((PaginatorState.Refresh) state).getLastId(), ((PaginatorState.Refresh) state).getData());
        }  else if (state instanceof PaginatorState.NewPageProgress && Intrinsics.areEqual(id, ((PaginatorState.NewPageProgress) state).getLastId())) {
            onSideEffect.invoke(new SideEffect.ErrorEvent(error));
            return new PaginatorState.Data(((PaginatorState.NewPageProgress) state).getLastId(), ((PaginatorState.NewPageProgress) state).getData());
        }else
            return state;

    }


    /**
     * Static entry point taking the reducer explicitly; it runs the same reduceState that Store
     * uses, and the caller must keep the returned state and handle emitted side effects itself. A
     * null paginator throws NullPointerException.
     */
    public static final PaginatorState reduce(Paginator2 paginator, PaginatorAction action, PaginatorState state, Function1<? super SideEffect, Unit> onSideEffect) {
        return paginator.reduceState(action, state, onSideEffect);
    }

    /**
     * Holds one paginator's state and listener. All stores share the static executor, so side
     * effects from every store reach their relays one at a time in submission order.
     */
    public static final class Store<T> {
        /**
         * A single worker thread serializes relay writes across all Store instances.
         */
        private static final ExecutorService executor = Executors.newSingleThreadExecutor();
        /**
         * PublishRelay replays nothing: an event accepted while no one subscribes to sideEffects
         * is lost, so subscribers need to be attached before Init is dispatched.
         */
        private final com.jakewharton.rxrelay2.PublishRelay<SideEffect> sideEffectRelay;
        private final Observable<SideEffect> sideEffects;
        /**
         * Current state, replaced only in dispatch; it starts as Empty, so Init is what moves a
         * fresh store to Idle and starts the first load.
         */
        private PaginatorState state;
        /**
         * The single state observer; setListener replaces it rather than adding another.
         */
        private Function1<? super PaginatorState, Unit> listener;

        public Store(SchedulerProvider schedulers) {
            this.state = PaginatorState.Empty.INSTANCE;
            this.listener = NoopStateListener.INSTANCE;
            com.jakewharton.rxrelay2.PublishRelay<SideEffect> relay = com.jakewharton.rxrelay2.PublishRelay.create();
            this.sideEffectRelay = relay;
            // Subscribers get side effects from this derived stream, which goes through
            // schedulers.ui(), never from the relay itself.
            Observable<SideEffect> observable = this.sideEffectRelay.hide().observeOn(schedulers.ui());
            this.sideEffects = observable;
        }

        public final Observable<SideEffect> getSideEffects() {
            return this.sideEffects;
        }

        private final void deliver(SideEffect event) {
            this.sideEffectRelay.accept(event);
        }

        /**
         * Reduces on the caller's thread and notifies the listener there synchronously. Side
         * effects reach the relay later on the executor thread and reach subscribers on the UI
         * scheduler, so a LoadPage is never handled within dispatch. Notification depends on
         * equals: the same singleton, or a Data with the same cursor and an equal list, is
         * skipped, while Refresh to Data with identical fields still notifies because the classes
         * differ.
         */
        public final void dispatch(PaginatorAction action) {
            PaginatorState newState;
            Log.d("Paginator", "Action: " + action);
            // A new dispatcher per call; it captures this Store, so each effect still goes through
            // the shared executor into this store's relay.
            newState = Paginator2.INSTANCE.reduceState(action, state, new SideEffectDispatcher());
            // Intrinsics.areEqual tolerates null and otherwise calls equals; Idle and Empty
            // inherit identity equals, which is enough because each has one instance.
            if (!Intrinsics.areEqual(newState, state)) {
                state = newState;
                Log.d("Paginator", "New state: " + newState);
                listener.invoke(state);
            }
        }

        /**
         * Replays the current state to the new listener at once, on the caller's thread, so it can
         * render without waiting for the next change.
         */
        public final void setListener(Function1<? super PaginatorState, Unit> value) {
            listener = value;
            value.invoke(state);
        }

        // Hands side effects to the relay on the single-thread executor shared by all stores.
        private final class SideEffectDispatcher extends Lambda implements Function1 {
            SideEffectDispatcher() {
                super(1);
            }

            /**
             * submit returns at once; deliver then runs on the executor's thread, where
             * relay.accept forwards to subscribers, whose observeOn moves handling to the UI
             * scheduler.
             */
            public final void publish(SideEffect sideEffect) {
                executor.submit(() -> deliver(sideEffect));
            }

            @Override
            public Object invoke(Object o1) {
                // The cast relies on the reducer passing only SideEffect values, which every
                // branch of reduceState does.
                publish((SideEffect) o1);
                return Unit.INSTANCE;
            }
        }

        /**
         * Default listener so dispatch can invoke listener before setListener runs without a null
         * check; it ignores every state.
         */
        private static final class NoopStateListener extends Lambda implements Function1 {
            public static final NoopStateListener INSTANCE = new NoopStateListener();

            NoopStateListener() {
                super(1);
            }

            public final void onState(PaginatorState it) {
            }

            @Override
            public Object invoke(Object o1) {
                this.onState((PaginatorState) o1);
                return Unit.INSTANCE;
            }
        }
    }


    /**
     * Base of the seven paginator states; the subclasses use the marker constructor with null,
     * which delegates to the private one.
     */
    public abstract static class PaginatorState {
        private PaginatorState() {
        }

        public PaginatorState(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Items shown plus the cursor for the next page; the only state from which LoadNextPage
         * starts a request.
         */
        public static final class Data<T> extends PaginatorState {
            private final String lastId;
            private final List<T> data;

            public final String getLastId() {
                return this.lastId;
            }

            public final List<T> getData() {
                return this.data;
            }

            public Data(String lastId, List<? extends T> data) {
                super((DefaultConstructorMarker) null);
                this.lastId = lastId;
                this.data = (List<T>) data;
            }

            /**
             * Value equality on cursor and list, which Store.dispatch relies on to skip redundant
             * notifications; the list is compared by its own equals.
             */
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof Data) {
                        if (Intrinsics.areEqual(this.lastId, ((Paginator2.PaginatorState.Data) other).lastId) && Intrinsics.areEqual(this.data, ((Paginator2.PaginatorState.Data) other).data))
                            return true;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            /**
             * Combines the same two fields that equals compares, so equal instances hash alike.
             */
            public int hashCode() {
                return this.lastId.hashCode() * 31 + this.data.hashCode();
            }

            public String toString() {
                return "Data(lastId=" + this.lastId + ", data=" + this.data + ')';
            }
        }

        /**
         * First page requested again while the old items and their cursor stay visible. A success
         * replaces them, and a failure for "initial_id" restores them as Data.
         */
        public static final class Refresh<T> extends PaginatorState {
            private final String lastId;
            private final List<T> data;

            public final String getLastId() {
                return this.lastId;
            }

            public final List<T> getData() {
                return this.data;
            }

            public Refresh(String lastId, List<? extends T> data) {
                super((DefaultConstructorMarker) null);
                this.lastId = lastId;
                this.data = (List<T>) data;
            }

            /**
             * Only Refresh instances can match, so a Data holding the same fields is not equal.
             */
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof Refresh) {
                        if (Intrinsics.areEqual(this.lastId, ((Paginator2.PaginatorState.Refresh) other).lastId) && Intrinsics.areEqual(this.data, ((Paginator2.PaginatorState.Refresh) other).data))
                            return true;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            public int hashCode() {
                return this.lastId.hashCode() * 31 + this.data.hashCode();
            }

            public String toString() {
                return "Refresh(lastId=" + this.lastId + ", data=" + this.data + ')';
            }
        }

        /**
         * Next page requested; lastId is that request's cursor, the one a PageError must carry to
         * be applied.
         */
        public static final class NewPageProgress<T> extends PaginatorState {
            private final String lastId;
            private final List<T> data;

            public final String getLastId() {
                return this.lastId;
            }

            public final List<T> getData() {
                return this.data;
            }

            public NewPageProgress(String lastId, List<? extends T> data) {
                super((DefaultConstructorMarker) null);
                this.lastId = lastId;
                this.data = (List<T>) data;
            }

            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof NewPageProgress) {
                        if (Intrinsics.areEqual(this.lastId, ((Paginator2.PaginatorState.NewPageProgress) other).lastId) && Intrinsics.areEqual(this.data, ((Paginator2.PaginatorState.NewPageProgress) other).data))
                            return true;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            public int hashCode() {
                return this.lastId.hashCode() * 31 + this.data.hashCode();
            }

            public String toString() {
                return "NewPageProgress(lastId=" + this.lastId + ", data=" + this.data + ')';
            }
        }

        /**
         * Paging finished after an empty page. LoadNextPage, NewPage and PageError leave it as it
         * is; only Init or Reset move away from it.
         */
        public static final class FullData<T> extends PaginatorState {
            private final String lastId;
            private final List<T> data;

            public final String getLastId() {
                return this.lastId;
            }

            public final List<T> getData() {
                return this.data;
            }

            public FullData(String lastId, List<? extends T> data) {
                super((DefaultConstructorMarker) null);
                this.lastId = lastId;
                this.data = (List<T>) data;
            }

            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof FullData) {
                        if (Intrinsics.areEqual(this.lastId, ((Paginator2.PaginatorState.FullData) other).lastId) && Intrinsics.areEqual(this.data, ((Paginator2.PaginatorState.FullData) other).data))
                            return true;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            public int hashCode() {
                return this.lastId.hashCode() * 31 + this.data.hashCode();
            }

            public String toString() {
                return "FullData(lastId=" + this.lastId + ", data=" + this.data + ')';
            }
        }

        /**
         * First load failed with nothing shown. Equality goes by the Throwable, which means
         * identity unless the exception class overrides equals.
         */
        public static final class EmptyError extends PaginatorState {
            private final Throwable error;

            public final Throwable getError() {
                return this.error;
            }

            public EmptyError(Throwable error) {
                super((DefaultConstructorMarker) null);
                this.error = error;
            }

            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof EmptyError) {
                        if (Intrinsics.areEqual(this.error, ((Paginator2.PaginatorState.EmptyError) other).error))
                            return true;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            public String toString() {
                return "EmptyError(error=" + this.error + ')';
            }
        }

        /**
         * Waiting for the first page with nothing shown; there is one instance, so identity
         * comparison in dispatch suffices.
         */
        public static final class Idle extends PaginatorState {
            public static final Idle INSTANCE = new Idle();

            private Idle() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Starting state of every Store, and the result of an empty first page.
         */
        public static final class Empty extends PaginatorState {
            public static final Empty INSTANCE = new Empty();

            private Empty() {
                super((DefaultConstructorMarker) null);
            }
        }
    }

    /**
     * Inputs to the reducer: three singletons that trigger or steer loads, and two data classes
     * that carry a load's outcome back.
     */
    public abstract static class PaginatorAction {
        private PaginatorAction() {
        }

        public PaginatorAction(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * id has to be the cursor the failed LoadPage carried, for example "initial_id" for a
         * first-page failure, or the reducer ignores the error.
         */
        public static final class PageError extends PaginatorAction {
            private final String id;
            private final Throwable error;

            public final String getId() {
                return this.id;
            }

            public final Throwable getError() {
                return this.error;
            }

            public PageError(String id, Throwable error) {
                super((DefaultConstructorMarker) null);
                this.id = id;
                this.error = error;
            }

            /**
             * Compares only the error, not id, so failures with the same Throwable for different
             * cursors are equal; toString also omits id.
             */
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof PageError) {
                        if (Intrinsics.areEqual(this.error, ((Paginator2.PaginatorAction.PageError) other).error))
                            return true;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            public String toString() {
                return "PageError(error=" + this.error + ')';
            }
        }

        /**
         * lastId is the cursor to request after this page. An empty items list means no data at
         * all after a first-page request, or the end of paging after a next-page request.
         */
        public static final class NewPage<T> extends PaginatorAction {
            private final String lastId;
            private final List<T> items;

            public final String getLastId() {
                return this.lastId;
            }

            public final List<T> getItems() {
                return this.items;
            }

            public NewPage(String lastId, List<? extends T> items) {
                super((DefaultConstructorMarker) null);
                this.lastId = lastId;
                this.items = (List<T>) items;
            }

            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof NewPage) {
                        if (Intrinsics.areEqual(this.lastId, ((Paginator2.PaginatorAction.NewPage) other).lastId) && Intrinsics.areEqual(this.items, ((Paginator2.PaginatorAction.NewPage) other).items))
                            return true;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            public int hashCode() {
                return this.lastId.hashCode() * 31 + this.items.hashCode();
            }

            public String toString() {
                return "NewPage(lastId=" + this.lastId + ", items=" + this.items + ')';
            }
        }

        /**
         * Acted on only in Data; every other state ignores it.
         */
        public static final class LoadNextPage extends PaginatorAction {
            public static final LoadNextPage INSTANCE = new LoadNextPage();

            private LoadNextPage() {
                super((DefaultConstructorMarker) null);
            }
        }

        /**
         * Moves to Idle from any state and requests the first page again.
         */
        public static final class Reset extends PaginatorAction {
            public static final Reset INSTANCE = new Reset();

            private Reset() {
                super((DefaultConstructorMarker) null);
            }
        }


        /**
         * Requests the first page again, keeping shown items as Refresh wherever there are any.
         */
        public static final class Init extends PaginatorAction {
            public static final Init INSTANCE = new Init();

            private Init() {
                super((DefaultConstructorMarker) null);
            }
        }

    }

    /**
     * Outputs that need work outside the reducer, observed through Store.getSideEffects.
     */
    public abstract static class SideEffect {
        private SideEffect() {
        }

        public SideEffect(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Reports a failure while items stay visible; a failure with nothing shown goes into
         * EmptyError instead and emits no event.
         */
        public static final class ErrorEvent extends SideEffect {
            private final Throwable error;

            public final Throwable getError() {
                return this.error;
            }

            public ErrorEvent(Throwable error) {
                super((DefaultConstructorMarker) null);
                this.error = error;
            }

            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof ErrorEvent) {
                        if (Intrinsics.areEqual(this.error, ((Paginator2.SideEffect.ErrorEvent) other).error))
                            return true;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            public String toString() {
                return "ErrorEvent(error=" + this.error + ')';
            }
        }

        /**
         * Asks for the page at id, either "initial_id" or a Data cursor; a PageError answering it
         * takes effect only if it carries the same id.
         */
        public static final class LoadPage extends SideEffect {
            private final String id;

            public final String getId() {
                return this.id;
            }

            public LoadPage(String id) {
                super((DefaultConstructorMarker) null);
                this.id = id;
            }

            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof LoadPage) {
                        if (Intrinsics.areEqual(this.id, ((Paginator2.SideEffect.LoadPage) other).id))
                            return true;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            public int hashCode() {
                return this.id.hashCode();
            }

            public String toString() {
                return "LoadPage(id=" + this.id + ')';
            }
        }
    }
}
