/*
 * Shows the items of a ChatWidgetData in a horizontal LinearLayout and relays their events upward.
 * The view is the listener of its own ChatMessageAdapter, so item events pass through onEvent to
 * the listener set from outside. setModel uses the adapter only to create and bind one view per
 * item, and adds those views to the layout directly; it needs the adapter built in onInitView. On
 * an ADD action the view slides up from one height below its place.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import ru.telralor.app.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ActionHandler;
import adapterkit.view.ChatContract;

import app.presentation.chat.widget.ChatWidgetData;
import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;

public class ChatWidgetHorizontalFlowView extends BaseConstraintLayout implements ChatContract<ChatWidgetData>, ChatContract.Listener {

    @BindView(R.id.view_chatWidgetFlow_horizontal_list)
    LinearLayout list;
    private ChatContract.Listener listener;
    private ChatMessageAdapter adapter;
    private ChatWidgetData model;

    public ChatWidgetHorizontalFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onInitView() {
        if (isInEditMode())
            return;

        ButterKnife.bind(this);


        // Passing this makes every item event arrive at onEvent.
        this.adapter = new ChatMessageAdapter(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);


    }

    @Override
    public boolean onAddAnimationStart(ActionHandler.Action action) {
        if(action == ActionHandler.Action.ADD) {
            // Offsets the view down by its own height so onAddAnimationEnd can slide it back to
            // zero over 275 ms.
            setTranslationY(getHeight());
            return true;
        }
        return false;
    }

    @Override
    public ChatWidgetData getModel() {
        return model;
    }

    @Override
    public boolean onAddAnimationEnd(ActionHandler.Action action, int position) {
        if(action == ActionHandler.Action.ADD) {
            ViewCompat.animate(this)
                    .translationY(0)
                    .setDuration(275)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(int action, Object item) {
        // Forwards the event unchanged, so listener has to be set before any item fires an event.
        listener.onEvent(action, item);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(ChatWidgetData model) {
        this.model = model;
        adapter.setItems(model.getItems());
        // Old children are removed first, so a rebind replaces the row instead of appending to it.
        // For three items, three holders are created and bound at positions 0, 1 and 2.
        list.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            list.addView(holder.itemView);
        }
        invalidate();
    }
}
