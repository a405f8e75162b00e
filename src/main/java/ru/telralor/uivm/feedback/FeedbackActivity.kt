/*
 * Runs a feedback form screen where the user picks a topic, enters an email and a message,
 * attaches picked media and sends it, all through FeedbackViewModel. Text fields, the topic
 * dropdown, the attachment list and the buttons push user input into the view model, and onResume
 * subscribes to its streams to redraw loading, topics, attachments, errors and success. The screen
 * also listens to ChatSocket between onStart and onStop for re-login, chat notification and
 * message events. It shows a PIN code fragment over the content when the session reports it is
 * started, and that fragment's presence changes back-press and biometric handling.
 */
package ru.telralor.uivm.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.factory.ChatSocket
import app.chat.factory.SocketEvent
import app.chat.message.ChatMessage
import app.chat.notification.Notification
import app.ext.getFileName
import app.ext.applyBottomPadding
import app.ext.applyTopPadding
import app.ext.makeSystemBarsTransparent
import app.ext.setVisible
import app.interactor.SessionInteractor
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.io.Serializable
import javax.inject.Inject
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.execution.websocket.response.SingleMessageResponse
import ru.telralor.app.presentation.view.impl.activity.BottomNotificationActivity
import ru.telralor.app.presentation.view.impl.activity.PrivacyPolicyActivity
import ru.telralor.app.presentation.view.impl.activity.RevisionActivity
import ru.telralor.app.presentation.view.impl.fragment.PinCodeFragment
import ru.telralor.uivm.AppActivity
import ru.telralor.uivm.mvi.ui.BaseActivity
import ru.telralor.uivm.webview.ErrorDialog

class FeedbackActivity : BaseActivity(R.layout.activity_feedback), ErrorDialog.MessageDialogListener,
    ChatSocket.ChatSocketReceiver {

    /**
     * Builds the launch intent; the source string is stored under ARG_SOURCE and read back lazily
     * by sourceArg in the new activity.
     */
    companion object Launcher {
        private const val ARG_SOURCE = "arg_source"
        private const val TAG_SUCCESS_DIALOG = "tag_success_dialog"

        fun start(context: Context, source: String) {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra(ARG_SOURCE, source)
            context.startActivity(intent)
        }
    }

    /**
     * Error handler for the logout subscription in onEvent that only prints the stack trace.
     */
    private object ThrowablePrinter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    @Inject
    lateinit var connector: ChatSocket

    @Inject
    lateinit var sessionInteractor: SessionInteractor
    private var disposable: Disposable? = null
    /**
     * The adapter is built when the activity is constructed, but its four callbacks touch
     * viewModel only when invoked, which happens after onCreate has set up the list. The first
     * callback's emitClose leads to closeEvent, which onResume routes to onAttachImage.
     */
    private val attachmentAdapter = FileListAdapter(
        { viewModel.emitClose() },
        { viewModel.removeAttachment(it) },
        { viewModel.openAttachment(it) },
        { viewModel.replaceAttachment(it) }
    )

    /**
     * Null when the activity was started without Launcher.start; the null is passed on to
     * trackScreenSource unchanged.
     */
    private val sourceArg: String? by lazy { intent.getStringExtra(ARG_SOURCE) }

    /**
     * The factory comes from the app component, so the view model is created on first access and
     * then kept by the activity's ViewModelStore across configuration changes.
     */
    private val viewModel: FeedbackViewModel by viewModels {
        MosruApp.appComponent.feedbackViewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied to the window before super.onCreate, so the system bars are set before the
        // layout is inflated.
        window?.makeSystemBarsTransparent()
        super.onCreate(savedInstanceState)
        // Fills connector and sessionInteractor; neither lateinit field may be read before this
        // call.
        MosruApp.appComponent.inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val coordinator = findViewById<CoordinatorLayout>(R.id.content)
        coordinator.applyTopPadding()

        val sendButton = findViewById<AppCompatButton>(R.id.btn_send)
        sendButton.applyBottomPadding()
        toolbar.setNavigationOnClickListener { onBackPressed() }

        viewModel.trackScreenSource(sourceArg)
        val refreshView = findViewById<SwipeRefreshLayout>(R.id.refresh_view)
        // Swipe-to-refresh is off; the view serves only as the loading indicator driven by
        // viewModel.loadingState.
        refreshView.isEnabled = false
        sendButton.setOnClickListener { viewModel.sendFeedback() }
        val agreeTextView = findViewById<AppCompatTextView>(R.id.agreement_view)
        agreeTextView.setOnClickListener { viewModel.onTermsClicked() }

        val retryView = findViewById<AppCompatTextView>(R.id.tv_topics_retry)
        retryView.setOnClickListener { viewModel.reloadTopics() }
        val contactView = findViewById<AppCompatEditText>(R.id.et_email)
        // Pushes every edit to the view model after it is applied, including text set from code
        // such as the emailEvent handler.
        contactView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setEmail(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No op
            }
        })

        val messageView = findViewById<AppCompatEditText>(R.id.et_text)
        messageView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setMessage(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No op
            }
        })

        // While the message field has focus, the parent is told not to intercept touches, so drags
        // scroll the multi-line text instead of the surrounding layout. Returning false leaves the
        // event for the EditText itself, so cursor placement and selection still work.
        messageView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val editText = findViewById<AppCompatEditText>(R.id.et_text)
                if (editText.hasFocus()) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action and MotionEvent.ACTION_MASK) {
                        // For a scroll action the parent is allowed to intercept again and the
                        // event is consumed here.
                        MotionEvent.ACTION_SCROLL -> {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            return true
                        }
                    }
                }
                return false
            }
        })

        val filesView = findViewById<RecyclerView>(R.id.selected_files_view)
        // Attachments are laid out in one horizontal row.
        filesView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        filesView.adapter = attachmentAdapter
    }

    override fun onResume() {
        super.onResume()

        // Each call subscribes again on every resume; disposal is left to addDisposable in
        // BaseActivity.
        addDisposable(
            viewModel.errorEvent
                .subscribe {
                    ErrorDialog.newInstance(
                        message = it
                    ).show(supportFragmentManager, null)
                }
        )

        // Both this stream and canSubmit write the send button's enabled flag, so the last
        // emission wins: loading true disables it, and a later canSubmit true would enable it
        // again.
        addDisposable(
            viewModel.loadingState
                .subscribe { isLoading: Boolean ->
                    (findViewById<View>(R.id.refresh_view) as SwipeRefreshLayout).isRefreshing =
                        isLoading
                    (findViewById<View>(R.id.btn_send) as AppCompatButton).isEnabled =
                        !isLoading
                }
        )

        addDisposable(
            viewModel.canSubmit
                .subscribe {
                    (findViewById<View>(R.id.btn_send) as AppCompatButton).isEnabled = it
                }
        )

        // setText fires the email TextWatcher, which sends the same value back through setEmail.
        // The field stays editable only when the user is not authorized.
        addDisposable(
            viewModel.emailEvent
                .subscribe {
                    (findViewById<View>(R.id.et_email) as AppCompatEditText).setText(
                        it,
                        TextView.BufferType.EDITABLE
                    )
                    (findViewById<View>(R.id.et_email) as AppCompatEditText).isEnabled =
                        !sessionInteractor.isAuthorized
                }
        )

        addDisposable(
            viewModel.topicsState
                .subscribe { applyThemesState(it) }
        )

        addDisposable(
            viewModel.clearEvent
                .subscribe {
                    startActivity(Intent(this@FeedbackActivity, PrivacyPolicyActivity::class.java))
                }
        )

        addDisposable(
            viewModel.successEvent
                .subscribe { showSuccessDialog() }
        )

        addDisposable(
            viewModel.closeEvent
                .subscribe { onAttachImage() }
        )

        addDisposable(
            viewModel.attachmentsState
                .subscribe { attachmentAdapter.replaceFiles(it) }
        )

        addDisposable(
            viewModel.openAttachmentEvent
                .subscribe { openFile(it) }
        )
    }

    private fun showSuccessDialog() {
        val dialog = ErrorDialog.newInstance(
            title = getString(R.string.feedback_success_dialog_title),
            message = getString(R.string.feedback_success_dialog_message),
            positiveButtonText = getString(R.string.feedback_success_dialog_positive),
            tag = TAG_SUCCESS_DIALOG
        )
        // The same tag is passed to the dialog and to show, so onDialogDismissed can recognise
        // this dialog. Clearing the message field also triggers setMessage with an empty string.
        dialog.show(supportFragmentManager, TAG_SUCCESS_DIALOG)
        (findViewById<View>(R.id.et_text) as AppCompatEditText).setText("")
    }

    /**
     * Only dismissing the success dialog closes the screen; error dialogs shown from errorEvent
     * have no tag, so dismissing them leaves the activity open.
     */
    override fun onDialogDismissed(tag: String) {
        if (tag == TAG_SUCCESS_DIALOG) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so returning to the screen can bring up the PIN code.
        if (sessionInteractor.isStarted) {
            showPinCode()
        }

        // Registration is paired with removeReceiver in onStop, so socket events reach this screen
        // only while it is started.
        connector.addReceiver(this)
    }

    override fun onStop() {
        connector.removeReceiver(this)

        super.onStop()
    }

    override fun onDestroy() {
        // Only the logout subscription stored by the last RE_LOGIN event is disposed here;
        // onResume subscriptions are handled through addDisposable.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        super.onDestroy()
    }

    override fun onBackPressed() {
        // With the PIN code on screen, back finishes this activity together with the activities
        // below it in the task, so the PIN cannot be skipped by going back.
        if (isPinCodeShown()) {
            finishAffinity()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        // Biometrics are flagged as enabled exactly when the PIN fragment is present at the moment
        // of pausing.
        sessionInteractor.setBiometricEnabled(isPinCodeShown())

        super.onPause()
    }

    private fun showPinCode() {
        // The tag check keeps a second PIN fragment from being added. commit runs asynchronously,
        // so the tag becomes visible to findFragmentByTag only after the transaction executes.
        if (!isPinCodeShown()) {
            // Replacing android.R.id.content puts the fragment over the whole content area of the
            // activity.
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.fade_out
                )
                .replace(android.R.id.content, PinCodeFragment(), "PinCodeFragment")
                .commit()
        }
    }

    /**
     * Relies on the "PinCodeFragment" tag used in showPinCode; both strings must stay the same.
     */
    private fun isPinCodeShown() =
        supportFragmentManager.findFragmentByTag("PinCodeFragment") != null

    /**
     * A null event, or any event not listed here, falls through to the empty else branch.
     */
    override fun onEvent(event: SocketEvent?, data: Serializable?) {
        when (event) {
            SocketEvent.RE_LOGIN_EVENT -> {
                // A new subscription overwrites the stored disposable. AppActivity starts only
                // when logout emits true, and errors are just printed.
                disposable = sessionInteractor.logout()
                    .subscribeBy(onError = ThrowablePrinter, onSuccess = {
                        if (it) {
                            AppActivity.start(this)
                        }
                    })
            }
            SocketEvent.CHAT_NOTIFICATION -> {
                // data must be a SingleMessageResponse for this event; any other type throws
                // ClassCastException.
                val notification = (data as SingleMessageResponse).message
                // Revision notifications open RevisionActivity; every other notification type
                // opens the bottom notification screen with the whole message.
                if (notification.notification.type === Notification.NotificationType.REVISION) {
                    RevisionActivity.Companion.start(this, notification.notification)
                } else {
                    BottomNotificationActivity.start(this, notification)
                }
            }
            SocketEvent.SEND_MESSAGE -> {
                // Data of any other type, including null, is ignored for this event.
                if (data is ChatMessage) {
                    sessionInteractor.showChatNotification(data)
                }
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 10 matches the picker started in onAttachImage. A cancelled pick, or a
        // result with no URI, adds nothing.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            data.data?.let { attachment ->
                val filesView = findViewById<RecyclerView>(R.id.selected_files_view)
                // The attachment is added 250 ms later on the main thread through the list view's
                // handler rather than straight away.
                filesView.postDelayed({
                    viewModel.addAttachment(attachment)
                }, 250L)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onAttachImage() {
        // Starts a pick intent whose type string names both images and videos; the result comes
        // back to onActivityResult with request code 10.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/* video/*"
        startActivityForResult(intent, 10)
    }

    /**
     * Each state replaces the dropdown's touch listener, so only the behaviour of the latest state
     * is active. Loading and Error block the dropdown and show a message panel, and Loaded
     * restores normal opening.
     */
    private fun applyThemesState(topicsState: FeedbackState) {
        when (topicsState) {
            is FeedbackState.Loaded -> {
                val dropdown = (findViewById<View>(R.id.topics_dropdown) as Spinner)
                // A new adapter is built on every Loaded emission from that state's topic list.
                dropdown.adapter = ArrayAdapter<String>(
                    this@FeedbackActivity,
                    R.layout.view_dropdown_row,
                    topicsState.topics
                )
                // The previously chosen topic is restored by its index in the new list; if it is
                // absent, indexOf gives -1 and that value is passed on.
                viewModel.getCurrentTopic()?.let { dropdown.setSelection(topicsState.topics.indexOf(it)) }
                dropdown.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // position indexes the same list the adapter was built from, so it
                            // maps straight to a topic.
                            viewModel.setTopic(topicsState.topics[position])
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                            // NO OP
                        }
                    }
                // Returning false drops the blocking listener set in the Loading or Error state,
                // so taps open the dropdown again.
                dropdown.setOnTouchListener { _, _ -> false }
                val messageHolder =
                    (findViewById<View>(R.id.container_topics_message) as ConstraintLayout)
                // The panel is visible only if the user tapped the dropdown while topics were
                // loading or had failed, so the list opens now in response to that tap and the
                // panel is hidden.
                if (messageHolder.visibility == View.VISIBLE) {
                    dropdown.performClick()
                    messageHolder.setVisible(false)
                }
            }

            is FeedbackState.Loading -> {
                (findViewById<View>(R.id.topics_dropdown) as Spinner).setOnTouchListener { _, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        val messageHolder =
                            (findViewById<View>(R.id.container_topics_message) as ConstraintLayout)
                        messageHolder.setVisible(true)
                        val shad = findViewById<View>(R.id.bg_transparent)
                        shad.setVisible(true)
                        val retryButton = findViewById<AppCompatTextView>(R.id.tv_topics_retry)
                        retryButton.setVisible(false)
                        (findViewById<View>(R.id.failed_text) as TextView).text =
                            getString(R.string.feedback_themes_loading)
                        true
                    } else false
                }
                // Set right away as well, so the panel text is already correct before any tap.
                val retryButton = findViewById<AppCompatTextView>(R.id.tv_topics_retry)
                retryButton.setVisible(false)
                (findViewById<View>(R.id.failed_text) as TextView).text =
                    getString(R.string.feedback_themes_loading)
            }

            is FeedbackState.Error -> {
                (findViewById<View>(R.id.topics_dropdown) as Spinner).setOnTouchListener { _, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        val messageHolder =
                            (findViewById<View>(R.id.container_topics_message) as ConstraintLayout)
                        messageHolder.setVisible(true)
                        val shad = findViewById<View>(R.id.bg_transparent)
                        shad.setVisible(true)
                        val retryButton = findViewById<AppCompatTextView>(R.id.tv_topics_retry)
                        retryButton.setVisible(true)
                        (findViewById<View>(R.id.failed_text) as TextView).text =
                            getString(R.string.feedback_themes_failed)
                        true
                    } else false
                }
                val retryButton = findViewById<AppCompatTextView>(R.id.tv_topics_retry)
                retryButton.setVisible(true)
                (findViewById<View>(R.id.failed_text) as TextView).text =
                    getString(R.string.feedback_themes_failed)
            }
        }
    }

    /**
     * Returns true once startActivity returns, and false if building or starting the intent
     * throws, for example when no app can view the file.
     */
    private fun openFile(uri: Uri): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The type is looked up from the file name that getFileName returns; if no type is
            // found, setDataAndType receives null.
            val mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.getFileName(this))

            // Grants the viewing app read access to the content URI, which it may not be able to
            // open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, mimetype)

            startActivity(intent)

            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }
}
