/*
 * Entity store contract for the payments list result, with no extra methods.
 */
package app.chat.repository;

import core.storage.EntityRepository;
import ru.telralor.ext.ui.fragment.payments.model.PaymentsListResult;

public interface PaymentsListRepository extends EntityRepository<PaymentsListResult> {
}
