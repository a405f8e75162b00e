/*
 * Lists the user's saved bank cards for one payment and lets them add, edit, rename or delete a
 * card. onCreate reads payment data and client info from the launching intent, observes
 * CardsViewModel's cards, payment info, event and error LiveData, then asks the view model to
 * load. Each data setter stores its value and calls updateUi, which builds the list only once both
 * cards and payment info are present. Rename and delete pass through dialogs to ServiceFacade
 * calls, and their success callbacks edit the shared card list in place and notify the adapter. A
 * result for request code 17 closes this screen.
 */
package ru.telralor.app.presentation.view.payments.cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.util.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;
import java.util.Objects;

import app.di.ViewInjector;
import app.feedback.MessageStyler;
import app.feedback.TextHelper;
import app.ext.CustomTabsKt;
import core.presenter.BasePresenter;
import app.payment.response.BatchResponse;
import app.payment.response.NewCardResult;
import app.payment.response.SavedCard;
import app.remote.ServiceFacade;
import app.sdk.config.ApiCallback;
import app.ui.html.HtmlFormatter;
import app.ui.html.SpannedText;

import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.TemporaryEvent;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.payments.PaymentReceiptActivity;
import ru.telralor.app.presentation.view.payments.cards.newcard.NewCardActivity;

public class BankCardsActivity extends BaseActivity {

    @BindView(R.id.activity_settings_toolbar)
    Toolbar toolbar;

    @BindView(R.id.list_cards)
    SuperRecyclerView cardsList;

    @BindView(R.id.btn_add_card)
    View addCardBtn;

    @BindView(R.id.event_info)
    TextView eventInfo;

    @BindView(R.id.event_full_info_link)
    TextView eventLink;

    /**
     * Comes from ViewModelProviders, so it outlives configuration changes and re-delivers its
     * latest values to a new activity's observers.
     */
    CardsViewModel viewModel;

    /**
     * Each of these three is null until the view model first delivers a value for it.
     */
    private List<SavedCard> cards;
    private BatchResponse paymentInfo;
    private TemporaryEvent event;

    private BankCardAdapter cardAdapter;
    private PaymentReceiptActivity.ClientInfo clientInfo;
    /**
     * Lives only in this instance, so a recreated activity starts again with false and may open
     * the add screen again.
     */
    private boolean addCardLaunched;

    /**
     * Must run before updateUi touches any view. It binds the fields and leaves the add button
     * hidden.
     */
    private void setupViews() {
        setContentView(R.layout.activity_bank_cards);
        ButterKnife.bind(this);
        setTitle(R.string.bank_cards);
        setSupportActionBar(toolbar);
        enableHomeUp();

        cardsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Kept hidden until updateUi has both cards and payment info, so the button can't start
        // NewCardActivity while paymentInfo is still null.
        addCardBtn.setVisibility(View.GONE);

        addCardBtn.setOnClickListener(this::onAddCardClick);
    }

    /**
     * Only the positive button triggers the delete request. The empty negative handler just lets
     * the dialog close.
     */
    private void showDeleteConfirmation(SavedCard card, BatchResponse response) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = LayoutInflater.from(this);
        final TextView titleView = (TextView) inflater.inflate(R.layout.dialog_title, null);
        titleView.setText(R.string.card_confirmation_delete);
        titleView.setTypeface(null, Typeface.BOLD);
        builder.setCustomTitle(titleView);

        builder.setPositiveButton(R.string.continue_next, (dialog, which) -> {
            requestDelete(card, response, dialog, which);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
        });

        builder.show();
    }

    /**
     * Starts this screen for result with request code 29. Client info is read back with
     * getSerializableExtra, so it has to travel as a Serializable extra.
     */
    public static void start(Activity context, String paymentData, PaymentReceiptActivity.ClientInfo clientInfo) {
        Intent i = new Intent(context, BankCardsActivity.class);
        i.putExtra("payment_data", paymentData);
        i.putExtra("client_info", clientInfo);
        context.startActivityForResult(i, 29);
    }

    /**
     * Runs after every change to cards, payment info or event, so it builds a fresh listener and
     * adapter each time instead of updating the old ones. Listener calls lead to NewCardActivity,
     * the delete confirmation or the rename dialog.
     */
    private void updateUi() {
        // Both the card list and the payment data are needed before the list can be shown
        if (cards != null && paymentInfo != null) {
            addCardBtn.setVisibility(View.VISIBLE);
            final BankCardAdapter.CardActionListener listener = new BankCardAdapter.CardActionListener() {
                @Override
                public void onEditCard(SavedCard card, BatchResponse response) {
                    NewCardActivity.startForSavedCard(BankCardsActivity.this, response, clientInfo, card);
                }

                @Override
                public void onDeleteCard(SavedCard card, BatchResponse response) {
                    showDeleteConfirmation(card, response);
                }

                @Override
                public void onRenameCard(SavedCard card, BatchResponse response) {
                    showRenameDialog(card, response);
                }
            };
            // The adapter shares this.cards by reference, so removeCard and updateCard change the
            // very list it displays.
            cardAdapter = new BankCardAdapter(cards, paymentInfo, listener);
            cardsList.setAdapter(cardAdapter);

            // An empty list sends the user straight to adding a card, once per screen.
            if (cards.isEmpty() && !addCardLaunched) {
                addCardLaunched = true;
                NewCardActivity.startForNewCard(this, paymentInfo, clientInfo);
            }

            // With no event, the event views are left untouched.
            if (event != null) {
                String description = event.getDescription();
                final String url = event.getUrl();
                final String urlText = event.getUrlText();
                if (!Strings.isEmptyOrWhitespace(description)) {
                    eventInfo.setVisibility(View.VISIBLE);
                    // The description is parsed as HTML. The resulting span text is stored as a
                    // tag under descriptor_id, then trimmed, styled and shown with tappable links.
                    SpannedText spannedText = HtmlFormatter.getInstance().format(description);
                    eventInfo.setTag(R.string.descriptor_id, spannedText);
                    spannedText.trimTrailingWhitespace();
                    MessageStyler.applyMessageStyle(spannedText, eventInfo);
                    eventInfo.setText(spannedText);
                    TextHelper.enableLinkOpening(eventInfo);
                } else {
                    eventInfo.setVisibility(View.GONE);
                }
                // The link row appears only when both the URL and its label are non-blank.
                if (!Strings.isEmptyOrWhitespace(url) && !Strings.isEmptyOrWhitespace(urlText)) {
                    eventLink.setText(urlText);
                    eventLink.setVisibility(View.VISIBLE);
                    eventLink.setOnClickListener(v -> {
                        openEventLink(url, v);
                    });
                } else {
                    eventLink.setVisibility(View
                            .GONE);
                }
            }
        }
    }

    /**
     * Removes the first card whose id equals the given one (Objects.equals, so two null ids also
     * match). Example: ids [5, 7, 9] and card 7 gives index 1, so that entry is removed and row 1
     * is notified. No match leaves both the list and the adapter unchanged.
     */
    private void removeCard(SavedCard card, JsonObject response) {
        int index = -1;
        for (int i = 0; i < cards.size(); i++) {
            SavedCard c = cards.get(i);
            if (Objects.equals(card.getId(), c.getId())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            cards.remove(index);
            cardAdapter.notifyItemRemoved(index);
        }
    }

    /**
     * The new title comes from the parsed NewCardResult, not from the text the user typed. The
     * matching card is edited in place, and only its row is rebound.
     */
    private void updateCard(SavedCard card, JsonObject response) {
        final Gson gson = new Gson();
        NewCardResult res = gson.fromJson(response, NewCardResult.class);
        int index = -1;
        for (int i = 0; i < cards.size(); i++) {
            SavedCard c = cards.get(i);
            if (Objects.equals(card.getId(), c.getId())) {
                index = i;
                c.setTitle(res.getNewCardTitle());
                break;
            }
        }
        if (index >= 0) {
            cardAdapter.notifyItemChanged(index);
        }
    }

    /**
     * All three setters store their value and re-run updateUi, which does nothing until both cards
     * and payment info exist.
     */
    private void setCards(List cards) {
        this.cards = cards;
        updateUi();
    }

    private void setPaymentInfo(BatchResponse paymentInfo) {
        this.paymentInfo = paymentInfo;
        updateUi();
    }

    private void setEvent(TemporaryEvent event) {
        this.event = event;
        updateUi();
    }

    private void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void injectComponent(ViewInjector viewInjector) {

    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Uses the current paymentInfo, which is set whenever this button is visible.
     */
    private void onAddCardClick(View view) {
        NewCardActivity.startForNewCard(this, paymentInfo, clientInfo);
    }

    /**
     * For request code 17, RESULT_OK forwards the returned intent to this screen's caller before
     * closing, and any other result code closes without setting a result. Every request code, 17
     * included, still reaches super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(CardsViewModel.class);
        // Read with getSerializableExtra to match the Serializable extra put by start.
        clientInfo = (PaymentReceiptActivity.ClientInfo) getIntent().getSerializableExtra("client_info");

        // Observers are registered before setupViews, but LiveData delivers only once the activity
        // is started, so the views are bound by the time updateUi runs.
        viewModel.getCards().observe(this, cards -> setCards(cards));
        viewModel.getPaymentInfo().observe(this, paymentInfo -> setPaymentInfo(paymentInfo));
        viewModel.getEvent().observe(this, event -> setEvent(event));
        viewModel.getErrorMessage().observe(this, errorMessage -> showError(errorMessage));

        setupViews();

        String paymentData = getIntent().getStringExtra("payment_data");
        // The event is read from the repository within this call, while cards and payment info
        // arrive later through callbacks.
        viewModel.loadTemporaryEvent();
        viewModel.loadData(paymentData);
    }

    /**
     * Sends the card id as a string with the response's batch id. The list changes only in the
     * success callback, and a failure only shows the returned message.
     */
    private void requestDelete(SavedCard card, BatchResponse response, DialogInterface dialog, int which) {
        ServiceFacade.getCard(String.valueOf(card.getId()), response.getBatchId(), new ApiCallback<JsonObject>() {
            @Override
            public void onError(Integer integer, String s) {
                Toast.makeText(BankCardsActivity.this, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(JsonObject response) {
                removeCard(card, response);
            }
        });
    }

    /**
     * Reads the field when Save is pressed, and the name is sent exactly as typed with no check.
     */
    private void requestRename(EditText textField, SavedCard card, BatchResponse response, DialogInterface dialog, int which) {
        String name = textField.getText().toString();

        ServiceFacade.updateCard(String.valueOf(card.getId()), response.getBatchId(), name, new ApiCallback<JsonObject>() {
            @Override
            public void onError(Integer integer, String s) {
                Toast.makeText(BankCardsActivity.this, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(JsonObject response) {
                updateCard(card, response);
            }
        });
    }

    private void openEventLink(String link, View view) {
        CustomTabsKt.openCustomTab(this, link, null);
    }

    public void showRenameDialog(SavedCard card, BatchResponse paymentInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = inflater.inflate(R.layout.dialog_rename_card, null);
        EditText cardName = (EditText) dialogLayout.findViewById(R.id.lbl_card_name);
        builder.setView(dialogLayout);
        builder.setPositiveButton(R.string.save, (dialog, which) -> {
            requestRename(cardName, card, paymentInfo, dialog, which);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
        });

        Dialog dialog = builder.create();
        // The soft input mode is set on the window before show, so the keyboard opens together
        // with the rename form.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }
}
