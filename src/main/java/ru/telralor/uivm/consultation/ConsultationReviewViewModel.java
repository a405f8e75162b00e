/*
 * Holds the review options in a BehaviorRelay of ConsultationReviewState, seeded with an empty
 * list. updateOptions replaces the list and toggleOption flips one option's selection; each call
 * pushes a new state, which optionsStream maps to its option list.
 */
package ru.telralor.uivm.consultation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;

import java.util.List;

import app.consultation.form.review.ReviewOption;

import ru.telralor.uivm.mvi.ui.BaseViewModel;

public final class ConsultationReviewViewModel extends BaseViewModel {
    private final BehaviorRelay<ConsultationReviewState> state;
    private final Observable<List<ReviewOption>> optionsStream;

    public ConsultationReviewViewModel() {
        state = BehaviorRelay.createDefault(new ConsultationReviewState(null, 1, null));
        // hide() exposes only the Observable side, so callers cannot push states; a new subscriber
        // gets the latest list at once.
        optionsStream = state.hide().map(it -> it.getOptions());
    }

    public final Observable<List<ReviewOption>> getOptionsStream() {
        return optionsStream;
    }

    public final void toggleOption(int position) {
        ConsultationReviewState current = state.getValue();
        if (current != null) {
            List<ReviewOption> options = current.getOptions();
            // The option is flipped in place, so the previous state, which shares the same list,
            // sees the change too. position must be in range; on the empty default list any
            // position throws.
            options.get(position).setSelected(!options.get(position).isSelected());
            state.accept(current.copy(options));
        }
    }

    public final void updateOptions(List<ReviewOption> list) {
        ConsultationReviewState current = state.getValue();
        if (current != null) {
            state.accept(current.copy(list));
        }
    }

    public static final class Factory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored; every call returns a fresh instance cast to T.
            return (T) new ConsultationReviewViewModel();
        }
    }
}
