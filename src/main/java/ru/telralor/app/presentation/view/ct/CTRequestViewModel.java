/*
 * Sends a repair request to a CRM deal API and exposes the outcome through two LiveData values.
 * sendRequest formats the phone, HTML-encodes each form field into a description and calls addDeal
 * on an IO thread; the reply is handled on the main thread, posting the returned deal number on
 * success or an error text otherwise.
 */
package ru.telralor.app.presentation.view.ct;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import retrofit2.Response;

import app.crm.api.CrmDealApi;
import app.crm.api.DealAddResponse;

import ru.telralor.app.app.environment.MosruApp;

public class CTRequestViewModel extends AndroidViewModel {

    /**
     * Filled by MosruApp injection in the constructor, so it is set before sendRequest can run.
     */
    CrmDealApi requestApi;

    private MutableLiveData<String> message = new MutableLiveData<>();
    private MutableLiveData<Integer> requestNumber = new MutableLiveData<>();

    public CTRequestViewModel(@NonNull Application application) {
        super(application);
        MosruApp.getAppComponent().inject(this);
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<Integer> getRequestNumber() {
        return requestNumber;
    }

    /**
     * phone must hold at least ten characters or charAt throws; for example 0123456789 becomes 7
     * 012 345-67-89.
     */
    public void sendRequest(String type, String brand, String model, String problem, String name, String phone, String adress) {

        // Ten digits formatted as "7 XXX XXX-XX-XX"
        String formattedPhone = "7 " + phone.charAt(0) + phone.charAt(1) + phone.charAt(2)
                + " " + phone.charAt(3) + phone.charAt(4) + phone.charAt(5) + "-" + phone.charAt(6)
                + phone.charAt(7) + "-" + phone.charAt(8) + phone.charAt(9);

        // The deal title carries the raw name and phone, unlike the encoded description fields.
        String name_request = "Заявка из мобильного приложения CityPortal_Android " + name + " " + formattedPhone;
        requestApi.addDeal(
                name_request,
                "Устройство: " + htmlText(type) +
                        "<br />Бренд: " + htmlText(brand) +
                        "<br />Модель: " + htmlText(model) +
                        "<br />Проблема: " + htmlText(problem) +
                        "<br />ФИО: " + htmlText(name) +
                        "<br />Телефон: " + htmlText(formattedPhone) +
                        "<br />Адрес: " + htmlText(adress),
                "GOODS",
                "C4:NEW",
                "1",
                "Y"
        )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(r-> handleResponse(r), e-> handleError(e));

    }

    /**
     * A null field passes through as null, which string concatenation then prints as the word
     * null.
     */
    private static String htmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * A successful HTTP reply whose body has no result posts the body's error description, while a
     * non-2xx reply posts the HTTP status message.
     */
    private void handleResponse(Response<DealAddResponse> response) {
        if(response.isSuccessful()) {
            if(((DealAddResponse) response.body()).getResult() != null)
                requestNumber.postValue(((DealAddResponse) response.body()).getResult());
            else
                message.postValue(((DealAddResponse) response.body()).getErrorDescription());
        }
        else
            message.postValue(response.message());
    }

    /**
     * Network or parsing failures post the throwable's localized message, which may be null.
     */
    private void handleError(Throwable error) {
        message.postValue(error.getLocalizedMessage());
    }
}
