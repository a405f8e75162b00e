/*
 * Application class that keeps a static reference to itself. In the main process only, it builds
 * the dependency component, then sets up storage, emoji, the service SDK, feedback, locale, ads
 * and analytics before injecting itself. The static getters expose component-held objects to code
 * outside injection, so they work only once onCreate has built appComponent in the main process.
 * Auth login, SSO id and the map-view flag are stored in preferences through the base class
 * helpers. At the end of start-up it compares the notification permission with the value saved at
 * the last launch and reports any change through tracker.
 */
package ru.telralor.app.app.environment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.push.YandexMetricaPush;
import com.yandex.mobile.ads.common.MobileAds;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import base.core.app.feedback.lifecycle.LifecycleCallbacks;
import org.greenrobot.eventbus.EventBus;

import app.data.speech.Recognizer;
import app.data.speech.Synthesizer;
import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di.factories.AppModule;
import app.feedback.EventReporter;
import app.feedback.FeedbackPlayer;
import app.net.PrefsApplication;
import app.remote.ServiceFacade;
import app.sdk.config.SdkSettings;
import mos.core.app.domain.chat.model.launch.ChatLauncher;

import ru.telralor.app.R;

public class MosruApp extends PrefsApplication {

    /**
     * Set in onCreate and null before then, so getInstance is only valid once the application has
     * been created.
     */
    static MosruApp instance;
    /**
     * Built only in the main process. Elsewhere it stays null, and every static getter below that
     * dereferences it throws NullPointerException.
     */
    public static AppComponent appComponent;
    /**
     * Package-private so TrackerInjector can assign it; onCreate calls reportEventWithParams on it
     * after injectApp.
     */
    EventReporter tracker;
    private boolean enabled = false;

    public static MosruApp getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    private Context self() {
        return this;
    }

    /**
     * Kept in a field so one instance stays registered for both kinds of callback.
     */
    private LifecycleCallbacks lifecycleCallbacks;

    public String getAuthLogin() {
        return getPrefString(R.string.auth_login);
    }

    public String getSsoId() {
        return getPrefString(R.string.ssoID);
    }

    public void setAuthLogin(String value) {
        putStringPref(R.string.auth_login, value);
    }

    public void setViewMap(Boolean value) {
        putBooleanPref(R.string.view_map, value);
    }

    public void setSsoId(String value) {
        putStringPref(R.string.ssoID, value);
    }

    /**
     * The one object receives activity lifecycle events as well as component callbacks such as
     * configuration changes.
     */
    private void registerCallbacks(LifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(callbacks);
        registerComponentCallbacks(callbacks);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public Context getAppContext() {
        return self();
    }

    // The bus chat screens hand their launch events over (sticky events).
    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    // The voice assistant's shared instances (VoiceAssistantView).
    public static Synthesizer getSynthesizer() {
        return appComponent.mapRepository();
    }

    public static Recognizer getRecognizer() {
        return appComponent.cacheStore();
    }

    public static EventReporter getEventReporter() {
        return appComponent.logUtils();
    }

    public ChatLauncher getChatLauncher() {
        // Builds a new launcher on every call from two component-held objects.
        return new ChatLauncher(appComponent.getChatListRepository(), appComponent.getDataStorage());
    }

    /**
     * Null and UndeliverableException throwables are dropped. Everything else is logged and sent to Crashlytics. A
     * null message falls back to toString so the log line is never empty.
     */
    public void reportError(Throwable e) {
        if (e == null) return;
        if (e instanceof UndeliverableException){
            return;
        }
        String message = e.getMessage();
        Log.e("MosrApp::onError",message == null ? e.toString() : message);
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code running during start-up can already reach getInstance.
        instance = this;
        // Suppresses io.grpc log records below WARNING.
        Logger.getLogger("io.grpc").setLevel(Level.WARNING);
        registerCallbacks(lifecycleCallbacks = new LifecycleCallbacks());
        // Sends RxJava errors that have no subscriber left to reportError; RxJava's default
        // handling would pass them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(this::reportError);
        // Everything heavy runs only in the main process. Other processes get only the steps
        // above.
        if (com.yandex.runtime.Runtime.isMainProcess(this)){
            AppComponentImpl.Builder builder = AppComponentImpl.builder();
            builder.appModule(new AppModule(this));
            // Built first because FeedbackPlayer and injectApp below depend on it.
            appComponent = builder.build();

            Realm.init(this);

            EmojiCompat.Config config = new BundledEmojiCompatConfig(this);
            // Makes EmojiCompat replace every emoji it supports, not only those the system font
            // cannot draw.
            config.setReplaceAll(true);

            EmojiCompat.init(config);

            SdkSettings sdkSettings = new SdkSettings();
            sdkSettings.loggingEnabled = false;
            sdkSettings.useTestEnvironment = Boolean.FALSE;
            // The SDK receives the application through AppContextProvider, with logging off and
            // the production environment selected.
            ServiceFacade.init(new AppContextProvider(this),"YOUR_SERVICE_KEY",sdkSettings);

            FeedbackPlayer.init(this,appComponent.cardRepository());

            // Makes Russian the JVM default and pushes it into the base context's resources, so
            // strings resolve in that locale whatever the device setting.
            Locale locale = new Locale("ru");
            Locale.setDefault(locale);
            Configuration localeConfig = new Configuration();
            localeConfig.locale = locale;
            getBaseContext().getResources().updateConfiguration(localeConfig,null);

            MobileAds.initialize(this, () -> {
                Log.d("MosruApp", "MobileAds SDK initialized");
            });

            // Initializing AppMetrica SDK.
            final YandexMetricaConfig.Builder configBuilder =
                    YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY");
            YandexMetrica.activate(getApplicationContext(), configBuilder.build());
            YandexMetrica.enableActivityAutoTracking(this);
            YandexMetricaPush.init(getApplicationContext());

            // Must come before the permission check below, which calls tracker.
            appComponent.injectApp(this);

            SharedPreferences prefs = getSharedPreferences("notificationsStorage", Context.MODE_PRIVATE);
            boolean notificationsCurrentlyEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            // The default is true. On a first launch with notifications off, false differs from
            // true, so the change is reported and false is saved; on a first launch with them on,
            // nothing is reported or written.
            boolean notificationsPreviouslyEnabled = prefs.getBoolean("keyIsNotificationsEnabled", true);

            // Проверяем, изменился ли статус разрешения по сравнению с последним запуском
            if (notificationsPreviouslyEnabled != notificationsCurrentlyEnabled) {
                Map<String, String> params = new HashMap<>();
                params.put("Статус", notificationsCurrentlyEnabled ? "Включены" : "Выключены");

                tracker.reportEventWithParams("Изменение статуса уведомлений", "Уведомления для приложения", params, "changed");

                // Обновляем сохраненное значение
                prefs.edit().putBoolean("keyIsNotificationsEnabled", notificationsCurrentlyEnabled).apply();
            }
        }
    }
}
