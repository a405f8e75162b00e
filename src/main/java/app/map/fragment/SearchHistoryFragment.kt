/*
 * Full-screen list of past searches. Tapping a row publishes the Dataset at that position to
 * subscribers of historyObservable. onViewCreated registers the row type, attaches the adapter to
 * the list view and calls loadHistory. loadHistory reads HistoryStore and passes each stored entry
 * to the adapter with index 0.
 */
package app.map.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.resources.ResourceIds
import app.alrarex.network.Dataset
import app.search.items.SearchHistoryItem
import app.ui.core.ViewExtensionsKt.inflateView
import app.ui.storage.HistoryStore
import f.b.a.a
import io.reactivex.processors.PublishProcessor
import io.reactivex.Observable
import ru.telralor.app.R

class SearchHistoryFragment : BaseFragment() {

    val adapter = a()

    /**
     * PublishProcessor keeps no history, so a tap made before anyone subscribes is lost.
     */
    private val historyEmitter = PublishProcessor.create<Dataset>()

    val historyObservable = Observable.fromPublisher(historyEmitter)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflateView(R.layout.fragment_map_search_history to container, inflater)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.j(SearchHistoryItem())

        val listView = requireView().findViewById<ListView>(ResourceIds.historyList)

        listView.adapter = adapter

        loadHistory()

        listView.setOnItemClickListener { parent, view, position, id ->
            historyEmitter.onNext(adapter.h(position) as Dataset)
        }
    }

    fun loadHistory() {
        // Returns before touching the store or adapter while the view or its list does not exist.
        view?.findViewById<ListView>(ResourceIds.historyList) ?: return

        // A new store is built and loaded on each call, so the list shows what is saved at that
        // moment.
        HistoryStore(appContext()).let {
            it.load()

            adapter.g()

            for (dataset in it.data.entries) {
                adapter.b(0, SearchHistoryItem::class.java, dataset)
            }
        }
    }

    override fun isFullscreen() = true
}
