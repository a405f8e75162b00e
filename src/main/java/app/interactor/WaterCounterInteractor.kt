/*
 * Loads apartments, their water counters, the reading period and counter history, and submits
 * meter readings. Each of these returns a Single subscribed on the io scheduler and observed on
 * the ui scheduler. Requests that need a session take its id when the method is called. Failed or
 * invalid per-apartment and per-counter requests are turned into responses that carry a
 * WaterCounterServerError, so one bad item does not fail the zipped result for the others.
 */
package app.interactor

import app.network.api.ApiService
import app.network.api.request.WaterCounterHistoryRequest
import app.network.api.request.WaterCounterIndicationRequest
import app.network.api.request.WaterCountersListRequest
import app.feedback.NetworkUtils
import base.core.app.feedback.resources.StringProvider
import base.core.app.feedback.schedulers.SchedulerProvider
import io.reactivex.Single
import java.net.UnknownHostException
import ru.telralor.app.R
import ru.telralor.app.execution.network.api.common_rx.response.Apartment
import ru.telralor.app.execution.network.api.common_rx.response.IndicationsPeriod
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounter
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounterIndicationResponse
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounterResult
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounterServerError
import ru.telralor.app.execution.network.api.common_rx.response.WaterCountersListResponse

class WaterCounterInteractor constructor(
    private val api: ApiService,
    private val sessionInteractor: SessionInteractor,
    private val schedulers: SchedulerProvider,
    private val resourceManager: StringProvider
) {

    val isAuthorized get() = sessionInteractor.isAuthorized

    companion object {
        /** The step CommonResponseChecker maps each counters response through; it keeps it as it is. */
        @JvmStatic
        fun toResponse(response: WaterCountersListResponse): WaterCountersListResponse = response
    }

    /**
     * Only the apartments list is passed on.
     */
    fun getAddresses(): Single<List<Apartment>> = api
        .getAddresses(sessionInteractor.getSession().id)
        .map { it.apartments }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    /**
     * Runs one counters request per apartment and pairs each result with its apartment. Equal
     * apartments collapse in toMap, with the last pair winning. A failed apartment shows up in the
     * map with its error response. An empty list makes zip end with NoSuchElementException.
     */
    fun getWaterCountersByApartment(apartments: List<Apartment>): Single<Map<Apartment, WaterCountersListResponse>> =
        Single.zip(
            apartments.map { apartment ->
                getWaterCounters(apartment)
                    .map { waterCounters -> apartment to waterCounters }
            }
        ) { objList -> objList.map { it as Pair<Apartment, WaterCountersListResponse> } }
            .map { it.toMap() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * Unlike the other requests here, this one sends no session id.
     */
    fun getIndicationsPeriod(): Single<IndicationsPeriod> = api.getIndicationsPeriod()
        .map { it.result }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    /**
     * Sends all entered readings at once and returns an updated copy of each counter, in the map's
     * iteration order. An empty map ends with NoSuchElementException from zip.
     */
    fun sendWaterIndications(apartment: Apartment, waterIndications: HashMap<WaterCounter, String>): Single<List<WaterCounter>> =
        Single.zip(
            waterIndications.map {
                val (waterCounter, newIndication) = it
                setWaterCounterIndication(apartment.paycode, waterCounter.id, newIndication, waterCounter.kind)
                    .map { response -> waterCounter to response }
            }
        ) { objList -> objList.map { it as Pair<WaterCounter, Pair<WaterCounterIndicationResponse, String>> } }
            .map {
                // Say a reading "12.5" is sent. On success the copy gets currentIndication "12.5",
                // an empty error and a null userIndication. On failure currentIndication stays as
                // it was, error takes the description, and userIndication keeps "12.5".
                it.map { (counter, result) ->
                    val newCounter = counter.copy()
                    val newIndication =
                        if (result.first.isSuccess) {
                            newCounter.apply {
                                currentIndication = result.second
                                error = ""
                            }
                            null
                        } else {
                            newCounter.error = result.first.error.description
                            result.second
                        }
                    newCounter.userIndication = newIndication
                    newCounter
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * begin and end default to null and go into the request unchanged.
     */
    fun getWaterCounterHistory(
        paycode: String,
        flat: String,
        begin: String? = null,
        end: String? = null
    ): Single<WaterCounterResult> = api
        .getWaterCounterHistory(sessionInteractor.getSession().id, WaterCounterHistoryRequest(paycode, flat, begin, end))
        .map { it.result }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    /**
     * Pairs each response with the reading that was sent. A blank reading makes no request and
     * fails locally with code 1: kind 1 gets the cold-water message and any other kind the
     * hot-water one. A request error becomes a code 1 failure with a try-again message.
     */
    private fun setWaterCounterIndication(
        paycode: String,
        indicatorId: String,
        indication: String,
        indicatorKind: Int
    ): Single<Pair<WaterCounterIndicationResponse, String>> =
        if (indication.isBlank()) {
            Single.just(
                if (indicatorKind == 1) {
                    WaterCounterIndicationResponse(
                        false,
                        WaterCounterServerError(
                            1,
                            resourceManager.getString(R.string.water_counter_set_indication_empty_cold_water_counter),
                            resourceManager.getString(R.string.water_counter_set_indication_error_title)
                        )
                    ) to indication
                } else {
                    WaterCounterIndicationResponse(
                        false,
                        WaterCounterServerError(
                            1,
                            resourceManager.getString(R.string.water_counter_set_indication_empty_hot_water_counter),
                            resourceManager.getString(R.string.water_counter_set_indication_error_title)
                        )
                    ) to indication
                }
            )
        } else {
            api
                .setWaterCounterIndication(
                    sessionInteractor.getSession().id,
                    WaterCounterIndicationRequest(paycode, indicatorId, indication)
                )
                .map { response -> response to indication }
                .onErrorReturnItem(
                    WaterCounterIndicationResponse(
                        false,
                        WaterCounterServerError(
                            1,
                            resourceManager.getString(R.string.water_counter_set_indication_error_with_try),
                            resourceManager.getString(R.string.water_counter_set_indication_error_title)
                        )
                    ) to indication
                )
        }

    /**
     * Both paycode and flat must be non-blank, otherwise a local 9999 response is returned with no
     * request. An UnknownHostException while no network is available gives a response with both
     * fields null. Any other error gives a 9998 service-unavailable response.
     */
    private fun getWaterCounters(apartment: Apartment): Single<WaterCountersListResponse> =
        if (apartment.paycode.isNotBlank() && apartment.flat.isNotBlank()) {
            api.getWaterCounters(
                sessionInteractor.getSession().id,
                WaterCountersListRequest(apartment.paycode, apartment.flat)
            )
                .onErrorReturn { error ->
                    if (error is UnknownHostException && !NetworkUtils.isNetworkAvailable()) {
                        WaterCountersListResponse(null, null)
                    } else {
                        WaterCountersListResponse(
                            WaterCounterServerError(
                                9998,
                                resourceManager.getString(R.string.service_unavailable_try_later),
                                resourceManager.getString(
                                    R.string.service_unavailable
                                )
                            ),
                            null
                        )
                    }
                }.map { it }
        } else {
            Single.just(
                WaterCountersListResponse(
                    WaterCounterServerError(
                        9999,
                        "empty paycode or flat",
                        "empty"
                    ),
                    null
                )
            )
        }

}
