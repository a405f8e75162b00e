/*
 * Shows the user's profile as a list with two buttons, one opening the edit-or-fill page and one
 * opening the delete page, both in a web view. The view model comes from the app component's
 * factory, which gets the isEdit argument just before the view model is built. The fragment
 * registers the view model as a lifecycle observer so that it receives ON_START. Click and refresh
 * handlers only call view model methods. The view model answers through relays that onResume
 * subscribes to; these feed the adapter, the button label, the refresh spinner and the two
 * web-view destinations.
 */
package ru.telralor.uivm.profile_details

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import app.ext.ArgumentDelegate
import app.ext.applyBottomPadding
import app.ext.bindBackPressed
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.web_view.WebViewActivity

class ProfileDetailsFragment : BaseFragment(R.layout.fragment_profile_details) {

    // значение аргумента "argIsEdit"; другой тип в аргументах считается ошибкой
    private val isEdit: Boolean? by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("argIsEdit")
        // A missing argument gives null and passes through. Only a non-null value of another type
        // throws, so a fragment created without newInstance still works.
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property argIsEdit has different class type")
        }
        value as Boolean?
    }

    /**
     * viewModels creates the view model lazily on first access, here in onViewCreated. By then
     * arguments are set, so setEdit receives the real flag.
     */
    private val viewModel by viewModels<ProfileDetailsViewModel> {
        // передаём параметр открытия сразу на редактирование
        MosruApp.appComponent.profileDetailsFactory().also {
            it.setEdit(isEdit)
        }
    }

    private val itemsAdapter by lazy { ProfileDetailsAdapter() }

    companion object {
        /**
         * Uses the same key the isEdit delegate reads. Passing true makes the view model jump to
         * the edit page as soon as it receives the profile URLs.
         */
        fun newInstance(isEdit: Boolean) = ProfileDetailsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("argIsEdit", isEdit)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each relay maps to one UI target: items go to the adapter, button text goes to the edit
        // button, loading goes to the spinner, and the two navigation events open web pages.
        addDisposable(viewModel.items.subscribe(
            { it.let(itemsAdapter::submitList) }))

        addDisposable(viewModel.setNameOfButton.subscribe({ text -> setButtonText(text) }))
        addDisposable(viewModel.loading.subscribe({ setLoading(it) }))
        addDisposable(viewModel.navToEditOrFill.subscribe({ openEditOrFillPage(it) }))
        addDisposable(viewModel.navToDeleteProfile.subscribe({ openDeletePage(it) }))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this observer the view model's onStart never runs, so it never hears socket
        // CONNECTED or metadata responses.
        lifecycle.addObserver(viewModel)

        view.findViewById<FrameLayout>(R.id.container).applyBottomPadding()

        // Both system back and the toolbar's up arrow call exit, which pops this fragment from the
        // parent's back stack.
        bindBackPressed(::exit)

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(::onNavigateUp)

        // A refresh only asks the view model to reload. The spinner is switched off when the view
        // model emits loading false.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(::onRefreshRequested)

        view.findViewById<Button>(R.id.editButton).setOnClickListener(::onEditOrFillClick)

        view.findViewById<MaterialButton>(R.id.deleteButton).setOnClickListener(::onDeleteClick)

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemsAdapter
        }
    }

    private fun exit() {
        parentFragmentManager.popBackStack()
    }

    private fun onNavigateUp(view: View) {
        exit()
    }

    private fun onRefreshRequested() {
        viewModel.loadMetadata()
    }

    private fun onEditOrFillClick(view: View) {
        viewModel.openEditOrFill()
    }

    private fun onDeleteClick(view: View) {
        viewModel.openDelete()
    }

    /**
     * Both pages are plain URLs supplied by the view model; the two handlers differ only in which
     * relay triggers them.
     */
    private fun openDeletePage(url: String) {
        WebViewActivity.start(url, requireContext())
    }

    private fun openEditOrFillPage(url: String) {
        WebViewActivity.start(url, requireContext())
    }

    private fun setLoading(loading: Boolean) {
        // requireView throws if the fragment has no view when the posted action runs.
        postAction {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
                loading
        }
    }

    /**
     * The label comes from the view model: "fill" for an empty profile, otherwise "edit".
     */
    private fun setButtonText(text: String?) {
        requireView().findViewById<Button>(R.id.editButton).text = text
    }

}
