/*
 * Shows suggestions for a text query by combining the categories from DataProvider with the layers
 * and objects returned by the suggestions API, all rendered by a MapCategoryAdapter in a
 * RecyclerView. onViewCreated subscribes to the categories and builds an adapter from whatever
 * groups are already stored. search requests suggestions near MapFragment.lastLocation, shows a
 * loading overlay, and on success sorts both group lists and rebuilds the adapter. The root
 * ViewGroup's first child is the content. Loading and not-found views are stacked on top of it and
 * removed by clearResults.
 */
package app.map.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.map.closedroads.data.ClosedRoadsRepository.INSTANCE as DataProvider
import app.map.helpers.FragmentErrors.showError
import app.map.suggest.model.MapLayer
import app.map.suggest.model.MapObject as MapObject2
import app.presentation.map.search.MapCategoryAdapter
import app.resources.ResourceIds
import app.alrarex.network.Category
import app.alrarex.network.Dataset
import app.alrarex.network.MapApiClient
import app.ui.core.ViewExtensionsKt.inflateView
import app.ui.core.ViewExtensionsKt.showToast
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.telralor.app.R

class SuggestionsFragment : BaseFragment() {

    /**
     * Each subscription to selectionObservable overwrites this; it is null until the first
     * subscription.
     */
    private var selectionEmitter: Emitter<Dataset>? = null

    /**
     * Latest categories from DataProvider; search results are only shown once this is non-null.
     */
    private var items: List<Category>? = null

    /**
     * Kept unsorted from the last successful response and reused whenever new categories arrive.
     */
    var pointGroups: List<List<MapLayer>>? = null
        private set

    var placeGroups: List<List<MapObject2>>? = null
        private set

    /**
     * Clearing the overlays here also removes the loading view that search added.
     */
    private val errorHandler: (Throwable) -> Unit = { throwable: Throwable ->
        showToast(this, "Ошибка при загрузке списка: $throwable", 0)

        throwable.printStackTrace()

        clearResults()
    }

    /**
     * Removes the loading overlay, then shows not-found only if an adapter exists and is empty.
     * With no adapter set, nothing is shown.
     */
    private val completeAction: () -> Unit = {
        clearResults()

        requireView().findViewById<RecyclerView>(ResourceIds.suggestionsList).adapter?.let { adapter ->
            if (adapter.itemCount == 0) {
                showNotFound()
            }
        }
    }

    var currentQuery: String? = null
        private set

    val selectionObservable: Observable<Dataset> = Observable.create { emitter: ObservableEmitter<Dataset> ->
        selectionEmitter = emitter
    }

    private fun showLoading() {
        (view as? ViewGroup)?.apply {
            // The overlay is added as the root's last child, so clearResults can remove it.
            addView(
                inflateView(
                    R.layout.layout_loading to (view as ViewGroup),
                    LayoutInflater.from(this@SuggestionsFragment.context)
                )
            )
        }
    }

    private fun showNotFound() {
        (view as? ViewGroup)?.apply {
            addView(
                inflateView(
                    R.layout.layout_not_found to (view as ViewGroup),
                    LayoutInflater.from(this@SuggestionsFragment.context)
                )
            )
        }
    }

    // Keeps the first child and removes the overlays added on top of it
    fun clearResults() {
        (view as? ViewGroup)?.apply {
            // Removes the range from index 1 through the last child. With 3 children it removes 2;
            // with only the content child, count 0 removes nothing.
            removeViews(1, childCount - 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflateView(R.layout.fragment_suggestions to container, inflater)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(ResourceIds.suggestionsList).layoutManager =
            LinearLayoutManager(context)

        // subscribeOn runs the upstream on io no matter where it sits, and observeOn delivers on
        // main. Each emission rebuilds the adapter from the stored groups.
        disposables += DataProvider.categories
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    showError(this, it)
                },
                onNext = {
                    items = it

                    requireView().findViewById<RecyclerView>(ResourceIds.suggestionsList).adapter =
                        MapCategoryAdapter(currentQuery, it, pointGroups, placeGroups)
                })
    }

    fun search(query: String, ignoreEvents: Boolean = false, mosPoint: Boolean = false) {
        // currentQuery is set before the result arrives and cleared if the request fails, so a
        // failed query can be repeated.
        if (currentQuery == query) return // avoid making multiple same requests

        currentQuery = query

        // Clearing first leaves at most one loading overlay even if an earlier request is still
        // showing one.
        clearResults()

        showLoading()

        disposables += MapApiClient.INSTANCE.api.getSuggestions(
            query,
            "10",
            "6",
            MapFragment.lastLocation?.latitude?.toDouble(),
            MapFragment.lastLocation?.longitude?.toDouble(),
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Stored before sorting, so a later categories emission builds the adapter
                    // from the unsorted lists.
                    pointGroups = it.result.layers
                    placeGroups = it.result.objects

                    // If categories have not arrived yet, nothing is shown now; the onViewCreated
                    // subscriber shows these groups later.
                    items?.apply {
                        requireView().findViewById<RecyclerView>(ResourceIds.suggestionsList).adapter =
                            MapCategoryAdapter(
                                query,
                                this,
                                it.result.layers.sortedWith(Comparator<List<MapLayer>> { list1, list2 ->
                                    compareFirstLatitude(list1, list2)
                                }),
                                it.result.objects.sortedWith(Comparator<List<MapObject2>> { list1, list2 ->
                                    compareGroupSizeThenLatitude(list1, list2)
                                })
                            )
                    }
                },
                {
                    currentQuery = null
                    errorHandler(it)
                }, {
                    completeAction()
                }
            )
    }

    companion object {
        /**
         * Example: ranks 5 for list1 and 3 for list2 give 3.compareTo(5) = -1, so list1 sorts
         * first.
         */
        fun compareFirstLatitude(
            list1: List<MapLayer>,
            list2: List<MapLayer>,
        ): Int {
            // Sorts groups by the first element's totalRank, highest first. A missing rank makes
            // the pair equal.
            // Every group must be non-empty.
            return list2[0].rank?.totalRank?.toDouble()?.let { total2 ->
                list1[0].rank?.totalRank?.toDouble()?.let { total1 -> total2.compareTo(total1) }
            } ?: 0
        }

        fun compareGroupSizeThenLatitude(
            list1: List<MapObject2>,
            list2: List<MapObject2>,
        ): Int {
            // Larger groups sort first: sizes 2 for list1 and 4 for list2 give diff 2, so list2
            // goes ahead.
            val diff = list2.size - list1.size

            return if (diff != 0) {
                diff
            } else {
                // Equal sizes fall back to first-element totalRank, highest first; equal-sized
                // groups must therefore be non-empty.
                list2[0].rank?.totalRank?.toDouble()?.let { total2 ->
                    list1[0].rank?.totalRank?.toDouble()?.let { total1 -> total2.compareTo(total1) }
                } ?: 0
            }
        }
    }
}
