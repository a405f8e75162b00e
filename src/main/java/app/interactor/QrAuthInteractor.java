/*
 * Handles QR-code sign-in for another device and the vaccination lookup. Each request carries the
 * current session id, read from SessionInteractor when the method is called. qrAuth fetches
 * details about the requesting device and turns them into label/value rows, after which the caller
 * confirms or refuses using the same code. Every call runs on the io scheduler and delivers on the
 * ui scheduler.
 */
package app.interactor;

import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.network.api.ApiException;
import app.network.api.ApiService;
import app.network.api.request.CovidVaccinationRequest;
import app.lorlavan.api.LorlavanApi;
import app.lorlavan.api.request.QrAuthRefuseRequest;
import app.lorlavan.api.request.QrDataRequest;

import ru.telralor.app.execution.network.api.common_rx.response.BaseResponse;
import ru.telralor.app.execution.network.api.common_rx.response.CovidVaccine;
import ru.telralor.app.execution.network.api.common_rx.response.DeviceDataResult;
import ru.telralor.uivm.qr_auth.DeviceData;

public final class QrAuthInteractor {

    private final ApiService api;
    private final LorlavanApi lorlavanApi;
    private final SessionInteractor sessionInteractor;
    private final SchedulerProvider schedulers;

    public QrAuthInteractor(
            ApiService api,
            LorlavanApi lorlavanApi,
            SessionInteractor sessionInteractor,
            SchedulerProvider schedulers
    ) {
        this.api = api;
        this.lorlavanApi = lorlavanApi;
        this.sessionInteractor = sessionInteractor;
        this.schedulers = schedulers;
    }

    public final io.reactivex.Completable confirmQrAuth(String qrCode) {
        String id = sessionInteractor.getSession().getId();
        return lorlavanApi
                .confirmQrAuth(new QrDataRequest(id, qrCode))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    /**
     * When byCapture is true the refusal reason sent is mistake; otherwise it is unauthorized.
     */
    public final io.reactivex.Completable refuseQrAuth(String qrCode, boolean byCapture) {
        String sessionId = sessionInteractor.getSession().getId();
        String notify = byCapture ? "mistake" : "unauthorized";
        return lorlavanApi
                .refuseQrAuth(new QrAuthRefuseRequest(qrCode, notify, sessionId))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    /**
     * Exceptions thrown by toDeviceList inside map reach the subscriber as an ApiException error
     * rather than as an empty list.
     */
    public final Single<ArrayList<DeviceData>> qrAuth(String code) {
        return lorlavanApi
                .qrInfo(code, sessionInteractor.getSession().getId())
                .map(response -> toDeviceList(response))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());

    }

    public final Single<CovidVaccine> covidVaccination(String url) {
        return api.covidVaccination(new CovidVaccinationRequest(url, sessionInteractor.getSession().getId()))
                .map(QrAuthInteractor::unwrapCovidVaccine)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }


    public final ArrayList<DeviceData> buildDeviceList(
            DeviceDataResult result,
            Integer errorCode
    ) throws ApiException {
        // Any code other than 0, including a missing one, is an error. The thrown exception
        // carries the result's own error text, not the response's message.
        if (errorCode == null || errorCode.intValue() != 0) {
            throw new ApiException(errorCode, result.getError());
        }

        // Four rows in a fixed display order: device name, browser, IP address and service name.
        // The values are copied from the result without checks.
        return CollectionsKt.arrayListOf(
                new DeviceData("Устройство", result.getDeviceName()),
                new DeviceData("Браузер", result.getBrowser()),
                new DeviceData("IP Адрес", result.getIp()),
                new DeviceData("Сервис", result.getRpName())
        );
    }

    private static CovidVaccine unwrapCovidVaccine(BaseResponse<CovidVaccine> it) {
        return it.getResult();
    }

    /**
     * A missing result fails with the response's code and message. A present result goes to
     * buildDeviceList, which may throw on its own with the result's error text. The null check on
     * devices only catches the first case, since buildDeviceList either returns a list or throws.
     */
    private ArrayList<DeviceData> toDeviceList(BaseResponse<DeviceDataResult> response) throws ApiException {
        DeviceDataResult result = response.getResult();
        ArrayList<DeviceData> devices = result == null ? null : buildDeviceList(result, response.getErrorCode());
        if (devices == null) {
            throw new ApiException(response.getErrorCode(), response.getErrorMessage());
        }
        return devices;
    }

}
