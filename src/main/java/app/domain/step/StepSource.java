package app.domain.step;

import app.card.model.CardCollection;

/**
 * Step produced by a {@link StepFactory}.
 */
public interface StepSource {

    /**
     * Card collection this step contributes; the content is up to each implementation.
     */
    CardCollection<?> getItem();
}
