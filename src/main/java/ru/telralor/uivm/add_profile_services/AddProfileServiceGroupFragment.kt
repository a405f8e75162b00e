/*
 * A screen for adding or editing one group of profile service options. newInstance packs the
 * caller's choices into the fragment arguments. Typed delegates read those arguments back and pass
 * them to the view model factory, which builds a view model for that group. In onResume the
 * fragment subscribes to the view model's streams to drive the spinner, title, description, error
 * card, list and closing. User edits in the list go back to the view model through the adapter's
 * callbacks.
 */
package ru.telralor.uivm.add_profile_services

import android.os.Bundle
import android.view.View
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
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.profile.ProfileGroup
import profile.options.ProfileOptionsGroup
import profile.options.ProfileUserOptionGroupMetadata
import app.ext.ResettableLazy
import app.ext.bindBackPressed
import app.feedback.KeyboardUtils
import app.ext.visible
import ru.telralor.uivm.webview.ErrorDialog
import ru.telralor.uivm.mvi.ui.BaseFragment

class AddProfileServiceGroupFragment() : BaseFragment(R.layout.fragment_add_profile_service_group) {

    companion object {

        /**
         * Puts the values into argument keys that the delegates below read. Null optional values
         * are left out, so their delegates yield null. Two keys differ from the parameter names:
         * objectId is stored as "groupId" and addAptType as "addApt".
         */
        fun newInstance(
            isEditMode: Boolean,
            prefix: String? = null,
            slug: ProfileGroup.GroupSlug? = null,
            objectId: String? = null,
            metadata: ProfileUserOptionGroupMetadata? = null,
            group: ProfileOptionsGroup? = null,
            addAptType: String? = null,
        ): AddProfileServiceGroupFragment =
            AddProfileServiceGroupFragment().apply {
                arguments =
                    Bundle().apply {
                        // editMode is written on every call, unlike the optional keys below.
                        putBoolean("editMode", isEditMode)
                        prefix?.let { putString("prefix", prefix) }
                        slug?.let { putSerializable("slug", slug) }
                        objectId?.let { putString("groupId", objectId) }
                        metadata?.let { putSerializable("metadata", metadata) }
                        group?.let { putSerializable("group", group) }
                        addAptType?.let { putString("addApt", addAptType) }
                    }
            }
    }

    /**
     * Each delegate reads one argument key and accepts null or the expected type. Any other type
     * throws a ClassCastException naming the property. For example, an Int stored under "prefix"
     * would throw when prefix is first read.
     */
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
    private val editMode: Boolean by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("editMode")
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property editMode has different class type")
        }
        value as Boolean
    }
    private val groupId: String? by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("groupId")
        if (value != null && value !is String) {
            throw ClassCastException("Property groupId has different class type")
        }
        value as String?
    }
    private val metadata: ProfileUserOptionGroupMetadata? by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("metadata")
        if (value != null && value !is ProfileUserOptionGroupMetadata) {
            throw ClassCastException("Property metadata has different class type")
        }
        value as ProfileUserOptionGroupMetadata?
    }
    private val group: ProfileOptionsGroup? by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("group")
        if (value != null && value !is ProfileOptionsGroup) {
            throw ClassCastException("Property group has different class type")
        }
        value as ProfileOptionsGroup?
    }
    private val addAptType: String? by ResettableLazy { thisRef: Fragment ->
        val value = thisRef.arguments?.get("addApt")
        if (value != null && value !is String) {
            throw ClassCastException("Property addApt has different class type")
        }
        value as String?
    }


    override fun releaseResources() {
        // Views are looked up on demand, so there is no cache to clear.
    }

    /**
     * The lambda copies the arguments onto the factory before the view model is built. It only
     * matters when no view model exists yet in this fragment's store. A view model that already
     * exists is reused, and the values set here are then ignored.
     */
    private val viewModel: AddProfileServiceGroupViewModel by viewModels {
        val vmFactory =
            MosruApp.appComponent.addProfileServiceGroupViewModelFactory()

        // Дать сведения, чтоб правильно собрать группу услуг
        vmFactory.serviceGroup = slug
        vmFactory.serviceId = prefix
        vmFactory.isEdit = editMode
        vmFactory.groupName = groupId
        vmFactory.groupMetadata = metadata
        vmFactory.userOptionGroup = group
        vmFactory.groupAction = addAptType
        vmFactory
    }

    /**
     * Created once per fragment instance, so it outlives any single view. Its three callbacks send
     * value changes, alias changes and submit straight to the view model.
     */
    private val itemsAdapter: AddProfileServiceGroupAdapter by lazy {
        AddProfileServiceGroupAdapter(
            viewModel::setOptionValue,
            viewModel::setAliasValue,
            viewModel::submit,
        )
    }


    /**
     * Shown through childFragmentManager so the dialog belongs to this fragment. The same tag is
     * used for both the dialog and the transaction.
     */
    private fun showError(msg: String) = ErrorDialog
        .newInstance(
            getString(R.string.error),
            msg,
            getString(R.string.ok),
            tag = "tag_error"
        )
        .show(childFragmentManager, "tag_error")


    /**
     * The single way out of the screen, shared by the back press, the toolbar's navigation icon
     * and the view model's closeEvent.
     */
    private fun exit() = parentFragmentManager.popBackStack()


    override fun onDestroyView() {
        // The adapter lives longer than the view. Clearing it before the view is torn down stops
        // the RecyclerView from staying attached to the adapter after the view is gone.
        view?.findViewById<RecyclerView>(R.id.list)?.adapter = null
        super.onDestroyView()
        releaseResources()
    }


    override fun onPause() {
        super.onPause()
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }


    override fun onResume() {
        super.onResume()
        // Every subscription looks up its views through requireView(), so each one depends on the
        // view existing while events arrive.
        addDisposable(viewModel.loading.subscribe { loading ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing =
                loading
        })
        addDisposable(viewModel.title.subscribe { title ->
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title =
                title
        })
        // A blank description, such as "   ", hides the text view. Any other text is set and then
        // shown.
        addDisposable(viewModel.description.subscribe { description ->
            if (description.isBlank()) {
                requireView().findViewById<TextView>(R.id.description).visible(false)
            } else {
                requireView().findViewById<TextView>(R.id.description).text = description
                requireView().findViewById<TextView>(R.id.description).visible(true)
            }
        })
        addDisposable(viewModel.refreshEnabled.subscribe { isEnabled ->
            val layout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)
            // The change is posted rather than set at once, so it is applied after the current
            // layout pass; it runs on the layout it was taken from, which may by then be detached
            // (the screen closes on the same save response).
            layout.post {
                layout.isRefreshing = isEnabled
            }
        })
        // Shows the loading-error card when the status is true and hides it when false. Its retry
        // button is wired in onViewCreated.
        addDisposable(viewModel.failureEvent.subscribe { status ->
            requireView().findViewById<ConstraintLayout>(R.id.card_loading_error).visible(status)
        })

        addDisposable(viewModel.errorEvent.subscribe { event ->
            showError(event)
        })
        // The adapter compares the new list with the old one and updates the rows.
        addDisposable(viewModel.items.subscribe { service -> itemsAdapter.submitList(service) })

        addDisposable(viewModel.closeEvent.subscribe { exit() })


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model observes the fragment's own lifecycle, not the view's. LifecycleRegistry
        // ignores an observer it already holds, so recreating the view does not add the view model
        // a second time.
        lifecycle.addObserver(viewModel)

        // Pull-to-refresh gestures are turned off. The spinner is still shown and hidden by the
        // loading and refreshEnabled streams.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isEnabled = false
        bindBackPressed(::exit)

        with(requireView().findViewById<Toolbar>(R.id.toolbar)) {
            setNavigationOnClickListener { exit() }
        }

        requireView().findViewById<RecyclerView>(R.id.list)
            .apply {
                layoutManager = LinearLayoutManager(context)
                adapter = itemsAdapter
            }


        // Pressing retry on the error card asks the view model to load again. loadIfNeeded decides
        // whether a load actually happens.
        requireView().findViewById<AppCompatTextView>(R.id.error_retry).setOnClickListener {
            viewModel.loadIfNeeded()
        }
    }
}
