/*
 * Feeds cards into the chat message adapter and manages the transient rows and progress around
 * them. insertItems adds date badges between cards, places the rows from buildExtraItems after
 * each card, and expands cards with children through a ScenarioStepper. It then either queues the
 * rows in the adapter or inserts them at once and scrolls. Typing and loading rows are found and
 * removed by type, and the typingShown and loadingPending flags make repeated requests no-ops. Two
 * RxJava subscriptions, both delivered on the main thread, drive the progress bar and the loading
 * timeout, and starting either one disposes the one before it.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import app.button.model.Button2;
import app.card.model.CardCollection;
import app.chat.message.ChatMessage;
import app.chat.message.TextMessage;
import app.chat.message.item.DateBadgeMessageItem;
import app.chat.message.item.LoadingItem;
import app.chat.message.item.OutgoingTypingItem;
import app.chat.message.item.TextMessageItem;
import app.chat.message.item.TypingItem;
import app.chat.model2.MessagePage;
import app.chat.model2.MessageResponse;
import app.download.ScenarioStepper;
import app.feedback.EventReporter;
import app.map.event.VoiceResponseState;
import app.presentation.chat.widget.ChatFlowWidget;
import app.ui.registry.ValueHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.welveria.ovsa.tool.DateFormats;
import ru.telralor.app.app.environment.MosruApp;

public abstract class AbstractChatListView extends BaseChatListView {

	/**
	 * Package-visible so it can be filled by app-component injection or by ChatHelperBinder; it is
	 * handed to every ScenarioStepper built here.
	 */
	EventReporter chatHelper;

	/**
	 * Timer started by setLoadingMode that clears the loading rows when it fires; any new loading
	 * request disposes it first.
	 */
	private Disposable loadingTimerDisposable;
	/**
	 * Shared by showProgress and startProgress, so starting either one cancels the other's ticks.
	 */
	private Disposable progressDisposable;
	/**
	 * Most recently built stepper; takePendingItem keeps pulling items from it after insertItems
	 * returns.
	 */
	private ScenarioStepper scenarioStepper;
	private boolean typingShown;
	private boolean loadingPending;
	/**
	 * Its card config is sent with every forwarded button action in onEvent, and is sent as null
	 * while no widget has been set.
	 */
	private CardCollection<?> commandWidget;
	/**
	 * Picasso holds targets only weakly, so these strong references keep each anonymous target,
	 * and with it the rest of the sequential chain, alive until its load ends.
	 */
	private final List<Target> imageTargets = new ArrayList<>();

	/**
	 * Called after an immediate, non-queued insert with the inserted cards, and on
	 * VoiceResponseState events with the whole adapter list.
	 */
	protected abstract void onItemsInserted(List<CardCollection<?>> items);
	/**
	 * Rows returned here go right after the card; last is true only for the final card of the
	 * batch being inserted.
	 */
	protected abstract List<CardCollection<?>> buildExtraItems(CardCollection<?> widget, boolean last);

	public AbstractChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fills the injected fields, chatHelper among them, before any insert can build a stepper.
		MosruApp.getAppComponent().inject(this);
	}

	/**
	 * Loads one preview at a time: the next poll happens only from the current target's success or
	 * failure callback. Messages with no first preview photo are skipped by recursing at once, and
	 * a null or empty queue ends the chain.
	 */
	private void loadImagesSequentially(Queue<ChatMessage> queue) {
		if(queue == null || queue.isEmpty()) return;
		ChatMessage poll = queue.poll();
		if(poll == null) return;
		if(poll.message == null || poll.message.weblink == null ||
				poll.message.weblink.preview == null || poll.message.weblink.preview.photos == null ||
				poll.message.weblink.preview.photos.isEmpty() || poll.message.weblink.preview.photos.get(0)
				== null) {
			loadImagesSequentially(queue);
			return;
		}
		Picasso.get().load(poll.message.weblink.preview.photos.get(0))
				.into(new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						imageTargets.remove(this);
						loadImagesSequentially(queue);
					}

					@Override
					public void onBitmapFailed(Exception e, Drawable errorDrawable) {
						imageTargets.remove(this);
						loadImagesSequentially(queue);
					}

					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {
						// Registers the target while Picasso is still loading it, and both
						// completion callbacks drop it before moving on.
						imageTargets.add(this);
					}
				});
	}

	private void preloadImages(List<CardCollection<?>> items) {
		LinkedList<ChatMessage> queue = new LinkedList<>();
		for (CardCollection<?> item : items) {
			// push adds at the head of the LinkedList, so previews load last card first: items A,
			// B, C are polled as C, B, A.
			queue.push(item.getCardConfig());
		}
		loadImagesSequentially(queue);
	}

	private void removeLoadingItems() {
		// Scans from the end so that removing a row does not shift the indices still to be
		// visited; the adapter is notified even when nothing was removed.
		for(int i = messageAdapter.getItemCount() - 1; i >= 0; i--) {
			CardCollection<?> item = messageAdapter.getItem(i);
			if(item instanceof TypingItem) {
				messageAdapter.removeItem(i);
			}
		}
		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * The list is newest first, so index i maps to adapter position count - 1 - i; with 5 rows, i
	 * = 0 is position 4. The first matching messageId, which is the newest row, is updated, and
	 * false means no row carries that id.
	 */
	private boolean updateMessage(List<CardCollection<?>> reversed, MessageResponse message) {
		long messageId = message.getMessage().messageId;
		for (int i = 0; i < reversed.size(); i++) {
			CardCollection<?> item = reversed.get(i);
			if(messageId == item.getCardConfig().message.messageId) {
				// A flow widget whose update has embedded messages gets links appended in place;
				// without them its row is dropped and the new body is written into the item.
				if(item instanceof ChatFlowWidget) {
					if(message.getMessage().embeddedMessages != null) {
						((ChatFlowWidget) item).appendLinks(message);
					} else {
						messageAdapter.removeItem(messageAdapter.getItemCount() - 1 - i);
						appendStatus(item, message);
					}
				} else {
					appendStatus(item, message);
				}
				messageAdapter.notifyDataSetChanged();

				return true;
			}
		}
		return false;
	}

	private void appendStatus(CardCollection<?> item, MessageResponse message) {
		// Writes the new message body into the config's holder and hands the holder back through
		// accepts to apply it.
		ValueHolder<ChatMessage.MessageBody> holder = item.getCardConfig()
						.getHolder();
		holder.setValue(message.getMessage());
		item.getCardConfig().accepts(holder);
	}

	private CardCollection<?> lastItem(List<CardCollection<?>> items) {
		if (items != null && !items.isEmpty()) {
			return items.get(items.size() - 1);
		}
		return null;
	}

	/**
	 * Cards that count as expandable always force a date badge onto the card that follows them.
	 */
	private boolean isExpandable(CardCollection<?> item) {
		return item instanceof TextMessageItem &&
				((TextMessageItem) item).getEmbedded();
	}

	private void onProgressTick(Long tick) {
		// Progress is twice the tick and never moves backwards; startProgress's ticks 0 to 49 take
		// the bar up to 98.
		if(tick.intValue() * 2 > progress.getProgress()) progress.setProgress(tick.intValue() * 2);
	}

	/**
	 * Runs 1000 ms after startLoadingDelayed and adds the row only if loading is still pending, so
	 * a setLoadingMode(false) in between cancels it.
	 */
	private void showDelayedLoader() {
		if (loadingPending) {
			messageAdapter.addItem(TypingItem.create());
			scrollToEnd();
		}
	}

	/**
	 * End of the loading timeout: pending is cleared together with every loading row.
	 */
	private void onDelayedTick(Long tick) {
		loadingPending = false;
		removeLoadingItems();
	}


	/**
	 * Completion handler for showProgress: it drops the subscription but leaves the bar visible at
	 * its last value.
	 */
	private void disposeProgress() {
		progressDisposable.dispose();
		progressDisposable = null;
	}

	private void setProgressFromTick(Long tick) {
		progress.setProgress(tick.intValue());
	}

	public void onItemUpdated(CardCollection<?> item) {
		messageAdapter.notifyDataSetChanged();
	}

	public void onItemUpdatedWithScroll(CardCollection<?> item) {
		messageAdapter.notifyDataSetChanged();
		scrollToEnd();
	}

	/**
	 * Removes every row whose config is a silent TextMessage, scanning from the end, and notifies
	 * only if something was removed.
	 */
	public void removeFlaggedItems() {
		boolean updated = false;
		for (int i = messageAdapter.getItems().size() - 1; i >= 0; i--) {
			ChatMessage model = messageAdapter.getItems().get(i)
					.getCardConfig();
			if(model instanceof TextMessage && ((TextMessage) model).silent) {
				messageAdapter.removeItem(i);
				updated = true;
			}
		}
		if (updated) messageAdapter.notifyDataSetChanged();
	}

	/**
	 * Matches by reference identity, not equals, so only the exact ChatMessage instance held by a
	 * row is removed.
	 */
	public void removeItemFor(ChatMessage message) {
		for (int i = 0; i < messageAdapter.getItems().size(); i++) {
			ChatMessage model = messageAdapter.getItems().get(i)
					.getCardConfig();
			if(model == message) {
				messageAdapter.removeItem(i);
				messageAdapter.notifyDataSetChanged();
			}
		}
	}

	public void addHeaderIfMissing() {
		// Keeps a single LoadingItem at the top: one is inserted only when position 0 holds
		// something else.
		if(!(messageAdapter.getItem(0) instanceof LoadingItem)) {
			messageAdapter.insertItem(0, new LoadingItem());
			messageAdapter.notifyDataSetChanged();
		}
	}

	public void showTypingIndicator() {
		if(typingShown) return;
		typingShown = true;
		messageAdapter.addItem(new OutgoingTypingItem());
		scrollToEnd();
	}


	/**
	 * Marks loading as pending and cancels any running timeout, but shows nothing for 1000 ms and
	 * starts no timeout of its own.
	 */
	public void startLoadingDelayed() {
		if(loadingPending) return;
		loadingPending = true;
		if(loadingTimerDisposable != null && !loadingTimerDisposable.isDisposed()) loadingTimerDisposable.dispose();
		postDelayed(this::showDelayedLoader, 1000);
	}

	@Override
	public void onBoundaryChanged(
			ScrollAwareLinearLayoutManager.ScrollBoundary boundary) {
		// Reaching the very top sends action 356 with the current row count; top and bottom moves
		// toggle the scroll-down button, and coming back down restores currentMode only if the
		// mode was set to NONE.
		switch (boundary) {
			case FULL_TOP:
				setMode(Mode.NONE);
				if(getListener() != null)
					getListener().onAction(356, messageAdapter.getItemCount());
				break;
			case FULL_BOTTOM:
				scrollDown.hide();
				if(getMode() == Mode.NONE) setMode(currentMode);
				break;
			case TO_BOTTOM:
				scrollDown.hide();
				if(getMode() == Mode.NONE) setMode(currentMode);
				break;
			case TO_TOP:
				scrollDown.show();
				setMode(Mode.NONE);
				break;
		}
	}

	/**
	 * A call that repeats the current state does nothing. Turning loading on adds the row
	 * immediately and clears it after delaySeconds; for example, setLoadingMode(true, 5) removes
	 * the row 5 s later unless it is turned off first.
	 */
	public void setLoadingMode(boolean loading, int delaySeconds) {
		if(loadingPending == loading) return;
		loadingPending = loading;
		if(loadingTimerDisposable != null && !loadingTimerDisposable.isDisposed()) loadingTimerDisposable.dispose();
		if(loading) {
			messageAdapter.addItem(TypingItem.create());
			scrollToEnd();
			loadingTimerDisposable = Single.timer(delaySeconds, TimeUnit.SECONDS)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::onDelayedTick);
		} else removeLoadingItems();
	}

	public void showProgress() {
		progress.setVisibility(View.VISIBLE);
		if(progressDisposable != null) {
			progressDisposable.dispose();
			progressDisposable = null;
		}
		// Emits ticks 0 to 99 every 120 ms starting at once, so the bar goes from 0 to 99 in about
		// 11.9 s.
		progressDisposable = io.reactivex.Observable.intervalRange(0L, 100L, 0L, 120L, TimeUnit.MILLISECONDS)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(this::disposeProgress)
				.subscribe(this::setProgressFromTick);
	}

	public void addItem(int position, CardCollection<?> cardCollection) {
		List<CardCollection<?>> items = new ArrayList<>();
		items.add(cardCollection);
		// A single card follows the same queued path as addItems, with embedded scenarios played.
		addItems(position, items);
	}

	public CardCollection<?> getCommandWidget() {
		return commandWidget;
	}

	public void addItems(int position, @NonNull List<CardCollection<?>> cardCollections) {
		// Queued insertion with embedded scenarios played; insertItems sets the adapter's enqueue
		// timing and scrolling.
		insertItems(position, cardCollections, true, true);
	}

	public void insertItems(int position, @NonNull List<CardCollection<?>> cardCollections, boolean delayed, boolean playEmbedded) {
		// An empty batch returns before any image preloading or badge changes.
		if(cardCollections.size() == 0) return;
		preloadImages(cardCollections);
		List<CardCollection<?>> newItems = new ArrayList<>();
		CardCollection<?> lastItem = lastItem(cardCollections);
		// A batch prepended on the same day as the current top row drops that row's top badge,
		// because the loop below gives the batch's first card its own badge.
		if(position == 0 && messageAdapter.getItemCount() > 0 && !DateFormats
				.isDifferentDay(messageAdapter.getItems()
								.get(0).getCardConfig().getDate()
						, cardCollections.get(cardCollections.size() -
								1).getCardConfig().getDate())) {
			if(messageAdapter.getItems().get(0) instanceof DateBadgeMessageItem) {
				messageAdapter.removeItem(0);
			}
		} else if(position == messageAdapter.getItemCount()
				&& cardCollections.size() == 1
				&& !isExpandable(cardCollections.get(0))
				&& messageAdapter.getItemCount() > 0
				&& ((messageAdapter.getItemCount() == 0 || DateFormats.isDifferentDay(
				cardCollections
						.get(0)
						.getCardConfig()
						.getDate(),
				messageAdapter.getItems().get(messageAdapter.getItemCount() - 1)
						.getCardConfig().getDate()))
				&& !"a5cb2213-8e5c-4f8b-82bf-af2c7242398f".equals(messageAdapter.getItems().get(messageAdapter.getItemCount() - 1)
				.getCardConfig().getChatId())
				|| isExpandable(messageAdapter.getItems()
				.get(messageAdapter.getItemCount() - 1)))) {
			// Appending one non-expandable item: add a badge if the last row is expandable, or if
			// it is from another day and its chat id is not the fixed id.
			newItems.add(new DateBadgeMessageItem(cardCollections.get(0)
					.getCardConfig()));
		}
		for (int i = 0; i < cardCollections.size(); i++) {
			CardCollection<?> item = cardCollections.get(i);
			// A badge goes before a card when its day differs from the previous card's or the
			// previous card is expandable; for cards dated Mon, Mon, Tue, one badge goes before
			// the third. For a batch prepended at the top, the first card also gets a badge unless
			// it is expandable.
			if (i > 0 && (DateFormats.isDifferentDay(cardCollections.get(i - 1).getCardConfig()
					.getDate(), item.getCardConfig().getDate())
					|| isExpandable(cardCollections.get(i - 1)))
					) {
				newItems.add(new DateBadgeMessageItem(item.getCardConfig()));
			} else if (i == 0 && position == 0) {
				if (!isExpandable(cardCollections.get(0))) {
					newItems.add(new DateBadgeMessageItem(item.getCardConfig()));
				}
			}
			newItems.add(item);
			newItems.addAll(buildExtraItems(item, lastItem == item));
			if (item.getChildren() != null) {
				// Child scenarios expand inline for every card except the last one when
				// playEmbedded is set; that last card is expanded after insertion by the recursive
				// call below.
				if (lastItem != item || !playEmbedded) {
					scenarioStepper = new ScenarioStepper(item, chatHelper);
					newItems.addAll(scenarioStepper.nextItems(lastItem == item));
				}
			}
		}
		// Queued batches are handed to the adapter's enqueue, which decides when they appear.
		if (delayed) messageAdapter.enqueue(position, newItems);
		else {
			// While loading is pending, an append at the end goes one position earlier so the new
			// rows sit above the last row.
			if(position == messageAdapter.getItemCount() && loadingPending) {
				position -= 1;
			}
			messageAdapter.insertItems(position, newItems);
			messageAdapter.notifyDataSetChanged();
			// When older rows exist, the row at index newItems.size() is scrolled to 48 dp from
			// the top; that row is the first old one when the batch went in at the top. At density
			// 3 the offset is 144 px.
			if (messageAdapter.getItemCount() > newItems.size()) {
				final LinearLayoutManager layoutManager = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
				final int yOffset = (int) (getResources()
						.getDisplayMetrics().density * 48);
				layoutManager.scrollToPositionWithOffset(newItems.size(), yOffset);
			}
		}
		if (playEmbedded) {
			if (delayed) {
				scrollToEnd();
			} else {
				chatRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
				onItemsInserted(cardCollections);
			}
			// Appends the next stepper items for the last card's children by recursion, and each
			// round recurses again while its own last card has children.
			if (lastItem != null && lastItem.getChildren() != null) {
				scenarioStepper = new ScenarioStepper(lastItem, chatHelper);
				insertItems(messageAdapter.getItemCount(), scenarioStepper.nextItems(true), delayed,
						playEmbedded);
			}
		}
	}

	@Override
	public void onEvent(int action, Object data) {
		switch (action) {
			// Action 340 only restores the mode; any other action is forwarded, and its data must
			// be a Button2 or null for the cast to succeed.
			case 340:
				restoreMode();
				break;
			default:
				if (getListener() != null) {
					getListener().onAction(action,
							new MessagePage(commandWidget == null ? null :
									commandWidget.getCardConfig(), (Button2) data
							));
				}
				break;
		}
	}

	public void hideProgress() {
		if (progressDisposable != null) {
			progressDisposable.dispose();
			progressDisposable = null;
		}
		progress.setProgress(0);
		// INVISIBLE rather than GONE keeps the bar's layout space, so the list does not shift.
		progress.setVisibility(View.INVISIBLE);
	}

	public void sayText(String text) {
		voiceAssistant.speak(text);
	}

	public void refreshItems() {
		messageAdapter.notifyDataSetChanged();
	}

	public ChatMessage takePendingItem() {
		// Appends the stepper's next items as a queued insert, then stamps the current card's
		// config with the stepper index as its expose count and returns that config; it returns
		// null once the stepper is absent or exhausted.
		if (scenarioStepper != null && scenarioStepper.hasMore()) {
			List<CardCollection<?>> result = scenarioStepper.nextItems(true);
			addItems(messageAdapter.getItemCount(), result);
			CardCollection cardCollection = scenarioStepper.getCurrent();
			cardCollection.getCardConfig().setExposeCount(scenarioStepper.getIndex());
			return cardCollection.getCardConfig();
		} else return null;
	}

	public void removeHeaderItems() {
		boolean updated = false;
		for (int i = messageAdapter.getItemCount() - 1; i >= 0 ; i--) {
			if(messageAdapter.getItem(i) instanceof LoadingItem) {
				messageAdapter.removeItem(i);
				updated = true;
			}
		}
		if (updated) messageAdapter.notifyDataSetChanged();
	}

	public void startProgress() {
		if(progressDisposable != null) {
			progressDisposable.dispose();
			progressDisposable = null;
		}
		// 50 ticks 10 ms apart, doubled by onProgressTick, take the bar up to 98 in about half a
		// second; completion then resets it to 0 and hides it.
		progressDisposable = io.reactivex.Observable.intervalRange(0L, 50L, 0L, 10L, TimeUnit.MILLISECONDS)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(this::hideProgress)
				.subscribe(this::onProgressTick);
	}

	public void removeTypingIndicator() {
		// Without the flag set this returns at once; otherwise every OutgoingTypingItem is removed
		// and the flag cleared.
		if(!typingShown) return;
		for (int i = messageAdapter.getItemCount() - 1; i >= 0 ; i--) {
			if(messageAdapter.getItem(i) instanceof OutgoingTypingItem) {
				messageAdapter.removeItem(i);
			}
		}
		typingShown = false;
		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * EventBus delivers this on the main thread; the event's content is ignored and the whole
	 * adapter list is passed on.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLastMessageShownEvent(VoiceResponseState layoutMode) {
		onItemsInserted(messageAdapter.getItems());
	}

	public boolean tryUpdateMessage(MessageResponse message) {
		if(messageAdapter.getItemCount() == 0) return false;
		List<CardCollection<?>> items = new ArrayList<>();
		// Builds a newest-first copy so updateMessage finds the latest row carrying an id first.
		for (int i = messageAdapter.getItemCount() - 1; i >= 0; i--) {
			items.add(messageAdapter.getItem(i));
		}
		return updateMessage(items, message);
	}

	public void setCommandWidget(CardCollection<?> commandWidget) {
		this.commandWidget = commandWidget;
		// The widget must be non-null, since its items are read at once to build the command
		// buttons.
		setCommandButtons(commandWidget.getItems());
	}
}
