/*
 * Holder for the list of review options. New states are made through copy, and the no-argument
 * constructor yields an empty list by going through the mask constructor.
 */
package ru.telralor.uivm.consultation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.consultation.form.review.ReviewOption;

public final class ConsultationReviewState {
    /**
     * Only the reference is final; the list and its options can still change, and
     * ConsultationReviewViewModel toggles options inside this list.
     */
    private final List<ReviewOption> options;

    public ConsultationReviewState() {
        // Mask 1 selects the empty default, so the null list passed here is discarded.
        this(null, 1, null);
    }

    public ConsultationReviewState(List<ReviewOption> options) {
        this.options = options;
    }

    // Bit 1 of the mask selects an empty option list.
    public ConsultationReviewState(List options, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : options);
    }

    public final ConsultationReviewState copy(List<ReviewOption> options) {
        return new ConsultationReviewState(options);
    }

    public final List<ReviewOption> getOptions() {
        return options;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConsultationReviewState)) {
            return false;
        }
        ConsultationReviewState state = (ConsultationReviewState) other;
        if (!Intrinsics.areEqual(options, state.options)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // options must be non-null or this throws; the mask constructor with bit 1 set supplies an
        // empty list instead of null.
        return options.hashCode();
    }

    @Override
    public String toString() {
        return "ConsultationReviewState(options=" + options + ")";
    }
}
