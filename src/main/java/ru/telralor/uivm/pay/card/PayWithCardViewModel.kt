/*
 * Wires the payment reducer to repository calls and to one-shot screen signals. Whether a saved
 * card instrument was passed shapes the initial state, the pay check and the card sent: with one,
 * no number or date is asked for and the card goes by token. Repository results re-enter the store
 * as events, so what follows each network step is decided by the reducer; this class only runs
 * calls and forwards screen effects.
 */
package ru.telralor.uivm.pay.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.interactor.EpsPaymentRepository
import app.payment.validation.CardValidator
import base.core.app.feedback.resources.StringProvider
import io.reactivex.Single
import ru.telralor.app.R
import ru.telralor.uivm.mvi.ui.BaseViewModel
import ru.telralor.uivm.mvi.ui.EventRelay
import ru.telralor.uivm.pay.CommissionInfo
import ru.telralor.uivm.pay.PayProcessData
import ru.telralor.uivm.pay.PaySuccessData
import ru.telralor.uivm.pay.PayWithCardData
import swagger.eps.client.model.Card
import java.util.concurrent.TimeUnit

/**
 * Card payment screen: the input goes through [PaymentReducer]; the effects it asks for are carried
 * out here through [EpsPaymentRepository] and their results go back to it as events.
 */
class PayWithCardViewModel(
    private val payWithCardData: PayWithCardData,
    private val resourceManager: StringProvider,
    private val repository: EpsPaymentRepository
) : BaseViewModel() {

    private val packageData = payWithCardData.packagePaymentData
    private val packageId: String get() = packageData.packagePaymentResponse.packageId

    /**
     * The store starts from the saved card's info and the given commission, with several flags
     * taken from whether a saved card exists. The lambdas give the reducer the pay check, the
     * commission text and the card builder defined below.
     */
    private val store = PaymentReducer(
        CardPaymentViewState(
            "", "", "", payWithCardData.instrument?.cardInfo, payWithCardData.commission,
            commissionText(payWithCardData.commission), false, false,
            payWithCardData.instrument == null, payWithCardData.instrument == null, true,
            payWithCardData.instrument == null, null, null, null
        ),
        true,
        { number: String?, cvc: String?, commission: List<CommissionInfo>? -> isPayEnabled(number, cvc, commission) },
        { commission: List<CommissionInfo>? -> commissionText(commission) },
        { state: CardPaymentViewState -> createCard(state) },
        resourceManager
    )

    val state: io.reactivex.Observable<CardPaymentViewState> = store.hide()
    val showMessageDialog = EventRelay<String>()
    val navigateToPayProcess = EventRelay<PayProcessData>()
    val collectBrowserInfo = EventRelay<Unit>()
    val runThreeDsMethod = EventRelay<Triple<String, String, String>>()
    val navigateToPaySuccess = EventRelay<PaySuccessData>()
    val showPackagePaymentHintDialog = EventRelay<Unit>()

    var saveCard = true
        private set

    init {
        // This is set in init, before any screen method can send an event, so every effect the
        // store emits reaches onEffect.
        store.setSideEffectHandler { effect -> onEffect(effect) }
        addDisposable(store)
        // When the package has more than one payment register entry, the hint sheet is requested
        // once, at creation.
        if (packageData.paymentRegisterStatusDataList.size > 1) {
            emitUnit(showPackagePaymentHintDialog)
        }
    }

    fun onCardNumberChanged(cardNumber: String) = store.accept(PaymentEvent.CardNumberChanged(cardNumber))

    fun onDateChanged(cardDate: String) = store.accept(PaymentEvent.CardDateChanged(cardDate))

    fun onCvcChanged(cardCvc: String) = store.accept(PaymentEvent.CardCvcChanged(cardCvc))

    /** The pay button: pays once the commission for the card is known. */
    fun onChangeCardClicked() = store.accept(PaymentEvent.Idle.INSTANCE)

    /**
     * The value is only stored for the screen to read back; nothing here passes it to the store or
     * into the card.
     */
    fun onSaveCardChecked(checked: Boolean) {
        saveCard = checked
    }

    /** The browser data of the 3-D Secure 2 step, collected by the screen. */
    fun proceedPayment(request: swagger.eps.client.model.ProceedPaymentRequest) =
        store.accept(PaymentEvent.BrowserInfoCollected(request))

    /** The 3-D Secure method page has posted back: the prepared request goes out. */
    fun onThreeDsMethodFinished() = store.accept(PaymentEvent.Started.INSTANCE)

    /**
     * Pay is enabled only once a commission is known and the CVC is valid. The card number is
     * checked only when no saved card is used, since a saved card pays by token. For example, a
     * valid number and CVC with the commission still null keeps the button off.
     */
    private fun isPayEnabled(number: String?, cvc: String?, commission: List<CommissionInfo>?): Boolean =
        commission != null &&
            (payWithCardData.instrument != null || CardValidator.isValidCardNumber(number)) &&
            CardValidator.isValidCvv(cvc)

    /**
     * Sums each entry's calculated commission and formats the total with two decimals into
     * pay_commission; entries of 10.5 and 4.25 give 14.75. A null or empty list gives an empty
     * string. The default locale picks the decimal separator.
     */
    private fun commissionText(commission: List<CommissionInfo>?): String =
        if (commission.isNullOrEmpty()) ""
        else resourceManager.getFormattedString(
            R.string.pay_commission, String.format("%.2f", commission.sumOf { it.calculateCommission() })
        )

    /**
     * A saved card is sent by its token and a new one by number and expiry. The CVC, bank and
     * payment system go in either way, and the last two are null while the card info is not
     * loaded.
     */
    private fun createCard(state: CardPaymentViewState): Card = Card().apply {
        val instrument = payWithCardData.instrument
        if (instrument != null) {
            setCardToken(instrument.token)
        } else {
            setPan(state.cardNumber)
            setExpiry(state.cardDate)
        }
        setCvc(state.cardCvc)
        setBankName(state.cardInfo?.bank)
        setPaymentSystem(state.cardInfo?.paymentSystem?.toString())
    }

    /**
     * Network effects go through run and come back as events; the others go to the screen's
     * relays. The 3-D Secure method script reads the current state with blockingFirst for the term
     * URL, using about:blank when no payment response is held.
     */
    private fun onEffect(effect: PaymentEffect) {
        when (effect) {
            is PaymentEffect.FetchCardInfo -> run(
                repository.fetchCardInfo(effect.cardNumber, packageId).delaySubscription(effect.delay, TimeUnit.MILLISECONDS),
                { PaymentEvent.FetchCardInfoSuccess(it) }, { PaymentEvent.FetchCardInfoError(it) })
            is PaymentEffect.FetchCommission -> run(
                repository.fetchCardCommissions(effect.cardInfo, packageData.paymentRegisterStatusDataList, packageId)
                    .delaySubscription(effect.delay, TimeUnit.MILLISECONDS),
                { PaymentEvent.FetchCommissionSuccess(it.second) }, { PaymentEvent.FetchCommissionError(it) })
            is PaymentEffect.DoPayment -> run(
                repository.doPayment(packageData, effect.card, effect.commission),
                { PaymentEvent.DoPaymentSuccess(it) }, { PaymentEvent.DoPaymentError(it) })
            is PaymentEffect.ProceedPayment -> run(
                repository.proceedPayment(effect.proceedPaymentRequest),
                { PaymentEvent.ProceedPaymentSuccess(it) }, { PaymentEvent.ProceedPaymentError(it) })
            is PaymentEffect.NoOpSignal -> run(
                repository.payPackageList(packageData.paymentRegisterStatusDataList.map { it.paymentRegisterData }, packageId),
                { PaymentEvent.WaitStatusSuccess(it) }, { PaymentEvent.WaitStatusError(it) })
            is PaymentEffect.Finish3DsSignal -> emitUnit(collectBrowserInfo)
            is PaymentEffect.RunThreeDsMethodScript -> emitEvent(
                runThreeDsMethod,
                Triple(effect.threeDsMethodUrl, effect.threeDsMethodData, store.blockingFirst().doPaymentResponse?.termUrl ?: "about:blank")
            )
            is PaymentEffect.NavigateToPayProcess ->
                emitEvent(navigateToPayProcess, PayProcessData(packageData, effect.doPaymentResponse, effect.proceedPaymentResponse))
            is PaymentEffect.NavigateToPaySuccess ->
                emitEvent(navigateToPaySuccess, PaySuccessData(effect.paymentRegisterStatusDataList))
            is PaymentEffect.ShowMessageDialog -> emitEvent(showMessageDialog, effect.message)
        }
    }

    /**
     * No scheduler is set here, so threading comes from the repository's Single. Both outcomes are
     * mapped to events and fed back to the store.
     */
    private fun <T : Any> run(call: Single<T>, success: (T) -> PaymentEvent, failure: (Throwable) -> PaymentEvent) {
        addDisposable(call.subscribe({ store.accept(success(it)) }, { store.accept(failure(it)) }))
    }

    class Factory(
        private val resourceManager: StringProvider,
        private val repository: EpsPaymentRepository
    ) : ViewModelProvider.Factory {
        /**
         * This must be set before the provider asks for the view model; create throws if it was
         * never set.
         */
        lateinit var payWithCardData: PayWithCardData

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PayWithCardViewModel(payWithCardData, resourceManager, repository) as T
    }
}
