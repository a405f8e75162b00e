/*
 * Runs the payment flow against the payment backend. registerPayment registers the selected
 * payments as one package and fetches a history status for each. Those statuses feed the card and
 * commission lookups, and doPayment submits a card payment and polls until the result is final.
 * payPackageList then waits for every payment to leave a pending status and reports the paid ones.
 * Each call on the generated client goes through executeWithLog, which runs the call synchronously
 * when subscribed and writes a log entry for success, HTTP failure or exception. Public methods do
 * their network work on the io scheduler and deliver on the ui scheduler; side effects go to the
 * logger, the two publishers and the app singleton.
 */
package app.interactor

import app.chat.repository.ChatStrings
import app.chat.repository.WebsocketSessionRepository
import app.events.PaymentDataListRelay
import app.events.PaymentDataListSubject
import base.core.app.feedback.schedulers.SchedulerProvider
import app.network.api.ApiException
import app.payment.api.PaymentApi
import app.payment.request.PackagePaymentRequest
import app.payment.request.PaymentParams
import app.payment.request.PaymentSuccessRequest
import app.payment.response.PackagePaymentResponse
import io.reactivex.Completable
import io.reactivex.Single
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.common.WebsocketSession
import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse
import ru.telralor.app.execution.network.api.common_rx.response.FakeRegisterPaymentResponse
import ru.telralor.uivm.pay.CommissionInfo
import ru.telralor.uivm.pay.PackagePaymentData
import ru.telralor.uivm.pay.PaymentData2
import ru.telralor.uivm.pay.PaymentFinishedData
import ru.telralor.uivm.pay.PaymentLogData
import ru.telralor.uivm.pay.PaymentLogger
import ru.telralor.uivm.pay.PaymentRegisterData
import ru.telralor.uivm.pay.PaymentRegisterStatusData
import ru.telralor.uivm.pay.receipt.PayReceiptData
import swagger.eps.client.model.AdditionalData
import swagger.eps.client.model.BankCardInstrument
import swagger.eps.client.model.BankCardUpdate
import swagger.eps.client.model.Card
import swagger.eps.client.model.CardInfoRequest
import swagger.eps.client.model.CardInfoResponse
import swagger.eps.client.model.CommissionInfoResponse
import swagger.eps.client.model.DoPaymentRequest
import swagger.eps.client.model.DoPaymentResponse
import swagger.eps.client.model.HistoryStatusRequest
import swagger.eps.client.model.HistoryRecordResponse
import swagger.eps.client.model.HistoryStatusResponse
import swagger.eps.client.model.PaymentInstrumentDeleteRequest
import swagger.eps.client.model.PaymentInstrumentUpdateRequest
import swagger.eps.client.model.PaymentInstrumentsResponse
import swagger.eps.client.model.ProceedPaymentRequest
import swagger.eps.client.model.ProceedPaymentResponse
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Holds two API clients. api registers packages and fake payments and reports charge success;
 * paysEpsApi handles instruments, card info, commissions, history statuses and payments. Besides
 * the constant pendingStatuses, the class keeps no state of its own.
 */
class EpsPaymentRepository(
    private val api: PaymentApi,
    private val schedulers: SchedulerProvider,
    private val sessionRepo: WebsocketSessionRepository,
    private val contourRepo: ChatStrings,
    private val paysEpsApi: swagger.eps.client.api.PaymentApi,
    private val payProcessLogger: PaymentLogger,
    private val selectPaymentsPublisher: PaymentDataListSubject,
    private val paidPaymentsPublisher: PaymentDataListRelay
) {

    /**
     * Turns the registration response into PackagePaymentData by fetching a history status for
     * every payment result. It is reached only from registerPayment's flatMap, so an exception
     * thrown here becomes an error of that Single.
     */
    private fun handlePackagePayment(
        paymentDataList: List<PaymentData2>,
        packagePaymentResponse: PackagePaymentResponse
    ): Single<PackagePaymentData> {
        // Fails only when every result has a nonzero errorCode. With codes [5, 0, 7], one payment
        // succeeded, so all three results go on. An empty payments list also counts as all failed,
        // because all on an empty collection is true.
        return if (packagePaymentResponse.payments.all {
                it.errorCode != 0
            }
        ) {
            Single.error(RuntimeException("all payments failed"))
        } else {
            // Each result is matched to its input by paymentId == id, and a result with no
            // matching input makes the !! throw.
            fetchRegisterStatuses(
                packagePaymentResponse.payments.map { paymentResult ->
                    val paymentData = paymentDataList.find { it.paymentId == paymentResult.id }!!
                    PaymentRegisterData(
                        paymentData,
                        paymentResult
                    )
                },
                packagePaymentResponse.packageId
            ).map { paymentStatusInfoList ->
                createPackagePaymentData(
                    packagePaymentResponse,
                    paymentStatusInfoList
                )
            }
        }
    }

    /**
     * Renames a saved card by sending its token with the new title. On success it returns a fresh
     * instrument carrying the new name, and the given instrument is left unchanged.
     */
    fun updateInstrument(
        instrument: BankCardInstrument,
        newName: String,
        packageId: String
    ): Single<BankCardInstrument> {

        val request
                : PaymentInstrumentUpdateRequest =
            PaymentInstrumentUpdateRequest()
                .apply {
                    bankCard = BankCardUpdate().apply {
                        token = instrument.token
                        cardTitle = newName
                    }
                }

        return paysEpsApi.putPaymentInstrument(request).executeWithLog("", packageId).map {
            renameInstrument(instrument, newName, it)
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Deletes a saved card by its token; toCompletable drops the response body, so callers only
     * see completion or error.
     */
    fun deleteInstrument(
        instrument: BankCardInstrument,
        packageId: String
    ): Completable {

        val request = PaymentInstrumentDeleteRequest().apply {
            setCardToken(instrument.token)
        }

        return paysEpsApi.deletePaymentInstrument(request).executeWithLog("", packageId).toCompletable()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Looks up card details for a typed card number, and the request always sets socialCard to
     * true.
     */
    fun fetchCardInfo(
        cardNumber: String,
        packageId: String
    ): Single<CardInfoResponse> {

        val request
                : CardInfoRequest =
            CardInfoRequest()
                .apply {
                    this.cardNumber = cardNumber
                    this.socialCard = true
                }

        return paysEpsApi.getCardInfo(request).executeWithLog("", packageId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Yields one pair per instrument, in instrument order. Each pair holds that card's commissions
     * for every registered payment, or null.
     */
    fun fetchInstrumentCommissions(
        instruments: List<BankCardInstrument>,
        paymentRegisterStatusDataList: List<PaymentRegisterStatusData>,
        packageId: String
    ): Single<List<Pair<BankCardInstrument, List<CommissionInfo>?>>> {

        // Zip over no sources signals an error instead of an empty list, so an empty instrument
        // list is answered here directly.
        if (instruments.isEmpty()) {
            return Single.just(emptyList<Pair<BankCardInstrument, List<CommissionInfo>?>>())
                .observeOn(schedulers.ui())
        }

        // A card whose commission request fails is paired with no commission
        return Single.zip(instruments.map { instrument ->
            fetchCardCommissions(
                instrument.cardInfo,
                paymentRegisterStatusDataList,
                packageId
            ).map { (_, commission) ->
                pairInstrumentCommission(instrument, commission)
            }.onErrorReturnItem(
                pairInstrumentCommission(instrument, null)
            )
        }) { objList ->
            toPairList(objList)
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Sends one commission request per register status and collects the answers in the same order.
     * Any single failure fails the whole zip. This method sets no schedulers, so it runs wherever
     * the caller subscribes.
     */
    fun fetchCardCommissions(
        card: CardInfoResponse,
        paymentRegisterStatusDataList: List<PaymentRegisterStatusData>,
        packageId: String
    ): Single<Pair<CardInfoResponse, List<CommissionInfo>>> {

        return Single.zip(
            paymentRegisterStatusDataList.map {
                fetchCommissionInfo(
                    card,
                    it,
                    packageId
                )
            }
        ) { objList ->
            toCommissionList(objList)
        }.map { list ->
            pairCardCommission(card, list)
        }
    }

    /**
     * Builds one commission request from the card's bank, payment system and social flag, plus the
     * payee codes taken from the payment's history status.
     */
    private fun fetchCommissionInfo(
        response: CardInfoResponse,
        paymentRegisterStatusData: PaymentRegisterStatusData,
        packageId: String
    ): Single<CommissionInfo> {
        // Any positive value marks a social card: 1 gives true, 0 gives false.
        val socialCard = response.isSocialCard.toDouble() > 0.0
        val payeeCode = paymentRegisterStatusData.historyStatus.payeeInfo.serviceCategoryCode
        val payeeAccount = paymentRegisterStatusData.historyStatus.payeeInfo.serviceCode
        // The payment's requestId is reused as the log's request id, so the log entry can be tied
        // to this payment.
        val requestId = paymentRegisterStatusData.paymentRegisterData.paymentResult.requestId
        val call
                : retrofit2.Call<CommissionInfoResponse> =
            paysEpsApi.getCommissionInfo(
                "EMP",
                payeeCode,
                payeeAccount,
                "CARD",
                response.bank,
                socialCard,
                response.paymentSystem.toString()
            )

        return call.executeWithLog(
            requestId,
            packageId
        ).map { commissionResponse ->
            toCommissionInfo(paymentRegisterStatusData, commissionResponse)
        }
    }

    /**
     * Single.defer holds back the synchronous execute until subscription. The network call
     * therefore runs on the scheduler chosen by subscribeOn, not at the moment the Single is
     * built.
     */
    private fun <T> retrofit2.Call<T>.executeWithLog(
        paymentRequestId: String,
        paymentPackageId: String
    ): Single<T> {
        return Single.defer {
            executeAndLog(
                this,
                paymentRequestId,
                paymentPackageId
            )
        }
    }

    // Executes the call synchronously and reports the outcome to the payment logger
    private fun <T> executeAndLog(
        call: retrofit2.Call<T>,
        paymentRequestId: String,
        paymentPackageId: String
    ): Single<T> {
        // The URL is read before execute so it can be logged even when execute throws.
        val requestUrl: String = call.request().url.toString()

        try {
            val response: retrofit2.Response<T> = call.execute()
            if (response.isSuccessful) {
                // A successful response with no body makes the !! throw, which the catch below
                // logs as an internal application error.
                val body: T = response.body()!!
                // The log content depends on the body type, and a body of any other type is logged
                // as plain success.
                val logData: PaymentLogData = if (body is DoPaymentResponse) {
                    // A nonzero resultCode is logged as an error, but the body is still emitted as
                    // a success. Callers such as handleDoPaymentResponse check resultCode
                    // themselves.
                    if (body.resultCode == "0") {
                        PaymentLogData(
                            paymentRequestId,
                            paymentPackageId,
                            requestUrl,
                            "Success",
                            null,
                            null,
                            body.mdOrder,
                            null
                        )
                    } else {
                        PaymentLogData(
                            paymentRequestId,
                            paymentPackageId,
                            requestUrl,
                            "Error with code " + body.resultCode,
                            body.resultDescription,
                            null,
                            null,
                            null
                        )
                    }
                } else if (body is ProceedPaymentResponse) {
                    if (body.resultCode == "0") {
                        PaymentLogData(
                            paymentRequestId,
                            paymentPackageId,
                            requestUrl,
                            "Success",
                            null,
                            null,
                            body.mdOrder,
                            null
                        )
                    } else {
                        PaymentLogData(
                            paymentRequestId,
                            paymentPackageId,
                            requestUrl,
                            "Error with code " + body.resultCode,
                            body.resultDescription,
                            null,
                            null,
                            null
                        )
                    }
                } else if (body is HistoryStatusResponse) {
                    // Every additionalData entry keyed textToDisplay is joined in order, so values
                    // A then B give AB.
                    var textToDisplay = ""
                    body.additionalData?.forEach { additionalData: AdditionalData? ->
                        if (additionalData != null) {
                            if (additionalData.key != null && additionalData.key == "textToDisplay") {
                                textToDisplay = textToDisplay + additionalData.value
                            }
                        }
                    }
                    // A blank joined text leaves the display field of the log entry null.
                    if (textToDisplay.isNotBlank()) {
                        PaymentLogData(
                            paymentRequestId,
                            paymentPackageId,
                            requestUrl,
                            "Success",
                            null,
                            null,
                            null,
                            textToDisplay
                        )
                    } else {
                        PaymentLogData(
                            paymentRequestId,
                            paymentPackageId,
                            requestUrl,
                            "Success",
                            null,
                            null,
                            null,
                            null
                        )
                    }
                } else {
                    PaymentLogData(
                        paymentRequestId,
                        paymentPackageId,
                        requestUrl,
                        "Success",
                        null,
                        null,
                        null,
                        null
                    )
                }
                payProcessLogger.logPayment(logData)
                // Only this path emits the body; every other path logs first and then emits an
                // error.
                return Single.just(body)
            }
            // A non-2xx HTTP response is logged with its status code and message, and surfaces as
            // an ApiException carrying the same two values.
            payProcessLogger.logPayment(
                PaymentLogData(
                    paymentRequestId,
                    paymentPackageId,
                    requestUrl,
                    "Error with code " + response.code(),
                    response.message(),
                    null,
                    null,
                    null
                )
            )
            return Single.error(
                ApiException(
                    response.code(),
                    response.message()
                )
            )
        } catch (e: Throwable) {
            // Any throwable from execute, from the body check or from building the success log
            // entry ends here. It is logged with its message and passed on unchanged.
            payProcessLogger.logPayment(
                PaymentLogData(
                    paymentRequestId,
                    paymentPackageId,
                    requestUrl,
                    "Internal application error",
                    e.message,
                    null,
                    null,
                    null
                )
            )
            return Single.error(e)
        }
    }

    /**
     * Registers the selected payments as one package, stores the returned ssoId, then fetches a
     * history status for each payment.
     */
    fun registerPayment(
        paymentDataList: List<PaymentData2>,
        payReceiptData: PayReceiptData
    ): Single<PackagePaymentData> {
        val list = paymentDataList.map { paymentData ->
            PaymentParams(
                paymentData.paymentId,
                paymentData.payment.paymentInfo.paymentSum,
                paymentData.payment.paymentInfo.paymentParams
            )
        }
        // The session is loaded when this method is called, on the caller's thread, before
        // subscribeOn takes effect.
        val session: WebsocketSession = sessionRepo.load()
        // All four receipt fields must be non-null. The first null one throws a
        // NullPointerException, which is returned as an error Single instead of escaping.
        val request: PackagePaymentRequest =
            try {
                val packagePaymentRequest = PackagePaymentRequest(
                    session.userId,
                    payReceiptData.firstName!!,
                    payReceiptData.lastName!!,
                    payReceiptData.patronymicName!!,
                    payReceiptData.email!!,
                    list
                )
                packagePaymentRequest
            } catch (e: NullPointerException) {
                return Single.error(e)
            }
        // unwrapPackageResponse casts the wrapped result, and a result of another type fails the
        // chain. The ssoId is saved in doOnSuccess before handlePackagePayment runs, so it is
        // stored even when every payment then turns out to have failed.
        return api.registerPackage(
            request
        ).map { response ->
            unwrapPackageResponse(response)
        }
            .doOnSuccess { packagePaymentResponse ->
                persistPackageResponse(packagePaymentResponse)
            }
            .flatMap { packagePaymentResponse ->
                handlePackagePayment(
                    paymentDataList,
                    packagePaymentResponse
                )
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Sends a proceed request, using its request and package UIDs as the log ids. The response is
     * emitted even with a nonzero resultCode, because executeAndLog only logs that case.
     */
    fun proceedPayment(
        proceedPaymentRequest: ProceedPaymentRequest
    ): Single<ProceedPaymentResponse> {
        return paysEpsApi.proceedPayment(proceedPaymentRequest).executeWithLog(
            proceedPaymentRequest.requestUID.toString(),
            proceedPaymentRequest.packageUID.toString()
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Builds a finished payment from the fake-registration result without polling. observeOn comes
     * before flatMap, so buildFakePaymentStatus runs on the ui scheduler.
     */
    fun registerFakePayment(
        paymentRegisterData: PaymentRegisterData
    ): Single<PaymentFinishedData> {
        return api.registerFakePayment().subscribeOn(
            schedulers.io()
        ).observeOn(
            schedulers.ui()
        ).flatMap { fakeStatus ->
            buildFakePaymentStatus(paymentRegisterData, fakeStatus)
        }
    }

    /**
     * Publishes an empty selection to the selected-payments subject.
     */
    private fun clearSelectedPayments(
        list: List<PaymentFinishedData>
    ) {
        selectPaymentsPublisher.accept(emptyList())
    }

    /**
     * Waits for every payment to leave a pending status, reports the paid ones, then clears the
     * selection on the ui scheduler. Zip emits only once all polls finish, so one payment that
     * stays pending holds back the whole result, and one error fails it.
     */
    fun payPackageList(
        paymentRegisterDataList: List<PaymentRegisterData>,
        packageId: String
    ): Single<List<PaymentFinishedData>> {

        return Single.zip(
            paymentRegisterDataList.map {
                fetchPaymentHistoryStatus(
                    it,
                    packageId,
                    1000
                )
            }
        ) { objectArray ->
            toPaymentFinishedList(objectArray)
        }.flatMap { list ->
            processPaidList(list)
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { list ->
                clearSelectedPayments(list)
            }
    }

    private fun processPaidList(
        list: List<PaymentFinishedData>
    ): Single<List<PaymentFinishedData>> {
        return handlePaidPayments(list)
    }

    /**
     * One poll round: ask for the history status, wait delayMs after the answer, then let
     * handleHistoryStatus decide whether to finish or poll again.
     */
    private fun fetchPaymentHistoryStatus(
        paymentRegisterData: PaymentRegisterData,
        packageId: String,
        delayMs: Long = 1000
    ): Single<PaymentFinishedData> {

        val request = HistoryStatusRequest()
        // requestId must be a UUID string, or UUID.fromString throws IllegalArgumentException.
        // That happens here while the Single is built, not on subscription.
        request.requestUid = UUID.fromString(paymentRegisterData.paymentResult.requestId)
        request.paymentType = "EMP"

        return paysEpsApi.getHistoryStatus(
            request
        ).executeWithLog(
            paymentRegisterData.paymentResult.requestId,
            packageId
        ).delay(
            delayMs,
            TimeUnit.MILLISECONDS
        ).flatMap { historyStatus ->
            handleHistoryStatus(
                paymentRegisterData,
                packageId,
                historyStatus
            )
        }
    }

    // Polls again while the payment is still in progress
    private fun handleHistoryStatus(
        paymentRegisterData: PaymentRegisterData,
        packageId: String,
        historyStatus: HistoryStatusResponse
    ): Single<PaymentFinishedData> {
        // Any status outside pendingStatuses ends polling, whether PAID or not. The recursive call
        // falls back to the default 1000 ms delay.
        return if (historyStatus.status !in pendingStatuses) {
            Single.just(
                PaymentFinishedData(
                    historyStatus,
                    paymentRegisterData
                )
            )
        } else {
            fetchPaymentHistoryStatus(
                paymentRegisterData,
                packageId
            )
        }
    }

    /**
     * Publishes the paid payments, reports them to the backend, and returns the full input list
     * whether that report succeeds or fails.
     */
    private fun handlePaidPayments(
        list: List<PaymentFinishedData>
    ): Single<List<PaymentFinishedData>> {
        // Only PAID statuses count. NOT_PAID and other statuses stay in the returned list but are
        // neither published nor reported.
        val paidList = list.filter { it.historyStatus.status == HistoryRecordResponse.StatusEnum.PAID }
        // Publishing happens before the charge-success call, so subscribers see the paid payments
        // even if that call fails.
        paidPaymentsPublisher.accept(paidList.map { it.paymentRegisterData.paymentData })
        // The session is loaded once per paid payment, and an empty list is still sent when
        // nothing was paid.
        return api.sendChargeSuccess(
            paidList.map { finishedData ->
                PaymentSuccessRequest(
                    finishedData.paymentRegisterData.paymentData.paymentId,
                    sessionRepo.load().userId,
                    finishedData.paymentRegisterData.paymentData.successInfo
                )
            }
        ).map {
            returnList(list, it)
        }.onErrorReturnItem(
            list
        )
    }

    /**
     * One poll round for a card payment: fetch the result by paymentUID, wait delayMs after the
     * answer, then decide in handleDoPaymentResponse.
     */
    private fun pollPaymentResponse(
        paymentUID: String,
        packageId: String,
        delayMs: Long = 1000
    ): Single<DoPaymentResponse> {
        return paysEpsApi.getPaymentResult(
            paymentUID
        ).executeWithLog(
            paymentUID,
            packageId
        ).delay(
            delayMs,
            TimeUnit.MILLISECONDS
        ).flatMap { doPaymentResponse ->
            handleDoPaymentResponse(paymentUID, packageId, delayMs, doPaymentResponse)
        }
    }

    // Result code 9996 means the payment is not finished yet, so polling continues
    private fun handleDoPaymentResponse(
        paymentUID: String,
        packageId: String,
        delayMs: Long,
        doPaymentResponse: DoPaymentResponse
    ): Single<DoPaymentResponse> {
        val resultCode = doPaymentResponse.resultCode
        // Code 0 emits the response, and 9996 polls again with the same delay. Any other code
        // becomes an ApiException with no status code and the backend's description.
        return if (resultCode == "9996") {
            pollPaymentResponse(
                paymentUID,
                packageId,
                delayMs
            )
        } else {
            if (resultCode == "0") {
                Single.just(
                    doPaymentResponse
                )
            } else {
                Single.error(
                    ApiException(
                        null,
                        doPaymentResponse.resultDescription
                    )
                )
            }
        }
    }

    /**
     * Fetches the commission for the GOOGLEPAY instrument code through the basic commission
     * endpoint. Unlike fetchCommissionInfo, this request carries no bank, payment system or
     * social-card flag. The answer is tied to the payment's register status.
     */
    fun fetchGooglePayCommission(
        paymentRegisterStatusData: PaymentRegisterStatusData,
        packageId: String
    ): Single<CommissionInfo> {

        val payeeCode = paymentRegisterStatusData.historyStatus.payeeInfo.serviceCategoryCode
        val payeeAccount = paymentRegisterStatusData.historyStatus.payeeInfo.serviceCode
        val requestId = paymentRegisterStatusData.paymentRegisterData.paymentResult.requestId

        return paysEpsApi.getCommissionInfoBasic(
            "EMP",
            payeeCode,
            payeeAccount,
            "GOOGLEPAY"
        ).executeWithLog(
            requestId,
            packageId
        ).map {
            toGooglePayCommission(paymentRegisterStatusData, it)
        }.subscribeOn(
            schedulers.io()
        ).observeOn(
            schedulers.ui()
        )
    }

    /**
     * Requests a history status for each registered payment and returns them in input order as
     * PaymentRegisterStatusData. These objects carry the payee codes that the commission methods
     * read.
     */
    fun fetchRegisterStatuses(
        paymentRegisterDataList: List<PaymentRegisterData>,
        packageId: String
    ): Single<List<PaymentRegisterStatusData>> {

        return Single.zip(
            paymentRegisterDataList.map { paymentRegisterData ->
                paysEpsApi.getHistoryStatus(
                    HistoryStatusRequest().also {
                        // Each requestId must parse as a UUID; this runs while the source list is
                        // built.
                        it.requestUid = UUID.fromString(paymentRegisterData.paymentResult.requestId)
                        it.paymentType = "EMP"
                    }
                ).executeWithLog(
                    paymentRegisterData.paymentResult.requestId,
                    packageId
                ).map { response ->
                    toRegisterStatus(
                        paymentRegisterData,
                        response
                    )
                }
            }
        ) {
            objectArray ->
            toRegisterStatusList(objectArray)
        }.subscribeOn(
            schedulers.io()
        ).observeOn(
            schedulers.ui()
        )
    }

    /**
     * Pays the package's first payment by card. It finds that payment's commission, sets the fee,
     * submits the payment, then polls the result until it is final.
     */
    fun doPayment(
        packagePaymentData: PackagePaymentData,
        cardData: Card,
        commission: List<CommissionInfo>
    ): Single<DoPaymentResponse> {

        // firstPaymentName is used as the request UID. It must equal a requestId in the commission
        // list and parse as a UUID, and packageId must parse as a UUID too.
        val requestUid = packagePaymentData.firstPaymentName
        val packageId = packagePaymentData.packagePaymentResponse.packageId

        val commissionInfo = commission.firstOrNull {
            it.paymentRegisterStatusData.paymentRegisterData.paymentResult.requestId == requestUid
        }

        // When no commission matches, the method fails with a NullPointerException error before
        // any request is sent.
        if (commissionInfo == null) {
            return Single.error(
                NullPointerException(
                    "no such requestUID in commission list"
                )
            )
        }

        // The fee comes from CommissionInfo.calculateCommission for the matched payment.
        val fee: Double = commissionInfo.calculateCommission()
        val request = DoPaymentRequest()
        request.setFee(fee)

        request.card = cardData
        request.setMobileAppId("MYMOSCOW")
        request.setPackageUid(UUID.fromString(packageId))
        request.setRequestUid(UUID.fromString(requestUid))
        request.setPaymentInstrument("CARD")
        request.setPaymentResultUrl("about:blank")
        val card: Card? = request.card
        // A card without a token has not been saved yet
        request.setSavePaymentInstrument(card?.cardToken == null)

        // doPayment yields a path string; extractUuid strips its fixed prefix, and the remainder
        // is polled through pollPaymentStatus.
        return paysEpsApi.doPayment(
            request
        ).executeWithLog(
            requestUid,
            packageId
        ).map { result ->
            extractUuid(result)
        }.flatMap { uuid ->
            pollPaymentStatus(packageId, uuid)
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Joins contourRepo.footer with the template path, so a footer B gives
     * B/template/commission_info.
     */
    fun commissionInfoTemplateUrl(): String {
        return "${
        contourRepo.footer
        }/template/commission_info"
    }

    /**
     * Lists the saved card instruments for a payment, with paymentUID also serving as the log's
     * request id.
     */
    fun fetchInstrumentsByPaymentId(
        paymentUID: String,
        packageId: String
    ): Single<List<BankCardInstrument>> {
        return paysEpsApi.getPaymentInstrumentsByPaymentUid(
            paymentUID
        ).executeWithLog(
            paymentUID,
            packageId
        ).map { response ->
            extractInstruments(response)
        }.subscribeOn(
            schedulers.io()
        ).observeOn(
            schedulers.ui()
        )
    }

    /**
     * Pure helpers used as the mapping and zip steps of the chains above. None holds state; only
     * persistPackageResponse writes outside its arguments, to the app singleton.
     */
    companion object {

        /** handlePaidPayments answers the sent charge success with the list it was given. */
        @JvmStatic
        fun <T> returnList(list: List<T>, response: okhttp3.ResponseBody): List<T> = list

        /**
         * A getter that returns a new lambda on each access; the cast assumes the wrapped result
         * is a PackagePaymentResponse.
         */
        private val unwrapPackageResponse: (BaseResponse<*>) -> PackagePaymentResponse
            get() = {
                it.resultOrThrow as PackagePaymentResponse
            }

        private fun extractInstruments(it: PaymentInstrumentsResponse): List<BankCardInstrument> {
            return it.bankCardInstruments
        }

        private fun toRegisterStatus(
            data: PaymentRegisterData,
            historyStatus: HistoryStatusResponse
        ): PaymentRegisterStatusData {
            return PaymentRegisterStatusData(historyStatus, data)
        }

        private fun toGooglePayCommission(
            paymentRegisterStatusData: PaymentRegisterStatusData,
            it: CommissionInfoResponse
        ): CommissionInfo {
            return CommissionInfo(it, paymentRegisterStatusData)
        }

        /**
         * Zip hands its results over as Array<Any> in source order. The casts here restore the
         * element type, as do toCommissionList, toRegisterStatusList and toPairList.
         */
        private fun toPaymentFinishedList(objectArray: Array<Any>): List<PaymentFinishedData> {
            return objectArray.map { it as PaymentFinishedData }
        }

        private fun toCommissionInfo(
            paymentRegisterStatusData: PaymentRegisterStatusData,
            it: CommissionInfoResponse
        ): CommissionInfo {
            return CommissionInfo(it, paymentRegisterStatusData)
        }

        private fun pairCardCommission(
            card: CardInfoResponse,
            commission: List<CommissionInfo>
        ): Pair<CardInfoResponse, List<CommissionInfo>> {
            return card to commission
        }

        private fun toCommissionList(objList: Array<Any>): List<CommissionInfo> {
            return objList.map { it as CommissionInfo }
        }

        private fun toPairList(objList: Array<Any>):
                List<Pair<BankCardInstrument, List<CommissionInfo>?>> {
            return objList.map {
                @Suppress("UNCHECKED_CAST")
                (it as Pair<BankCardInstrument, List<CommissionInfo>?>)
            }
        }

        private fun pairInstrumentCommission(
            instrument: BankCardInstrument,
            commission: List<CommissionInfo>?
        ): Pair<BankCardInstrument, List<CommissionInfo>?> {
            return instrument to commission
        }

        private fun toRegisterStatusList(objectArray: Array<Any>): List<PaymentRegisterStatusData> {
            return objectArray.map {
                it as PaymentRegisterStatusData
            }
        }

        /**
         * Builds a copy carrying the new title. Only token, maskedPan and cardInfo are carried
         * over, and the result depends only on instrument and newName.
         */
        private fun renameInstrument(
            instrument: BankCardInstrument,
            newName: String,
            it: Any
        ): BankCardInstrument {
            val renamed: BankCardInstrument = BankCardInstrument()
            renamed.token = instrument.token
            renamed.maskedPan = instrument.maskedPan
            renamed.cardTitle = newName
            renamed.cardInfo = instrument.cardInfo
            return renamed
        }

        /**
         * Creates a history status locally: success maps to PAID and anything else to NOT_PAID.
         * The amount equals the payment sum and the commission is zero, so this path needs no
         * status request.
         */
        private fun buildFakePaymentStatus(
            paymentRegisterData: PaymentRegisterData,
            googlePayFakeStatus: FakeRegisterPaymentResponse
        ): Single<PaymentFinishedData> {
            val response = HistoryStatusResponse()
            response.status = if (googlePayFakeStatus.success) {
                HistoryRecordResponse.StatusEnum.PAID
            } else {
                HistoryRecordResponse.StatusEnum.NOT_PAID
            }
            response.amount = paymentRegisterData.paymentData.payment.paymentInfo.paymentSum
            response.commission = 0.0
            return Single.just(
                PaymentFinishedData(
                    response,
                    paymentRegisterData
                )
            )
        }

        private fun createPackagePaymentData(
            packagePaymentResponse: PackagePaymentResponse,
            paymentStatusInfoList: List<PaymentRegisterStatusData>
        ): PackagePaymentData {
            return PackagePaymentData(
                packagePaymentResponse,
                paymentStatusInfoList
            )
        }

        /**
         * Removes every occurrence of the fixed result path, so /payment/do/result?uuid=42 becomes
         * 42.
         */
        private fun extractUuid(it: String): String {
            return it.replace("/payment/do/result?uuid=", "")
        }

        /**
         * Stores the package's ssoId on the app singleton.
         */
        private fun persistPackageResponse(packagePaymentResponse: PackagePaymentResponse) {
            MosruApp.getInstance().setSsoId(
                packagePaymentResponse.ssoId
            )
        }
    }

    /**
     * Statuses that keep handleHistoryStatus polling; every other status is treated as final.
     */
    private val pendingStatuses = arrayOf(
        HistoryRecordResponse.StatusEnum.IN_PROGRESS,
        HistoryRecordResponse.StatusEnum.IN_PROGRESS_PAYMASTER
    )

    /**
     * Starts result polling with the default 1000 ms delay between rounds.
     */
    private fun pollPaymentStatus(
        packageId: String,
        uuid: String
    ): Single<DoPaymentResponse> {

        return pollPaymentResponse(uuid, packageId)
    }
}
