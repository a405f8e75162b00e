/*
 * Shows the user's services for one profile group slug as a swipe-refreshable list with floating
 * action buttons. The view model is built with the slug and observes this fragment's lifecycle. On
 * each resume the fragment subscribes to the view model's streams, which drive the toolbar, list,
 * spinner, buttons, sheets, dialogs, browser tabs and navigation. Taps, sheet actions and dialog
 * results flow back into view model calls, and leaving pops the parent back stack.
 */
package ru.telralor.uivm.profile_services

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_service.*
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.profile.ProfileGroup
import profile.options.ProfileOptionsGroup
import profile.options.ProfileUserOption
import app.ext.ArgumentDelegate
import app.ext.NavAnim
import app.ext.applyBottomPadding
import app.ext.bindBackPressed
import app.ext.openCustomTab
import app.ext.replaceFragment
import app.ext.visible
import ru.telralor.uivm.add_profile_services.AddProfileServiceGroupFragment
import ru.telralor.uivm.add_profile_services.AddProfileServiceOptionFragment
import ru.telralor.uivm.webview.ErrorDialog
import ru.telralor.uivm.mvi.ui.BaseFragment

class ProfileServiceFragment: BaseFragment(R.layout.fragment_service), ProfileUserOptionSheet.ActionListener,
    ErrorDialog.MessageDialogListener, ProfileGroupOptionSheet.ActionListener,
    ProfileServiceDeleteDialog.OnClickListener {

    /**
     * Read lazily from the arguments under KEY_SLUG with no default, so the fragment has to be
     * built through newInstance; a missing argument leaves null, which fails the cast to this
     * non-null type.
     */
    private val slug: ProfileGroup.GroupSlug by ArgumentDelegate(SlugArgProperty(KEY_SLUG, null))

    /**
     * The factory lambda runs on the first read of viewModel, in onViewCreated, so the slug is
     * already in the arguments and reaches the factory before the view model is created.
     */
    private val viewModel: ProfileServiceViewModel by viewModels {
        MosruApp.appComponent.profileServiceViewModelFactory().also {
            it.setServiceType(slug)
        }
    }

    /**
     * Lazy, so the method references bind to the view model only when the adapter is attached in
     * onViewCreated; taps on options, groups and links go straight to the view model.
     */
    private val itemsAdapter by lazy {
        ProfileServiceAdapter(
            viewModel::onUserOptionSelected,
            viewModel::onUserGroupSelected,
            viewModel::onUrlClicked)
    }

    override fun onResume() {
        super.onResume()
        addDisposable(viewModel.title.subscribe {
            toolbar.title = it
        })

        addDisposable(viewModel.servicesList.subscribe(itemsAdapter::submitList))

        addDisposable(viewModel.loading.subscribe { loading ->
            swipe.isRefreshing = loading
        })

        // A shown menu is set non-clickable and non-focusable; after that the toggle listener in
        // onViewCreated makes both follow the open state, so only an opened menu takes taps on
        // itself.
        addDisposable(viewModel.fabMenuVisibility.subscribe {
            fab_menu.visible(it)
            if (it) {
                fab_menu.isClickable = false
                fab_menu.isFocusable = false
            }
        })

        addDisposable(viewModel.fabVisibility.subscribe {
            fab.visible(it)
        })

        addDisposable(viewModel.emptyDataScreenVisibility.subscribe { isEmpty ->
            description.visible(isEmpty)
            // The empty-state text is set only when the description is shown; hiding it leaves the
            // old text in place.
            if (isEmpty) {
                description.text = getString(R.string.profile_service_empty_description)
            }
        })

        addDisposable(viewModel.helpLinkVisibility.subscribe {helpLinkVisibility->
            help_link.visible(helpLinkVisibility)
        })

        addDisposable(viewModel.urlEvents.subscribe { url ->
            requireActivity().openCustomTab(url)
        })

        // The event's value is ignored; every refresh event opens the same fixed page from
        // CHECK_OMS_URL.
        addDisposable(viewModel.refreshEvents.subscribe {
            requireActivity().openCustomTab(CHECK_OMS_URL)
        })

        // This fragment implements both sheets' ActionListener interfaces; the overrides below
        // forward edits to the view model and deletions to a confirmation dialog.
        addDisposable(viewModel.groupSelectedEvents.subscribe {group ->
           ProfileGroupOptionSheet.newInstance(group).show(
                childFragmentManager,
                TAG_PROFILE_SERVICE_GROUP_EDITING
            )
        })

        addDisposable(viewModel.optionSelectedEvents.subscribe {option ->
            ProfileUserOptionSheet.newInstance(option).show(
                childFragmentManager,
                TAG_PROFILE_SERVICE_OPTION_EDITING
            )
        })

        addDisposable(viewModel.errorMessages.subscribe {
            showError(it)
        })

        // Close events show a non-cancelable dialog whose dismissal exits the screen, unlike
        // networkErrorEvents, whose dialog leaves the screen open.
        addDisposable(viewModel.closeEvents.subscribe {
            showNetworkDialogAndClose()
        })

        addDisposable(viewModel.networkErrorEvents.subscribe {
            showNetworkError()
        })

        // Option and group edit events emit pairs whose two values fill the last used argument
        // slots with the true flag; the selection events below pass one value with the false flag.
        // Every path passes this fragment's slug.
        addDisposable(viewModel.childOptionEvents.subscribe {
            parentFragmentManager.replaceFragment(AddProfileServiceOptionFragment.newInstance(true,null,slug,null,null,it.first,it.second),NavAnim.SLIDE)
        })
        addDisposable(viewModel.groupOptionEvents.subscribe {
            parentFragmentManager.replaceFragment(AddProfileServiceGroupFragment.newInstance(true,null,slug,null,it.first,it.second,null),NavAnim.SLIDE)
        })
        addDisposable(viewModel.childSelectionEvents.subscribe {
            parentFragmentManager.replaceFragment(AddProfileServiceOptionFragment.newInstance(false,null,slug,null,null,it,null),NavAnim.SLIDE)
        })
        addDisposable(viewModel.profileSelectionEvents.subscribe {
            parentFragmentManager.replaceFragment(AddProfileServiceGroupFragment.newInstance(false,null,slug,null,it,null,null),NavAnim.SLIDE)
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(viewModel)
        // System back and the toolbar's navigation icon both leave through exit.
        bindBackPressed(::exit)
        container.applyBottomPadding()
        toolbar.setNavigationOnClickListener {
            exit()
        }
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter       = itemsAdapter

        // A pull reloads the profile; the spinner is turned off only by the loading stream, not
        // here.
        swipe.setOnRefreshListener {
            viewModel.loadUserProfile()
        }
        fab_menu.setOnMenuToggleListener {
            fab_menu.isClickable = it
            fab_menu.isFocusable = it
        }
        // The single fab and the child entry in the menu start the same view model action; the
        // menu entries close the menu with animation first.
        fab.setOnClickListener {
            viewModel.onChildProfileSelected()
        }

        selectChildProfileFab.setOnClickListener {
            fab_menu.close(true)
            viewModel.onChildProfileSelected()
        }

        selectUserProfileFab.setOnClickListener {
            fab_menu.close(true)
            viewModel.onProfileSelected()
        }
        fab_menu.setOnClickListener {
            fab_menu.close(true)
        }
        help_link.setOnClickListener {
            // The help link calls onRefresh rather than opening a page here; a page opens only if
            // the view model then emits on refreshEvents.
            viewModel.onRefresh()
        }
    }

    override fun onProfileUserOptionDelete(profileUserOption: ProfileUserOption) {
        viewModel.saveUserOption(profileUserOption)
    }

    /**
     * A confirmation dialog is built with the title in its message and the option attached; the
     * group variant below differs only by attaching a group, and both share TAG_SERVICE_DELETING.
     */
    override fun onDeleteOptionSelected(title: String, profileUserOption: ProfileUserOption) {
        val text = getString(R.string.profile_service_deleting_confirm, title)

        ProfileServiceDeleteDialog.newInstance(
            message        = text,
            positiveText   = getString(R.string.proceed),
            negativeText   = getString(R.string.cancel),
            tag            = TAG_SERVICE_DELETING,
            profileUserOption   = profileUserOption
            ).show(
                childFragmentManager,
                TAG_SERVICE_DELETING
             )
    }

    override fun onProfileUserGroupDelete(profileUserGroup: ProfileOptionsGroup) {
        viewModel.saveUserGroup(profileUserGroup)
    }

    /**
     * Only the close dialog's tag leads to exit; dismissing the plain network or generic error
     * dialogs, or any other tag, leaves the screen open.
     */
    override fun onDialogDismissed(tag: String) {
        when(tag) {
            TAG_NETWORK_ERROR_AND_CLOSE -> {
                exit()
            }
        }
    }

    override fun onEditOptionSelected(profileUserOption: ProfileUserOption) {
        viewModel.onOptionSelectedForChild(profileUserOption)
    }

    override fun onDeleteGroupSelected(title: String, profileUserGroup: ProfileOptionsGroup) {
        val text = getString(R.string.profile_service_deleting_confirm, title)

        ProfileServiceDeleteDialog.newInstance(
            message        = text,
            positiveText   = getString(R.string.proceed),
            negativeText   = getString(R.string.cancel),
            tag            = TAG_SERVICE_DELETING,
            profileUserGroup = profileUserGroup).show(
            childFragmentManager,
            TAG_SERVICE_DELETING
        )
    }

    override fun onEditGroupSelected(profileUserGroup: ProfileOptionsGroup) {
        viewModel.onGroupSelectedForChild(profileUserGroup)
    }

    private fun exit() {
        parentFragmentManager.popBackStack()
    }

    private fun showNetworkError() {
        ErrorDialog.newInstance(
            title          = getString(R.string.base_network_error_dialog_title),
            message        = getString(R.string.base_network_error_dialog_message),
            positiveButtonText = getString(R.string.close),
            tag            = TAG_NETWORK_ERROR).show(
            childFragmentManager,
            TAG_NETWORK_ERROR
        )
    }

    private fun showNetworkDialogAndClose() {
        // Not cancelable, so it is closed through its button; its tag is the one onDialogDismissed
        // maps to exit().
        ErrorDialog.newInstance(
            title          = getString(R.string.service_network_error_dialog_title),
            message        = getString(R.string.service_network_error_dialog_message),
            positiveButtonText = getString(R.string.close),
            tag            = TAG_NETWORK_ERROR_AND_CLOSE)
            .apply { isCancelable = false }
            .show(
                childFragmentManager,
                TAG_NETWORK_ERROR_AND_CLOSE
        )
    }

    private fun showError(message: String) {
        ErrorDialog.newInstance(
            title         = getString(R.string.error),
            message       = message,
            positiveButtonText= getString(R.string.ok),
            tag           = TAG_ERROR).show(
            childFragmentManager,
            TAG_ERROR
        )
    }

    /**
     * Each dialog tag is used as the FragmentManager tag and also passed to newInstance, so it can
     * be matched in onDialogDismissed.
     */
    companion object {

        private const val KEY_SLUG = "arg_slug"
        private const val TAG_PROFILE_SERVICE_GROUP_EDITING = "tag_profile_service_group_editing"
        private const val TAG_PROFILE_SERVICE_OPTION_EDITING = "tag_profile_service_option_editing"
        private const val TAG_SERVICE_DELETING = "tag_service_deleting"
        private const val TAG_NETWORK_ERROR = "tag_network_error"
        private const val TAG_NETWORK_ERROR_AND_CLOSE = "tag_network_error_and_close"
        private const val TAG_ERROR = "tag_error"
        private const val CHECK_OMS_URL = "http://www.mgfoms.ru/chastnye-lica/proverka-polisa"

        /**
         * Stores the slug as a Serializable under KEY_SLUG, the key the slug property reads back.
         */
        fun newInstance(slug: ProfileGroup.GroupSlug) = ProfileServiceFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_SLUG, slug)
            }
        }

    }

}
