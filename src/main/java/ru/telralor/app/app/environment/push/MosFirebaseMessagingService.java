/*
 * Receives Firebase Cloud Messaging pushes, stores the device token, and turns a push's data map
 * into a system notification that opens AppActivity. onMessageReceived first hands the message to
 * the Metrica push service, then calls handlePush, which picks one of five show methods according
 * to which keys the data holds. Each show method ends in loadAvatarAndShow, which loads an avatar
 * bitmap when AvatarResolver returns one and then calls showNotification. showNotification fills
 * the intent extras and either posts the notification or, in silent mode, launches the activity
 * directly. The static silent flag is the only state that handlePush and showNotification share.
 */
package ru.telralor.app.app.environment.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.yandex.metrica.push.firebase.MetricaMessagingService;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import kotlin.Unit;

import app.chat.repository.WebsocketSessionRepository;
import app.di.factories.ComponentViewAdapter;
import app.card.model.CardImage;
import app.chat.content.EventStatsData;
import app.chat.notification.Notification;
import app.ui.avatar.AvatarResolver;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;
import ru.telralor.uivm.AppActivity;

public class MosFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The builder and the channel created on Android O and later both use this id, so the two must
     * stay equal.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "chat_notifications_channel";

    /**
     * Static and written by every handlePush call. showNotification reads whatever value is
     * current when it runs, which on the asynchronous revision and avatar paths is the value set
     * by the most recent handlePush.
     */
    private static Boolean silent = false;

    /**
     * Serializable intent extra that carries either the raw push_data string or an EventStatsData;
     * each constructor sets one field and leaves the other null.
     */
    public static class PushData implements Serializable {

        @Nullable
        private String data;

        @Nullable
        private EventStatsData content;

        public PushData(String data) {
            this.data = data;
        }

        public PushData(@Nullable EventStatsData content) {
            this.content = content;
        }

        @Nullable
        public String getData() {
            return data;
        }

        @Nullable
        public EventStatsData getContent() {
            return content;
        }
    }

    private static int getSmallIcon() {
        return R.mipmap.ic_push_small;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Relies on appComponent already being built, which happens only in the main process's
        // MosruApp.onCreate.
        MosruApp.getAppComponent().createViewInjector(new ComponentViewAdapter(this)).inject(this);
    }

    /**
     * Reads the file and key that onNewToken writes, and returns null until a token has been
     * received.
     */
    public static String getStoredToken(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("firebase_token", Context.MODE_PRIVATE);
        return prefs.getString("firebase_token", null);
    }

    @Override
    public void onNewToken(String token) {
        Log.e("!@#", "ru.telralor.app.app.environment.push.MosFirebaseTokenService.onNewToken:31");
        // The token is saved asynchronously through apply, so getStoredToken called right after
        // may still return the old value.
        getApplication().getApplicationContext().getSharedPreferences("firebase_token", Context.MODE_PRIVATE)
                .edit()
                .putString("firebase_token", token)
                .apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Metrica processes the message first; the app's own handling below runs for every message
        // regardless.
        new MetricaMessagingService().processPush(this, remoteMessage);

        // messages
        Log.d("MosFirebaseMessaging", "Notif: " + remoteMessage.toString());

        // from
        Log.d("MosFirebaseMessaging", "From: " + remoteMessage.getFrom());

        // data
        Map<String, String> data = remoteMessage.getData();
        Log.d("MosFirebaseMessaging", "Data: " + data);

        // Passing false means a visible notification is posted rather than the activity being
        // launched.
        handlePush(data, getApplicationContext(), false);
    }

    /**
     * The branches are checked in order and at most one runs. revision_id wins over everything.
     * Next comes charge_id with charge_type, then url without deeplink, then push_type "deeplink"
     * with a deeplink. Last, any title or message falls back to a text notification. Example: url
     * plus deeplink with push_type "chat" skips the url and deeplink branches and, if a title is
     * present, shows plain text. With none of these keys nothing is shown.
     */
    public static void handlePush(Map<String, String> data, Context context, Boolean isSilent){
        silent = isSilent;

        String pushType = data.get("push_type");
        String title = data.get("title");
        String text = data.get("message");
        String chatId = data.get("chat_id");
        String pushData = data.get("push_data");
        String statsData = data.get("stats_data");
        String ridStr = data.get("revision_id");
        String chargeId = data.get("charge_id");
        String chargeType = data.get("charge_type");
        String url = data.get("url");
        String deeplinkStr = data.get("deeplink");

        WebsocketSessionRepository syncService = MosruApp.getAppComponent().syncService();
        // Fetching the revision needs the id of the stored websocket session, which load must
        // return as a WebsocketSession.
        if (ridStr != null) {
            MosruApp.getAppComponent().serviceRegistry()
                    .getRevision(ridStr, ((WebsocketSession) syncService.load()).getId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                // Title and text come from the fetched revision, not from the
                                // push, and the revision object is attached as the notification.
                                showRevisionNotification(response.getTitle(), response.getText(), context,
                                        new PushData(pushData), response, statsData, pushType);
                            }, error -> {
                                // loading errors are ignored
                            }
                    );

        } else if (chargeId != null && chargeType != null){
            showChargeNotification(title, text, context, chatId, new PushData(pushData), chargeId, chargeType, statsData, pushType);
        } else if (url != null && deeplinkStr == null){
            showUrlNotification(title, text, context, chatId, new PushData(pushData), url, statsData, pushType);
        } else if ("deeplink".equals(pushType) && deeplinkStr != null) {
            Uri deeplink = Uri.parse(deeplinkStr);
            showDeeplinkNotification(title, text, context, chatId, new PushData(pushData), statsData, deeplink);
        } else if (title != null || text != null) {
            showTextNotification(title, text, context, chatId, new PushData(pushData), statsData, pushType);
        }
    }

    /**
     * Only one routing extra is added, by precedence: deeplink, then the charge pair, then url,
     * then chat_id. The revision JSON, push_data, stats_data and push_type are added independently
     * of that choice.
     */
    public static void showNotification(
            @Nullable Bitmap imageAvatar, String title, String text, Context context,
            @Nullable String chatId, PushData pushData, boolean hideSound,
            @Nullable Notification notification, @Nullable String chargeId, @Nullable String chargeType,
            @Nullable String url, @Nullable String statsData, @Nullable String pushType, @Nullable Uri deeplink
    ) {
        Intent intent = new Intent(context, AppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (notification != null) {
            intent.putExtra("push_revision", new Gson().toJson(notification));
        }
        if (deeplink != null) {
            intent.putExtra("deeplink", deeplink);
        } else if (chargeId != null && chargeType != null) {
            intent.putExtra("push_charge_id", chargeId);
            intent.putExtra("push_charge_type", chargeType);
        } else if (url != null){
            intent.putExtra("push_url", url);
        } else if (chatId != null) {
            intent.putExtra("chat_id", chatId);
        }
        intent.putExtra("push_data", pushData);
        intent.putExtra("stats_data", statsData);
        intent.putExtra("push_type", pushType);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one
        // PendingIntent, whose extras are overwritten by the latest push.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

        // In silent mode no notification is built and the activity is started immediately; a
        // cancelled intent surfaces as a RuntimeException.
        if (silent){
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new RuntimeException(e);
            }
        } else {
            // The array alternates delay and vibration in milliseconds: {0} gives no vibration,
            // and {500, 500, 500} waits 500, vibrates 500, then waits 500.
            long[] pattern = null;
            if (hideSound) {
                pattern = new long[]{0};
            } else {
                pattern = new long[]{500, 500, 500};
            }

            Calendar calendar = GregorianCalendar.getInstance();
            // The timestamp is the moment of building, not the moment the push was sent.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(getSmallIcon())
                    .setContentTitle(title)
                    .setContentText(text)
                    .setWhen(calendar.getTimeInMillis())
                    .setLights(Color.argb(232, 135, 104, 0), 500, 500)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setVibrate(pattern)
                    ;

            if (imageAvatar != null) {
                builder.setLargeIcon(imageAvatar);
            }

            // The priority only matters below Android O; from O on, the channel's importance
            // applies instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
            }

            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.setBigContentTitle(title);
            bigStyle.bigText(text);
            builder.setStyle(bigStyle);

            builder.setContentIntent(pendingIntent);
            NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels are required from Android O on. Creating one with an existing id again is
            // allowed and does not reset the user's settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.notification_chat_explanation), importance);
                nManager.createNotificationChannel(channel);
            }

            // Fixed id 0, so each new notification replaces the previous one instead of stacking.
            nManager.notify(0, builder.build());
        }
    }

    /**
     * push_type is passed as null here, so the intent's push_type extra is null for deeplink
     * pushes.
     */
    public static void showDeeplinkNotification(String title, String text, Context context, String chatId, PushData pushData, String statsData, Uri deeplink) {
        CardImage largeAvatar = AvatarResolver.getLargeAvatar(chatId);
        loadAvatarAndShow(largeAvatar, title, text, context, chatId, pushData, false, null, null,
                null, null, statsData, null, deeplink);
    }

    /**
     * Plain text pushes take the chat path, with sound and vibration on and no revision attached.
     */
    public static void showTextNotification(String title, String text, Context context, String chatId, PushData pushData, String statsData, String pushType) {
        showChatNotification(title, text, context, chatId, pushData, false, null, statsData, pushType);
    }

    public static void showUrlNotification(String title, String text, Context context, String chatId, PushData pushData, String url, String statsData, String pushType) {
        CardImage largeAvatar = AvatarResolver.getLargeAvatar(chatId);
        loadAvatarAndShow(
                largeAvatar, title, text, context, chatId, pushData, false, null,
                null, null, url, statsData, pushType, null
        );
    }

    public static void showChargeNotification(String title, String text, Context context, String chatId, PushData pushData, String chargeId, String chargeType, String statsData, String pushType) {
        CardImage largeAvatar = AvatarResolver.getLargeAvatar(chatId);
        loadAvatarAndShow(largeAvatar, title, text, context, chatId, pushData, false, null,
                chargeId, chargeType, null, statsData, pushType, null);
    }

    public static void showChatNotification(String title, String text, Context context, String chatId, PushData pushData, boolean hideSound,
                          @Nullable Notification notification, String statsData, String pushType) {
        CardImage largeAvatar = AvatarResolver.getLargeAvatar(chatId);
        loadAvatarAndShow(largeAvatar, title, text, context, chatId, pushData, hideSound, notification,
                null, null, null, statsData, pushType, null);
    }

    public static void showRevisionNotification(String title, String text, Context context, PushData pushData,
                          Notification notification, String statsData, String pushType) {
        // chatId is null, so the intent gets no chat_id extra and the avatar lookup receives null.
        showChatNotification(title, text, context, null, pushData, false, notification, statsData, pushType);
    }

    // Loads the avatar bitmap first when there is one, then shows the notification
    public static void loadAvatarAndShow(@Nullable CardImage avatar, String title, String text, Context context,
                          @Nullable String chatId, PushData pushData,
                          boolean hideSound,
                          @Nullable Notification notification,
                          @Nullable String chargeId,
                          @Nullable String chargeType,
                          @Nullable String url,
                          @Nullable String statsData,
                          @Nullable String pushType,
                          @Nullable Uri deeplink
    ) {
        // With an avatar, the notification is posted from inside the loader's callback, so it
        // appears only when the loader invokes that callback. Unit.INSTANCE is returned because
        // the callback is a Kotlin function type.
        if (avatar != null) {
            MosruApp.getAppComponent().getImageLoader().loadBitmap(
                    avatar,
                    bitmap -> {
                        showNotification(bitmap, title, text, context, chatId, pushData, hideSound, notification,
                                chargeId, chargeType, url, statsData, pushType, deeplink);
                        return Unit.INSTANCE;
                    }
            );
        } else {
            showNotification(null, title, text, context, chatId, pushData, hideSound, notification,
                    chargeId, chargeType, url, statsData, pushType, deeplink
            );
        }
    }
}
