/*
 * Wraps a MainView that is attached after construction and passes every MainView call on to it
 * unchanged. The constructor only stores a ChatHistoryCache. The delegate starts as null and comes
 * in later through setDelegate, so the order must be: construct, then setDelegate, then any view
 * call. Each override first checks for a delegate and throws IllegalStateException with one shared
 * message if none is set. Otherwise it hands its arguments straight through and returns the
 * delegate's result where the method has one. No other state is kept between calls, so setting a
 * different delegate moves all later calls to it at once.
 */
package app.chat.cache;

import android.content.Context;

import java.util.List;

import app.card.model.CardCollection;
import app.chat.factory.ChatSocket;
import app.chat.message.ChatMessage;
import app.chat.model.ChatResponse;
import app.chat.model2.MessageResponse;
import app.chat.notification.ChatNotification;
import app.chat.notification.Notification;
import app.domain.chat.ChatHistoryCache;
import app.mvp.view.MainView;

public class CachingChatView implements MainView {

    /**
     * Null until setDelegate runs, which is why it cannot be final. Each forwarding method reads
     * it again on every call, so nothing in this class holds on to an earlier delegate.
     */
    private MainView delegate;
    /**
     * Supplied by the constructor and fixed for the wrapper's lifetime. CachingChatViewFactory
     * passes the instance it gets from its provider here.
     */
    private final ChatHistoryCache chatDependencies;

    public CachingChatView(ChatHistoryCache chatDependencies) {
        this.chatDependencies = chatDependencies;
    }

    @Override
    public void showMarkers(List<CardCollection<?>> markers, boolean update, boolean center) {
        // This guard is repeated in every override. A call made before setDelegate fails here with
        // a clear message, instead of with a NullPointerException on the next line.
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        // The markers list and both flags reach the delegate as given. The list reference is
        // passed, not copied, so the delegate sees any later changes the caller makes to it.
        delegate.showMarkers(markers, update, center);
    }

    @Override
    public Context getContext() {
        // Even this getter throws before setDelegate, so code that needs a Context during setup
        // must wait until a delegate is attached.
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        // Whatever Context the delegate returns, including null, is returned to the caller
        // unchecked.
        return delegate.getContext();
    }

    @Override
    public void showLoader() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showLoader();
    }

    @Override
    public void showOffer(ChatMessage offer) {
        // The offer object is passed by reference; no null check is made on it here.
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showOffer(offer);
    }

    @Override
    public void hideOffer(ChatMessage offer) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.hideOffer(offer);
    }

    @Override
    public void showTitle(String title) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showTitle(title);
    }

    @Override
    public void showSearchText(String text) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showSearchText(text);
    }

    @Override
    public void showPlaceholder() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showPlaceholder();
    }

    @Override
    public void hideProgress() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.hideProgress();
    }

    @Override
    public void showError(Notification notification) {
        // The notification goes on as is; any null handling is left to the delegate.
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showError(notification);
    }

    @Override
    public void showRetry() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showRetry();
    }

    @Override
    public void hideRetry() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.hideRetry();
    }

    @Override
    public void clearMap() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.clearMap();
    }

    @Override
    public void showCenter() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showCenter();
    }

    /**
     * Both endpoints are forwarded in the same order, with no null or empty check at this level.
     */
    @Override
    public void showRoute(String from, String to) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showRoute(from, to);
    }

    @Override
    public void showNoRoute() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showNoRoute();
    }

    @Override
    public void showMap() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showMap();
    }

    @Override
    public void hideMap() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.hideMap();
    }

    @Override
    public void setEnabled(boolean enabled, int execution) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.setEnabled(enabled, execution);
    }

    @Override
    public void showText(CharSequence text, int execution) {
        // The CharSequence is passed through as is, so any spans or styling it carries reach the
        // delegate intact.
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showText(text, execution);
    }

    @Override
    public void showAddress(String address) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showAddress(address);
    }

    @Override
    public void showOrder(ChatNotification notification) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showOrder(notification);
    }

    @Override
    public void showDetails(CardCollection<?> notification) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showDetails(notification);
    }

    /**
     * No range check is made on zoom here, so any bounds must be enforced by the caller or the
     * delegate.
     */
    @Override
    public void showZoom(int zoom) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showZoom(zoom);
    }

    @Override
    public void showCar(MessageResponse response) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showCar(response);
    }

    @Override
    public void showLocationSettings() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showLocationSettings();
    }

    @Override
    public void showTariff(ChatResponse response) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showTariff(response);
    }

    /**
     * The connection state value from ChatSocket is handed on without being inspected or stored.
     */
    @Override
    public void bindState(ChatSocket.ConnectionState state) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.bindState(state);
    }

    @Override
    public void showKeyboard() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showKeyboard();
    }

    @Override
    public void onLocationDenied() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.onLocationDenied();
    }

    @Override
    public void updateDetails(CardCollection<?> hasDetails) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.updateDetails(hasDetails);
    }

    @Override
    public void showMessage(String msg) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showMessage(msg);
    }

    @Override
    public boolean isMapReady() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        return delegate.isMapReady();
    }

    @Override
    public void showSearch() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showSearch();
    }

    @Override
    public void hideSearch() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.hideSearch();
    }

    @Override
    public void showRequest(CardCollection<?> address) {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showRequest(address);
    }

    /**
     * onLoggedOut and showLoadingHeader are forwarded like any other call, so they also throw if
     * they arrive before setDelegate.
     */
    @Override
    public void onLoggedOut() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.onLoggedOut();
    }

    @Override
    public void showLoadingHeader() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showLoadingHeader();
    }

    @Override
    public void showCurrentLocation() {
        if (delegate == null) {
            throw new IllegalStateException("CachingChatView is not inited");
        }
        delegate.showCurrentLocation();
    }

    /**
     * Accepts null with no check. Passing null returns the wrapper to the state in which every
     * forwarded call throws. A later call replaces whatever delegate was set before.
     */
    public void setDelegate(MainView delegate) {
        this.delegate = delegate;
    }
}
