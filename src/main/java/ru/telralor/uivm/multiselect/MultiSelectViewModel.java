/*
 * Runs a step-by-step option picker. The data relay holds the stack of steps shown so far, and a
 * subscription copies the last step's options into the options relay. Clicks toggle options, and
 * on some steps a click submits at once. Each submission records the chosen titles and items for
 * that step, then either loads the next step from the step's endpoint and appends it to the stack,
 * or emits the result. goBack pops one step and undoes its recorded submission. A failed load
 * rolls back the same records and emits an error event.
 */
package ru.telralor.uivm.multiselect;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.selection.Selection;
import app.interactor.VetClinicInteractor;

import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.OptionMS;
import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.StepMS;
import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.StepResponse;
import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.VetResultItem;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.mvi.ui.StateRelay;

public final class MultiSelectViewModel extends BaseViewModel {

    /**
     * Stack of visited steps, whose last element is the step on screen. It is always set with
     * mutable lists (mutableListOf, toMutableList), which addSelectedStep relies on when it
     * appends in place.
     */
    private final StateRelay<List<StepMS>> data;

    /**
     * True when at least one option is checked; only the click branch that keeps other options
     * untouched updates it.
     */
    private final StateRelay<Boolean> canProceed;

    /**
     * Options of the current step with their selected flags; each change replaces the whole list
     * with copies rather than mutating items.
     */
    private final StateRelay<List<OptionMS>> options;

    private final EventRelay<Unit> errorEvent;

    private final EventRelay<Unit> closeEvent;

    /**
     * Carries the joined history string and the live selectionsByStep map itself, not a snapshot
     * of it.
     */
    private final EventRelay<Pair<String, HashMap<String, List<VetResultItem>>>> resultEvent;

    private final VetClinicInteractor interactor;

    /**
     * One entry per submitted step: the titles of its checked options joined by listToString.
     * goBack and the load-error handler pop it, so it stays in step with data.
     */
    private final List<String> stepHistory;

    /**
     * Maps step id to the items checked on that step; an entry is replaced on resubmission and
     * removed on back navigation or a failed load.
     */
    private final HashMap<String, List<VetResultItem>> selectionsByStep;

    /**
     * Step most recently submitted; the error handler uses it to drop that step's entry, because
     * the failing step is not appended to data.
     */
    private StepMS currentStep;

    public final EventRelay<Unit> getCloseEvent() {
        return this.closeEvent;
    }

    public final EventRelay<Pair<String, HashMap<String, List<VetResultItem>>>> getResultEvent() {
        return this.resultEvent;
    }

    public final StateRelay<List<StepMS>> getData() {
        return data;
    }

    public final StateRelay<Boolean> getCanProceed() {
        return canProceed;
    }

    public final StateRelay<List<OptionMS>> getOptions() {
        return options;
    }

    public final EventRelay<Unit> getErrorEvent() {
        return this.errorEvent;
    }

    /**
     * With more than one step, pops the last one; with a single step, asks the screen to close.
     */
    public final void goBack() {
        if ((data.requireValue()).size() > 1) {
            List<StepMS> steps = data.requireValue();
            Intrinsics.checkNotNullExpressionValue(steps, "data.requireValue()");
            // Setting the shortened list fires the data subscription, so options switch to the
            // previous step's options.
            setState(data, CollectionsKt.toMutableList(CollectionsKt.dropLast(steps, 1)));
            CollectionsKt.removeLast(stepHistory);
            HashMap selections = selectionsByStep;
            // steps is the list before dropping, so index size - 2 is the step now shown again.
            // Its recorded selection is removed until it is submitted again.
            StepMS step = steps.get(steps.size() - 2);
            selections.remove(step == null ? null : step.getId());
        } else {
            emitEvent(closeEvent, Unit.INSTANCE);
        }
    }

    /**
     * Records the current step's choice, then branches: load the next step, or finish with the
     * collected result.
     */
    public final void submitSelection() {
        // The history entry is added before any load, so onMultiSelectError can pop it if the load
        // fails.
        stepHistory.add(interactor.listToString(CollectionsKt.map(getCheckedOptions(), option -> option.getTitle())));
        List<StepMS> steps = data.requireValue();
        Intrinsics.checkNotNullExpressionValue(steps, "data.requireValue()");
        StepMS step = (StepMS) CollectionsKt.last(steps);
        currentStep = step;

        // A step typed "one" allows one choice; only then does the final flag of the chosen option
        // end the flow.
        boolean isSingle = Intrinsics.areEqual(step.getType(), "one");

        HashMap selections = this.selectionsByStep;
        String stepId = step.getId();
        selections.put(stepId, options.requireValue().stream().filter(OptionMS::isSelected)
                .map(it -> new VetResultItem(it.getId(), it.getData())).collect(Collectors.toList()));
        Selection selection;
        // For a "one" step at least one option must be checked, since first throws on an empty
        // list. Otherwise the next step is loaded whenever an endpoint exists, and the flow
        // finishes when there is none.
        if (step.getEndpoint() != null && (!isSingle || !CollectionsKt.first(getCheckedOptions()).isFinal())) {
            // The request carries the ids of the checked options as strings.
            selection = new Selection(CollectionsKt.mapNotNull(getCheckedOptions(), it -> String.valueOf(it.getId())));
            String endpointPath = step.getEndpoint();
            // substring(1) drops the first character, so an endpoint path "/next" is requested as
            // "next".
            String endpoint = endpointPath.substring(1);
            Intrinsics.checkNotNullExpressionValue(endpoint, "this as java.lang.String).substring(startIndex)");

            List<OptionMS> oldOptionsList = options.requireValue();
            // 23: only the selected flag is passed, it is cleared on every option
            List<OptionMS> newOptionsList = oldOptionsList.stream()
                    .map(o -> OptionMS.copy(o, 0, null, null, false, false, 23, null)).collect(Collectors.toList());
            // Options are unchecked before the request, so they stay unchecked if the load fails.
            // On success the new step's options replace them anyway.
            setState(options, newOptionsList);

            requestMultiSelection(endpoint, selection);
        } else {
            // Finishing hands out the joined titles of every submitted step together with the
            // per-step selections.
            emitEvent(resultEvent, TuplesKt.to(interactor.listToString(stepHistory), selectionsByStep));
        }
    }

    /**
     * A final option, or a step without an endpoint, allows several choices: the option is toggled
     * and canProceed is recomputed. Otherwise the option is toggled, every other option is cleared
     * and the step is submitted at once.
     */
    public final void onOptionClicked(OptionMS option) {
        Intrinsics.checkNotNullParameter(option, "option");
        boolean isModeMulti = option.isFinal() ||
                ((StepMS) CollectionsKt.last(data.requireValue())).getEndpoint() == null;

        List<OptionMS> oldOptionsList = options.requireValue();
        List<OptionMS> newOptionsList = new ArrayList<>();
        for (OptionMS it: oldOptionsList) {
            if (it.getId() == option.getId()) {
                // Only the clicked option flips its selected flag; mask 23 keeps every other field
                // of the copy.
                OptionMS variableOption = OptionMS.copy(it, 0, null, null, !it.isSelected(), false, 23, null);
                newOptionsList.add(variableOption);

            } else if (!isModeMulti) {
                OptionMS variableOption = OptionMS.copy(it, 0, null, null, false, false, 23, null);
                newOptionsList.add(variableOption);

            } else {
                newOptionsList.add(it);
            }
        }
        setState(options, newOptionsList);

        if (isModeMulti) {
            setState(canProceed, !getCheckedOptions().isEmpty());
        } else {
            // Submitting here runs with the list just set, so the clicked option is the only one
            // that can be checked.
            submitSelection();
        }
    }

    private List<OptionMS> getCheckedOptions() {
        List<OptionMS> current = options.requireValue();
        Intrinsics.checkNotNullExpressionValue(current, "options.requireValue()");
        List<OptionMS> option = CollectionsKt.filter(current, OptionMS::isSelected);
        return option;
    }

    /**
     * Data-subscription callback; the step list must be non-empty, since last throws otherwise.
     */
    private static void updateOptions(MultiSelectViewModel viewModel, List it) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        StateRelay optionsRelay = viewModel.options;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        viewModel.setState(optionsRelay, ((StepMS) CollectionsKt.last(it)).getOptions());
    }

    /**
     * The given step starts both the step stack and the options, and canProceed starts false until
     * something is checked.
     */
    public MultiSelectViewModel(StepMS stepMS, VetClinicInteractor interactor) {
        super();
        Intrinsics.checkNotNullParameter(stepMS, "stepMS");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.interactor = interactor;
        this.data = new StateRelay(CollectionsKt.mutableListOf(stepMS));
        this.options = new StateRelay(stepMS.getOptions());
        this.canProceed = new StateRelay(false);
        this.stepHistory = new ArrayList();
        this.selectionsByStep = new HashMap();
        this.errorEvent = new EventRelay();
        this.closeEvent = new EventRelay();
        this.resultEvent = new EventRelay();
        MultiSelectViewModel self = this;
        // From here on, every change to data re-derives options from its last step.
        Disposable it = this.data.subscribe(steps -> {
            MultiSelectViewModel.updateOptions(self, steps);
        });
        Intrinsics.checkNotNullExpressionValue(it, "data.subscribe {\n       \u2026last().options)\n        }");
        this.addDisposable(it);
    }

    /**
     * Appends the loaded step to the existing mutable list and re-sets it, which fires the
     * subscription and shows the new step's options.
     */
    private static void addSelectedStep(MultiSelectViewModel viewModel, StepResponse it) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Object value = viewModel.data.requireValue();
        Intrinsics.checkNotNullExpressionValue(value, "this.data.requireValue()");
        List steps = (List) value;
        steps.add(it.getResult());
        viewModel.setState(viewModel.data, steps);
    }

    /**
     * Undoes what submitSelection recorded before the load: the history entry and the current
     * step's selection. The step stack is left unchanged.
     */
    private static void onMultiSelectError(MultiSelectViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        it.printStackTrace();
        CollectionsKt.removeLast(viewModel.stepHistory);
        HashMap selections = viewModel.selectionsByStep;
        StepMS step = viewModel.currentStep;
        selections.remove(step == null ? null : step.getId());
        viewModel.emitEvent(viewModel.errorEvent, Unit.INSTANCE);
    }

    /**
     * The load subscription is registered with addDisposable, as the data subscription is.
     */
    private void requestMultiSelection(String endpoint, Selection selection) {
        MultiSelectViewModel self = this;
        Disposable disposable = this.interactor.loadMultiSelection(endpoint, selection).subscribe((it) -> {
            addSelectedStep(self, it);
        }, (it) -> {
            onMultiSelectError(self, it);
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "interactor.multiSelect(p\u2026cept(Unit)\n            })");
        this.addDisposable(disposable);
    }

    /**
     * setStepMS must be called before create, because getStepMS throws while stepMS is unset.
     */
    public static final class MultiSelectViewModelFactory implements ViewModelProvider.Factory {

        private final VetClinicInteractor interactor;

        public StepMS stepMS;

        public final StepMS getStepMS() {
            StepMS stepMS = this.stepMS;
            if (stepMS == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stepMS");
            }
            return stepMS;
        }

        public final void setStepMS(StepMS stepMS) {
            Intrinsics.checkNotNullParameter(stepMS, "<set-?>");
            this.stepMS = stepMS;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            return (T) (new MultiSelectViewModel(getStepMS(), interactor));
        }

        public MultiSelectViewModelFactory(VetClinicInteractor interactor) {
            Intrinsics.checkNotNullParameter(interactor, "interactor");
            this.interactor = interactor;
        }
    }
}
