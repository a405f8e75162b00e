/*
 * Chat screen that turns the buttons of chat messages into pickers, dialogs, sheets and other
 * screens, then sends the user's choice back to the chat through the presenter. The static start
 * methods post a sticky ChatLaunchEvent on the app event bus and launch this activity with extras.
 * onRestoreState reads those extras and the event, and showNoRoute runs the pending action or
 * voice switch once the chat is open. onButtonClick picks a handler by the button's header type.
 * Most handler callbacks echo the choice with presenter.sendMessage and send a ControlCommand
 * string with presenter.sendResult. Payment state is shared with the payment screen through
 * SessionStore and paymentInteraction, and onResume checks that state and then resets it.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.card.model.CardInfo;
import app.schedule.Place;
import app.schedule.ScheduleItem;
import app.form.payment.PaymentRequest;
import app.form.screen.DetailInfoScreen;
import app.form.screen.LocationScreen;
import mos.core.app.domain.chat.model.launch.ChatLaunchEvent;
import app.message.button.action.data.ActionData;
import app.network.catalog.response.ChatAction;
import app.consultation.form.CalendarData;
import app.consultation.form.CalendarEventData;
import app.consultation.form.review.ConsultationReview;
import app.consultation.form.DateIntervalData;
import app.consultation.form.PaymentData2;
import app.consultation.form.TextValue;
import app.consultation.form.InputForm;
import app.consultation.form.DateSelection;
import app.location.select.SelectLocationData;
import mos.core.app.domain.chat.model.message.event.param.ChatEventParam;
import app.chat.model2.MessagePage;
import mos.core.app.domain.chat.model.message.meta.AddressActionsData;
import app.chat.content.EventStatsData;
import app.chat.content.WebLinkData;
import app.chat.notification.Notification;
import app.download.SessionStore;
import app.form.Info;
import app.ui.dialog.AddressAutocompleteDialog;
import app.ui.dialog.ChoiceDialog;
import app.calendar.viewmodel.DateIntervalPickerSheet;
import ru.telralor.app.presentation.view.date_picker.DatePickerBottomSheet;
import app.ui.timepicker.TimetableBottomSheet;
import mos.core.app.util.ChatEventParams;
import ru.welveria.ovsa.tool.DateFormats;
import app.ext.CustomTabsKt;
import mos.core.app.view.message.Toasts;
import mos.core.lib.base.log.tags.LogTags;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.common.ControlCommand;
import ru.telralor.app.data.entity.impl.common.DataWithContext;
import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.MultiSelectionData;
import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.VetResultItem;
import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.StepMS;
import ru.telralor.app.data.entity.impl.profile.NameValue;
import ru.telralor.app.presentation.view.impl.activity.rich_list.RichListActivity;
import ru.telralor.app.presentation.view.impl.widget.chat.BaseChatListView;
import ru.telralor.app.support.ChatSharingBroadcastReceiver;
import ru.telralor.ext.ui.fragment.payments.model.PaymentInfo;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.uivm.auth.AuthActivity;
import ru.telralor.uivm.common.dialog.InfoDialog;
import ru.telralor.uivm.multiselect.MultiSelectSheet;
import ru.telralor.uivm.pay.PayActivity;
import ru.telralor.uivm.pay.PayCheckoutData;
import ru.telralor.uivm.consultation.ConsultationReviewFragment;
import ru.telralor.uivm.consultation.ConsultationReviewResult;
import ru.telralor.uivm.vet_map.VetActivity;

/**
 * The three listener interfaces are served by onResult (multi-select sheet), onReviewResult
 * (consultation review) and onPositiveClick (info dialog). Each receives the MessagePage the sheet
 * or dialog was created with, so the answer can be sent back for the right button.
 */
public class ChatActionsActivity extends ChatActivity implements MultiSelectSheet.MultiSelectListener, ConsultationReviewFragment.OnConsultationReviewResultInterface, InfoDialog.Listener {

    /**
     * Request code for AuthActivity. onActivityResult matches on it, and a RESULT_OK answer
     * refreshes the chat items and marks the presenter visible.
     */
    private static final int AUTH_REQUEST_CODE = 124;
    /**
     * Request code for VetActivity. A RESULT_OK answer brings back the chosen item, the
     * interaction and a message context, which go to handleVetResult.
     */
    private static final int SELECT_LOCATION_REQUEST_CODE = 6596;
    /**
     * Holds the Gson JSON of a ChatAction from the "argAction" extra, or null when the activity
     * was started without one.
     */
    private String pendingAction = null; // Действие при открытии чата
    /**
     * Set from the "argWithVoice" extra, which only startWithVoice puts in. It stays true until
     * showNoRoute has switched the chat to voice input.
     */
    private boolean withVoice = false; // Запрос на голосовой ввод

    /**
     * Set by openPayment even when the user is not logged in yet. onPaymentSuccess passes it to
     * presenter.sendResult and then sets it back to null.
     */
    @Nullable
    private MessagePage paymentInteraction;  // Хранит действие с функцией PAYMENT, пока не заплатили

    /**
     * Builds the launch event from a URL or chat id through the app's chat launcher. When
     * createEvent returns null, no activity is started and the caller is not told. start does the
     * prepare step.
     */
    public static void startByUrl(@NonNull Context context, @NonNull String url, @NonNull String source) {
        ChatLaunchEvent event = MosruApp.getInstance().getChatLauncher().createEvent(url);
        if (event != null) {
            start(context, event, source);
        }
    }

    /**
     * Открытие чата по подготовленному событию
     *
     * @param action Подготовленное событие открытия чата
     * @param source Источник открытия чата
     */
    public static void start(@NonNull Context context, @NonNull ChatLaunchEvent action, @NonNull String source) {
        action.prepare();
        // onRestoreState reads this sticky ChatLaunchEvent back through getStickyEvent, so it is posted
        // before startActivity and the new screen always finds the event it was started for.
        MosruApp.getInstance().getEventBus().postSticky(action);
        // Only the source extra is added here. pendingAction and withVoice therefore stay at their
        // defaults, and showNoRoute does nothing extra.
        Intent intent = new Intent(context, ChatActionsActivity.class);
        intent.putExtra("argSource", source);
        context.startActivity(intent);
    }

    /**
     * Открытие чата с действием, которое выполняется после его открытия
     *
     * @param action Действие, выполняемое после открытия чата
     */
    public static void startWithAction(@NonNull Context context, @Nullable ChatAction action, @NonNull String source) {
        // The action's chat id is passed to createEvent as the URL. prepare, postSticky and the
        // intent steps repeat those of start inline, so the action extra can be added before the
        // launch.
        ChatLaunchEvent event = MosruApp.getInstance().getChatLauncher().createEvent(action.getChatId());
        if (event != null) {
            event.prepare();
            MosruApp.getInstance().getEventBus().postSticky(event);
            Intent intent = new Intent(context, ChatActionsActivity.class);

            if (action != null) {
                Gson gson = new Gson();

                // Stored as JSON under "argAction". showNoRoute parses it back with Gson into
                // ChatAction and runs it once after the chat is open.
                intent.putExtra("argAction", gson.toJson(action));
            }

            // onRestoreState reports this source string together with the launch event's chat
            // name.
            intent.putExtra("argSource", source);
            context.startActivity(intent);
        }
    }

    /**
     * Works like startByUrl, but no source extra is added, so onRestoreState reports a null source
     * for voice launches.
     */
    public static void startWithVoice(Context context, String url) {
        ChatLaunchEvent event = MosruApp.getInstance().getChatLauncher().createEvent(url);
        if (event != null) {
            event.prepare();
            MosruApp.getInstance().getEventBus().postSticky(event);
            Intent intent = new Intent(context, ChatActionsActivity.class);
            intent.putExtra("argWithVoice", true);
            context.startActivity(intent);
        }
    }

    /**
     * Alias of startByUrl. A plain chat id goes down the same createEvent path as a URL.
     */
    public static void openChatById(@NonNull Context context, @NonNull String chatId, @NonNull String source) {
        startByUrl(context, chatId, source);
    }

    /**
     * Alias of startWithAction, with a non-null action.
     */
    public static void openChat(@NonNull Context context, @NonNull ChatAction action, @NonNull String source) {
        startWithAction(context, action, source);
    }

    /**
     * The Handler is bound to the looper of the calling thread, here the main thread, since
     * onActivityResult calls it. Note the argument order: onVetChosen takes the context before the
     * action.
     */
    private void handleVetResult(Serializable result, @NonNull MessagePage action, String context) {
        // Обработка результата откладывается до следующего прохода UI-потока
        new Handler().post(() -> onVetChosen(result, context, action));
    }

    /**
     * The chosen NameValue goes to onAddressSelected together with the same action, so the reply
     * is sent for the button that opened the dialog.
     */
    private void showAddressInput(MessagePage action) {
        AddressAutocompleteDialog.showAddressAutocomplete(
            this,
            null,
            null,
            getString(R.string.enter_address),
            address -> onAddressSelected(action, address)
        );
    }

    /**
     * The alert data of the button header and the page's messages are shown as choices. This
     * activity is passed as the last argument.
     */
    private void showAlert(MessagePage action) {
        ChoiceDialog.showChoices(
            this,
            action.getPagination().getHeader().getData().getAlert(),
            action.getMessages(),
            this
        );
    }

    /**
     * calendar is captured in the listener so that onDateSelected can format the picked day with
     * its date format.
     */
    private void showCalendar(final MessagePage action) {
        final CalendarData calendar = action.getPagination().getHeader().getData().getCalendar();
        final DatePickerBottomSheet dialog = DatePickerBottomSheet.create(calendar);
        dialog.setListener(date -> onDateSelected(calendar, action, date));
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Opens the system calendar editor through ACTION_EDIT. There is one launch per begin
     * timestamp, or a single launch when an end date is set. Begin times come from
     * getTimestampsFallback and end times from getTimestamps, index by index. Example: begin [b1,
     * b2], end [e1, e2], no end date and start "10.00" launch two editors, b1 to e1 and b2 to e2.
     * Any exception, such as missing data or a shorter end list, is printed and shown as
     * calendar_event_error_message.
     */
    private void addCalendarEvent(final CardInfo item) {
        try {
            final CalendarEventData calendarEvent = item.getHeader().getData().getCalendarEvent();
            final Intent intent = new Intent(Intent.ACTION_EDIT);
            List<Long> l_beginList = calendarEvent.getTimestampsFallback();
            List<Long> l_endList = calendarEvent.getTimestamps();
            boolean singleEvent = false;
            for (int i = 0; i < l_beginList.size(); i++) {
                // A non-null end date makes a single event from the first begin time to the last
                // end time. singleEvent then stops the loop after the first launch.
                if (calendarEvent.getDateEnd() != null) {
                    // Одно событие от начала до последнего времени окончания
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, l_beginList.get(i));
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, l_endList.get(l_endList.size() - 1));
                    singleEvent = true;
                } else if ("00.00".equals(calendarEvent.getStartTime())
                    && ("23.59".equals(calendarEvent.getEndTime()) || "00.00".equals(calendarEvent.getEndTime()))
                ) {
                    intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, l_beginList.get(i));
                } else {
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, l_beginList.get(i));
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, l_endList.get(i));
                }
                // The same Intent object is reused on each pass, so extras put in by an earlier
                // pass stay on it unless they are overwritten.
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra(CalendarContract.Events.TITLE, calendarEvent.getTitle());
                intent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                intent.putExtra(CalendarContract.Events.HAS_ALARM, true);
                // A fixed calendar id is set on every launch, whatever calendars the device has.
                intent.putExtra(CalendarContract.Events.CALENDAR_ID, 1);
                startActivity(intent);
                if (singleEvent) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getString(R.string.calendar_event_error_message));
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still has to place the
     * call, so no call permission is needed.
     */
    private void dialPhone(CardInfo item) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + item.getHeader().getData().getPhone()));
        startActivity(callIntent);
    }

    /**
     * The button's callback data is sent back as it is, with no ControlCommand wrapper and no
     * echoed message.
     */
    private void sendCallback(final MessagePage action) {
        presenter.sendResult(action, action.getPagination().getHeader().getData().getCallbackData());
    }

    /**
     * Replaces the card set content with a custom-location screen. The picked Place goes to
     * onCustomLocationSelected and from there to presenter.sendLocation.
     */
    private void showCustomLocation(final MessagePage action) {
        cardSet.setModel(new LocationScreen(
            LocationScreen.LocationType.CUSTOM,
            geo -> onCustomLocationSelected(action, geo)
        ));
    }

    /**
     * The sheet is built from the button's DateIntervalData. Its select listener hands back both
     * ends to onDateIntervalSelected, which formats them with the same data.
     */
    private void showDateInterval(final MessagePage action) {
        final DateIntervalData dateRangeAction = action.getPagination().getHeader().getData().getDateInterval();
        final DateIntervalPickerSheet dialog = DateIntervalPickerSheet.newInstance(dateRangeAction, false);
        dialog.setSelectListener((from, to) -> onDateIntervalSelected(dateRangeAction, action, from, to));
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Detail cards from the button data are shown together with its map object. A tapped card goes
     * to onCardClick, which feeds it back into onButtonClick as a new button.
     */
    private void showDetails(final MessagePage action) {
        cardSet.setModel(new DetailInfoScreen(
            action.getPagination().getHeader().getData().getDetails(),
            action.getPagination().getHeader().getData().getMapObject(),
            p -> onCardClick(action, p)
        ));
    }

    private void showAddressActions(AddressActionsData data) {
    }

    /**
     * The map object comes from the button header of the CardInfo itself, not from a MessagePage.
     */
    private void showMap(CardInfo action) {
        MapLocationInfoActivity.start(this, action.getHeader().getData().getMapObject());
    }

    // Считаю, что для выполнения функции-действия через список пришли все данные
    private void showMultiSelection(final MessagePage action) {
        // The local named noChosenError holds the button's callback data.
        final ActionData functionAction = action.getPagination().getHeader().getData();
        final MultiSelectionData multiSelectionAction = functionAction.getMultiSelectionData();
        final String noChosenError = functionAction.getCallbackData();

        // The sheet opens only when that callback data is non-null. Only the first step is shown,
        // and it must be a StepMS or the cast throws. The answer arrives in onResult.
        if (noChosenError != null) {
            final StepMS stepsAction = (StepMS) multiSelectionAction.getSteps().get(0);
            MultiSelectSheet.Factory.newInstance(stepsAction, action).show(getSupportFragmentManager(), "vetServicesDialogTag");
        }
    }

    /**
     * The next-message title is taken from the button title before the request. The chat's pending
     * item is taken out of the chat and passed along.
     */
    private void showNextMessage(final MessagePage action) {
        presenter.setNextMessageTitle(action.getPagination().getTitle().toString());
        presenter.requestNextMessage(chat.takePendingItem());
    }

    /**
     * Функция открытия экрана с платежами
     */
    private void openPayment(MessagePage action) {
        // Запоминаем действие до завершения оплаты
        paymentInteraction = action;

        // When the presenter is not active, the auth dialog is shown instead. A successful login
        // is handled in onActivityResult, which does not call openPayment again, though
        // paymentInteraction stays set.
        if (presenter.isActive()) {
            final PaymentData2 pm = action.getPagination().getHeader().getData().getPaymentData();
            final String context = action.getPagination().getHeader().getData().getCallbackData();

            // SessionStore is shared with the payment screen. onResume later reads the same
            // payment and context back from it.
            SessionStore.Companion.setConfig(pm);
            // The button's callback data is stored as the token. onResume hands it to
            // onPaymentSuccess as type, and it ends up in the command's callback.
            SessionStore.Companion.setToken(context);
            final List<ru.telralor.uivm.pay.PaymentData2> services = new ArrayList<>();
            // A single Payment is built. Its display sum is the payment sum run through the
            // double_ruble string resource. Title, params and sum come from PaymentData2.
            final Payment service = new Payment(getString(R.string.double_ruble, pm.getPaymentSum()), null, pm.getPaymentSubjectShortTitle(), new PaymentInfo(pm.getPaymentSubjectTitle(), pm.getPaymentParams(), pm.getPaymentSum(), null, null), pm.getPaymentSubjectTitle(), null);


            // The checkout holds exactly one service, with id "1". The checkout is opened with the
            // label "Чат".
            services.add(new ru.telralor.uivm.pay.PaymentData2("1", service, pm, null));


            PayActivity.Companion.start(this, new PayCheckoutData(services, "Чат"));

        } else {
            showAuthDialog();
        }
    }

    private void openRichList(MessagePage action) {
        RichListActivity.launch(this, action.getPagination().getHeader().getData().getRichList());
    }

    /** Reports a button's event parameters for the open chat. */
    private void sendChatEvent(List<ChatEventParam> params) {
        // Turns the button's parameter list into a name-to-value map. When a name appears twice,
        // the later value replaces the earlier one.
        Map<String, String> values = new HashMap<>();
        for (ChatEventParam param : params) {
            values.put(param.getName(), param.getValue());
        }
        // The event is reported under the presenter's chat title, with "send_message" as the event
        // and "click" as the action kind.
        session.reportChatEvent(presenter.getTitle(), "send_message", values, "click");
    }

    private void sendButtonMessage(CardInfo item) {
        // The message context must be non-null, since a switch on a null String throws a
        // NullPointerException. "START" restarts the chat through presenter.start. Any other
        // context sends the button title as user text under that context.
        switch (item.getHeader().getData().getMessageContext()) {
            case "START":
                presenter.start();
                break;
            default:
                presenter.sendMessage(item.getTitle().toString(), item.getHeader().getData().getMessageContext());
                break;
        }
    }

    private void share(MessagePage action) {

        // Создание интента чтобы поделиться данными с другими приложениями
        final Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");

        // The shared text is the messages' summary, plus the share link on a new line when it is
        // non-empty. Example: summary "A" and link text "B" give "A\nB".
        String shareData = action.getMessages().getSummary().toString();
        final TextValue shareObj = action.getPagination().getHeader().getData().getShareData();
        if (shareObj != null) {
            String link = shareObj.text;
            if (link != null && !link.isEmpty()) {
                shareData += "\n" + shareObj.text;
            }
        }

        // Добавляем в интент текст, который будет отправлен
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareData);

        // Создаем намерение на будущее использование кнопки
        Intent feedbackIntent = new Intent(this, ChatSharingBroadcastReceiver.class);
        // The chat id travels in the broadcast to ChatSharingBroadcastReceiver, which is notified
        // when the user picks a target.
        feedbackIntent.putExtra("chatId", action.getMessages().getChatId());

        // Если у нас есть данные в мете, то выводим их, иначе ставим "Поделиться" по умолчанию
        EventStatsData metaFunc = action.getPagination().getLocation();
        // Stats data from the pagination location wins. The header's stats data is used only when
        // that is null.
        if (metaFunc == null) metaFunc = action.getPagination().getHeader().getStatsData();

        // The event JSON is parsed into a map, and each key is put as "funcName". Only the last
        // key of HashMap iteration stays, in no fixed order. Any failure, such as null stats data,
        // null JSON or bad JSON, falls back to the default name.
        try {
            Gson gson = new Gson();
            String metaObj = metaFunc.eventJson.getValue();
            Map<String, String> meta = gson.fromJson(metaObj, HashMap.class);
            for (String item : meta.keySet()) {
                feedbackIntent.putExtra("funcName", item.toString());
            }
        } catch (Throwable ex) {
            feedbackIntent.putExtra("funcName", "Поделиться");
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means every share reuses one PendingIntent slot,
        // with its extras replaced by the latest share. FLAG_IMMUTABLE is required for
        // PendingIntents on newer Android versions.
        PendingIntent feedbackPendingIntent = PendingIntent.getBroadcast(this, 0, feedbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Passing an IntentSender to createChooser makes the system fire feedbackPendingIntent
        // once the user has chosen an app.
        final Intent chooser = Intent.createChooser(
            intent,
            getString(R.string.share_via),
            feedbackPendingIntent.getIntentSender()
        );

        // Запуск диалога на выбор приложения для публикации
        startActivity(chooser);
    }

    /**
     * Функция успешной оплаты
     */
    private void onPaymentSuccess(final double amount, final String type, final PaymentData2 pm) {
        // Reports the payment's stats data. The single placeholder maps "Способ оплаты" to its
        // token and the value "CC".
        final EventStatsData service = pm.getStatsData();

        final Map<String, Pair<String, String>> placeholders;

        placeholders = new HashMap<>();

        // Подставляем способ оплаты
        placeholders.put("Способ оплаты", new Pair<>("#payment_method_placeholder#", "CC"));

        session.reportPayloadWithParams(service, placeholders);

        final ControlCommand<PaymentRequest> command = new ControlCommand<>();

        // The account id sent with the payment request is the e-mail of the logged-in user
        // profile.
        String accountId = MosruApp.getAppComponent().sessionInteractor().getUserProfile().getEmail();

        // context carries the button context that openPayment put into SessionStore, and value
        // records the payment as paid by "CC".
        command.callback = type;
        // type is the token that openPayment stored in SessionStore, that is, the button's
        // callback data.
        command.controlValue = new PaymentRequest(accountId, amount, pm.getPaymentParams(), "CC");

        // The result goes to the button saved by openPayment. Setting the field to null afterwards
        // keeps a later payment from reusing it.
        presenter.sendResult(paymentInteraction, command.toString());

        paymentInteraction = null;
    }

    /**
     * The button's text-input form opens in KEYBOARD_AUTO mode. Both the pressed button and the
     * form result go to onTextInputResult.
     */
    private void showTextInput(final MessagePage action) {
        chat.showInputForm(
            action.getPagination().getHeader().getData().getTextInput(),
            (button, object) -> onTextInputResult(action, button, object),
            BaseChatListView.Mode.KEYBOARD_AUTO
        );
    }

    /**
     * Открываем выбор даты и времени по расписанию
     */
    private void showTimetable(MessagePage action) {
        // The sheet returns a day and a TimeSlot from the timetable. onTimeSelected turns them
        // into a ScheduleItem.
        final DateSelection timetable = action.getPagination().getHeader().getData().getTimetable();
        final TimetableBottomSheet dialog = TimetableBottomSheet.create(timetable);
        dialog.setListener((date, time) -> onTimeSelected(timetable, action, date, time));
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Nothing happens when the URL is null. Otherwise it opens in a custom tab.
     */
    private void openUrl(CardInfo item) {
        if (item.getHeader().getData().getUrl() != null) {
            CustomTabsKt.openCustomTab(ChatActionsActivity.this, item.getHeader().getData().getUrl(), null);
        }
    }

    /**
     * Runs two seconds after onNewIntent. The activity is recreated only when isRecreateNeeded
     * says so.
     */
    private void recreateIfNeeded() {
        if (isRecreateNeeded()) {
            recreate();
        }
    }

    /**
     * Opens the link in a custom tab when its url is set. Handles the 344 code from onChatAction.
     */
    private void openShareLink(WebLinkData shareLink) {
        if (shareLink.url != null) {
            CustomTabsKt.openCustomTab(ChatActionsActivity.this, shareLink.url, null);
        }
    }

    /**
     * Same flow as showCustomLocation, but with the MY location type. The result also ends in
     * presenter.sendLocation.
     */
    private void showUserLocation(final MessagePage action) {
        cardSet.setModel(new LocationScreen(
            LocationScreen.LocationType.MY,
            geo -> onUserLocationSelected(action, geo)
        ));
    }

    private void onVetChosen(Serializable result, String context, MessagePage action) {
        // A ControlCommand must hold the booked slot's Info. Its text is echoed as a message and
        // the whole result is sent back. A DataWithContext only sends its data with its own
        // context. The two checks are independent.
        if (result instanceof ControlCommand) {
            // controlValue must be an Info, or the cast throws ClassCastException.
            Info chosenItem = (Info) ((ControlCommand) result).controlValue;
            this.presenter.sendMessage(chosenItem.getInfo(), context);

            this.presenter.sendResult(action, result.toString());
        }

        if (result instanceof DataWithContext) {
            DataWithContext res = (DataWithContext) result;
            this.presenter.sendMessage(res.getData(), res.getContext());
        }
    }

    /**
     * Запуск экрана выбора ветклиники
     */
    private void openVetSelection(MessagePage action) {
        // The location data and the whole MessagePage go to VetActivity as extras. When the data
        // is null, nothing opens. The answer comes back in onActivityResult under
        // SELECT_LOCATION_REQUEST_CODE.
        final SelectLocationData selectLocation = action.getPagination().getHeader().getData().getSelectLocationData();
        if (selectLocation != null) {
            Intent intent = new Intent(this, VetActivity.class);
            intent.putExtra("argSelectLocation", selectLocation);
            intent.putExtra("argInteraction", action);
            startActivityForResult(intent, SELECT_LOCATION_REQUEST_CODE);
        }
    }

    /**
     * Показ диалога с оценкой консультации
     */
    private void showConsultationReview(MessagePage action) {
        // When the review data is null, no dialog is shown. The rating comes back through
        // onReviewResult along with the action.
        final ConsultationReview review = action.getPagination().getHeader().getData().getReviewSelectionData();
        if (review != null) {
            ConsultationReviewFragment.Companion.newInstance(review, action).show(getSupportFragmentManager(), "consultationReviewResultTag");
        }
    }

    private void onAddressSelected(MessagePage action, NameValue address) {
        // The local named buttonText holds the message context, and buttonContext holds the
        // callback data. onTextInputResult uses the same pairing.
        final String buttonText = action.getPagination().getHeader().getData().getMessageContext();
        final String buttonContext = action.getPagination().getHeader().getData().getCallbackData();

        // The address goes back as a ControlCommand with the button context. Its name is then
        // echoed as a user message.
        presenter.sendResult(action, new ControlCommand<>(address, buttonContext).toString());

        presenter.sendMessage(address.getName(), buttonText);
    }

    /**
     * Диалог чтобы авторизоваться, запускается при платежах
     */
    private void showAuthDialog() {
        // The isFinishing check keeps the dialog from being attached to an activity that is
        // closing. The positive button starts login through onAuthClick, and the negative button
        // only dismisses.
        if (!isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.chat_auth_dialog_message)
                .setPositiveButton(getString(R.string.chat_auth_dialog_positive), this::onAuthClick)
                .setNegativeButton(R.string.chat_auth_dialog_negative, null)
                .show();
        }
    }

    /**
     * Shown by onButtonClick when a button has no type or a type it does not handle.
     */
    private void showUpgradeDialog() {
        if (!isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.upgrade_version_dialog_title)
                .setMessage(R.string.upgrade_version_dialog_message)
                .setNegativeButton(R.string.upgrade_version_dialog_negative, null)
                .setPositiveButton(R.string.upgrade_version_dialog_positive, this::onUpgradeClick)
                .show();
        }
    }

    // Открытие страницы приложения в магазине
    private void onUpgradeClick(DialogInterface dialog, int id) {
        // Opens the market details page for this app's own package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    private void onDateSelected(final CalendarData calendar, final MessagePage action, LocalDate date) {
        // The default pattern is day.month.four-digit-year. calendar.getDateFormat() replaces it
        // when non-null.
        String dateFormat = "dd.MM.yyyy";
        if (calendar.getDateFormat() != null) {
            dateFormat = calendar.getDateFormat();
        }
        // DateTimeFormatter.ofPattern throws IllegalArgumentException when the server format is
        // not a valid pattern.
        String result = date.format(DateTimeFormatter.ofPattern(dateFormat));
        // With a context, the formatted date is both echoed as a user message and sent as a
        // ControlCommand.
        if (action.getPagination().getHeader().getData().getCallbackData() != null) {
            presenter.sendMessage(result, action.getPagination().getHeader().getData().getMessageContext());
            ControlCommand<String> command = new ControlCommand<>();
            command.callback = action.getPagination().getHeader().getData().getCallbackData();
            command.controlValue = result;
            presenter.sendResult(action, command.toString());
        } else {
            // Without callback data, the date is sent as midnight UTC of the picked day, not
            // midnight in the device's zone.
            presenter.sendDate(Date.from(date.atStartOfDay().toInstant(ZoneOffset.UTC)));
        }
    }

    private void onCustomLocationSelected(MessagePage action, Place place)  {
        presenter.sendLocation(action, place);
    }

    private void onDateIntervalSelected(DateIntervalData interval, MessagePage action, LocalDate from, LocalDate to) {
        // The separator is concatenated into the format pattern itself, so it must not contain
        // '%'. Result is "from<separator>to", with both dates in interval.getDateFormat().
        final String result = String.format("%s" + interval.getDateSeparator() + "%s",
            from.format(DateTimeFormatter.ofPattern(interval.getDateFormat())),
            to.format(DateTimeFormatter.ofPattern(interval.getDateFormat()))
        );

        // isError becomes true once a message or a result has been sent. sendDateInterval is used
        // only when the button has neither a message context nor callback data.
        boolean isError = false;
        if (action.getPagination().getHeader().getData().getMessageContext() != null) {
            presenter.sendMessage(result, action.getPagination().getHeader().getData().getMessageContext());

            isError = true;
        }
        if (action.getPagination().getHeader().getData().getCallbackData() != null) {
            ControlCommand<String> command = new ControlCommand<>();
            command.callback = action.getPagination().getHeader().getData().getCallbackData();
            command.controlValue = result;

            presenter.sendResult(action, command.toString());

            isError = true;
        }

        if (!isError) {
            // Both ends are sent as midnight UTC of their days, as in onDateSelected.
            presenter.sendDateInterval(Date.from(from.atStartOfDay().toInstant(ZoneOffset.UTC)), Date.from(to.atStartOfDay().toInstant(ZoneOffset.UTC)));

        }
    }

    /**
     * Обрабатываем выбранную карточку как нажатие кнопки
     */
    private void openCard(MessagePage action, CardInfo item, Boolean aBoolean) {
        // The chosen card is wrapped with the original messages into a new MessagePage and
        // dispatched like a pressed button, so its own header type decides what happens.
        onButtonClick(new MessagePage(action.getMessages(), item));
    }

    /**
     * Выбор карточки из набора, обрабатывается с задержкой
     */
    private void onCardClick(MessagePage action, final CardInfo item) {
        // The delay runs on RxJava's computation scheduler. observeOn brings openCard back to the
        // main thread before it touches UI. The catch only covers errors thrown while building the
        // chain.
        try {
            io.reactivex.Observable.just(true)
                .delay(250, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> openCard(action, item, aBoolean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTextInputResult(MessagePage action, int button, Object object) {
        // The progress bar is hidden and the input mode restored first, even when the input was
        // cancelled (null object).
        hideProgress();
        chat.restoreMode();
        if (object == null) {
            return;
        }
        // A non-null result must be an InputForm.Summary, or the cast throws.
        final InputForm.Summary content = (InputForm.Summary) object;
        final String buttonText = action.getPagination().getHeader().getData().getMessageContext();
        final String buttonContext = action.getPagination().getHeader().getData().getCallbackData();
        // The summary text and the value map are sent independently. With both keys set, the
        // message goes first and the ControlCommand second.
        if (buttonText != null) {
            presenter.sendMessage(content.getSummaryText(), buttonText);
        }

        if (buttonContext != null) {
            ControlCommand<Object> command = new ControlCommand<>();
            command.callback = buttonContext;
            command.controlValue = content.getValueMap();
            presenter.sendResult(action, command.toString());
        }
    }

    private void onTimeSelected(DateSelection timetable, final MessagePage action, LocalDate date, DateSelection.TimeSlot time) {
        LocalTime timeObj = null;
        try {
            // The slot time is tried as "HH.mm" first and then as "HH:mm". Example: "09:30" fails
            // the first pattern, is logged, and parses as 09:30 on the second try. If both fail,
            // the hour and minute fall back to 0.
            timeObj = LocalTime.parse(time.getTime(), DateTimeFormatter.ofPattern("HH.mm"));
        } catch (Throwable err) {
            Log.e(LogTags.TAG, "", err);
            try {
                timeObj = LocalTime.parse(time.getTime(), DateTimeFormatter.ofPattern("HH:mm"));
            } catch (Throwable err1) {
                Log.e(LogTags.TAG, "", err1);
            }
        }
        // The picked day and time are treated as a UTC wall time when turned into a Date. The time
        // is not taken from the device's zone.
        ScheduleItem chosenResult = ScheduleItem.create(timetable, time, Date.from(LocalDateTime.of(date.getYear(), date.getMonth(), date.getDayOfMonth(), timeObj != null ? timeObj.getHour() : 0, timeObj != null ? timeObj.getMinute() : 0).
            toInstant(ZoneOffset.UTC)));
        boolean isError = false;
        // With callback data, the ScheduleItem text is echoed as a message and its display item is
        // sent as a ControlCommand. Without it, only presenter.sendDate is called, with the item's
        // date.
        if (action.getPagination().getHeader().getData().getCallbackData() != null) {
            final ActionData timeDateAction = action.getPagination().getHeader().getData();
            presenter.sendMessage(chosenResult.toString(), timeDateAction.getMessageContext());
            ControlCommand<Object> command = new ControlCommand<>();
            command.callback = timeDateAction.getCallbackData();
            command.controlValue = chosenResult.toDisplayItem();
            presenter.sendResult(action, command.toString());
            isError = true;
        }
        if (!isError) {
            presenter.sendDate(chosenResult.getDate());
        }
    }

    private void onUserLocationSelected(MessagePage action, Place place) {
        presenter.sendLocation(action, place);
    }

    /**
     * Login is started for a result, so onActivityResult can refresh the chat after RESULT_OK.
     */
    private void onAuthClick(DialogInterface dialog, int id) {
        startActivityForResult(new Intent(this, AuthActivity.class), AUTH_REQUEST_CODE);
    }

    @Override
    protected void onRestoreState(Bundle bundle) {
        // Both fields are read from the intent before super.onRestoreState runs. showNoRoute then
        // consumes each of them once.
        pendingAction = getIntent().getStringExtra("argAction");
        withVoice = getIntent().getBooleanExtra("argWithVoice", false);
        // Reported only when a ChatLaunchEvent was posted as sticky by start, startWithAction or
        // startWithVoice before this activity was launched.
        ChatLaunchEvent launchEvent = MosruApp.getInstance().getEventBus().getStickyEvent(ChatLaunchEvent.class);
        // The sticky event is only read here, not removed from the bus.
        if (launchEvent != null) {
            session.reportEventParam(launchEvent.getChatName(),
                "Открытие экрана",
                "Источник перехода",
                getIntent().getStringExtra("argSource"), "view");
        }
        // The parent restore runs after both fields are set, so any code it triggers already sees
        // them.
        super.onRestoreState(bundle);
    }

    /**
     * Показ сообщения пользователю
     */
    @Override
    public void showMessage(String data) {
        // The toast is shown first, then the parent handling.
        Toasts.show(this, data);
        // ChatActivity speaks it (the presenter's speech notice of the voice chat).
        super.showMessage(data);
    }

    /**
     * Отображение чата
     */
    @Override
    public void hideMap() {
        // Shows the chat's auth card. No map view is touched here.
        chat.showAuthCard();
    }

    /**
     * Чат открыт
     */
    @Override
    public void showNoRoute() {
        // One-shot actions. pendingAction is cleared only after it parses to a non-null action,
        // and withVoice is reset after voice input starts, so a later showNoRoute does not repeat
        // them.
        if (pendingAction != null) {
            Gson gson = new Gson();

            ChatAction action = gson.fromJson(pendingAction, ChatAction.class);

            if (action != null) {
                // "START" restarts the chat. Any other context sends the open-chat message text
                // with the message context of its inner action.
                switch (action.getOpenChatData().getAction().getData().getMessageContext()) {
                    case "START":
                        presenter.start();
                        break;
                    default:
                        presenter.sendMessage(action.getOpenChatData().getMessageText(), action.getOpenChatData().getAction().getData().getMessageContext());
                        break;
                }
                pendingAction = null;
            }
        }
        // Voice input is switched on only once, right after the chat first reports that it is
        // open.
        if (withVoice) {
            chat.switchToVoice();
            withVoice = false;
        }
    }

    @Override
    public void showAddress(@NonNull String result) {

    }

    public void onFormResult(@NonNull String result) {

    }

    public void onAuthResult(@NonNull String result) {

    }

    /**
     * Обработка событий от элементов чата
     */
    @Override
    protected void onChatAction(int what, Object payload) {
        // Each code expects its own payload type, and a wrong payload throws ClassCastException.
        // Codes that are not listed are ignored.
        switch (what) {
            case 339:
                // The first value of the form summary is sent as a plain user message with context
                // "TEXT".
                presenter.sendMessage(((InputForm.Summary) payload).getFirstValue(), "TEXT");
                break;
            case 342:
                showAddressActions((AddressActionsData) payload);
                break;
            case 344:
                openShareLink((WebLinkData) payload);
                break;
        }
    }

    @Override
    protected void onButtonClick(final MessagePage action) {
        final CardInfo item = action.getPagination();

        // A button with no type shows the upgrade dialog and returns before any stats are
        // reported.
        if (item.getHeader().getType() == null) {
            showUpgradeDialog();
            return;
        }
        // Stats are reported for every typed button, including OPEN_CHAT_DATA, which is not
        // handled, and types that fall to the default branch.
        session.reportPayload(item.getHeader().getStatsData());
        switch (item.getHeader().getType()) {
            case SEND_MESSAGE:
                // Chat event parameters are reported only when ChatEventParams.from returns a
                // list. The button message is sent either way.
                final List<ChatEventParam> chatEventParams = ChatEventParams.from(action);
                if (chatEventParams != null) {
                    sendChatEvent(chatEventParams);
                }
                sendButtonMessage(item);
                break;
            case CALLBACK:
                sendCallback(action);
                break;
            case CALENDAR:
                showCalendar(action);
                break;
            case CALENDAR_EVENT:
                addCalendarEvent(item);
                break;
            case USER_LOCATION:
                showUserLocation(action);
                break;
            case CUSTOM_LOCATION:
                showCustomLocation(action);
                break;
            case DETAILS:
                showDetails(action);
                break;
            case ALERT:
                showAlert(action);
                break;
            case DATE_INTERVAL:
                showDateInterval(action);
                break;
            case SHARE:
                share(action);
                break;
            case TIMETABLE:
                showTimetable(action);
                break;
            case TEXT_INPUT:
                showTextInput(action);
                break;
            case URL:
                openUrl(item);
                break;
            case PHONE_CALL:
                dialPhone(item);
                break;
            case MAP:
                showMap(item);
                break;
            case NEXT_MESSAGE:
                showNextMessage(action);
                break;
            case PAYMENT:
                openPayment(action);
                break;
            case ADDRESS_AUTOCOMPLETE:
                showAddressInput(action);
                break;
            case RICH_LIST:
                openRichList(action);
                break;
            case OPEN_CHAT_DATA:
                // Не обрабатывается
                break;
            case MULTI_SELECTION:
                showMultiSelection(action);
                break;
            case SELECT_LOCATION:
                openVetSelection(action);
                break;
            case CONSULTATION_REVIEW:
                showConsultationReview(action);
                break;
            // Any type not listed above shows the upgrade dialog.
            default:
                showUpgradeDialog();
        }
    }

    @Override
    public void showError(Notification action) {
        // Errors are shown by starting RevisionActivity with the notification, not in this screen.
        RevisionActivity.Companion.start(this, action);
    }

    @Override
    public void onReviewResult(ConsultationReviewResult result, MessagePage action) {
        ActionData functionAction = action.getPagination().getHeader().getData();
        String context = functionAction.getCallbackData();
        // Nothing is sent when the button has no callback data. Otherwise the description is
        // echoed first, then the result goes out as a ControlCommand with that context.
        if (context != null) {
            presenter.sendMessage(result.getDescription(), functionAction.getMessageContext()); // Show user feed back input data
            presenter.sendResult(action, new ControlCommand<>(result.getResult(), context).toString());
        }
    }

    @Override
    public void onPositiveClick(@NonNull String tag) {
        // The tag matches the one given to the mic-permission InfoDialog in
        // onRequestPermissionsResult. Its positive button opens this app's settings page, where
        // the user can grant the microphone.
        if (tag.equals("tag_mic_permission_dialog")) {
            // Call Application Setting
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    @Override
    public void onResult(
        @NonNull String msg,
        @NonNull HashMap<String, List<VetResultItem>> multiMap,
        @NonNull MessagePage action) {
        final ActionData functionAction = action.getPagination().getHeader().getData();

        String context = functionAction.getCallbackData();
        // The selection map from the sheet is wrapped as the command value, together with the
        // button's callback data.
        final ControlCommand<HashMap<String, List<VetResultItem>>> command = new ControlCommand<>(multiMap, context);
        // The user-visible message goes out before the ControlCommand with the selected options.
        presenter.sendMessage(msg, functionAction.getMessageContext());

        presenter.sendResult(action, command.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AUTH_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Обновляем чат
                chat.refreshItems();

                // Обновляем пользователя
                presenter.setVisible(true);
            }
        } else if (requestCode == SELECT_LOCATION_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The interaction extra is cast back to MessagePage. The chosen item can be a
                // ControlCommand or a DataWithContext, which onVetChosen tells apart.
                handleVetResult(
                    data.getSerializableExtra("argChosenVet"),
                    (MessagePage) data.getSerializableExtra("argInteraction"),
                    data.getStringExtra("argMessageContext")
                );
            }
        }
        // The parent always gets the result after the codes here are handled, whatever the request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible card-set screen, such as location or details. Only when none
        // is shown does it leave the chat.
        if (cardSet.dismissIfVisible()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras, including the check run by
        // recreateIfNeeded.
        setIntent(intent);
        new Handler().postDelayed(this::recreateIfNeeded, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked for this request code. On a grant, voice input
        // starts. On a denial, the settings dialog is shown and the denial is reported.
        if (requestCode == 123) {
            if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                chat.switchToVoice();
            } else {
                InfoDialog.Companion.newInstance(
                    getString(R.string.mic_permission_denied_title),
                    getString(R.string.mic_permission_denied_desc),
                    getString(R.string.camera_permission_btn_access),
                    getString(R.string.camera_permission_btn_cancel),
                    null,
                    "tag_mic_permission_dialog",
                    true
                ).show(getSupportFragmentManager(), "tag_mic_permission_dialog");
                session.reportEventParam("Голосовой помощник", "Активация микрофона", "Ошибка", "Пользователь запретил доступ к микрофону", "click");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three SessionStore values must be present and the store enabled for a payment to
        // count as done. Scale becomes the amount, token the callback, and config the payment
        // data.
        if (SessionStore.Companion.isEnabled() &&
            SessionStore.Companion.getScale() != null &&
            SessionStore.Companion.getToken() != null &&
            SessionStore.Companion.getConfig() != null) {
            onPaymentSuccess(SessionStore.Companion.getScale(), SessionStore.Companion.getToken(), SessionStore.Companion.getConfig());
            Toasts.show(this, "Успешная оплата");
        }
        // The store is reset on every resume, whether or not a payment was found. A half-filled
        // store is dropped, and onPaymentSuccess runs at most once per fill.
        SessionStore.Companion.reset();
    }
}
