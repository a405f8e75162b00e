/*
 * Shows charity categories in a horizontal list above a vertical list of programs, both fed by
 * CharityListViewModel. The view model is built by the app's factory, which is given the
 * categories from the fragment arguments. Clicks in either list go to the view model. Its open and
 * select events both replace this fragment with the chosen program's own screen.
 */
package ru.telralor.uivm.charity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.NavAnim
import app.ext.replaceFragment
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.charity.CharityCategory
import ru.telralor.app.data.entity.impl.charity.CharityProgram
import ru.telralor.uivm.charity.view.CharityProgramFragment
import ru.telralor.uivm.mvi.ui.BaseFragment
import java.util.ArrayList

/** Charity: category chips over the programs; a program opens its own screen. */
class CharityFragment : BaseFragment(R.layout.fragment_charity) {

    /**
     * The factory reads the categories from the arguments when it first builds the view model; a
     * fragment created without that argument passes null.
     */
    private val viewModel: CharityListViewModel by viewModels {
        MosruApp.appComponent.walletFactory().apply {
            @Suppress("UNCHECKED_CAST")
            setCategories(arguments?.getSerializable(ARG_CATEGORIES) as List<CharityCategory>?)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A category click only tells the view model; the chips change when listItems emits again.
        val categories = CharityCategoryAdapter { category -> viewModel.selectCategory(category) }
        val programs = CharityProgramAdapter(
            { program -> viewModel.openProgram(program) },
            { program -> viewModel.selectProgram(program) },
            { tag -> viewModel.retry(tag) },
            { program -> viewModel.logProgramShown(program) }
        )
        view.findViewById<RecyclerView>(R.id.rv_charity_categories).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = categories
        }
        view.findViewById<RecyclerView>(R.id.rv_charity_programs).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = programs
        }
        // listItems feeds the category chips and stateItems feeds the program rows, such as
        // placeholders, programs and errors.
        addDisposable(viewModel.listItems.subscribe { categories.submitList(it) })
        addDisposable(viewModel.stateItems.subscribe { programs.submitList(it) })
        addDisposable(viewModel.openCardEvents.subscribe { openProgram(it) })
        // Opening and selecting a program both lead to the same program screen.
        addDisposable(viewModel.selectProgramEvents.subscribe { openProgram(it) })
    }

    private fun openProgram(program: CharityProgram) {
        parentFragmentManager.replaceFragment(CharityProgramFragment.factory.newInstance(program), NavAnim.SLIDE)
    }

    companion object {
        private const val ARG_CATEGORIES = "arg charity categories"

        /**
         * The list is copied into an ArrayList because putSerializable needs a Serializable value;
         * the factory above casts it back to a list.
         */
        fun newInstance(categories: List<CharityCategory>) = CharityFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_CATEGORIES, ArrayList(categories)) }
        }
    }
}
