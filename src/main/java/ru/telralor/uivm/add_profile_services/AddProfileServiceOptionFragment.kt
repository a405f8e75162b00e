/*
 * Shows a screen for adding or editing one profile service option. Arguments given to the Factory
 * go into the fragment bundle, are read back by the delegated properties, and are copied into the
 * view model factory. onViewCreated connects the save, retry, back and toolbar navigation actions
 * to the view model. onResume subscribes to the view model's streams and pushes loading state,
 * title, description, error card, save button visibility and list items into the views. Every way
 * out (back press, toolbar navigation, successEvent) goes through exit, which pops the parent back
 * stack.
 */
package ru.telralor.uivm.add_profile_services

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.CollapsingToolbarLayout

import io.reactivex.disposables.Disposable
import ru.telralor.app.R
import app.ext.ResettableLazy
import app.ext.bindBackPressed
import app.feedback.KeyboardUtils
import app.ext.visible

import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.profile.ProfileGroup
import profile.options.ProfileUserOption
import profile.options.ProfileUserOptionMetadata
import ru.telralor.uivm.webview.ErrorDialog
import ru.telralor.uivm.mvi.ui.BaseFragment

class AddProfileServiceOptionFragment : BaseFragment(R.layout.fragment_add_profile_service_option) {

    companion object Factory {

        /**
         * Optional arguments are put into the bundle only when non-null, so a missing key reads
         * back as null through the delegates below. editMode is always stored. Some keys differ
         * from the parameter names: objectId is stored under "optionId", selectedOption under
         * "metadata", and selectedUserOption under "option".
         */
        fun newInstance(
            isEditMode: Boolean,
            prefix: String? = null,
            slug: ProfileGroup.GroupSlug? = null,
            type: String? = null,
            objectId: String? = null,
            selectedOption: ProfileUserOptionMetadata? = null,
            selectedUserOption: ProfileUserOption? = null
        ): AddProfileServiceOptionFragment = AddProfileServiceOptionFragment().apply {
            this.arguments = Bundle().apply {
                putBoolean("editMode", isEditMode)
                prefix?.let { putString("prefix", it) }
                slug?.let { putSerializable("slug", it) }
                type?.let { putString("type", it) }
                objectId?.let { putString("optionId", it) }
                selectedOption?.let { putSerializable("metadata", it) }
                selectedUserOption?.let { putSerializable("option", it) }
            }
        }
    }

    // Each argument is read from the fragment's bundle; a stored value of another type fails fast.
    private val slug: ProfileGroup.GroupSlug? by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("slug")
        if (value != null && value !is ProfileGroup.GroupSlug) {
            throw ClassCastException("Property slug has different class type")
        }
        value as ProfileGroup.GroupSlug?
    }
    private val prefix: String? by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("prefix")
        if (value != null && value !is String) {
            throw ClassCastException("Property prefix has different class type")
        }
        value as String?
    }
    /**
     * Unlike the other arguments this property is non-null, and it relies on newInstance always
     * writing the "editMode" key.
     */
    private val editMode: Boolean by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("editMode")
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property editMode has different class type")
        }
        value as Boolean
    }
    private val optionId: String? by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("optionId")
        if (value != null && value !is String) {
            throw ClassCastException("Property optionId has different class type")
        }
        value as String?
    }
    private val metadata: ProfileUserOptionMetadata? by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("metadata")
        if (value != null && value !is ProfileUserOptionMetadata) {
            throw ClassCastException("Property metadata has different class type")
        }
        value as ProfileUserOptionMetadata?
    }
    private val option: ProfileUserOption? by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("option")
        if (value != null && value !is ProfileUserOption) {
            throw ClassCastException("Property option has different class type")
        }
        value as ProfileUserOption?
    }
    private val type: String? by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("type")
        if (value != null && value !is String) {
            throw ClassCastException("Property type has different class type")
        }
        value as String?
    }

    /**
     * The factory from the app component gets every bundle argument before viewModels uses it to
     * build the view model. prefix is passed as serviceId, optionId as userOptionId and type as
     * selectedOptionKey.
     */
    private val viewModel by viewModels<AddProfileServiceOptionViewModel> {
        MosruApp.appComponent.optionViewModelFactory().apply {
            slug = this@AddProfileServiceOptionFragment.slug
            serviceId = this@AddProfileServiceOptionFragment.prefix
            isEditMode = this@AddProfileServiceOptionFragment.editMode
            userOptionId = this@AddProfileServiceOptionFragment.optionId
            selectedOption = this@AddProfileServiceOptionFragment.metadata
            selectedUserOption = this@AddProfileServiceOptionFragment.option
            selectedOptionKey = this@AddProfileServiceOptionFragment.type
        }
    }

    /**
     * Lets each subscription chain below end with .addDisposable(), which forwards to the
     * single-argument addDisposable it calls. The JVM name keeps the extension's compiled name
     * apart from that method.
     */
    @JvmName("addToDisposables")
    private fun Disposable.addDisposable() = addDisposable(this)

    /**
     * Created once per fragment instance, so it outlives view recreation. List edits are reported
     * through setOptionValue. onDestroyView detaches the adapter from the old RecyclerView.
     */
    private val adapter by lazy {
        ProfileServiceOptionAdapter(viewModel::setOptionValue)
    }

    override fun onResume() {
        super.onResume()

        // Both loading and refreshEnabled write isRefreshing on the same SwipeRefreshLayout, so
        // the stream that emitted last decides the spinner state.
        viewModel.loading.subscribe { loading ->
            val layout = requireView().findViewById<SwipeRefreshLayout>(ru.telralor.app.R.id.swipe)
            layout.isRefreshing = loading
        }.addDisposable()

        viewModel.title.subscribe { title ->
            requireView().findViewById<CollapsingToolbarLayout>(ru.telralor.app.R.id.collapsing_toolbar).setTitle(title)

        }.addDisposable()

        // A description that is empty or only whitespace hides the view and keeps its previous
        // text. Otherwise the text is replaced and the view is shown.
        viewModel.description.subscribe { description ->
            requireView().findViewById<TextView>(ru.telralor.app.R.id.description).apply {
                if (description.isBlank()) {
                    visible(false)
                } else {
                    text = description
                    visible(true)
                }
            }
        }.addDisposable()

        viewModel.refreshEnabled.subscribe { enabled ->
            requireView().findViewById<SwipeRefreshLayout>(ru.telralor.app.R.id.swipe).apply {
                // post defers the change to the view's message queue instead of applying it during
                // the current callback.
                post {
                    isRefreshing = enabled
                }
            }
        }.addDisposable()

        viewModel.loadFailed.subscribe { loadFailed ->
            requireView().findViewById<ConstraintLayout>(ru.telralor.app.R.id.card_loading_error).visible(loadFailed)
        }.addDisposable()

        viewModel.errorMessages.subscribe { errorMsg ->
            showError(errorMsg)
        }.addDisposable()

        viewModel.saveButtonVisible.subscribe { isVisible ->
            requireView().findViewById<Button>(ru.telralor.app.R.id.save).visible(isVisible)
        }.addDisposable()

        // Each emitted list replaces the adapter contents through submitList.
        viewModel.optionItems.subscribe(adapter::submitList).addDisposable()

        // A successful save closes the screen the same way a back press does.
        viewModel.successEvent.subscribe { exit() }.addDisposable()
    }

    override fun onDestroyView() {
        // Clears the reference from the view's RecyclerView to the long-lived adapter before the
        // view is torn down.
        view?.findViewById<RecyclerView>(ru.telralor.app.R.id.recycler)?.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Hides any open soft keyboard whenever the screen stops being in the foreground.
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model persists across view recreation, so this runs again for each new view.
        // LifecycleRegistry ignores an observer that is already registered.
        lifecycle.addObserver(viewModel)

        // The pull-to-refresh gesture is turned off, so the spinner changes only through the
        // loading and refreshEnabled streams.
        requireView().findViewById<SwipeRefreshLayout>(ru.telralor.app.R.id.swipe).isEnabled = false

        bindBackPressed {
            exit()
        }

        requireView().findViewById<Toolbar>(ru.telralor.app.R.id.toolbar).setNavigationOnClickListener {
            exit()
        }

        requireView().findViewById<RecyclerView>(ru.telralor.app.R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AddProfileServiceOptionFragment.adapter
        }

        requireView().findViewById<Button>(ru.telralor.app.R.id.save).setOnClickListener {
            viewModel.onSaveClicked()
        }

        // The retry control sits in the loading error card, which loadFailed shows. It asks the
        // view model to start initialization again.
        requireView().findViewById<AppCompatTextView>(ru.telralor.app.R.id.retry).setOnClickListener {
            viewModel.retryInitialization()
        }
    }

    private fun exit() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Each error message opens a new ErrorDialog in the child fragment manager, always under the
     * same "tag_error" tag.
     */
    private fun showError(errorMsg: String) {
        ErrorDialog.newInstance(
            title = getString(R.string.error),
            message = errorMsg,
            positiveButtonText = getString(R.string.ok),
            tag = "tag_error"
        ).show(childFragmentManager, "tag_error")
    }
}
