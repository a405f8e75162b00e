/*
 * Shows each saved card as a RecyclerView row built from item_bank_card, with its title, bank logo
 * and a commission label. The commission comes from one BatchResponse shared by all rows. Row taps
 * and the bottom-sheet menu's delete and rename choices go to CardActionListener together with
 * that same BatchResponse. ViewHolder is an inner class, so every holder reads the adapter's rates
 * and listener directly.
 */
package ru.telralor.app.presentation.view.payments.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import app.payment.response.BatchResponse;
import app.payment.response.SavedCard;

import ru.telralor.app.R;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: the item count and rows follow whatever the owner does to
     * this list, as long as the owner notifies the adapter.
     */
    private final List<SavedCard> cards;
    /**
     * One response serves every row's commission lookup and is handed back with each listener
     * call.
     */
    private final BatchResponse rates;
    private final CardActionListener listener;

    public BankCardAdapter(List<SavedCard> cards, BatchResponse rates, CardActionListener listener) {
        this.cards = cards;
        this.rates = rates;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position, cards.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bank_card, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Non-static so its click handlers can reach the adapter's listener and rates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lbl_name)
        TextView mName;

        @BindView(R.id.lbl_comission)
        TextView mComission;

        @BindView(R.id.img_logo)
        ImageView mLogo;

        @BindView(R.id.btn_menu)
        View mMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewHolder binding, so they are set
            // before bind first runs.
            ButterKnife.bind(this, itemView);
        }

        private void onDeleteOption(BottomSheetDialog dialog, SavedCard card, View v) {
            dialog.dismiss();
            listener.onDeleteCard(card, rates);
        }

        private void onRenameOption(BottomSheetDialog dialog, SavedCard card, View v) {
            dialog.dismiss();
            listener.onRenameCard(card, rates);
        }

        /**
         * Builds a new bottom sheet on each menu tap. Both options close the sheet before calling
         * the listener, so a delete or rename dialog doesn't open underneath it.
         */
        private void showCardMenu(SavedCard card, View v) {
            final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

            BottomSheetDialog dialog = new BottomSheetDialog(itemView.getContext());
            final View menu = inflater.inflate(R.layout.dialog_card_options, null);
            dialog.setContentView(menu);
            dialog.show();

            menu.findViewById(R.id.btn_delete).setOnClickListener((vw) -> onDeleteOption(dialog, card, vw));
            menu.findViewById(R.id.btn_rename).setOnClickListener((vw) -> onRenameOption(dialog, card, vw));
        }

        private void onCardClick(SavedCard card, View v) {
            listener.onEditCard(card, rates);
        }

        /**
         * Listeners are reassigned on every bind because holders are recycled, and each lambda
         * must capture the card now at this position.
         */
        public void bind(int position, SavedCard card) {
            mName.setText(card.getTitle());
            mLogo.setImageResource(BankResources.getBankLogo(card.getExtendedCardInfo().getId()));
            // Commission comes in hundredths of a percent unit
            int comission = rates.findAmount(card.getExtendedCardInfo().getCommissionTypes());
            // Example: a lookup result of 150 gives 1.5f, which goes into the comission_value
            // format string.
            float value = ((float) comission) / 100f;
            // Zero or a negative amount shows the no_comission text instead of a number.
            if (comission > 0) {
                mComission.setText(itemView.getContext().getString(R.string.comission_value, value));
            } else {
                mComission.setText(R.string.no_comission);
            }
            mMenu.setOnClickListener((v) -> showCardMenu(card, v));
            itemView.setOnClickListener((v) -> onCardClick(card, v));
        }
    }

    /**
     * Each callback receives the tapped card and the adapter's BatchResponse.
     */
    public interface CardActionListener {

        void onEditCard(SavedCard card, BatchResponse response);

        void onDeleteCard(SavedCard card, BatchResponse response);

        void onRenameCard(SavedCard card, BatchResponse response);
    }
}
