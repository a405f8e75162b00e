/*
 * Ties the EntityStore base, built on a JsonModel, to PaymentsListResult and exposes it as a
 * PaymentsListRepository; its only override returns that class to the base.
 */
package app.chat.repository.impl;

import app.chat.repository.PaymentsListRepository;
import core.storage.EntityStore;
import core.storage.JsonModel;
import kotlin.jvm.internal.Intrinsics;
import ru.telralor.ext.ui.fragment.payments.model.PaymentsListResult;

public final class PaymentsListStore
extends EntityStore<PaymentsListResult> implements PaymentsListRepository {
    public PaymentsListStore(JsonModel storage) {
        super(storage);
        Intrinsics.checkNotNullParameter(storage, "storage");
    }

    @Override
    protected Class<PaymentsListResult> getEntityClass() {
        return PaymentsListResult.class;
    }
}
