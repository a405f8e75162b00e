/*
 * Runs the profile menu screen. The view model builds the rows and turns taps into one stream per
 * target. This fragment answers each stream by opening a screen in the parent fragment manager,
 * starting an activity or showing a dialog. Logout first shows a confirmation dialog, whose
 * positive button calls back here. It ends with back navigation on success or an error dialog on
 * failure.
 */
package ru.telralor.uivm.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.NavAnim
import app.ext.bindBackPressed
import app.ext.replaceFragment
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.profile.ProfileGroup
import ru.telralor.app.presentation.view.impl.activity.AboutActivity
import ru.telralor.uivm.feedback.FeedbackActivity
import ru.telralor.uivm.mvi.dialog.MessageDialog
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.profile_details.ProfileDetailsFragment
import ru.telralor.uivm.profile_services.ProfileServiceFragment
import ru.telralor.uivm.security.SecurityFragment
import ru.telralor.uivm.sounds.SoundsFragment
import ru.telralor.uivm.web_view.WebViewActivity

/**
 * Профиль: данные пользователя, группы сервисов, настройки, прочее и выход.
 */
class ProfileFragment : BaseFragment(R.layout.fragment_profile), MessageDialog.MessageDialogListener {

    /**
     * The view model is built by the app component's factory and scoped to this fragment.
     */
    private val viewModel: ProfileViewModel by viewModels { MosruApp.appComponent.profileFactory() }

    /**
     * The adapter is created lazily on first use and shared by onViewCreated and the menu
     * subscription; a tap passes the row's tag to the view model.
     */
    private val itemsAdapter by lazy { ProfileAdapter { tag -> viewModel.onItemClick(tag) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(viewModel)
        // The back press and the toolbar arrow both pop the parent back stack.
        bindBackPressed(::exit)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { exit() }
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemsAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Every stream is subscribed here, after the view exists, and each subscription is handed
        // to addDisposable. The menu rows go straight to the adapter's submitList.
        addDisposable(viewModel.menuItems.subscribe(itemsAdapter::submitList))
        addDisposable(viewModel.userInfoClick.subscribe { open(ProfileDetailsFragment()) })
        addDisposable(viewModel.groupClick.subscribe { slug: ProfileGroup.GroupSlug -> open(ProfileServiceFragment.newInstance(slug)) })
        addDisposable(viewModel.securityClick.subscribe { open(SecurityFragment()) })
        addDisposable(viewModel.notificationsClick.subscribe { open(SoundsFragment()) })
        addDisposable(viewModel.aboutClick.subscribe { startActivity(Intent(requireContext(), AboutActivity::class.java)) })
        addDisposable(viewModel.feedbackClick.subscribe { FeedbackActivity.start(requireContext(), SOURCE) })
        addDisposable(viewModel.ourAppsClick.subscribe { WebViewActivity.start(OUR_APPS_URL, requireContext()) })
        addDisposable(viewModel.logoutClick.subscribe {
            // The dialog carries TAG_LOGOUT as its tag, and onPositiveButtonClick checks that tag
            // before logging out.
            MessageDialog.newInstance(
                message = getString(R.string.logout_question),
                positiveText = getString(R.string.logout),
                negativeText = getString(R.string.cancel),
                tag = TAG_LOGOUT
            ).show(childFragmentManager, TAG_LOGOUT)
        })
        // A successful logout leaves the profile the same way back does.
        addDisposable(viewModel.logoutSuccessEvent.subscribe { exit() })
        addDisposable(viewModel.errorEvent.subscribe {
            // The error dialog gets its own tag, so any positive click on it is ignored by
            // onPositiveButtonClick.
            MessageDialog.newInstance(message = getString(R.string.logout_error), tag = TAG_ERROR)
                .show(childFragmentManager, TAG_ERROR)
        })
    }

    override fun onPositiveButtonClick(tag: String) {
        if (tag == TAG_LOGOUT) viewModel.logout()
    }

    private fun open(fragment: Fragment) {
        // Screens open in the manager that holds this fragment, with the open animation.
        parentFragmentManager.replaceFragment(fragment, NavAnim.OPEN)
    }

    private fun exit() {
        parentFragmentManager.popBackStack()
    }

    private companion object {
        const val TAG_LOGOUT = "tagLogout"
        const val TAG_ERROR = "tagLogoutError"
        const val SOURCE = "ЛК"
        const val OUR_APPS_URL = "https://www.telralor.ru/city/projects/mosapps"
    }
}
