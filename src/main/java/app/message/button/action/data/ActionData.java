/*
 * The payload for a ButtonAction, with one field per kind of action, such as a URL, a phone
 * number, a calendar event, an alert, a form or payment data. The fields are independent, and
 * nothing here checks how many of them are set. Gson fills them from JSON by their serialized
 * names, the getters return them as stored, and equals and hashCode use the same twenty fields.
 */
package app.message.button.action.data;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import app.consultation.form.Alert;
import app.consultation.form.ButtonDetails;
import app.consultation.form.CalendarData;
import app.consultation.form.CalendarEventData;
import app.consultation.form.DateIntervalData;
import app.consultation.form.DateSelection;
import app.consultation.form.InputField;
import app.consultation.form.InputForm;
import app.consultation.form.LocationPicker;
import app.consultation.form.MapObject2;
import app.consultation.form.PaymentData2;
import app.consultation.form.ScreenData;
import app.consultation.form.TextValue;
import app.location.select.SelectLocationData;
import app.consultation.form.review.ConsultationReview;
import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.MultiSelectionData;

public class ActionData implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("phone")
    private String phone;

    /**
     * Holds the dates and times that CalendarEventData turns into timestamps.
     */
    @SerializedName("calendar_event")
    private CalendarEventData calendarEvent;

    /**
     * The only field filled by the one-argument constructor used for actions built in code.
     */
    @SerializedName("message_context")
    private String messageContext;

    @SerializedName("callback_data")
    private String callbackData;

    @SerializedName("details")
    private ButtonDetails details;

    @SerializedName("custom_location")
    private LocationPicker customLocation;

    @SerializedName("map_object")
    private MapObject2 mapObject;

    @SerializedName("calendar")
    private CalendarData calendar;

    @SerializedName("timetable")
    private DateSelection timetable;

    @SerializedName("alert")
    private Alert alert;

    @SerializedName("share_data")
    private TextValue shareData;

    @SerializedName("date_interval")
    private DateIntervalData dateInterval;

    @SerializedName("text_input")
    private InputForm textInput;

    @SerializedName("payment_data")
    @Nullable
    private PaymentData2 paymentData;

    /**
     * A list of input fields kept separate from textInput, which is a whole InputForm with its own
     * inputs.
     */
    @SerializedName("inputs")
    private List<InputField> inputs;

    @SerializedName("rich_list")
    private ScreenData richList;

    @SerializedName("multi_selection_data")
    private MultiSelectionData multiSelectionData;

    @SerializedName("review_selection_data")
    private ConsultationReview reviewSelectionData;

    @SerializedName("select_location_data")
    private SelectLocationData selectLocationData;

    /**
     * The no-argument constructor that Gson uses; every field starts null.
     */
    public ActionData() {
    }

    public ActionData(String context) {
        this.messageContext = context;
    }

    public Alert getAlert() {
        return alert;
    }

    public CalendarData getCalendar() {
        return calendar;
    }

    public String getCallbackData() {
        return callbackData;
    }

    @Nullable
    public ConsultationReview getReviewSelectionData() {
        return reviewSelectionData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActionData that = (ActionData) o;
        // Compares every field with Objects.equals. For nested types shown without their own
        // equals, such as Alert, CalendarEventData or PaymentData2, that means the same instance,
        // so two separately parsed copies of such a payload compare as different.
        return Objects.equals(url, that.url) && Objects.equals(phone, that.phone) && Objects.equals(calendarEvent, that.calendarEvent) && Objects.equals(messageContext, that.messageContext) && Objects.equals(callbackData, that.callbackData) && Objects.equals(details, that.details) && Objects.equals(customLocation, that.customLocation) && Objects.equals(mapObject, that.mapObject) && Objects.equals(calendar, that.calendar) && Objects.equals(timetable, that.timetable) && Objects.equals(alert, that.alert) && Objects.equals(shareData, that.shareData) && Objects.equals(dateInterval, that.dateInterval) && Objects.equals(textInput, that.textInput) && Objects.equals(paymentData, that.paymentData) && Objects.equals(inputs, that.inputs) && Objects.equals(richList, that.richList) && Objects.equals(multiSelectionData, that.multiSelectionData) && Objects.equals(reviewSelectionData, that.reviewSelectionData) && Objects.equals(selectLocationData, that.selectLocationData);
    }

    public DateIntervalData getDateInterval() {
        return dateInterval;
    }

    public ButtonDetails getDetails() {
        return details;
    }

    public CalendarEventData getCalendarEvent() {
        return calendarEvent;
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty fields as equals, so equal objects get equal hashes. A new field
        // must be added to both methods.
        return Objects.hash(url, phone, calendarEvent, messageContext, callbackData, details, customLocation, mapObject, calendar, timetable, alert, shareData, dateInterval, textInput, paymentData, inputs, richList, multiSelectionData, reviewSelectionData, selectLocationData);
    }

    public MapObject2 getMapObject() {
        return mapObject;
    }

    public String getMessageContext() {
        return messageContext;
    }

    @Nullable
    public MultiSelectionData getMultiSelectionData() {
        return multiSelectionData;
    }

    /**
     * Null when the JSON had no payment data, so callers must check before use.
     */
    @Nullable
    public PaymentData2 getPaymentData() {
        return paymentData;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<InputField> getInputs() {
        return inputs;
    }

    public String getPhone() {
        return phone;
    }

    public ScreenData getRichList() {
        return richList;
    }

    @Nullable
    public SelectLocationData getSelectLocationData() {
        return selectLocationData;
    }

    public TextValue getShareData() {
        return shareData;
    }

    public InputForm getTextInput() {
        return textInput;
    }

    public DateSelection getTimetable() {
        return timetable;
    }

    public String getUrl() {
        return url;
    }
}
