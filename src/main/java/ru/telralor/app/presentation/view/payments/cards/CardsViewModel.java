/*
 * Loads what the bank cards screen needs and publishes it through LiveData: the card list, payment
 * batch info, one active payment event and error messages. loadData starts two SdkFacade requests,
 * and their callbacks parse JSON with Gson and post the result, or post the error text on failure.
 * loadTemporaryEvent reads stored events from the injected repository and posts the PAYMENT events
 * whose period contains the current time. Every write uses postValue, so callbacks may run on any
 * thread.
 */
package ru.telralor.app.presentation.view.payments.cards;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.chat.repository.TemporaryEventsRepository;
import app.payment.response.BatchResponse;
import app.payment.response.SavedCard;
import app.sdk.config.ApiCallback;
import app.sdk.config.SdkFacade;

import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.execution.network.api.common_rx.response.TemporaryEvent;
import ru.telralor.app.execution.network.api.common_rx.response.TemporaryEventListWrapper;

public class CardsViewModel extends AndroidViewModel {

    /**
     * Written here only through postValue. The getters hand out these mutable objects themselves.
     */
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private MutableLiveData<List<SavedCard>> cards = new MutableLiveData<>();

    private MutableLiveData<BatchResponse> paymentInfo = new MutableLiveData<>();

    private MutableLiveData<TemporaryEvent> event = new MutableLiveData<>();

    /**
     * Set by the application component in the constructor, or directly by RepositoryInjector.
     * loadTemporaryEvent dereferences it, so it must be set first.
     */
    @Inject
    TemporaryEventsRepository temporaryEventsRepository;

    public CardsViewModel(@NonNull Application application) {
        super(application);
        // Injection happens during construction, so the repository is in place before any load
        // call.
        MosruApp.getAppComponent().inject(this);
    }

    /**
     * Parses the array into SavedCard objects with a Gson that can build CommissionAmounts, then
     * posts the list.
     */
    private void loadCards(String paymentData) {
        SdkFacade.getCards(paymentData, new ApiCallback<JsonArray>() {
            @Override
            public void onError(Integer integer, String s) {
                errorMessage.postValue(s);
            }

            @Override
            public void onSuccess(JsonArray response) {
                // Commission amounts arrive as a JSON object of name to integer value
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(BatchResponse.BatchPayment.CommissionAmounts.class, new JsonDeserializer<BatchResponse.BatchPayment.CommissionAmounts>() {
                            @Override
                            public BatchResponse.BatchPayment.CommissionAmounts deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
                                // Example: {"a":150,"b":0} becomes a map with a mapped to 150 and
                                // b mapped to 0. A value that is not a number makes getAsInt
                                // throw, and the whole parse then fails inside the callback.
                                Map<String, Integer> map = new HashMap<>();
                                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                                    String key = entry.getKey();
                                    Integer value = entry.getValue().getAsInt();
                                    map.put(key, value);
                                }
                                return new BatchResponse.BatchPayment.CommissionAmounts(map);
                            }
                        })
                        .create();

                // The TypeToken keeps the List<SavedCard> element type, which erasure would drop;
                // a raw List would make Gson produce maps instead of SavedCard objects.
                Type listType = new TypeToken<List<SavedCard>>() {
                }.getType();

                List<SavedCard> cards = gson.fromJson(response, listType);
                CardsViewModel.this.cards.postValue(cards);
            }
        });
    }

    /**
     * Uses the same CommissionAmounts deserializer as loadCards and parses the object into a
     * BatchResponse.
     */
    private void loadPaymentInfo(String paymentData) {
        SdkFacade.getPayment(paymentData, new ApiCallback<JsonObject>() {
            @Override
            public void onError(Integer integer, String s) {
                errorMessage.postValue(s);
            }

            @Override
            public void onSuccess(JsonObject response) {
                // Commission amounts arrive as a JSON object of name to integer value
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(BatchResponse.BatchPayment.CommissionAmounts.class, new JsonDeserializer<BatchResponse.BatchPayment.CommissionAmounts>() {
                            @Override
                            public BatchResponse.BatchPayment.CommissionAmounts deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
                                Map<String, Integer> map = new HashMap<>();
                                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                                    String key = entry.getKey();
                                    Integer value = entry.getValue().getAsInt();
                                    map.put(key, value);
                                }
                                return new BatchResponse.BatchPayment.CommissionAmounts(map);
                            }
                        })
                        .create();

                BatchResponse paymentInfo = gson.fromJson(response, BatchResponse.class);
                CardsViewModel.this.paymentInfo.postValue(paymentInfo);
            }
        });
    }

    /**
     * Starts both requests at once. The activity builds the list only after both values are
     * posted, so their order doesn't matter. If either fails, only an error is posted and the list
     * never appears.
     */
    public void loadData(String paymentData) {
        loadPaymentInfo(paymentData);
        loadCards(paymentData);
    }

    public MutableLiveData<List<SavedCard>> getCards() {
        return cards;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<BatchResponse> getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * Every matching event is posted in list order. LiveData keeps only the latest value, so
     * observers end up with the last match. A null wrapper or null event list posts nothing.
     */
    public void loadTemporaryEvent() {
        TemporaryEventListWrapper temporaryEventListWrapper = temporaryEventsRepository.load();
        if (temporaryEventListWrapper != null && temporaryEventListWrapper.getTemporaryEvents() != null) {

            Date currentData = new Date();
            for (TemporaryEvent eventItem : temporaryEventListWrapper.getTemporaryEvents()) {
                if (eventItem.getType() == TemporaryEvent.EventType.PAYMENT) {
                    // A missing start or end date leaves that side of the period open
                    if ((eventItem.getDateFrom() != null && currentData.getTime() > eventItem.getDateFrom().getTime()
                            && eventItem.getDateTo() != null && currentData.getTime() < eventItem.getDateTo().getTime())
                            || (eventItem.getDateFrom() != null && currentData.getTime() > eventItem.getDateFrom().getTime()
                            && eventItem.getDateTo() == null)
                            || (eventItem.getDateTo() != null && currentData.getTime() < eventItem.getDateTo().getTime()
                            && eventItem.getDateFrom() == null)
                            || (eventItem.getDateFrom() == null && eventItem.getDateTo() == null)
                    ) {
                        event.postValue(eventItem);
                    }
                }
            }
        }
    }

    public MutableLiveData<TemporaryEvent> getEvent() {
        return event;
    }
}
