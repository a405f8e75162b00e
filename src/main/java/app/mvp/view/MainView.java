/*
 * Contract for the main screen, built on BaseView. It covers search, map, route and marker
 * drawing, order and offer display, location permission and settings prompts, and loading and
 * retry states. Implementations also expose a Context and report whether the map is ready.
 */
package app.mvp.view;

import android.content.Context;

import app.card.model.CardCollection;
import app.chat.message.ChatMessage;
import app.chat.model.ChatResponse;
import app.chat.model2.MessageResponse;
import app.chat.notification.ChatNotification;
import app.chat.notification.Notification;

import java.util.List;

public interface MainView extends BaseView {

    void showSearch();

    void hideSearch();

    Context getContext();

    void showRequest(CardCollection<?> cards);

    void showLoader();

    void showMap();

    void showTariff(ChatResponse tariff);

    void showAddress(String address);

    void showRoute(String addressFrom, String addressTo);

    void hideMap();

    void showPlaceholder();

    void showOrder(ChatNotification order);

    void showNoRoute();

    void showTitle(String text);

    void hideProgress();

    void showKeyboard();

    void showOffer(ChatMessage offer);

    void showLoadingHeader();

    /**
     * Redeclares BaseView's showError with the same signature, so an implementer writes one method
     * that serves both.
     */
    @Override
    void showError(Notification notification);

    void hideOffer(ChatMessage offer);

    boolean isMapReady();

    void showMessage(String message);

    void clearMap();

    void showDetails(CardCollection<?> history);

    void onLocationDenied();

    void showCurrentLocation();

    void showMarkers(List<CardCollection<?>> markers, boolean drawLines, boolean animate);

    void showLocationSettings();

    void updateDetails(CardCollection<?> details);

    void showZoom(int zoom);

    void showCenter();

    void showCar(MessageResponse update);

    void showSearchText(String text);

    void showRetry();

    void hideRetry();
}
