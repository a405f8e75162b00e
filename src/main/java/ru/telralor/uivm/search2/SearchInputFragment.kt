/*
 * Search input screen that shows a query field prefilled from the arguments, forwards every text
 * change to the view model, and lists the suggestions the view model emits. The view model is
 * created once with the argument query as its initial query. Each onResume subscribes to
 * suggestions and events and registers both with addDisposable. Back presses, toolbar navigation
 * and every view-model event all pop this fragment through parentFragmentManager.
 */
package ru.telralor.uivm.search2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ext.ArgumentDelegate
import app.ext.back
import app.ext.bindBackPressed
import app.ext.hideKeyboard
import app.ext.setVisible
import app.ext.setupAppBar
import app.ext.setupRecyclerView
import app.ext.showKeyboard

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.transition.MaterialContainerTransform

import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.uivm.mvi.ui.BaseFragment

class SearchInputFragment: BaseFragment(R.layout.fragment_search_input) {

    private val viewModel: SearchViewModel by viewModels {
        // initialQuery is set before the factory builds the model, so reading argQuery here is the
        // first access to the arguments.
        MosruApp.appComponent.searchInputViewModelFactory().apply {
            initialQuery = argQuery
        }
    }

    // Initial query taken from the fragment arguments
    private val argQuery: String by ArgumentDelegate { thisRef: Fragment ->
        val key = "arg initial query"
        val value: Any? = thisRef.arguments?.get(key)
        // A null value passes this check, but the cast below then throws, so the argument must be
        // present, as newInstance guarantees.
        if (value != null && value !is String) {
            throw ClassCastException("Property $key has different class type")
        }
        value as String
    }

    /**
     * Created on first use, so the click lambda reaches the same viewModel instance.
     */
    private val adapter by lazy { SearchAdapter { viewModel.onSuggestionClick(it) } }

    companion object Factory {
        fun newInstance(initialQuery: String) = SearchInputFragment().apply {
            arguments = Bundle().apply {
                putString("arg initial query", initialQuery)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = MaterialContainerTransform()
    }

    private fun io.reactivex.disposables.Disposable.autoDispose() = addDisposable(this)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // These subscriptions are made again on every resume.
        viewModel.suggestions
            .subscribe { adapter.submitList(it) }
            .autoDispose()
        viewModel.events
            .subscribe {
                // The event value is ignored; any emission closes the screen.
                parentFragmentManager.back()
            }
            .autoDispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefilling only on first creation keeps restored text from being overwritten. A blank
        // query such as " " skips the prefill and leaves the field empty.
        if(savedInstanceState == null && argQuery.isNotBlank()) {
            view.findViewById<EditText>(R.id.et_query).setText(argQuery)
            view.findViewById<ImageView>(R.id.btn_clear_query).setVisible(true)
        }
        bindBackPressed {
            parentFragmentManager.back()
        }
        view.findViewById<AppBarLayout>(R.id.appBarLayout).setupAppBar()
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            parentFragmentManager.back()
        }

        view.findViewById<EditText>(R.id.et_query).run {
            showKeyboard()
            // The watcher is added after the prefill above, so that text is not sent to
            // onQueryChanged; the view model already holds it as initialQuery.
            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    viewModel.onQueryChanged(s?.toString().orEmpty())
                    // Typing "a" shows the clear button, and deleting back to "" hides it.
                    view.findViewById<ImageView>(R.id.btn_clear_query).setVisible(s?.toString().isNullOrEmpty().not())
                }
            })

            setOnEditorActionListener { _, actionId, _ ->
                when(actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // Returning true consumes the search key, while other actions fall through
                        // to default handling.
                        viewModel.onSearchSubmitted()
                        true
                    }
                    else -> false
                }
            }
        }
        view.findViewById<ImageView>(R.id.btn_clear_query)
            .setOnClickListener {
                // Setting "" fires afterTextChanged, which sends an empty query and hides this
                // button.
                view.findViewById<EditText>(R.id.et_query).setText("")
            }
        view.findViewById<RecyclerView>(R.id.rv_suggestions).run {
            setupRecyclerView()
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            // The explicit label is needed because inside run, adapter alone would refer to the
            // RecyclerView's own property.
            adapter = this@SearchInputFragment.adapter
        }
    }
}
