package ru.telralor.uivm.mvi.paginator;

import com.jakewharton.rxrelay2.PublishRelay;

import java.util.ArrayList;
import java.util.List;

import base.core.app.feedback.schedulers.SchedulerProvider;
import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Page-number paginator (pages count from 1): a reducer from an action and the current state to
 * the next state, which asks for pages through LoadPage side effects. Paginator2 beside it is the
 * same machine over a string cursor.
 */
public final class Paginator {
    private Paginator() {
    }

    public abstract static class Action {
        private Action() {
        }

        /** Reloads the first page while the loaded items stay shown. */
        public static final class Refresh extends Action {
            public static final Refresh INSTANCE = new Refresh();
        }

        /** Drops the loaded items and loads the first page again. */
        public static final class Restart extends Action {
            public static final Restart INSTANCE = new Restart();
        }

        /** Same as Restart, from any state: paging begins again at the first page. */
        public static final class Reset extends Action {
            public static final Reset INSTANCE = new Reset();
        }

        /** Asks for the page after the last loaded one; only Data has one to ask for. */
        public static final class LoadNext extends Action {
            public static final LoadNext INSTANCE = new LoadNext();
        }

        public static final class NewPage<T> extends Action {
            private final int page;
            private final List<T> items;

            public NewPage(int page, List<T> items) {
                this.page = page;
                this.items = items;
            }
        }

        public static final class PageError extends Action {
            private final int page;
            private final Throwable error;

            public PageError(int page, Throwable error) {
                this.page = page;
                this.error = error;
            }
        }
    }

    public abstract static class SideEffect {
        private SideEffect() {
        }

        public static final class LoadPage extends SideEffect {
            private final int page;

            public LoadPage(int page) {
                this.page = page;
            }

            public int getPage() {
                return page;
            }
        }

        /** A page failed while items are shown: they stay, the error is only reported. */
        public static final class ErrorEvent extends SideEffect {
            private final Throwable error;

            public ErrorEvent(Throwable error) {
                this.error = error;
            }

            public Throwable getError() {
                return error;
            }
        }

        /** A first page failed: what the caller changed before asking for it is to be undone. */
        public static final class Rollback extends SideEffect {
            public static final Rollback INSTANCE = new Rollback();
        }

        /** A next page came back empty: every page is loaded. */
        public static final class Finish extends SideEffect {
            public static final Finish INSTANCE = new Finish();
        }
    }

    public abstract static class State {
        private State() {
        }

        /** Nothing asked for yet, or the first page came back empty. */
        public static final class Empty extends State {
            public static final Empty INSTANCE = new Empty();
        }

        /** The first page is loading with nothing shown. */
        public static final class EmptyProgress extends State {
            public static final EmptyProgress INSTANCE = new EmptyProgress();
        }

        public static final class EmptyError extends State {
            private final Throwable error;

            public EmptyError(Throwable error) {
                this.error = error;
            }

            public Throwable getError() {
                return error;
            }
        }

        /** Items of pages 1..page. */
        public abstract static class Paged<T> extends State {
            private final int page;
            private final List<T> items;

            private Paged(int page, List<T> items) {
                this.page = page;
                this.items = items;
            }

            public int getPage() {
                return page;
            }

            public List<T> getItems() {
                return items;
            }
        }

        public static final class Data<T> extends Paged<T> {
            public Data(int page, List<T> items) {
                super(page, items);
            }
        }

        /** The first page reloads while these items stay shown. */
        public static final class Refresh<T> extends Paged<T> {
            public Refresh(int page, List<T> items) {
                super(page, items);
            }
        }

        /** The next page loads below these items. */
        public static final class NewPageProgress<T> extends Paged<T> {
            public NewPageProgress(int page, List<T> items) {
                super(page, items);
            }
        }

        /** Every page is loaded. */
        public static final class FullData<T> extends Paged<T> {
            public FullData(int page, List<T> items) {
                super(page, items);
            }
        }
    }

    /** Returns the next state (the same instance when the action changes nothing). */
    @SuppressWarnings("unchecked")
    static <T> State reduce(Action action, State state, Function1<SideEffect, Unit> sideEffects) {
        if (action instanceof Action.Refresh) {
            sideEffects.invoke(new SideEffect.LoadPage(1));
            if (state instanceof State.Empty || state instanceof State.EmptyError) {
                return State.EmptyProgress.INSTANCE;
            }
            if (state instanceof State.Data || state instanceof State.NewPageProgress
                    || state instanceof State.FullData) {
                State.Paged<T> paged = (State.Paged<T>) state;
                return new State.Refresh<>(paged.getPage(), paged.getItems());
            }
            return state;
        }
        if (action instanceof Action.Restart || action instanceof Action.Reset) {
            sideEffects.invoke(new SideEffect.LoadPage(1));
            return State.EmptyProgress.INSTANCE;
        }
        if (action instanceof Action.LoadNext) {
            if (state instanceof State.Data) {
                State.Data<T> data = (State.Data<T>) state;
                sideEffects.invoke(new SideEffect.LoadPage(data.getPage() + 1));
                return new State.NewPageProgress<>(data.getPage(), data.getItems());
            }
            return state;
        }
        if (action instanceof Action.NewPage) {
            Action.NewPage<T> page = (Action.NewPage<T>) action;
            // Only the page asked for last counts: a page of an earlier request that answers after a
            // restart or refresh (its result already on its way) would otherwise end the new paging.
            if ((state instanceof State.EmptyProgress || state instanceof State.Refresh) && page.page == 1) {
                return page.items.isEmpty() ? State.Empty.INSTANCE : new State.Data<>(page.page, page.items);
            }
            if (state instanceof State.NewPageProgress && page.page == ((State.NewPageProgress<T>) state).getPage() + 1) {
                State.NewPageProgress<T> progress = (State.NewPageProgress<T>) state;
                if (page.items.isEmpty()) {
                    sideEffects.invoke(SideEffect.Finish.INSTANCE);
                    return new State.FullData<>(progress.getPage(), progress.getItems());
                }
                List<T> items = new ArrayList<>(progress.getItems());
                items.addAll(page.items);
                return new State.Data<>(page.page, items);
            }
            return state;
        }
        if (action instanceof Action.PageError) {
            Throwable error = ((Action.PageError) action).error;
            int page = ((Action.PageError) action).page;
            // As with NewPage, only an error of the page asked for last counts.
            if (state instanceof State.EmptyProgress && page == 1) {
                sideEffects.invoke(SideEffect.Rollback.INSTANCE);
                return new State.EmptyError(error);
            }
            if ((state instanceof State.Refresh && page == 1) || (state instanceof State.NewPageProgress
                    && page == ((State.NewPageProgress<T>) state).getPage() + 1)) {
                sideEffects.invoke(new SideEffect.ErrorEvent(error));
                State.Paged<T> paged = (State.Paged<T>) state;
                return new State.Data<>(paged.getPage(), paged.getItems());
            }
            return state;
        }
        throw new IllegalArgumentException("Unknown action " + action);
    }

    /**
     * Holds the state and tells the listener each new one; side effects reach subscribers on the
     * ui scheduler.
     */
    public static final class Store<T> {
        private final PublishRelay<SideEffect> sideEffectRelay = PublishRelay.create();
        private final Observable<SideEffect> sideEffects;
        private State state = State.Empty.INSTANCE;
        private Function1<? super State, Unit> listener = state -> Unit.INSTANCE;

        public Store(SchedulerProvider schedulers) {
            sideEffects = sideEffectRelay.hide().observeOn(schedulers.ui());
        }

        public Observable<SideEffect> getSideEffects() {
            return sideEffects;
        }

        /** The new state is set before the side effects go out, so their handlers see it. */
        public void proceed(Action action) {
            List<SideEffect> effects = new ArrayList<>();
            State newState = Paginator.<T>reduce(action, state, effect -> {
                effects.add(effect);
                return Unit.INSTANCE;
            });
            if (newState != state) {
                state = newState;
                listener.invoke(newState);
            }
            for (SideEffect effect : effects) {
                sideEffectRelay.accept(effect);
            }
        }

        /** The listener gets the current state at once, then every change. */
        public void setStateListener(Function1<? super State, Unit> listener) {
            this.listener = listener;
            listener.invoke(state);
        }
    }
}
