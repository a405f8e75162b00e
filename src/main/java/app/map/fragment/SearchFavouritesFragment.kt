/*
 * Full-screen list of saved favourite points, grouped by category. Tapping a row publishes that
 * row's points to subscribers of queryObservable. onViewCreated registers the row type, attaches
 * the adapter to the list view and calls loadFavourites. loadFavourites reads the store, groups
 * the points by categoryName and passes one list per category to the adapter.
 */
package app.map.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.map.point.MapPoint
import app.resources.ResourceIds
import app.search.items.SearchFavoritesItem
import app.ui.core.ViewExtensionsKt.inflateView
import app.ui.storage.FavouritesStore
import f.b.a.a
import io.reactivex.processors.PublishProcessor
import io.reactivex.Observable
import ru.telralor.app.R

class SearchFavouritesFragment : BaseFragment() {

    private val adapter = a()

    private val queryEmitter = PublishProcessor.create<List<MapPoint>>()

    /**
     * PublishProcessor keeps no history, so a tap made before anyone subscribes is lost.
     */
    val queryObservable = Observable.fromPublisher(queryEmitter)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflateView(R.layout.fragment_map_search_favourites to container, inflater)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.j(SearchFavoritesItem())

        val listView = requireView().findViewById<ListView>(ResourceIds.favouritesList)

        listView.adapter = adapter

        loadFavourites()

        listView.setOnItemClickListener { parent, view, position, id ->
            queryEmitter.onNext(adapter.h(position) as List<MapPoint>)
        }
    }

    fun loadFavourites() {
        // Returns before touching the store or adapter while the view or its list does not exist.
        view?.findViewById<ListView>(ResourceIds.favouritesList) ?: return

        // mutableMapOf keeps insertion order, so categories are listed in the order they first
        // appear in the store.
        val favourites = mutableMapOf<String, MutableList<MapPoint>>()

        FavouritesStore(appContext()).let {
            it.load()

            for (point in it.data.items) {
                val category = point.categoryName

                favourites.getOrPut(category) { arrayListOf() }.add(point)
            }
        }

        adapter.g()

        for (entry in favourites) {
            adapter.d(SearchFavoritesItem::class.java, entry.value)
        }
    }

    override fun isFullscreen() = true
}
