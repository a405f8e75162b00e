/*
 * Loads payment charges, charge hints, single charge details and payment posts through ApiService,
 * and wraps each call in an RxJava Single that subscribes on the io scheduler and delivers on the
 * ui scheduler. fetchCharges keeps the last charges-and-hints pair in memory and two timestamps
 * that decide between three paths: return the cached pair, read charges from the db endpoint, or
 * obtain a uuid and page through the charges API. Fresh results are sorted by selectedPaymentSum,
 * largest first, and zipped with the hints. The remaining methods write and read two flags in
 * PreferenceFlags.
 */
package app.interactor

import app.chat.repository.PreferenceFlags
import app.chat.repository.WebsocketSessionRepository
import base.core.app.feedback.schedulers.SchedulerProvider
import app.network.api.ApiException
import app.network.api.ApiService
import app.network.api.request.ChargeDetailsRequest
import app.network.api.request.GetChargeHintsRequest
import app.network.api.request.GetChargesUuidRequest
import app.network.api.request.PaymentHistoryRequest
import app.ext.SectionsKt.sectionKeys
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.telralor.ext.ui.fragment.payments.model.Charge
import ru.telralor.ext.ui.fragment.payments.model.ChargeCategory
import ru.telralor.ext.ui.fragment.payments.model.ChargeDetailsResult
import ru.telralor.ext.ui.fragment.payments.model.ChargeHint
import ru.telralor.ext.ui.fragment.payments.model.PaymentError
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistoryResponse
import ru.telralor.ext.ui.fragment.payments.model.PaymentsListResult

class ChargesRepository(
    private val api: ApiService,
    private val packagePaymentRepo: PreferenceFlags,
    private val schedulers: SchedulerProvider,
    private val sessionRepo: WebsocketSessionRepository
) {
    /**
     * Set only after a successful paged load. Zero, as after a reset, makes both the staleness
     * check and the one-day check fail.
     */
    private var lastLoadTime = 0L
    /**
     * Set only after a successful load from the db endpoint.
     */
    private var lastApiLoadTime = 0L
    /**
     * Holds the last successful charges and hints. It is cleared only by a reset.
     */
    private var cache: Pair<PaymentsListResult, List<ChargeHint>>? = null

    /**
     * 86400000 ms is 24 hours, so a paged load within the last day sends the next refresh to the
     * db endpoint.
     */
    private fun isRecentlyLoaded(): Boolean = System.currentTimeMillis() - this.lastLoadTime <= 86400000

    /**
     * Stale only when both timestamps are at least an hour (3600000 ms) old. For example, a db
     * load 10 minutes ago keeps the cache fresh even if the paged load was 5 hours ago.
     */
    private fun isCacheStale(): Boolean {
        val now = System.currentTimeMillis()
        return now - this.lastLoadTime >= 3600000 && now - this.lastApiLoadTime >= 3600000
    }

    fun disablePackagePayments() {
        this.packagePaymentRepo.setNeedShowCheckoutHint(false)
    }

    fun enablePackagePayments() {
        this.packagePaymentRepo.setPaymentHintShown(true)
    }

    fun loadCategories(): Single<List<ChargeCategory>> = this.api.loadChargeCategories(app.ext.SectionsKt.sectionKeysJoined()).map { it.categories }.subscribeOn(this.schedulers.io()).observeOn(this.schedulers.ui())

    /**
     * Loads the charge pages of [uuid] one after another, adding each page's charges and errors
     * to [chargesAcc] and [errorsAcc] until the last page is reached.
     */
    private fun loadChargesPage(uuid: String, chargesAcc: List<Charge> = emptyList(), errorsAcc: List<PaymentError> = emptyList()): Single<PaymentsListResult> = this.api.loadCharges(uuid).delay(1L, TimeUnit.SECONDS).flatMap { pageResult ->
        if (pageResult.hasNext) loadChargesPage(
            uuid,
            chargesAcc + pageResult.charges,
            errorsAcc + pageResult.errors
        )
        else Single.just(
            pageResult.copy(charges = chargesAcc + pageResult.charges, errors = errorsAcc + pageResult.errors)
        )
    }

    /**
     * The Boolean in the result is true only when the cached pair is returned unchanged.
     */
    fun fetchCharges(reset: Boolean): Single<Triple<PaymentsListResult, List<ChargeHint>, Boolean>> {
        if (reset) {
            this.lastLoadTime = 0L
            this.lastApiLoadTime = 0L
            this.cache = null
        }
        val currentCache = this.cache
        return if (!isCacheStale() && currentCache != null) {
            Single.just(Triple(currentCache.first, currentCache.second, true))
        } else {
            val useDb = isRecentlyLoaded()
            val chargesSingle = if (useDb) {
                // Null charges or errors from the db response become empty lists, and hasNext is
                // set to false.
                this.api.getChargesFromDb(GetChargesUuidRequest(this.sessionRepo.load().userId, sectionKeys())).map { PaymentsListResult(false, it.charges ?: emptyList(), it.errors ?: emptyList()) }
            } else {
                // The empty-result marker from getUuid yields an empty list without calling the
                // paging API.
                getUuid().flatMap { uuid ->
                    if (uuid != "uuid_empty_result") loadChargesPage(uuid)
                    else Single.just(PaymentsListResult(false, emptyList(), emptyList()))
                }.map { it.copy(charges = it.charges) }
            }
            // The zip waits for both charges and hints, so a failure in either fails the whole
            // call. doOnSuccess runs only on success, so a failed call leaves the cache and
            // timestamps as they were.
            chargesSingle.map { it.copy(charges = it.charges.sortedWith(ChargeAmountComparator())) }.zipWith(loadChargeHints(), { charges, hints -> charges to hints }).subscribeOn(this.schedulers.io()).observeOn(this.schedulers.ui()).doOnSuccess {
                cache = it
                if (useDb) lastApiLoadTime = System.currentTimeMillis()
                else lastLoadTime = System.currentTimeMillis()
            }.map { Triple(it.first, it.second, false) }
        }
    }

    /**
     * Uses the given charge when one is passed. Otherwise it fetches the charge by id through
     * payChargeById.
     */
    fun loadCharge(charge: Charge?, chargeId: String, chargeType: String): Single<Charge> {
        val chargeSingle = if (charge != null) Single.just(charge)
        else {
            this.api.payChargeById(chargeId, ChargeDetailsRequest(this.sessionRepo.load().userId, chargeType)).map { it.charge }
        }
        return chargeSingle.flatMap { chargeResponse ->
            if (chargeResponse.details == null) this.api.getChargeDetails(chargeId).onErrorReturn {
                it.printStackTrace()
                // A failed detail request is logged and gives null details, so the charge is still
                // returned.
                ChargeDetailsResult(null)
            }.map { result -> chargeResponse.run { copy(id, title, description, type, isPaid, paymentDate, payments, result.details, formattedDate, typeName, successInfo, files) } }
            else Single.just(chargeResponse)
        }.subscribeOn(this.schedulers.io()).observeOn(this.schedulers.ui())
    }

    /**
     * The amount is passed to the request as given, including null.
     */
    fun payCharge(amount: Double?): Single<PaymentHistoryResponse> = this.api.postPayment(PaymentHistoryRequest(this.sessionRepo.load().userId, amount, sectionKeys())).subscribeOn(this.schedulers.io()).observeOn(this.schedulers.ui())

    private fun loadChargeHints(): Single<List<ChargeHint>> = this.api.loadChargeHints(GetChargeHintsRequest(this.sessionRepo.load().userId, sectionKeys())).map { it.hints }.subscribeOn(this.schedulers.io()).observeOn(this.schedulers.ui())

    // An error code of 404 means there are no charges and is reported as "uuid_empty_result".
    private fun getUuid(): Single<String> = this.api.getChargesUuid(GetChargesUuidRequest(this.sessionRepo.load().userId, sectionKeys())).map { it.uuid?.takeIf { _ -> it.errorCode == null || it.errorCode == 0 } ?: if (it.errorCode == 404) "uuid_empty_result" else throw ApiException(it.errorCode, null) }

    /**
     * Reads the flag that disablePackagePayments sets to false.
     */
    fun isPackagePaymentAllowed(): Boolean = this.packagePaymentRepo.isNeedShowCheckoutHint()

    /**
     * Reads the flag that enablePackagePayments sets to true.
     */
    fun isPackagePaymentPending(): Boolean = this.packagePaymentRepo.isPaymentHintShown()

    /**
     * Arguments are swapped to sort in descending order: sums of 5 and 20 order the 20 charge
     * first.
     */
    private class ChargeAmountComparator : Comparator<Charge> {
        override fun compare(charge1: Charge, charge2: Charge): Int {
            return compareValues(charge2.selectedPaymentSum, charge1.selectedPaymentSum)
        }
    }
}
