/*
 * Acts as the app's single entry activity and router: it turns launch intents, push extras,
 * deeplink URIs and view-model events into fragment replacements inside the container or into
 * other activities. Targets read from an intent are parked in pendingChat, pendingCharge and
 * pendingDeeplink, and tryToOpenNextScreen consumes them later, on resume and only while no PIN
 * screen is shown. While resumed, the activity receives chat socket events and view-model streams,
 * and onPause drops both registrations. It also runs the flexible in-app update flow with
 * analytics reporting, and dispatches activity results for login, the update flow and Google Pay.
 */
package ru.telralor.uivm

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import com.google.android.gms.wallet.PaymentData
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.Serializable
import ru.telralor.app.R
import ru.telralor.app.app.environment.push.MosFirebaseMessagingService
import ru.telralor.app.execution.websocket.response.SingleMessageResponse
import ru.telralor.app.presentation.view.ct.CTRequestModelActivity
import ru.telralor.app.presentation.view.impl.activity.AboutActivity
import ru.telralor.app.presentation.view.impl.activity.BottomNotificationActivity
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity
import ru.telralor.app.presentation.view.impl.activity.PrivacyPolicyActivity
import ru.telralor.app.presentation.view.impl.activity.RevisionActivity
import ru.telralor.app.presentation.view.impl.activity.profile.NotificationsActivity
import ru.telralor.app.presentation.view.impl.fragment.PinCodeFragment
import ru.telralor.app.presentation.view.impl.onboarding.OnboardingActivity
import ru.telralor.app.presentation.view.rate.RateActivity
import ru.telralor.app.data.entity.impl.profile.ProfileGroup.GroupSlug
import ru.telralor.app.app.environment.MosruApp as App
import app.ext.NavAnim
import app.ext.applyWindowInsets
import app.ext.extrasToString
import app.ext.makeSystemBarsTransparent
import app.ext.openCustomTab
import app.ext.popBackStackTo
import app.ext.replaceFragment
import app.ext.setPaddings
import app.interactor.SessionInteractor
import app.feedback.EventReporter
import app.events.PaymentDataRelay
import app.chat.factory.ChatSocket
import app.chat.factory.SocketEvent
import app.chat.message.ChatMessage
import app.chat.notification.Notification
import app.chat.content.EventStatsData
import app.consultation.form.ChatMessageAction
import app.network.catalog.response.ChatAction
import ru.telralor.uivm.webview.ErrorDialog
import ru.telralor.uivm.feedback.FeedbackActivity
import ru.telralor.uivm.auth.AuthActivity
import ru.telralor.uivm.add_profile_services.AddProfileServiceGroupFragment
import ru.telralor.uivm.add_profile_services.AddProfileServiceOptionFragment
import ru.telralor.uivm.charge.ChargeDetailsFragment
import ru.telralor.uivm.home2.MainFragment
import ru.telralor.uivm.map2.MoyRayonFragment
import ru.telralor.uivm.profile.ProfileFragment
import ru.telralor.uivm.profile_details.ProfileDetailsFragment
import ru.telralor.uivm.profile_services.ProfileServiceFragment
import ru.telralor.uivm.qr_auth.QrAuthConfirmationFragment
import ru.telralor.uivm.qr_auth.UnavailableQrDialog
import ru.telralor.uivm.security.SecurityFragment
import ru.telralor.uivm.water_meter.WaterCountersFragment
import ru.telralor.uivm.water_meter.WaterMeterActionSheet
import ru.telralor.uivm.water_meter.details.WaterCounterDetailsData
import ru.telralor.uivm.web_view.WebViewActivity
import ru.telralor.uivm.covid.CovidVaccinationFragment as Covid

/**
 * The three interfaces are served by onEvent for socket events, onDialogResult and
 * onDialogDismissed for ErrorDialog buttons, and onConfirm for the QR confirmation result.
 */
class AppActivity :
    AppCompatActivity(R.layout.layout_container),
    ChatSocket.ChatSocketReceiver,
    ErrorDialog.MessageDialogListener,
    QrAuthConfirmationFragment.ConfirmListener {

    companion object {
        /**
         * CLEAR_TASK together with NEW_TASK makes this activity the only one in its task. The
         * boolean extra makes proceedIntent show the re-login dialog and stop there.
         */
        fun start(context: Context) = context.startActivity(
            Intent(context, AppActivity::class.java).apply {
                putExtra("arg show re login dialog", true)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        )
    }

    /**
     * Holds the device-token registration started on each CONNECTED socket event. The previous
     * registration is disposed before it is replaced, and onDestroy disposes the last one.
     */
    private var disposable: Disposable? = null
    /**
     * These lateinit fields are not initialized here. Reading any of them before
     * App.appComponent.inject(this) in onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var connector: ChatSocket
    lateinit var sessionInteractor: SessionInteractor
    lateinit var googlePayPublisher: PaymentDataRelay
    lateinit var logUtils: EventReporter
    lateinit var gson: Gson
    /**
     * Collects the view-model subscriptions made in onResume. onPause calls clear(), which keeps
     * the container usable for the next resume; onDestroy calls dispose(), after which it accepts
     * nothing more.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Scoped to this activity and built with the app component's factory on first access, so it
     * survives configuration changes.
     */
    private val viewModel: WaterCounterViewModel2 by viewModels {
        App.appComponent.appViewModelFactory()
    }

    /**
     * Lazy, so the manager is created on the first update check. onDestroy unregisters the
     * listener through it, so it is created by then at the latest.
     */
    private val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    /**
     * Registered only after the user accepts the update flow (request code 153, RESULT_OK). When
     * the download is complete, the restart dialog appears at once if the activity is resumed.
     * Otherwise the flag is set and tryToOpenNextScreen shows the dialog on the next resume. Other
     * install statuses are ignored.
     */
    private val installStateListener = InstallStateUpdatedListener {
        if (it.installStatus() == InstallStatus.DOWNLOADED) {
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                showUpdateDownloadedDialog()
            } else {
                pendingInstallState = Unit
            }
        }
    }
    /**
     * Used as a boolean: a non-null value means a downloaded update is still waiting for its
     * dialog.
     */
    private var pendingInstallState: Unit? = null


    /**
     * installSplashScreen and setTheme both run before super.onCreate, so the theme is in place
     * before super.onCreate inflates the layout passed to the constructor.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            installSplashScreen()
        } else {
            setTheme(R.style.AppMaterialTheme)
        }
        window?.makeSystemBarsTransparent()
        super.onCreate(savedInstanceState)
        Log.d("AppActivity", "onCreate: ")
        // The container view exists only after super.onCreate has inflated the layout, so inset
        // setup must come after it.
        setupInsets()
        App.appComponent.inject(this)

        // Runs only on a fresh start. After recreation the fragment manager restores its own
        // fragments, and this intent was already processed.
        if (savedInstanceState == null) {
            // commitNow attaches MainFragment synchronously, so later replaceFragment or
            // findFragmentById calls in this start see it.
            supportFragmentManager.beginTransaction().replace(R.id.container, MainFragment()).commitNow()
            // If onboarding has not been completed, the onboarding activity takes over. The return
            // skips intent handling and session loading; MainFragment has already been committed.
            if (isOnboardingPending()) {
                OnboardingActivity.launch(this)
                finish()
                return
            }

            intent?.also {
                // Extras carrying "google.message_id" are treated as an FCM payload: they are
                // rebuilt into a RemoteMessage and given to handlePush instead of proceedIntent.
                // onNewIntent does not make this distinction.
                if (it.getStringExtra("google.message_id") != null) {
                    intent.extras?.run {
                        MosFirebaseMessagingService.handlePush(
                            RemoteMessage(this).data,
                            applicationContext,
                            true
                        )
                    }
                } else {
                    proceedIntent(it)
                }
            }
        }

        // Cookies load on every creation, recreated or fresh, but only for an authorized user.
        if (sessionInteractor.isAuthorized) {
            initSession()
        }
    }

    /**
     * The container gets the horizontal system insets as extra padding on top of its initial
     * padding. For example, an initial left padding of 8 plus a left inset of 24 gives 32. The
     * insets passed on keep only top and bottom, with left and right set to 0, so children never
     * apply the horizontal insets a second time.
     */
    private fun setupInsets() {
        findViewById<FragmentContainerView>(R.id.container).applyWindowInsets { v, insets, initialPadding ->
            v.setPaddings(
                left = initialPadding.left + insets.systemWindowInsetLeft,
                right = initialPadding.right + insets.systemWindowInsetRight
            )
            WindowInsetsCompat.Builder(insets).setSystemWindowInsets(
                Insets.of(
                    0,
                    insets.systemWindowInsetTop,
                    0,
                    insets.systemWindowInsetBottom
                )
            ).build()
        }
    }

    private fun initSession() {
        viewModel.loadSessionCookies()
    }

    /**
     * Each pending target is read and reset once in tryToOpenNextScreen. pendingChat is a chat id
     * with an optional action; pendingCharge is a charge id with a charge type.
     */
    private var pendingChat: Pair<String, ChatAction?>? = null
    private var pendingCharge: Pair<String, String>? = null
    /**
     * Also consumed by onEvent on GET_ALL_CHATS for chat links. handleDeeplink sets it again when
     * a chat is not yet known.
     */
    private var pendingDeeplink: Uri? = null

    /**
     * Returns true until the "onboarding_key" boolean in the private prefs file of the same name
     * is stored as true. A missing file or key counts as pending.
     */
    private fun isOnboardingPending() =
        !applicationContext.getSharedPreferences("onboarding_key", Context.MODE_PRIVATE)
            .getBoolean("onboarding_key", false)

    /**
     * Steps run in a fixed order, and most branches end with return. So at most one of these is
     * stored per intent: the deeplink extra, push revision, charge, push URL or chat id, with
     * earlier ones winning. The scheme check, QR code and stats reporting run before any return.
     * Example: an intent with both "deeplink" and "push_charge_id" extras only sets
     * pendingDeeplink.
     */
    private fun proceedIntent(intent: Intent) {
        Log.d("AppActivity", "proceedIntent: ${intent.extrasToString()}")
        // A link in the app's own scheme is parked, but a later "deeplink" extra or push URL in
        // the same intent replaces it.
        if (intent.data?.scheme == "mos.mobile") {
            pendingDeeplink = intent.data
        }
        // If the path contains "mobile" and the query contains "code", the code parameter goes to
        // authenticateQr. Example: a path /mobile/qr with query code=ab12 calls
        // authenticateQr("ab12").
        val url: Uri? = intent.dataString?.let { Uri.parse(it) }
        if (url?.path?.contains("mobile") == true && url.query?.contains("code") == true) {
            url.getQueryParameter("code")?.also {
                viewModel.authenticateQr(it)
            }
        }
        // The flag set by start() ends handling here, so push extras in the same intent are
        // neither reported nor routed.
        if (intent.getBooleanExtra("arg show re login dialog", false)) {
            showReLoginDialog()
            return
        }
        intent.getSerializableExtra("push_data")?.also {
            (it as? MosFirebaseMessagingService.PushData)?.apply {
                data?.apply {
                    if (isNotEmpty()) {
                        logUtils.reportNotificationClick(this)
                    }
                }
                // Stats are only sent when the push carries data
                data?.apply {
                    if (isNotEmpty()) {
                        logUtils.reportPayload(content)
                    }
                }
            }
        }
        // The stats_data JSON is parsed into EventStatsData and reported. This is independent of
        // the push_data branch, and it happens before any routing return.
        intent.getStringExtra("stats_data")?.also {
            gson.fromJson(it, EventStatsData::class.java)?.apply {
                logUtils.reportPayload(this)
            }
        }
        // A Uri extra under "deeplink" overrides everything that follows and only parks the link.
        intent.getParcelableExtra<Uri?>("deeplink")?.let {
            pendingDeeplink = it
            return
        }
        // When the notification parses, analytics are sent for known chat ids and the chat is
        // queued if a chat id is present. The return happens whenever parsing succeeds, even
        // without a chat id.
        intent.getStringExtra("push_revision")?.let {
            gson.fromJson(it, Notification::class.java)?.let { notification ->
                handlePushRevision(notification)
                notification.chatId?.let { chatId -> pendingChat = chatId to notification.chatAction }
                return
            }
        }
        // A charge is queued only when both id and type are present. With only the id, handling
        // falls through to push_url.
        intent.getStringExtra("push_charge_id")?.also {
            intent.getStringExtra("push_charge_type")?.also { chargeType ->
                pendingCharge = it to chargeType
                return
            }
        }
        // URLs containing "mos.mobile" are parked as in-app links. Any other non-blank URL opens
        // right away through openCustomTab instead of waiting. Blank URLs are ignored, and every
        // case returns.
        intent.getStringExtra("push_url")?.also {
            if (it.contains("mos.mobile")) {
                pendingDeeplink = Uri.parse(it)
            } else if (it.isNotBlank()) {
                openCustomTab(it)
            }
            return
        }
        // If "chat_id" is absent, the elvis return runs before the assignment, so an earlier
        // pendingChat value stays as it was.
        pendingChat = intent.getStringExtra("chat_id")?.let { chatId -> chatId to null }
            ?: return
    }

    /**
     * Parked targets open only when no PIN screen is shown. Otherwise they wait for a later
     * tryToOpenNextScreen call, which is public.
     */
    override fun onResume() {
        super.onResume()
        if (!isPinCodeShown()) {
            tryToOpenNextScreen()
        }
        Log.d("AppActivity", "onResume")
        // Every registration here has a matching removeReceiver or clear in onPause. Without that,
        // each resume would add another subscription and every event would be handled more than
        // once.
        connector.addReceiver(this)
        // The event carries a triple of title, message and tag, which map directly to showDialog's
        // parameters.
        compositeDisposable.add(viewModel.errorDialogEvent.subscribe { error ->
            this.showDialog(error.first, error.second, error.third)
        })

        compositeDisposable.add(viewModel.authRequiredEvent.subscribe {
            this.showAuthErrorDialog()
        })
        // The pair's two values are passed in order to WaterCountersFragment.create, which opens
        // the counters screen.
        compositeDisposable.add(viewModel.apartmentsEvent.subscribe {
            val fragment = WaterCountersFragment.create(it.first, it.second)
            supportFragmentManager.replaceFragment(fragment, NavAnim.OPEN)
        })
        compositeDisposable.add(viewModel.detailsEvent.subscribe {
            val fragment = WaterCountersFragment.createFromDetails(it)
            supportFragmentManager.replaceFragment(fragment, NavAnim.OPEN)
        })
        compositeDisposable.add(viewModel.addApartmentEvent.subscribe {
            this.showAddAptDialog()
        })
        // cancelDeepLink runs right after handling, so the view model is told that this link has
        // been acted on.
        compositeDisposable.add(viewModel.uriEvent.subscribe {
            this.handleDeeplink(it)
            viewModel.cancelDeepLink()
        })
    }

    /**
     * Placed over android.R.id.content, above the whole layout rather than in the container, and
     * without a back stack entry. The tag "PinCodeFragment" is what isPinCodeShown looks up, and
     * the guard prevents a second copy.
     */
    private fun showPinCode() {
        if (!isPinCodeShown()) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fade_in, R.anim.fade_out,
                    R.anim.fade_in, R.anim.fade_out)
                .replace(android.R.id.content, PinCodeFragment(), "PinCodeFragment")
                .commit()
        }
    }

    /**
     * Not shown while the PIN screen is up. The tag decides the follow-up: both re-login tags open
     * AuthActivity from onDialogResult, and "reLoginOpenChargeDialogTag" also clears pendingCharge
     * when the dialog is dismissed.
     */
    private fun showReLoginDialog(tag: String = "re login dialog tag") {
        if (!isPinCodeShown()) {
            val title = getString(R.string.re_login_dialog_title)
            val description = getString(R.string.re_login_dialog_message)
            val positiveButton = getString(R.string.re_login_dialog_positive)
            val negativeButton = getString(R.string.re_login_dialog_negative)
            ErrorDialog.newInstance(title, description, positiveButton, negativeButton, tag = tag)
                .show(supportFragmentManager, tag)
        }
    }

    // 154: auth result, 1501: auth and then apply the deeplink code
    fun openAuth(data: Uri, requestCode: Int = 154) {
        // With 1501, the link goes to the view model before login starts. onActivityResult has no
        // branch for 1501; only 154 routes the returned link.
        if (requestCode == 1501) {
            viewModel.handleDeepLink(data)
        }
        // The link travels in the auth intent. On RESULT_OK with code 154, onActivityResult reads
        // "arg deep link" from the result and routes it, so a protected link opens after login.
        startActivityForResult(
            AuthActivity.Companion.createIntent(this, data),
            requestCode
        )
    }

    /**
     * Both conditions must hold: with security disabled this is false even if the PIN fragment is
     * present. Back handling, dialogs and navigation all depend on it.
     */
    private fun isPinCodeShown() = sessionInteractor.isSecurityEnabled && supportFragmentManager.findFragmentByTag("PinCodeFragment") != null

    /**
     * Whenever the session counts as started, every start shows the PIN screen, so coming back
     * from the background asks for the PIN again.
     */
    override fun onStart() {
        super.onStart()
        Log.d("AppActivity", "onStart")
        if (sessionInteractor.isStarted) {
            Log.d("AppActivity", "onStart: showPinCode")
            showPinCode()
        }
    }

    override fun onStop() {
        Log.d("AppActivity", "onStop")
        super.onStop()
    }

    /**
     * Five fixed chat ids map to analytics event names. Any other id, including null, maps to null
     * and nothing is reported. The report includes the notification text.
     */
    private fun handlePushRevision(notification: Notification) {
        when (notification.chatId) {
            "3a2ebae9-bb08-4ad5-80d9-e3135f5550d2" -> "Push-событие_Контакт-центр"

            "ed7230ca-93c6-416f-a39f-1667632e937d" -> "Push-событие_Мой дом"

            "a5cb2213-8e5c-4f8b-82bf-af2c7242398f" -> "Push-событие_Новости города"

            "acc160e7-79b1-4eb2-9b09-7c5f58bdfc87" -> "Push-событие_Транспорт"

            "f30ce822-a21e-44e7-bf25-5af70eedc0de" -> "Push-событие_Дети в школе"

            else -> null
        }?.also {
            logUtils.reportEventParam(
                it, "Открыто", "Текст сообщения", notification.text, "click"
            )
        }
    }

    /**
     * The container is disposed rather than cleared because the activity will not resume again.
     */
    override fun onDestroy() {
        appUpdateManager.unregisterListener(installStateListener)
        disposable?.dispose()
        compositeDisposable.dispose()
        disposable = null
        super.onDestroy()
    }

    /**
     * A running instance receives new intents here. The intent goes through proceedIntent only,
     * with no FCM payload check. The following onResume opens whatever was parked.
     */
    override fun onNewIntent(intent: Intent?) {
        Log.d("AppActivity", "onNewIntent: ${intent?.extrasToString()}")
        super.onNewIntent(intent)
        intent?.also(::proceedIntent)
    }

    /**
     * Request codes: 154 is the login started by openAuth, and 153 is the update flow started in
     * checkForAppUpdate. Results for 155 are turned into PaymentData and passed to
     * googlePayPublisher for its subscribers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // auth result
            154 -> {
                if (resultCode == RESULT_OK) {
                    data?.getParcelableExtra<Uri?>("arg deep link")?.also {
                        handleDeeplink(it)
                    }
                }
            }
            // app update flow
            153 -> {
                // The pair holds an analytics parameter name and value. RESULT_OK also starts
                // watching the download. Any result other than OK or canceled returns without
                // logging.
                val (parameterName, parameterValue) = when (resultCode) {
                    RESULT_OK -> {
                        appUpdateManager.registerListener(installStateListener)
                        "Выбор действия" to "Согласие"
                    }
                    RESULT_CANCELED -> "Выбор действия" to "Отказ"
                    else -> return
                }
                logUtils.reportEventParam("Главный экран", "Клик по уведовлению об обновлении", parameterName, parameterValue, "click")
            }
            // Google Pay
            155 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val paymentData = PaymentData.getFromIntent(data)
                    paymentData?.also {
                        googlePayPublisher.accept(it)
                    }
                }
            }
        }
    }

    /**
     * The stored biometric flag mirrors whether the PIN screen is up at pause time. The other
     * calls undo the onResume registrations.
     */
    override fun onPause() {
        Log.d("AppActivity", "onPause")
        sessionInteractor.setBiometricEnabled(isPinCodeShown())
        connector.removeReceiver(this)
        compositeDisposable.clear()
        super.onPause()
    }

    /**
     * The data type depends on the event: SEND_MESSAGE expects a ChatMessage, and
     * CHAT_NOTIFICATION requires a SingleMessageResponse, since a cast to any other type throws
     * ClassCastException.
     */
    override fun onEvent(type: SocketEvent?, data: Serializable?) {
        when (type) {
            SocketEvent.CONNECTED -> {
                // The push token is registered again on every socket connection. Disposing the
                // earlier call first means only the latest registration logs its result.
                disposable?.dispose()
                val pushToken = MosFirebaseMessagingService.getStoredToken(this)
                disposable = sessionInteractor.registerDeviceToken(connector, pushToken)
                    .subscribe(::logPushTokenSuccess, ::logPushTokenError)
            }
            SocketEvent.RE_LOGIN_EVENT -> {
                // The Boolean result of logout goes to onPushTokenRegistered, which acts only when
                // it is true.
                sessionInteractor.logout()
                    .subscribe(::onPushTokenRegistered, ::printError)
            }
            // Once the chat list arrives, a chat link parked by handleDeeplink can be routed.
            // Links with other hosts stay parked for tryToOpenNextScreen.
            SocketEvent.GET_ALL_CHATS -> pendingDeeplink?.takeIf { it.host == "chat" }?.also {
                pendingDeeplink = null
                handleDeeplink(it)
            }
            SocketEvent.SEND_MESSAGE -> {
                (data as? ChatMessage)?.also {
                    sessionInteractor.showChatNotification(it)
                }
            }
            SocketEvent.CHAT_NOTIFICATION -> {
                val notification = (data as SingleMessageResponse).message
                // Revision notifications get their own screen; every other type opens the bottom
                // notification screen.
                if (notification.notification.type == Notification.NotificationType.REVISION) {
                    RevisionActivity.Companion.start(this, notification.notification)
                } else {
                    BottomNotificationActivity.start(this, notification)
                }
            }
            else -> Unit
        }
    }

    private fun logPushTokenSuccess(result: Boolean) {
        Log.d("AppActivity", "registerPushTokenIfNeed: success with result $result")
    }

    private fun logPushTokenError(throwable: Throwable?) {
        Log.d("AppActivity", "registerPushTokenIfNeed: error", throwable)
    }

    /**
     * When true, popBackStackTo(null) unwinds the fragment stack and the default re-login dialog
     * is shown.
     */
    private fun onPushTokenRegistered(logout: Boolean) {
        if (logout) {
            supportFragmentManager.popBackStackTo(null)
            showReLoginDialog()
        }
    }

    private fun printError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * While the PIN screen is up, back never dismisses it. finishAffinity closes this activity and
     * those below it with the same affinity.
     */
    override fun onBackPressed() {
        if (isPinCodeShown()) {
            finishAffinity()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The update tag completes the flexible update. Both re-login tags open AuthActivity, but not
     * for a result, so no link comes back. Other tags, such as the QR result dialog, do nothing.
     */
    override fun onDialogResult(tag: String) {
        when (tag) {
            "app update dialog tag" -> {
                appUpdateManager.completeUpdate()
            }
            "reLoginOpenChargeDialogTag",
            "re login dialog tag" -> {
                startActivity(Intent(this, AuthActivity::class.java))
            }
        }
    }

    fun showDialog(title: String?, desc: String, tag: String) {
        ErrorDialog.newInstance(
            title = title,
            message = desc,
            tag = tag
        ).show(supportFragmentManager, tag)
    }

    /**
     * The charge stays parked while the user is not logged in, so without this reset
     * tryToOpenNextScreen would show the dialog again on every resume.
     */
    override fun onDialogDismissed(tag: String) {
        when (tag) {
            "reLoginOpenChargeDialogTag" -> pendingCharge = null
        }
    }

    /**
     * The QR confirmation outcome appears as a plain dialog whose tag onDialogResult ignores.
     */
    override fun onConfirm(title: String, desc: String) {
        showDialog(title, desc, "tagQrResultDialog")
    }

    /**
     * The dialog's button opens login and then closes the dialog.
     */
    private fun showAuthErrorDialog() {
        UnavailableQrDialog().apply {
            setClickAction {
                this@AppActivity.startActivity(Intent(this@AppActivity, AuthActivity::class.java))
                dismiss()
            }
            show(supportFragmentManager, "tagQrUnavailableDialog")
        }
    }

    /**
     * The sheet's result is routed as a settings link to /add-group with slug myHome and
     * addAptType 1, so handleSettings requires login or sends the link through openAuth.
     */
    private fun showAddAptDialog() {
        WaterMeterActionSheet.newInstance(false).apply {
            setOnResultListener {
                val uri = Uri.parse("mos.mobile://settings/add-group?title=Адреса&slug=myHome&addAptType=1")
                handleDeeplink(uri)
                this.dismiss()
            }
        }.show(supportFragmentManager, "tagAddAptDialog")
    }

    /**
     * The loaded details come back through detailsEvent, which is heard only while the activity is
     * resumed.
     */
    fun openWaterDetails(details: WaterCounterDetailsData) {
        viewModel.loadDetails(details)
    }

    /**
     * Order matters: first the one-time update check, then any waiting update dialog, then at most
     * one of chat or charge, chat first. A chat, or a charge opened for a logged-in user, returns
     * early. Example: a charge with no session shows the charge re-login dialog and still falls
     * through to pendingDeeplink.
     */
    fun tryToOpenNextScreen() {
        Log.d("AppActivity", "tryToOpenNextScreen")
        // The flag lives on the application instance, so the update check runs once per process,
        // not on every resume.
        if (!App.getInstance().isEnabled) {
            App.getInstance().isEnabled = true
            checkForAppUpdate()
        }
        if (pendingInstallState != null) {
            pendingInstallState = null
            showUpdateDownloadedDialog()
        }

        pendingChat?.also {
            pendingChat = null
            val (chatId, chatAction) = it
            if (chatAction != null) {
                ChatActionsActivity.openChat(this@AppActivity, chatAction, "Push")
            } else {
                ChatActionsActivity.openChatById(this@AppActivity, chatId, "Push")
            }
            return
        }
        // A charge needs a session with a user id. Otherwise it stays parked and the charge
        // re-login dialog is shown.
        pendingCharge?.also {
            val (chargeId, chargeEntityType) = it
            val session = sessionInteractor.getSession()
            if (session?.userId != null) {
                pendingCharge = null
                supportFragmentManager.replaceFragment(
                    ChargeDetailsFragment.Factory.newInstance(
                        null,
                        chargeId,
                        chargeEntityType
                    ), NavAnim.OPEN
                )
                return
            } else {
                showReLoginDialog("reLoginOpenChargeDialogTag")
            }
        }
        pendingDeeplink?.also {
            pendingDeeplink = null
            handleDeeplink(it)
        }
    }

    /**
     * The flow starts only when an update is available and a flexible update is allowed. Request
     * code 153 links the user's choice to onActivityResult, and the view is reported at the same
     * time.
     */
    private fun checkForAppUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this@AppActivity,
                    153
                )
                logUtils.reportSimpleEvent("Главный экран", "Просмотр уведомления об обновлении", "view")
            }
        }
    }

    /**
     * The tag sends the positive button to completeUpdate in onDialogResult.
     */
    private fun showUpdateDownloadedDialog() {
        val title = getString(R.string.update_downloaded)
        val positiveButton = getString(R.string.restart_app)
        val negativeButton = getString(R.string.later)
        ErrorDialog.newInstance(
            message = title,
            positiveButtonText = positiveButton,
            negativeButtonText = negativeButton,
            tag = "app update dialog tag"
        ).show(supportFragmentManager, "app update dialog tag")
    }

    /**
     * Routing is by host. A null host returns, unknown hosts do nothing, and the host match is
     * exact, so both spellings of two hosts are listed.
     */
    fun handleDeeplink(data: Uri) {
        // mos.mobile://myRegion
        Log.d("AppActivity", "proceedIntent: data: $data")
        when (data.host ?: return) {
            "vaccination-qr-check" -> {
                supportFragmentManager.replaceFragment(
                    Covid.newInstance(false), NavAnim.OPEN)
            }
            "charges" -> {
                // Checkout, epd and detail paths need login and both query parameters; if either
                // is missing, nothing opens. Other paths switch MainFragment to its payments tab,
                // but only when it is the current container fragment.
                when (data.path) {
                    "/checkout", "/epd", "/detail" -> {
                        if (sessionInteractor.isAuthorized) {
                            val contentType = data.getQueryParameter("chargeType")
                            val chargeId = data.getQueryParameter("chargeId")
                            if (contentType != null && chargeId != null) {
                                supportFragmentManager.replaceFragment(
                                    ChargeDetailsFragment.Factory.newInstance(
                                        null,
                                        chargeId,
                                        contentType
                                    ),
                                    NavAnim.OPEN
                                )
                            }
                        } else {
                            openAuth(data)
                        }
                    }
                    else -> {
                        (supportFragmentManager.findFragmentById(R.id.container) as? MainFragment)?.showPaymentsTab()
                    }
                }
            }
            "chat" -> {
                // A chat link without chatId is dropped.
                val chatId = data.getQueryParameter("chatId") ?: return
                // At a cold start the chat list is not held yet: the link waits for it (onEvent).
                if (App.appComponent.getChatListRepository().findItemById(chatId) == null) {
                    pendingDeeplink = data
                    return
                }
                // One fixed chat id with this marker in the link opens water counters instead of
                // the chat, but only when the stored A/B setting countersInServices equals 1.
                if (
                    chatId == "ed7230ca-93c6-416f-a39f-1667632e937d" &&
                    data.toString().contains("CHOOSE_ADDRESS(WC)") &&
                    App.appComponent.abTestStorage().load()?.countersInServices == 1
                ) {
                    viewModel.openWaterCounters(null)
                    return
                }

                // The action parameter is JSON for a ChatMessageAction. Because also returns the
                // string, the elvis branch runs only when the parameter is missing.
                data.getQueryParameter("action")?.also { action ->
                    val messageAction = gson.fromJson(action.toString(), ChatMessageAction::class.java)
                    ChatActionsActivity.openChat(this, ChatAction(data.getQueryParameter("chatId"), messageAction), "Услуги")
                } ?: ChatActionsActivity.openChatById(this, chatId, "Диплинк")
            }
            "settings" -> handleSettings(data)
            "myregion", "myRegion" -> {
                supportFragmentManager.replaceFragment(
                    MoyRayonFragment(),
                    NavAnim.OPEN
                )
            }
            "technicsrepair", "technicsRepair" -> {
                val intent = Intent(this, CTRequestModelActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Protected paths call openAuth(data) with the default code 154, so the link opens again after
     * login. Any other path, or none, opens the profile for a logged-in user.
     */
    private fun handleSettings(data: Uri) {
        // mos.mobile://settings/about-app
        when (data.path) {
            "/about-app", "/share" -> {
                startActivity(Intent(this, AboutActivity::class.java))
            }
            "/services-and-apps" -> {
                WebViewActivity.start("https://www.telralor.ru/city/projects/mosapps", this)
            }
            "/security" -> {
                if (sessionInteractor.isAuthorized) {
                    supportFragmentManager.replaceFragment(
                        SecurityFragment(),
                        NavAnim.OPEN
                    )
                } else {
                    openAuth(data)
                }
            }
            "/support" -> {
                FeedbackActivity.start(this, "Диплинк")
            }
            "/agreements" -> {
                startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            }
            "/rate-app" -> {
                startActivity(Intent(this, RateActivity::class.java))
            }
            "/notifications" -> {
                if (sessionInteractor.isAuthorized) {
                    startActivity(Intent(this, NotificationsActivity::class.java))
                } else {
                    openAuth(data)
                }
            }
            "/service" -> {
                if (sessionInteractor.isAuthorized) {
                    try {
                        // The slug must match a GroupSlug's getName(). A missing or unknown slug
                        // makes !! throw, the catch only logs it, and nothing opens.
                        val slug = data.getQueryParameter("slug").run { GroupSlug.values().firstOrNull { it.getName() == this }!! }
                        supportFragmentManager.replaceFragment(
                            ProfileServiceFragment.newInstance(slug),
                            NavAnim.OPEN
                        )
                    } catch (t: Throwable) {
                        Log.d("AppActivity", "deepLink parse error", t)
                    }
                } else {
                    openAuth(data)
                }
            }
            "/add-group" -> {
                if (sessionInteractor.isAuthorized) {
                    try {
                        val slug = data.getQueryParameter("slug").run { GroupSlug.values().firstOrNull { it.getName() == this }!! }
                        // addAptType is passed unchanged and may be null.
                        val addAptType = data.getQueryParameter("addAptType")

                        supportFragmentManager.replaceFragment(
                            AddProfileServiceGroupFragment.newInstance(
                                isEditMode = false,
                                slug = slug,
                                addAptType = addAptType
                            ),
                            NavAnim.OPEN
                        )
                    } catch (t: Throwable) {
                        Log.d("AppActivity", "deepLink parse error", t)
                    }
                } else {
                    openAuth(data)
                }
            }
            "/open-group" -> {
                if (sessionInteractor.isAuthorized) {
                    try {
                        val slug = data.getQueryParameter("slug").run { GroupSlug.values().firstOrNull { it.getName() == this }!! }
                        // Opens the group in edit mode for objectId, with addAptType fixed to "3".
                        val objectId = data.getQueryParameter("objectId")

                        supportFragmentManager.replaceFragment(
                            AddProfileServiceGroupFragment.newInstance(
                                isEditMode = true,
                                slug = slug,
                                objectId = objectId,
                                addAptType = "3"
                            ),
                            NavAnim.OPEN
                        )
                    } catch (t: Throwable) {
                        Log.d("AppActivity", "deepLink parse error", t)
                    }
                } else {
                    openAuth(data)
                }
            }
            "/open-option" -> {
                if (sessionInteractor.isAuthorized) {
                    try {
                        // Same option screen as /add-option, but in edit mode for an existing
                        // objectId.
                        val slug = data.getQueryParameter("slug").run { GroupSlug.values().firstOrNull { it.getName() == this }!! }
                        val objectId = data.getQueryParameter("objectId")
                        val type = data.getQueryParameter("type")
                        supportFragmentManager.replaceFragment(
                            AddProfileServiceOptionFragment.newInstance(isEditMode = true, slug = slug, objectId = objectId, type = type),
                            NavAnim.OPEN
                        )
                    } catch (t: Throwable) {
                        Log.d("AppActivity", "deepLink parse error", t)
                    }
                } else {
                    openAuth(data)
                }
            }
            "/add-option" -> {
                if (sessionInteractor.isAuthorized) {
                    try {
                        val slug = data.getQueryParameter("slug").run { GroupSlug.values().firstOrNull { it.getName() == this }!! }
                        val type = data.getQueryParameter("type")
                        supportFragmentManager.replaceFragment(
                            AddProfileServiceOptionFragment.newInstance(isEditMode = false, slug = slug, type = type),
                            NavAnim.OPEN
                        )
                    } catch (t: Throwable) {
                        Log.d("AppActivity", "deepLink parse error", t)
                    }
                } else {
                    openAuth(data)
                }
            }
            "/user-profile" -> {
                if (sessionInteractor.isAuthorized) {
                    supportFragmentManager.replaceFragment(
                        ProfileDetailsFragment(),
                        NavAnim.OPEN
                    )
                } else {
                    openAuth(data)
                }
            }
            "/edit-user-profile" -> {
                if (sessionInteractor.isAuthorized) {
                    supportFragmentManager.replaceFragment(
                        ProfileDetailsFragment.newInstance(true),
                        NavAnim.OPEN
                    )
                } else {
                    openAuth(data)
                }
            }
            else -> {
                if (sessionInteractor.isAuthorized) {
                    supportFragmentManager.replaceFragment(
                        ProfileFragment(),
                        NavAnim.OPEN
                    )
                } else {
                    openAuth(data)
                }
            }
        }
    }

    /**
     * Makes the same view-model call as the chat water-counter shortcut, with an optional code.
     */
    fun applyDeeplinkCode(code: String? = null) {
        viewModel.openWaterCounters(code)
    }
}
