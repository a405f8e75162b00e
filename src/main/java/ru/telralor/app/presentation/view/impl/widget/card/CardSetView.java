/*
 * Panel that shows a CardGroup as a non-scrolling list of card views, above a list of command
 * buttons, with a title and a close button. setModel fills both adapters and shows the panel.
 * showCardSet and hideCardSet switch visibility, toggle the light status bar and notify the
 * CardSetListener. A command tap adds its CardInfo to the group and submits the cards. Submitting
 * stores the card values as the group's children and hides the panel, unless a card is not
 * selectable. The view is registered on the default EventBus while attached, and a
 * VoiceSessionState event schedules a scroll of the cards.
 */
package ru.telralor.app.presentation.view.impl.widget.card;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import adapterkit.item.CardAdapter;
import adapterkit.view.ChatContract;
import adapterkit.view.ModelBindable;
import app.presentation.chat.button.CommandButtonWidget;
import app.card.model.CardData;
import app.card.model.CardGroup;
import app.card.model.CardInfo;
import app.button.model.Button2;
import app.map.event.VoiceSessionState;
import adapterkit.item.AdapterItem;
import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.welveria.ovsa.tool.UiUtils;
import ru.telralor.app.R;

public class CardSetView extends BaseConstraintLayout implements ModelBindable<CardGroup>, ChatContract.Listener {

    @BindView(R.id.view_cardSet_cards)
    RecyclerView cards;
    @BindView(R.id.view_cardSet_close)
    View close;
    @BindView(R.id.view_cardSet_actions)
    RecyclerView actions;
    @Nullable
    private CardSetListener listener;
    private CardAdapter<AdapterItem> cardsAdapter;
    private CardAdapter<CommandButtonWidget> actionsAdapter;
    /**
     * Card data in the same order as the items given to cardsAdapter. submitCards reads
     * selectability and values from it.
     */
    private List<CardData<?>> cardItems;
    private CardGroup model;
    @BindView(R.id.toolbar)
    TextView toolbar;

    public CardSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateActions() {
        actionsAdapter.clear();
        List<CardInfo> actionItems = model.getItems();
        // A group without items gets one button titled with its description. With no description
        // either, the actions list is hidden, and INVISIBLE keeps its space.
        if (actionItems == null) {
            if (model.getDescription() != null) {
                Button2 btn = new Button2(model.getDescription().toString());
                CommandButtonWidget btnWidget = new CommandButtonWidget(btn);
                actionsAdapter.addItem(btnWidget);
                actions.setVisibility(VISIBLE);
            } else {
                actions.setVisibility(INVISIBLE);
            }
        } else {
            List<CommandButtonWidget> buttonWidgets = new ArrayList<>();
            for (CardInfo item : model.getItems()) {
                buttonWidgets.add(new CommandButtonWidget(item));
            }
            // Inserted at position 0 in one call, after clear() above emptied the adapter.
            actionsAdapter.addItems(0, buttonWidgets);
            actions.setVisibility(VISIBLE);
        }
    }

    private void submitCards(CardInfo action) {
        List cardData = new ArrayList<>();
        for (CardData<?> item : cardItems) {
            // The first card that is not selectable shows its subtitle as a toast and aborts, so
            // no children are set and the panel stays shown. For example, cards [selectable, not
            // selectable] give one toast and nothing submitted.
            if(item.isSelectable()) {
                cardData.add(item.getValue());
            } else {
                showToast(item.getSubtitle());
                return;
            }
        }
        model.setChildren(cardData);
        hideCardSet();
    }

    private void scrollCardsToEnd() {
        cards.smoothScrollBy(0, cards.computeVerticalScrollRange());
    }

    @Override
    protected void onInitView() {
        if(isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
        // Registered here and again in onAttachedToWindow. The isRegistered check there keeps the
        // view from being registered twice.
        EventBus.getDefault().register(this);

        cardsAdapter = new CardAdapter<>(this);
        // Events from card views go to this view's onEvent. Events from the command buttons go to
        // onActionClicked.
        actionsAdapter = new CardAdapter<>(this::onActionClicked);

        actions.setLayoutManager(new LinearLayoutManager(getContext()));
        actions.setAdapter(actionsAdapter);

        // Vertical scrolling is turned off for the card list's layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        cards.setLayoutManager(layoutManager);
        cards.setAdapter(cardsAdapter);
        close.setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    private void onActionClicked(int action, Object data) {
        // 336: item click action
        if(action == 336) {
            // The tapped CardInfo is added to the group before submitCards runs. It stays added
            // even when submission stops on an unselectable card.
            model.addItem((CardInfo) data);
            submitCards((CardInfo) data);
        }
    }

    private void onCloseClicked(View v) {
        hideCardSet();
    }

    private void showToast(CharSequence message) {
        UiUtils.showToast(getContext(), message);
    }

    public int getCardSetTop() {
        return close.getTop();
    }

    public View getCardsView() {
        return cards;
    }

    public int getCardsViewHeight() {
        return cards.getHeight();
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.view_card_set;
    }

    public CardGroup getModel() {
        return this.model;
    }

    /**
     * Events from the card views are ignored.
     */
    @Override
    public void onEvent(int action, @Nullable Object data) {

    }

    public void hideCardSet() {
        // Removes child views directly from both lists. The adapters keep their data until the
        // next setModel replaces it.
        cards.removeAllViews();
        actions.removeAllViews();
        setVisibility(INVISIBLE);
        if(getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.colorPrimaryDark));
            // Replaces all system UI flags with LAYOUT_STABLE, which drops the light status bar
            // flag set by showCardSet.
            activity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if(listener != null) {
            listener.onHidden();
        }
    }

    /**
     * Delivered on the main thread. The scroll runs 200 ms later through the view's own message
     * queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarDaySelectedEvent(VoiceSessionState event) {
        postDelayed(() -> CardSetView.this.scrollCardsToEnd(), 200);
    }

    public void setListener(@Nullable CardSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(CardGroup model) {
        this.model = model;
        this.cardItems = model.getCards();
        List<AdapterItem> data = new ArrayList<>();
        // Each card's source item is added in list order, so adapter position i matches
        // cardItems.get(i).
        for (CardData<?> item : this.cardItems) {
            data.add(item.getSource());
        }
        cardsAdapter.updateDataSet(data);
        toolbar.setText(model.getTitle());
        updateActions();
        showCardSet();
    }

    /**
     * Returns whether a hide happened, so the caller can tell whether the panel handled the
     * dismissal.
     */
    public boolean dismissIfVisible() {
        if(getVisibility() == VISIBLE) {
            hideCardSet();
            return true;
        } else {
            return false;
        }
    }

    public void showCardSet() {
        setVisibility(VISIBLE);
        if(getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.light_statusbar));
            // ORs the light status bar flag into the current flags and keeps the others.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility() | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if(listener != null) {
            listener.onShown();
        }
    }

    public interface CardSetListener {
        void onHidden();
        void onShown();
    }
}
