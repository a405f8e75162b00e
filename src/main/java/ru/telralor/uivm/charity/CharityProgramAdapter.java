/*
 * Drives a RecyclerView of charity programs that can also show loading placeholders and an error
 * row. A submitted list is diffed by ProgramDiffCallback. getItemViewType maps each row to 1, 2 or
 * 3, onCreateViewHolder builds the placeholder, program or error holder for that number, and
 * onBindViewHolder fills the program and error rows. Four listeners are stored at construction:
 * three go to every program holder and one to every error holder, and the adapter calls none of
 * them itself.
 */
package ru.telralor.uivm.charity;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.data.entity.impl.charity.CharityProgram;
import ru.telralor.uivm.viewholder.CharityProgramHolder;
import ru.telralor.uivm.viewholder.ErrorViewHolder2;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;

public final class CharityProgramAdapter extends ListAdapter<CharityListItem, RecyclerView.ViewHolder> {
    /**
     * The program listeners are handed to CharityProgramHolder in the order click, payment, bind,
     * which differs from the constructor's parameter order.
     */
    private final Function1<CharityProgram, Unit> onCharityPayment;
    private final Function1<CharityProgram, Unit> onCharityProgramBind;
    private final Function1<CharityProgram, Unit> onCharityProgramClick;
    private final Function1<String, Unit> onErrorAction;

    public static final class ProgramDiffCallback extends DiffUtil.ItemCallback<CharityListItem> {
        @Override
        public boolean areContentsTheSame(CharityListItem oldItem, CharityListItem newItem) {
            // Rows of the same kind compare by their equals; rows of different kinds never have
            // equal contents.
            if ((oldItem instanceof CharityListItem.PlaceholderItem) && (newItem instanceof CharityListItem.PlaceholderItem)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            if ((oldItem instanceof CharityListItem.ProgramItem) && (newItem instanceof CharityListItem.ProgramItem)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            if ((oldItem instanceof CharityListItem.ErrorItem) && (newItem instanceof CharityListItem.ErrorItem)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            return false;
        }

        @Override
        public boolean areItemsTheSame(CharityListItem oldItem, CharityListItem newItem) {
            boolean same = true;
            // Placeholders match by id and programs by service code. A program whose other fields
            // change therefore keeps its row and is only rebound.
            if ((oldItem instanceof CharityListItem.PlaceholderItem) && (newItem instanceof CharityListItem.PlaceholderItem)) {
                return ((CharityListItem.PlaceholderItem) oldItem).getId() == ((CharityListItem.PlaceholderItem) newItem).getId();
            }
            if ((oldItem instanceof CharityListItem.ProgramItem) && (newItem instanceof CharityListItem.ProgramItem)) {
                return Intrinsics.areEqual(((CharityListItem.ProgramItem) oldItem).getProgram().getServiceCode(), ((CharityListItem.ProgramItem) newItem).getProgram().getServiceCode());
            }
            // Any two error rows count as the same row, whatever their text. A new error therefore
            // replaces the old one in place rather than being removed and inserted.
            if (!(oldItem instanceof CharityListItem.ErrorItem) || !(newItem instanceof CharityListItem.ErrorItem)) {
                same = false;
            }
            return same;
        }

        @Override
        public Object getChangePayload(CharityListItem oldItem, CharityListItem newItem) {
            // Returns a fresh non-null payload for every change. With the default item animator, a
            // non-empty payload lets the existing holder be reused instead of cross-fading to a
            // new one. The payload itself is never read, because binding goes through the
            // two-argument onBindViewHolder.
            return new Object();
        }
    }

    // View types: 1 = placeholder, 2 = program, 3 = error
    @Override
    public int getItemViewType(int position) {
        CharityListItem item = getItem(position);
        if (item instanceof CharityListItem.PlaceholderItem) {
            return 1;
        }
        if (item instanceof CharityListItem.ProgramItem) {
            return 2;
        }
        if (item instanceof CharityListItem.ErrorItem) {
            return 3;
        }
        // A null or unknown row type ends here, so every entry must be one of the three
        // subclasses.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CharityListItem item = getItem(position);
        // Placeholder holders are used as created and need no data.
        if (item instanceof CharityListItem.PlaceholderItem) {
            return;
        }
        if (item instanceof CharityListItem.ProgramItem) {
            ((CharityProgramHolder) holder).bind(((CharityListItem.ProgramItem) item).getProgram());
        } else if (item instanceof CharityListItem.ErrorItem) {
            // The error row's title, message, action and tag are passed as they are. The cast
            // relies on view type 3 having produced an ErrorViewHolder2.
            CharityListItem.ErrorItem errorItem = (CharityListItem.ErrorItem) item;
            ((ErrorViewHolder2) holder).bind(errorItem.getTitle(), errorItem.getMessage(), errorItem.getAction(), errorItem.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            PlaceholderViewHolder.Factory factory = PlaceholderViewHolder.Factory;
            Resources resources = parent.getResources();
            // The placeholder gets -1 unscaled, while 192 is passed through scaleToDensity with
            // the parent's resources.
            int scaleToDensity = ViewExtensionsKt.scaleToDensity(192, resources);
            return factory.create(parent, -1, scaleToDensity);
        } else if (viewType == 2) {
            return CharityProgramHolder.Companion.create(parent, this.onCharityProgramClick, this.onCharityPayment, this.onCharityProgramBind);
        } else {
            if (viewType == 3) {
                return ErrorViewHolder2.factory.create(parent, this.onErrorAction);
            }
            // Only the three types from getItemViewType are accepted; any other number throws.
            throw new RuntimeException();
        }
    }

    @SuppressWarnings("unchecked")
    public CharityProgramAdapter(Function1<? super CharityProgram, Unit> onCharityProgramClickListener, Function1<? super CharityProgram, Unit> onCharityPaymentClickListener, Function1<? super String, Unit> onErrorActionClickListener, Function1<? super CharityProgram, Unit> onCharityProgramBindListener) {
        super(new ProgramDiffCallback());
        // Each cast only drops the wildcard: a function that accepts any supertype of
        // CharityProgram or String can take that type.
        this.onCharityProgramClick = (Function1<CharityProgram, Unit>) onCharityProgramClickListener;
        this.onCharityPayment = (Function1<CharityProgram, Unit>) onCharityPaymentClickListener;
        this.onErrorAction = (Function1<String, Unit>) onErrorActionClickListener;
        this.onCharityProgramBind = (Function1<CharityProgram, Unit>) onCharityProgramBindListener;
    }
}
