package ru.telralor.uivm.map2

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.PlacemarkMapObject
import kotlin.jvm.internal.Ref
import app.map.ui.MapObjectVisitorAdapter
import app.resources.ResourceIds
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.app.data.entity.impl.map.Work
import ru.telralor.app.support.impl.SnappingLinearLayoutManager

internal class MoyRayonFragment {
    private class FragmentProvider(
        private val fragment: Fragment,
    ) : () -> Fragment {

        override fun invoke(): Fragment {
            return fragment
        }
    }

    private class ViewModelStoreProvider(
        private val ownerProducer: () -> Any?,
    ) : () -> ViewModelStore {

        override fun invoke(): ViewModelStore {
            // Throws ClassCastException if the producer returns something that is not a
            // ViewModelStoreOwner.
            return (ownerProducer() as ViewModelStoreOwner).viewModelStore
        }
    }

    private class OwnerViewModelFactory(
        private val ownerProducer: () -> Any?,
        private val fragment: Fragment
    ) : () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory {
            // Falls back to the fragment's own default factory when the owner is not a
            // HasDefaultViewModelProviderFactory.
            val factory = (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

            return factory
                ?: fragment.defaultViewModelProviderFactory
        }
    }

    private object AppViewModelFactory : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return MosruApp.appComponent.moyRayonViewModelFactory()
        }
    }

    private object NoopErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {}
    }

    private object SilentErrorHandler : (Throwable) -> Unit {

        override fun invoke(error: Throwable) {}
    }

    /**
     * Unlike the two handlers above, this one leaves a trace in the log instead of dropping the
     * error.
     */
    private object StackTraceLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            error.printStackTrace()
        }
    }

    private class PositionCounterScrollListener(
        private val manager: LinearLayoutManager,
        private val fragment: MoyRayonFragment,
        private val works: List<Work>,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The position is -1 while no item is fully visible, for example mid-swipe, and the
            // counter then keeps its old text. Position 2 of 5 works shows "3 из 5".
            if (manager.findFirstCompletelyVisibleItemPosition() >= 0) {
                (fragment.findCachedView(ResourceIds.pageCounter) as AppCompatTextView).text = (manager
                    .findFirstCompletelyVisibleItemPosition() + 1).toString() + " из " + works.size
            }
        }
    }

    private class TabSyncScrollListener(
        private val isUserScrolling: Ref.BooleanRef,
        private val manager: SnappingLinearLayoutManager,
        private val selectedTab: Ref.IntRef,
        private val isScrollingBackward: Ref.BooleanRef,
        private val fragment: MoyRayonFragment,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only a user drag sets the flag, and it is not reset here. Until the first drag,
            // scrolls started by code never change the tab.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isUserScrolling.element = true
            }

            super.onScrollStateChanged(recyclerView, newState)
        }


        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A positive dx is a forward scroll, which follows the first visible item. Zero and
            // negative dx are treated as backward and follow the last visible item.
            if (dx > 0) {
                manager.findFirstVisibleItemPosition().also { position ->
                    if (!isUserScrolling.element || selectedTab.element == position) return@also

                    isScrollingBackward.element = false

                    (fragment.findCachedView(ResourceIds.tabLayout) as TabLayout).getTabAt(position)?.select()
                }
            } else {
                manager.findLastVisibleItemPosition().also { position ->
                    if (!isUserScrolling.element || selectedTab.element == position) return@also

                    isScrollingBackward.element = true

                    (fragment.findCachedView(ResourceIds.tabLayout) as TabLayout).getTabAt(position)?.select()
                }
            }

            super.onScrolled(recyclerView, dx, dy)
        }
    }

    private class PlacemarkCollector(
        private val placemarks: MutableList<PlacemarkMapObject>,
    ) : MapObjectVisitorAdapter() {
        override fun onClusterizedCollectionVisitEnd(collection: ClusterizedPlacemarkCollection) {}

        /**
         * Returning true makes the visitor descend into clusterized collections, so their
         * placemarks get collected too.
         */
        override fun onClusterizedCollectionVisitStart(collection: ClusterizedPlacemarkCollection): Boolean {
            return true
        }

        /**
         * Every visited placemark is appended in visit order, and duplicates are kept.
         */
        override fun onPlacemarkVisited(placemarkMapObject: PlacemarkMapObject) {
            placemarks.add(placemarkMapObject)
        }
    }
}
