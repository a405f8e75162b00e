/*
 * Card adapter that reveals incoming chat messages one at a time. enqueue adds messages to a
 * pending queue and, if no run is active, starts a 600 ms interval observed on the main thread.
 * Each tick inserts one queued message ahead of a trailing typing item and scrolls to the end. The
 * first tick that finds the queue empty disposes the interval and posts a VoiceResponseState
 * event. setRecyclerView must be called before the first tick. updateLastWidget updates the last
 * item that is not a typing item, and that item must be a ChatFlowWidget.
 */
package app.presentation.chat.queue;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import adapterkit.item.CardAdapter;
import adapterkit.view.ChatContract.Listener;
import app.map.event.VoiceResponseState;
import app.chat.message.item.TypingItem;
import app.presentation.chat.widget.ChatFlowWidget;
import app.chat.message.ChatMessage.MessageBody;
import app.list.ListItem;

public class ChatMessageQueueAdapter<T extends ListItem> extends CardAdapter<T> {
    private RecyclerView recyclerView;
    private Queue<T> pendingMessages = new LinkedList();
    /**
     * The subscription is non-null while a reveal run is active; null means idle, so the next
     * enqueue starts a new run.
     */
    private Disposable refreshDisposable;

    public ChatMessageQueueAdapter(Listener listener) {
        super(listener);
    }

    // Inserts the next queued message, keeping a trailing typing item last
    private void showNextPending() {
        List items = new ArrayList();
        items.add(pendingMessages.poll());
        // Example: with [A, B, Typing] the count is 3, so the message goes in at 2, giving [A, B,
        // New, Typing]; with no typing item it is appended at the end.
        insertItems(getItemCount() > 0 && (getItemAt(getItemCount() - 1) instanceof TypingItem) ? getItemCount() - 1 : getItemCount(), items);
        // This needs recyclerView to be set already. The scroll lands on the typing item when one
        // trails the list.
        this.recyclerView.scrollToPosition(getItemCount() - 1);
    }

    private void onRefreshTick(Long tick) {
        if (pendingMessages.isEmpty()) {
            Disposable disposable = this.refreshDisposable;
            if (disposable != null && !disposable.isDisposed()) {
                this.refreshDisposable.dispose();
                // Resetting the field to null lets a later enqueue start a fresh interval.
                this.refreshDisposable = null;
                // The event is posted once per run, one tick after the last message appears.
                EventBus.getDefault().post(new VoiceResponseState());
            }
            return;
        }
        showNextPending();
    }

    // Queues the messages and reveals them one by one every 600 ms
    public void enqueue(int itemCount, @NonNull List<T> list) {
        pendingMessages.addAll(list);
        // If a run is already active, the new messages simply join its queue.
        if (this.refreshDisposable == null) {
            // With zero initial delay, a batch of three shows at 0, 600 and 1200 ms, and the run
            // ends at 1800 ms. Ticks are observed on the main thread because they change the
            // adapter and scroll the view.
            this.refreshDisposable = io.reactivex.Observable.interval(0L, 600L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> onRefreshTick(tick));
        }
    }

    public void updateLastWidget(List<MessageBody> list) {
        int index = getItemList().size() - 1;
        // This steps past a trailing typing item, so [W, Typing] targets W at index 0.
        if (index >= 0 && getItemList().get(index) instanceof TypingItem) {
            index--;
        }
        // If the list is empty or holds only a typing item, nothing is updated.
        if (index >= 0) {
            ((ChatFlowWidget) getItemList().get(index)).updateMessages(list);
            notifyDataSetChanged();
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
