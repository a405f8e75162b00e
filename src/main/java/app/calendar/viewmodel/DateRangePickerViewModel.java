/*
 * Holds the state of a calendar picker that selects either one date or a from/to range between
 * fixed bounds. Public select methods push Action objects into a subject. Its subscriber runs
 * reduce against the current ViewState and publishes the result, so every change passes through
 * that one path in call order. reduce can also emit scroll commands naming a month to show, and
 * submitRange emits the chosen pair. Both commands go out through replaying subjects, wrapped in
 * OneTimeValue. Callers only see read-only Observables of the state and the two commands.
 */
package app.calendar.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ext.DateFormatKt;
import app.feedback.OneTimeValue;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * In range mode (isRange), picking a start moves the selection on to the end, and the start
 * becomes the lower bound. In single mode the selected direction only changes through
 * selectDirection.
 */
public final class DateRangePickerViewModel extends ViewModel {

    /**
     * Input queue of user actions. PublishSubject hands each onNext synchronously to the reducer
     * subscription made at the end of the constructor.
     */
    private final PublishSubject<Action> actions;
    /**
     * Always holds a value because it is created with a default; handleAction and submitRange rely
     * on this when they read getValue() and assert it is non-null.
     */
    private final BehaviorSubject<ViewState> viewStateSubject;
    /**
     * BehaviorSubjects replay their latest command to new subscribers, so a view that subscribes
     * again still receives the last submit or scroll request, wrapped in OneTimeValue.
     */
    private final BehaviorSubject<OneTimeValue<Pair<LocalDate, LocalDate>>> submitCommandSubject;
    private final BehaviorSubject<OneTimeValue<YearMonth>> scrollCommandSubject;
    /**
     * Bounds given at construction; the dateMin and dateMax in ViewState narrow to a chosen date
     * or reset to these as the selection moves between sides.
     */
    private final LocalDate minDate;
    private final LocalDate maxDate;
    private final boolean isRange;
    /**
     * Read-only views made with hide(), so callers cannot cast them back to subjects and push
     * values.
     */
    private final Observable<ViewState> viewStateStream;
    private final Observable<OneTimeValue<Pair<LocalDate, LocalDate>>> submitCommandStream;
    private final Observable<OneTimeValue<YearMonth>> scrollCommandStream;
    private Disposable disposable;

    /**
     * dateFrom and dateTo may be null. The initial direction is TO only when a start is given
     * without an end. doneEnabled starts true only for a complete pair that passes isOnOrBefore.
     * Example: from set and to null gives direction TO and doneEnabled false.
     */
    public DateRangePickerViewModel(LocalDate dateFrom,
                                    LocalDate dateTo,
                                    LocalDate dateMin,
                                    LocalDate dateMax,
                                    boolean isRange) {
        this.minDate = dateMin;
        this.maxDate = dateMax;
        this.isRange = isRange;

        PublishSubject<Action> actionsSubject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(actionsSubject, "create<Action>()");
        this.actions = actionsSubject;

        BehaviorSubject<ViewState> viewState = BehaviorSubject.createDefault(
                new ViewState(
                        (dateFrom != null && dateTo == null) ? Direction.TO : Direction.FROM,
                        dateFrom,
                        dateTo,
                        (dateFrom != null && dateTo != null && DateFormatKt.isOnOrBefore(dateFrom, dateTo)),
                        dateMin,
                        dateMax
                )
        );
        Intrinsics.checkNotNullExpressionValue(viewState, "createDefault(\n        V\u2026= dateMax\n        )\n    )");
        this.viewStateSubject = viewState;

        BehaviorSubject<OneTimeValue<Pair<LocalDate, LocalDate>>> submits = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(submits, "create<SingleEvent<Pair<LocalDate, LocalDate>>>()");
        this.submitCommandSubject = submits;

        BehaviorSubject<OneTimeValue<YearMonth>> scrollToMonth = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(scrollToMonth, "create<SingleEvent<YearMonth>>()");
        this.scrollCommandSubject = scrollToMonth;

        Observable<ViewState> hideViewState = viewState.hide();
        Intrinsics.checkNotNullExpressionValue(hideViewState, "viewStateSubject.hide()");
        this.viewStateStream = hideViewState;

        Observable<OneTimeValue<Pair<LocalDate, LocalDate>>> hideSubmit = submits.hide();
        Intrinsics.checkNotNullExpressionValue(hideSubmit, "submitCommandSubject.hide()");
        this.submitCommandStream = hideSubmit;

        Observable<OneTimeValue<YearMonth>> hideScroll = scrollToMonth.hide();
        Intrinsics.checkNotNullExpressionValue(hideScroll, "scrollToYearMonthCommandSubject.hide()");
        this.scrollCommandStream = hideScroll;

        // Subscribing last means every subject and stream field is already set before any action
        // can reach reduce.
        this.disposable = actionsSubject.subscribe(action -> handleAction(this, action));
    }

    /**
     * Runs on the thread that called a select method. It reads the current state, reduces it and
     * pushes the result back in one step. Any scroll command that reduce emits goes out before the
     * new view state. A state equal to the old one is still emitted, since no change filter is
     * applied.
     */
    private static final void handleAction(DateRangePickerViewModel viewModel, Action it) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Object state = viewModel.viewStateSubject.getValue();
        Intrinsics.checkNotNull(state);
        Intrinsics.checkNotNullExpressionValue(state, "viewStateSubject.value!!");
        ViewState newState = viewModel.reduce(it, (ViewState) state);
        viewModel.viewStateSubject.onNext(newState);
    }

    /**
     * Maps an action and the current state to a new state. Its only side effects are scroll
     * commands pushed to scrollCommandSubject.
     */
    private ViewState reduce(Action action, ViewState state) {
        ViewState newState;
        if (action instanceof Action.SelectDirection) {
            // Scrolls only on an actual switch. Picking TO while in FROM scrolls to the month of
            // dateTo, if one is set. Reselecting the current side emits nothing.
            if (state.getSelectedDirection() != ((Action.SelectDirection)action).getDirection()) {
                switch (((Action.SelectDirection)action).getDirection()) {
                    case TO:
                        LocalDate dateTo = state.getDateTo();
                        if (dateTo != null) {
                            scrollCommandSubject.onNext(new OneTimeValue(
                                    YearMonth.of(dateTo.getYear(), dateTo.getMonth())));
                        }
                        break;
                    case FROM:
                        LocalDate dateFrom = state.getDateFrom();
                        if (dateFrom != null) {
                            scrollCommandSubject.onNext(new OneTimeValue(
                                    YearMonth.of(dateFrom.getYear(), dateFrom.getMonth())));
                        }
                        break;
                }
            }
            // Mask 14 (bits 2, 4 and 8) keeps dateFrom, dateTo and doneEnabled from state, so the
            // null, null and false arguments are ignored. Moving to FROM always resets dateMin to
            // minDate, and moving to TO always resets dateMax to maxDate. The opposite bound takes
            // the other side's date (or minDate/maxDate if unset) only on a real switch; otherwise
            // it is kept. Example: with a start on the 5th, switching to TO gives dateMin the 5th
            // and dateMax maxDate.
            newState = ViewState.copyDefault(state,
                    ((Action.SelectDirection)action).getDirection(),
                    null,
                    null,
                    false,
                    (state.getSelectedDirection() == Direction.FROM && ((Action.SelectDirection)action).getDirection() == Direction.TO)
                            ? (state.getDateFrom() != null ? state.getDateFrom() : minDate)
                            : ((Action.SelectDirection)action).getDirection() == Direction.FROM
                            ? minDate
                            : state.getDateMin(),
                    (state.getSelectedDirection() == Direction.TO && ((Action.SelectDirection)action).getDirection() == Direction.FROM)
                            ? (state.getDateTo() != null ? state.getDateTo() : maxDate)
                            : ((Action.SelectDirection)action).getDirection() == Direction.TO
                            ? maxDate
                            : state.getDateMax(),
                    14,
                    null
            );
        } else if (action instanceof Action.SelectDate) {
            // The picked date replaces whichever side is selected, and the other side is kept.
            LocalDate dateFrom = (state.getSelectedDirection() == Direction.FROM)
                    ? ((Action.SelectDate)action).getDate()
                    : state.getDateFrom();
            LocalDate dateTo = (state.getSelectedDirection() == Direction.TO)
                    ? ((Action.SelectDate)action).getDate()
                    : state.getDateTo();
            // Range mode in FROM advances to TO, makes the picked date the lower bound and sets
            // dateMax to maxDate. Range mode in TO keeps dateMin and sets dateMax to maxDate.
            // Single mode keeps the direction, resets dateMin to minDate and keeps dateMax. An end
            // before the start is still stored; only doneEnabled reflects the order.
            newState = new ViewState(
                    (isRange && state.getSelectedDirection() == Direction.FROM)
                            ? Direction.TO
                            : state.getSelectedDirection(),
                    dateFrom,
                    dateTo,
                    dateFrom != null && dateTo != null && DateFormatKt.isOnOrBefore(dateFrom, dateTo),
                    (isRange && state.getSelectedDirection() == Direction.FROM)
                            ? ((Action.SelectDate)action).getDate()
                            : isRange && state.getSelectedDirection() == Direction.TO
                                    ? state.getDateMin()
                                    : minDate,
                    isRange
                            ? maxDate
                            : state.getDateMax()
            );
            // After a start is picked in range mode, this scrolls to the month of the existing
            // end. Nothing is emitted when no end is set.
            if (isRange && state.getSelectedDirection() == Direction.FROM && dateTo != null) {
                scrollCommandSubject.onNext(new OneTimeValue(YearMonth.of(dateTo.getYear(),
                        dateTo.getMonth())));
            }
        } else {
            // Any Action other than the three nested subclasses throws here.
            if (!(action instanceof Action.SelectMonth)) {
                throw new NoWhenBranchMatchedException();
            }

            // A month picked on FROM means its first day, and on TO its last day through
            // lastDayOfMonth, so a February in a leap year ends on the 29th. Unlike SelectDate, no
            // scroll command is emitted, and in single mode both bounds are kept.
            LocalDate dateFrom =
                    state.getSelectedDirection() == Direction.FROM
                    ? LocalDate.of(
                            ((Action.SelectMonth)action).getYearMonth().getYear(),
                            ((Action.SelectMonth)action).getYearMonth().getMonth(),
                            1)
                    : state.getDateFrom();
            LocalDate dateTo =
                    state.getSelectedDirection() == Direction.TO
                    ? LocalDate.of(
                            ((Action.SelectMonth)action).getYearMonth().getYear(),
                            ((Action.SelectMonth)action).getYearMonth().getMonth(),
                            1
                    ).with(TemporalAdjusters.lastDayOfMonth())
                    : state.getDateTo();
            // Same direction rule as SelectDate. In range mode the new start also becomes the
            // lower bound, and dateMax resets to maxDate when moving on from FROM.
            newState = new ViewState(
                    (isRange && state.getSelectedDirection() == Direction.FROM)
                            ? Direction.TO
                            : state.getSelectedDirection(),
                    dateFrom,
                    dateTo,
                    dateFrom != null && dateTo != null && DateFormatKt.isOnOrBefore(dateFrom, dateTo),
                    (isRange && state.getSelectedDirection() == Direction.FROM)
                            ? dateFrom
                            : state.getDateMin(),
                    (isRange && state.getSelectedDirection() == Direction.FROM)
                            ? maxDate
                            : state.getDateMax()
            );
        }
        return newState;
    }

    /**
     * Reads the current state directly instead of going through the action subject. Emits the pair
     * (dateFrom, dateTo) only when both are non-null; otherwise it does nothing.
     */
    public final void submitRange() {
        Object state = this.viewStateSubject.getValue();
        Intrinsics.checkNotNull(state);
        Intrinsics.checkNotNullExpressionValue(state, "viewStateSubject.value!!");
        ViewState viewState = (ViewState) state;

        LocalDate dateFrom = viewState.getDateFrom();
        LocalDate dateTo = viewState.getDateTo();
        if (dateFrom != null && dateTo != null) {
            submitCommandSubject.onNext(new OneTimeValue<>(TuplesKt.to(dateFrom, dateTo)));
        }
    }

    public final Observable<OneTimeValue<YearMonth>> getScrollCommand() {
        return this.scrollCommandStream;
    }

    public final Observable<OneTimeValue<Pair<LocalDate, LocalDate>>> getSubmitCommand() {
        return this.submitCommandStream;
    }

    /**
     * A new subscriber receives the current state at once, because the backing subject replays it.
     */
    public final Observable<ViewState> getViewState() {
        return this.viewStateStream;
    }

    /**
     * Each select method only queues an action, yet the state has changed before the call returns,
     * since the subject delivers synchronously to the reducer.
     */
    public final void selectDate(LocalDate date) {
        Intrinsics.checkNotNullParameter(date, "date");
        actions.onNext(new Action.SelectDate(date));
    }

    public final void selectDirection(Direction direction) {
        Intrinsics.checkNotNullParameter(direction, "direction");
        actions.onNext(new Action.SelectDirection(direction));
    }

    public final void selectMonth(YearMonth yearMonth) {
        Intrinsics.checkNotNullParameter(yearMonth, "yearMonth");
        actions.onNext(new Action.SelectMonth(yearMonth));
    }

    public enum Direction {
        FROM,
        TO
    }

    /**
     * Immutable snapshot; the dates and bounds may be null, but selectedDirection may not.
     * doneEnabled is stored as given, so whoever builds a state computes it.
     */
    public static final class ViewState {
        private final Direction selectedDirection;
        private final LocalDate dateFrom;
        private final LocalDate dateTo;
        private final boolean doneEnabled;
        private final LocalDate dateMin;
        private final LocalDate dateMax;

        public ViewState(Direction selectedDirection,
                         LocalDate dateFrom,
                         LocalDate dateTo,
                         boolean doneEnabled,
                         LocalDate dateMin,
                         LocalDate dateMax) {
            Intrinsics.checkNotNullParameter(selectedDirection, "selectedDirection");
            this.selectedDirection = selectedDirection;
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
            this.doneEnabled = doneEnabled;
            this.dateMin = dateMin;
            this.dateMax = dateMax;
        }

        // Each set bit in mask keeps the matching field of state instead of the argument.
        public static ViewState copyDefault(ViewState state,
                                            Direction selectedDirection,
                                            LocalDate dateFrom,
                                            LocalDate dateTo,
                                            boolean doneEnabled,
                                            LocalDate dateMin,
                                            LocalDate dateMax,
                                            int mask,
                                            Object context) {
            return state.copy(
                    (mask & 1) != 0 ? state.selectedDirection : selectedDirection,
                    (mask & 2) != 0 ? state.dateFrom : dateFrom,
                    (mask & 4) != 0 ? state.dateTo : dateTo,
                    (mask & 8) != 0 ? state.doneEnabled : doneEnabled,
                    (mask & 16) != 0 ? state.dateMin : dateMin,
                    (mask & 32) != 0 ? state.dateMax : dateMax
            );
        }

        public final ViewState copy(Direction selectedDirection,
                                    LocalDate dateFrom,
                                    LocalDate dateTo,
                                    boolean doneEnabled,
                                    LocalDate dateMin,
                                    LocalDate dateMax) {
            Intrinsics.checkNotNullParameter(selectedDirection, "selectedDirection");
            return new ViewState(
                    selectedDirection,
                    dateFrom,
                    dateTo,
                    doneEnabled,
                    dateMin,
                    dateMax
            );
        }

        public final LocalDate getDateFrom() {
            return this.dateFrom;
        }

        public final LocalDate getDateMax() {
            return this.dateMax;
        }

        public final LocalDate getDateMin() {
            return this.dateMin;
        }

        public final LocalDate getDateTo() {
            return this.dateTo;
        }

        /**
         * Value equality over all six fields, where two null dates count as equal.
         */
        @Override
        public final boolean equals(Object state) {
            if (this == state) {
                return true;
            } else if (!(state instanceof ViewState)) {
                return false;
            } else {
                ViewState other = (ViewState)state;
                if (this.selectedDirection != other.selectedDirection) {
                    return false;
                } else if (!Intrinsics.areEqual(this.dateFrom, other.dateFrom)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.dateTo, other.dateTo)) {
                    return false;
                } else if (this.doneEnabled != other.doneEnabled) {
                    return false;
                } else if (!Intrinsics.areEqual(this.dateMin, other.dateMin)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.dateMax, other.dateMax);
                }
            }
        }

        public final boolean getDoneEnabled() {
            return this.doneEnabled;
        }

        public final Direction getSelectedDirection() {
            return this.selectedDirection;
        }

        /**
         * Folds the same fields as equals in declaration order with multiplier 31, using 0 for a
         * null date, so equal states hash alike.
         */
        @Override
        public int hashCode() {
            int hash = this.selectedDirection.hashCode() * 31;
            LocalDate dateFrom = this.dateFrom;
            hash = (hash + ((dateFrom != null) ? dateFrom.hashCode() : 0)) * 31;
            LocalDate dateTo = this.dateTo;
            hash = (hash + ((dateTo != null) ? dateTo.hashCode() : 0)) * 31;
            hash = (hash + (this.doneEnabled ? 1 : 0)) * 31;
            LocalDate dateMin = this.dateMin;
            hash = (hash + ((dateMin != null) ? dateMin.hashCode() : 0)) * 31;
            LocalDate dateMax = this.dateMax;
            return hash + ((dateMax != null) ? dateMax.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ViewState(selectedDirection=" + this.selectedDirection + ", dateFrom=" + this.dateFrom  +
                    ", dateTo=" + this.dateTo + ", doneEnabled=" + this.doneEnabled + ", dateMin=" + this.dateMin +
                    ", dateMax=" + this.dateMax + ")";
        }
    }

    /**
     * Inputs for reduce. Each subclass wraps one non-null field and has value equality on it.
     * Subclasses pass null to the marker overload, which ignores it and calls the private
     * constructor.
     */
    public abstract static class Action {

        private Action() {

        }

        public Action(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final class SelectDirection extends Action {
            private final Direction direction;

            public SelectDirection(Direction direction) {
                super((DefaultConstructorMarker)null);
                Intrinsics.checkNotNullParameter(direction, "direction");
                this.direction = direction;
            }

            public final Direction getDirection() {
                return this.direction;
            }

            @Override
            public boolean equals(Object state) {
                if (this == state) {
                    return true;
                } else {
                    return !(state instanceof Action.SelectDirection)
                            ? false
                            : this.direction == ((Action.SelectDirection)state).direction;
                }
            }

            @Override
            public int hashCode() {
                return this.direction.hashCode();
            }

            @Override
            public String toString() {
                return "SelectDirection(direction=" + this.direction + ")";
            }
        }

        public static final class SelectDate extends Action {
            private final LocalDate date;

            public SelectDate(LocalDate date) {
                super((DefaultConstructorMarker)null);
                Intrinsics.checkNotNullParameter(date, "date");
                this.date = date;
            }

            public final LocalDate getDate() {
                return this.date;
            }

            @Override
            public boolean equals(Object any) {
                if (this == any) {
                    return true;
                } else if (!(any instanceof Action.SelectDate)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.date, ((Action.SelectDate)any).date);
                }
            }

            @Override
            public int hashCode() {
                return this.date.hashCode();
            }

            @Override
            public String toString() {
                return "SelectDate(date=" + this.date + ")";
            }
        }

        public static final class SelectMonth extends Action {
            private final YearMonth yearMonth;

            public SelectMonth(YearMonth yearMonth) {
                super((DefaultConstructorMarker)null);
                Intrinsics.checkNotNullParameter(yearMonth, "yearMonth");
                this.yearMonth = yearMonth;
            }

            public final YearMonth getYearMonth() {
                return this.yearMonth;
            }

            @Override
            public boolean equals(Object state) {
                if (this == state) {
                    return true;
                } else if (!(state instanceof Action.SelectMonth)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.yearMonth, ((Action.SelectMonth)state).yearMonth);
                }
            }

            @Override
            public int hashCode() {
                return this.yearMonth.hashCode();
            }

            @Override
            public String toString() {
                return "SelectMonth(yearMonth=" + this.yearMonth + ")";
            }
        }
    }

    /**
     * create ignores the requested class and always returns a DateRangePickerViewModel built from
     * the stored arguments, cast unchecked to T.
     */
    public static final class DateRangePickerViewModelFactory implements ViewModelProvider.Factory {
        private final LocalDate dateFrom;
        private final LocalDate dateTo;
        private final LocalDate minDate;
        private final LocalDate maxDate;
        private final boolean isRange;

        public DateRangePickerViewModelFactory(LocalDate dateFrom,
                                               LocalDate dateTo,
                                               LocalDate minDate,
                                               LocalDate maxDate,
                                               boolean isRange) {
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
            this.minDate = minDate;
            this.maxDate = maxDate;
            this.isRange = isRange;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> model) {
            Intrinsics.checkNotNullParameter(model, "modelClass");
            return (T) new DateRangePickerViewModel(dateFrom, dateTo, minDate, maxDate, isRange);
        }
    }
}
