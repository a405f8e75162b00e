/*
 * Feeds a RecyclerView with a list of ChargeListViewState items, giving each state subclass its
 * own row type and holder. ListAdapter diffs every submitted list with ItemDiffCallback. For each
 * row, getItemViewType picks a number, onCreateViewHolder builds the matching holder wired to some
 * of the constructor's callbacks, and onBindViewHolder pushes the state's data into it. Charge
 * selection is kept apart from the list states: updateSelection stores the chosen charges and
 * refreshes the checked look of charge holders that are bound. The adapter tracks those holders
 * from bind until recycle. The callbacks are set once at construction and never replaced.
 */
package ru.telralor.uivm.charge_list;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.uivm.viewholder.ChargeErrorViewHolder;
import ru.telralor.uivm.viewholder.ChargeGameHolder;
import ru.telralor.uivm.viewholder.ChargeLoadingViewHolder;
import ru.telralor.uivm.viewholder.ChargeViewHolder;
import ru.telralor.uivm.viewholder.ButtonViewHolder;
import ru.telralor.uivm.viewholder.CharityViewHolder;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;
import ru.telralor.uivm.viewholder.EmptyViewHolder;
import ru.telralor.uivm.viewholder.ErrorViewHolder2;

public final class ChargeListAdapter2
        extends ListAdapter<ChargeListViewState, RecyclerView.ViewHolder> {

    /**
     * Charges currently shown as selected. updateSelection replaces the whole list, and each
     * charge bind reads it with contains, so matching depends on Charge equality.
     */
    private final List<Charge> selectedCharges;
    /**
     * Holders that are bound and not yet recycled. The set is backed by a WeakHashMap, so a holder
     * that is dropped without a recycle call does not stay reachable through it.
     */
    private final Set<RecyclerView.ViewHolder> boundHolders;
    /**
     * These callbacks are only passed to holders when the holders are created; the adapter itself
     * never calls any of them.
     */
    private final Function0<Unit> historyClickListener;
    private final Function1<Charge, Unit> chargeClickListener;
    private final Function1<Charge, Unit> chargeSelectListener;
    private final Function2<Payment, Charge, Unit> paymentSelectListener;
    private final Function1<Charge, Unit> payClickListener;
    private final Function1<String, Unit> hintActionListener;
    private final Function0<Unit> chargeErrorActionListener;
    private final Function1<String, Unit> errorActionListener;
    private final Function0<Unit> charityClickListener;
    private final Function0<Unit> charityBindListener;
    private final Function1<CharityCategory, Unit> charityCategoryClickListener;
    private final Function1<Move, Unit> gameListener;

    public ChargeListAdapter2(Function0<Unit> onHistoryClickListener,
                              Function1<? super Charge, Unit> onChargeClickListener,
                              Function1<? super Charge, Unit> onChargeSelectListener,
                              Function2<? super Payment, ? super Charge, Unit> onPaymentSelectListener,
                              Function1<? super Charge, Unit> onPayClickListener,
                              Function1<? super String, Unit> onHintActionClickListener,
                              Function0<Unit> onChargeErrorActionClickListener,
                              Function1<? super String, Unit> onErrorActionClickListener,
                              Function0<Unit> onCharityClickListener,
                              Function0<Unit> onCharityBindListener,
                              Function1<? super CharityCategory, Unit> onCharityCategoryClickListener,
                              Function1<? super Move, Unit> onGameListener) {
        super(new ItemDiffCallback());
        Intrinsics.checkNotNullParameter(onHistoryClickListener, "onHistoryClickListener");
        Intrinsics.checkNotNullParameter(onChargeClickListener, "onChargeClickListener");
        Intrinsics.checkNotNullParameter(onChargeSelectListener, "onChargeSelectListener");
        Intrinsics.checkNotNullParameter(onPaymentSelectListener, "onPaymentSelectListener");
        Intrinsics.checkNotNullParameter(onPayClickListener, "onPayClickListener");
        Intrinsics.checkNotNullParameter(onHintActionClickListener, "onHintActionClickListener");
        Intrinsics.checkNotNullParameter(onChargeErrorActionClickListener, "onChargeErrorActionClickListener");
        Intrinsics.checkNotNullParameter(onErrorActionClickListener, "onErrorActionClickListener");
        Intrinsics.checkNotNullParameter(onCharityClickListener, "onCharityClickListener");
        Intrinsics.checkNotNullParameter(onCharityBindListener, "onCharityBindListener");
        Intrinsics.checkNotNullParameter(onCharityCategoryClickListener, "onCharityCategoryClickListener");
        Intrinsics.checkNotNullParameter(onGameListener, "onGameListener");
        this.historyClickListener = onHistoryClickListener;
        // The casts only drop the wildcards so the fields match the exact function types the
        // holder factories take. A function that accepts any supertype of Charge also accepts a
        // Charge.
        this.chargeClickListener = (Function1<Charge, Unit>) onChargeClickListener;
        this.chargeSelectListener = (Function1<Charge, Unit>) onChargeSelectListener;
        this.paymentSelectListener = (Function2<Payment, Charge, Unit>) onPaymentSelectListener;
        this.payClickListener = (Function1<Charge, Unit>) onPayClickListener;
        this.hintActionListener = (Function1<String, Unit>) onHintActionClickListener;
        this.chargeErrorActionListener = onChargeErrorActionClickListener;
        this.errorActionListener = (Function1<String, Unit>) onErrorActionClickListener;
        this.charityClickListener = onCharityClickListener;
        this.charityBindListener = onCharityBindListener;
        this.charityCategoryClickListener = (Function1<CharityCategory, Unit>) onCharityCategoryClickListener;
        this.gameListener = (Function1<Move, Unit>) onGameListener;
        // Starts empty, so no charge shows as selected until updateSelection is first called.
        this.selectedCharges = new ArrayList<>();
        // A set view over a WeakHashMap: an entry disappears once its holder is no longer strongly
        // reachable elsewhere.
        Set<RecyclerView.ViewHolder> newSetFromMap = Collections.newSetFromMap(new WeakHashMap<RecyclerView.ViewHolder, Boolean>());
        Intrinsics.checkNotNullExpressionValue(newSetFromMap, "newSetFromMap(WeakHashMap())");
        this.boundHolders = newSetFromMap;
    }

    // The view type numbers must match the cases in onCreateViewHolder.
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Example: a ChargeResult gives 4, which onCreateViewHolder turns into a ChargeViewHolder.
        // A state outside the nine listed subclasses throws NoWhenBranchMatchedException instead
        // of falling back to a default type.
        ChargeListViewState item = getItem(position);
        if (item instanceof ChargeListViewState.ChargeResult) {
            viewType = 4;
        } else if (item instanceof ChargeListViewState.ChargeErrorResult) {
            viewType = 5;
        } else if (item instanceof ChargeListViewState.ErrorState) {
            viewType = 6;
        } else if (item instanceof ChargeListViewState.HintState) {
            viewType = 2;
        } else if (item instanceof ChargeListViewState.IdleState) {
            viewType = 1;
        } else if (item instanceof ChargeListViewState.PlaceholderState) {
            viewType = 3;
        } else if (item instanceof ChargeListViewState.CharityItemState) {
            viewType = 7;
        } else if (item instanceof ChargeListViewState.LoadingState) {
            viewType = 8;
        } else {
            if (!(item instanceof ChargeListViewState.GameItemState)) {
                throw new NoWhenBranchMatchedException();
            }
            viewType = 9;
        }
        return viewType;
    }

    /**
     * Replaces the selection and updates bound charge rows in place. No new list is submitted and
     * no diff runs, so rows keep their positions and the adapter sends no change notification.
     */
    public final void updateSelection(List<Charge> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Clearing and then copying keeps the adapter's own list, so later changes to the caller's
        // list have no effect here.
        this.selectedCharges.clear();
        this.selectedCharges.addAll(list);
        // Only bound holders are touched, and holders of other row types are skipped. Charge rows
        // bound later pick up the new selection in onBindViewHolder, which reads the same list.
        for (RecyclerView.ViewHolder viewHolder : this.boundHolders) {
            if (viewHolder instanceof ChargeViewHolder) {
                ChargeViewHolder chargeViewHolder = (ChargeViewHolder) viewHolder;
                // The holder's own charge is looked up, not a list position, so the check still
                // holds if positions have shifted since the bind.
                chargeViewHolder.updateSelection(this.selectedCharges.contains(chargeViewHolder.getCharge()));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Each cast below relies on getItemViewType having given this position the matching view
        // type; a mismatch would throw ClassCastException. Every bound holder, including idle and
        // placeholder ones, is added to boundHolders at the end. Binding the same holder again
        // leaves a single entry.
        ChargeListViewState item = getItem(position);
        if (item instanceof ChargeListViewState.ChargeResult) {
            // Selection comes from selectedCharges, not from the state. A rebound ChargeResult
            // therefore shows the current selection even if the state itself did not change.
            boolean contains = this.selectedCharges.contains(((ChargeListViewState.ChargeResult) item).getCharge());
            ((ChargeViewHolder) holder).bind(((ChargeListViewState.ChargeResult) item).getCharge(), contains);
        } else if (item instanceof ChargeListViewState.ChargeErrorResult) {
            ((ChargeErrorViewHolder) holder).bind(((ChargeListViewState.ChargeErrorResult) item).getChargeError());
        } else if (item instanceof ChargeListViewState.HintState) {
            ((EmptyViewHolder) holder).bind(((ChargeListViewState.HintState) item).getTitle(), ((ChargeListViewState.HintState) item).getMessage(), ((ChargeListViewState.HintState) item).getAction(), ((ChargeListViewState.HintState) item).getTag());
        } else if (item instanceof ChargeListViewState.ErrorState) {
            ((ErrorViewHolder2) holder).bind(((ChargeListViewState.ErrorState) item).getTitle(), ((ChargeListViewState.ErrorState) item).getMessage(), ((ChargeListViewState.ErrorState) item).getAction(), ((ChargeListViewState.ErrorState) item).getTag());
        } else if (item instanceof ChargeListViewState.CharityItemState) {
            ((CharityViewHolder) holder).bind(((ChargeListViewState.CharityItemState) item).getCharityCategories());
        } else if (item instanceof ChargeListViewState.GameItemState) {
            ((ChargeGameHolder) holder).bind(((ChargeListViewState.GameItemState) item).getUser(), ((ChargeListViewState.GameItemState) item).getRobot(), ((ChargeListViewState.GameItemState) item).getUserCounter(), ((ChargeListViewState.GameItemState) item).getRobotCounter(), ((ChargeListViewState.GameItemState) item).isGameStarted(), ((ChargeListViewState.GameItemState) item).isUserWonLast(), ((ChargeListViewState.GameItemState) item).isLoaded());
        } else if (item instanceof ChargeListViewState.LoadingState) {
            ((ChargeLoadingViewHolder) holder).showWithDelay(((ChargeListViewState.LoadingState) item).getLoaded());
        }
        // Placeholder and idle holders need no binding.
        this.boundHolders.add(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each case gives the holder factory only the callbacks its row uses. For example, type 4
        // gets the four charge and payment callbacks, while type 8 gets none. An unknown type
        // throws RuntimeException.
        switch (viewType) {
            case 1:
                return ButtonViewHolder.HistoryHolderFactory.create(parent, this.historyClickListener);
            case 2:
                return EmptyViewHolder.factory.create(parent, this.hintActionListener);
            case 3:
                PlaceholderViewHolder.Factory factory = PlaceholderViewHolder.factory;
                Resources resources = parent.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "parent.resources");
                // The placeholder size is worked out on each call from the parent's resources,
                // with 174 passed through scaleToDensity.
                return factory.create(parent, -1, ViewExtensionsKt.scaleToDensity(174, resources));
            case 4:
                return ChargeViewHolder.ChargeHolderFactory.create(parent, this.chargeClickListener, this.chargeSelectListener, this.paymentSelectListener, this.payClickListener);
            case 5:
                return ChargeErrorViewHolder.factory.create(parent, this.chargeErrorActionListener);
            case 6:
                return ErrorViewHolder2.factory.create(parent, this.errorActionListener);
            case 7:
                return CharityViewHolder.CharityHolderFactory.create(parent, this.charityClickListener, this.charityBindListener, this.charityCategoryClickListener);
            case 8:
                return ChargeLoadingViewHolder.FACTORY.create(parent);
            case 9:
                return ChargeGameHolder.Companion.create(parent, this.gameListener);
            default:
                throw new RuntimeException();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Removing the holder stops updateSelection from changing the selection look of a holder
        // that no longer shows this charge. The holder is added back the next time it is bound.
        super.onViewRecycled(holder);
        this.boundHolders.remove(holder);
    }

    /**
     * Decides row identity and row content for ListAdapter's diff. Identity drives moves, inserts
     * and removals, and content decides whether a kept row is rebound.
     */
    public static final class ItemDiffCallback extends DiffUtil.ItemCallback<ChargeListViewState> {
        @Override
        public boolean areItemsTheSame(ChargeListViewState oldItem, ChargeListViewState newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Idle, hint, error, charity, loading and game states carry no key, so any old and new
            // item of the same one of these types count as the same row. A new hint with other
            // text is then a change to the existing row, not a removal plus an insertion.
            if ((oldItem instanceof ChargeListViewState.IdleState) && (newItem instanceof ChargeListViewState.IdleState)) {
                return true;
            }
            if ((oldItem instanceof ChargeListViewState.HintState) && (newItem instanceof ChargeListViewState.HintState)) {
                return true;
            }
            if ((oldItem instanceof ChargeListViewState.PlaceholderState) && (newItem instanceof ChargeListViewState.PlaceholderState)) {
                // Placeholders are matched by id with ==, so placeholders with ids 1 and 2 are
                // distinct rows.
                return ((ChargeListViewState.PlaceholderState) oldItem).getId() == ((ChargeListViewState.PlaceholderState) newItem).getId();
            }
            if ((oldItem instanceof ChargeListViewState.ChargeResult) && (newItem instanceof ChargeListViewState.ChargeResult)) {
                // Charges match on id alone, using null-safe equality. A charge whose other fields
                // change but whose id stays the same remains the same row and goes on to
                // areContentsTheSame.
                return Intrinsics.areEqual(((ChargeListViewState.ChargeResult) oldItem).getCharge().getId(), ((ChargeListViewState.ChargeResult) newItem).getCharge().getId());
            }
            if ((oldItem instanceof ChargeListViewState.ChargeErrorResult) && (newItem instanceof ChargeListViewState.ChargeErrorResult)) {
                // Charge errors are matched as whole objects, so an error with any changed field
                // counts as a different row and is removed and inserted.
                return Intrinsics.areEqual(((ChargeListViewState.ChargeErrorResult) oldItem).getChargeError(), ((ChargeListViewState.ChargeErrorResult) newItem).getChargeError());
            }
            if ((oldItem instanceof ChargeListViewState.ErrorState) && (newItem instanceof ChargeListViewState.ErrorState)) {
                return true;
            }
            if ((oldItem instanceof ChargeListViewState.CharityItemState) && (newItem instanceof ChargeListViewState.CharityItemState)) {
                return true;
            }
            if ((oldItem instanceof ChargeListViewState.LoadingState) && (newItem instanceof ChargeListViewState.LoadingState)) {
                return true;
            }
            // Reaching this point with differing types returns false. For example, an idle state
            // replaced by a placeholder becomes a removal plus an insertion.
            return (oldItem instanceof ChargeListViewState.GameItemState) && (newItem instanceof ChargeListViewState.GameItemState);
        }

        @Override
        public boolean areContentsTheSame(ChargeListViewState oldItem, ChargeListViewState newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // DiffUtil calls this only for pairs that areItemsTheSame accepted. Idle states carry
            // nothing to compare, so an idle row is never rebound by a diff.
            if ((oldItem instanceof ChargeListViewState.IdleState) && (newItem instanceof ChargeListViewState.IdleState)) {
                return true;
            }
            if ((oldItem instanceof ChargeListViewState.HintState) && (newItem instanceof ChargeListViewState.HintState)) {
                // Most types compare the whole state with equals, so a change to any field that
                // equals covers marks the row as changed.
                return Intrinsics.areEqual(oldItem, newItem);
            }
            if ((oldItem instanceof ChargeListViewState.ChargeResult) && (newItem instanceof ChargeListViewState.ChargeResult)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            if ((oldItem instanceof ChargeListViewState.PlaceholderState) && (newItem instanceof ChargeListViewState.PlaceholderState)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            if ((oldItem instanceof ChargeListViewState.ChargeErrorResult) && (newItem instanceof ChargeListViewState.ChargeErrorResult)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            if ((oldItem instanceof ChargeListViewState.ErrorState) && (newItem instanceof ChargeListViewState.ErrorState)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            // A false from this method for a matched pair leads to getChangePayload and a rebind
            // of the same holder.
            if ((oldItem instanceof ChargeListViewState.CharityItemState) && (newItem instanceof ChargeListViewState.CharityItemState)) {
                // Charity content is compared by its categories, so new categories rebind the
                // charity row.
                return Intrinsics.areEqual(((ChargeListViewState.CharityItemState) oldItem).getCharityCategories(), ((ChargeListViewState.CharityItemState) newItem).getCharityCategories());
            }
            if ((oldItem instanceof ChargeListViewState.LoadingState) && (newItem instanceof ChargeListViewState.LoadingState)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            return (oldItem instanceof ChargeListViewState.GameItemState) && (newItem instanceof ChargeListViewState.GameItemState) && Intrinsics.areEqual(oldItem, newItem);
        }

        // A non-null payload lets RecyclerView rebind the existing holder instead of animating a replacement.
        @Override
        public Object getChangePayload(ChargeListViewState oldItem, ChargeListViewState newItem) {
            // A fresh Object is returned whatever changed, so the payload says nothing about which
            // field differs.
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return new Object();
        }
    }
}
