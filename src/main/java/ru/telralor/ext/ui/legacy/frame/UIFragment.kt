/*
 * Base fragment that inflates its layout from getLayoutId, hides the host's progress state once
 * its view exists and registers itself through addChildFragment. It also clears its viewsById
 * cache when the view is destroyed.
 */
package ru.telralor.ext.ui.legacy.frame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Base fragment that inflates the layout given by [getLayoutId].
 */
abstract class UIFragment : androidx.fragment.app.Fragment(), FragmentHost {

    @JvmField
    val viewsById = mutableMapOf<Int, View?>()

    protected abstract fun getLayoutId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before addChildFragment, so the app bar is collapsed before the fragment registers
        // itself.
        hideProgress()
        addChildFragment(this)
    }

    open fun hideProgress() {
        // Any failure is swallowed, including the one from getHostActivity when the fragment has
        // no UIActivity. This keeps view creation from crashing.
        kotlin.runCatching {
            getHostActivity().setAppBarExpanded(false)
        }.onFailure {
            it.message
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToRoot because the fragment framework adds the returned view to
        // the container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun getHostActivity(): UIActivity {
        // Throws if the fragment is detached or its activity is not a UIActivity.
        return activity as UIActivity
    }

    open fun getTitleRes(): Int? {
        return null
    }

    open fun clearViews() {
        viewsById.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
