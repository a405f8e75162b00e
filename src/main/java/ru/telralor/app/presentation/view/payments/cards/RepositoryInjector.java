/*
 * Sets a CardsViewModel's event repository directly instead of through the application component.
 * It works only from this package, because the field is package-private.
 */
package ru.telralor.app.presentation.view.payments.cards;

import app.chat.repository.TemporaryEventsRepository;

public final class RepositoryInjector {

    public static void inject(CardsViewModel cardsViewModel, TemporaryEventsRepository temporaryEventsRepository) {
        cardsViewModel.temporaryEventsRepository = temporaryEventsRepository;
    }
}
