/*
 * Loads the category list on an IO thread and shows it on the main thread in a vertical
 * RecyclerView through a DatasetAdapter. Each tapped item is pushed into categorySubject, which
 * listeners observe through categoryObservable. The load starts in onViewCreated and its
 * subscription is disposed in onDestroyView. A load error is shown through FragmentErrors. The
 * fragment asks the host to show it fullscreen.
 */
package app.map.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.map.helpers.FragmentErrors;
import app.map.closedroads.data.ClosedRoadsRepository;
import app.alrarex.network.Category;
import app.alrarex.network.Dataset;
import app.ui.core.ViewExtensionsKt;
import app.ui.dataset.DatasetAdapter;

import ru.telralor.app.R;

public final class MapSearchCategoriesFragment extends BaseFragment {

    /**
     * Fed only by the adapter's item callback; subscribers of categoryObservable receive only the
     * taps made after they subscribe.
     */
    private final FlowableProcessor<Dataset> categorySubject;

    private final Observable<Dataset> categoryObservable;

    /**
     * Holds the single active load; onViewCreated replaces it each time the view is created.
     */
    private Disposable searchDisposable;

    /**
     * Backs findViewCached and is cleared by the clearViewCache override.
     */
    public Map<Integer, View> viewCache3 = new LinkedHashMap<>();

    public MapSearchCategoriesFragment() {
        PublishProcessor<Dataset> publisher = PublishProcessor.create();
        Intrinsics.checkNotNullExpressionValue(publisher, "create()");
        this.categorySubject = publisher;
        Observable<Dataset> observable = Observable.fromPublisher(this.categorySubject);
        Intrinsics.checkNotNullExpressionValue(observable,
                "fromPublisher(queryObservableE)");
        this.categoryObservable = observable;
    }


    public final Observable<Dataset> getCategoryObservable() {
        return this.categoryObservable;
    }



    @Override
    public void clearViewCache() {
        this.viewCache3.clear();
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The helper receives the layout id paired with the container.
        return ViewExtensionsKt.inflateView(TuplesKt.to(R.layout.fragment_map_search_categories, container), inflater);
    }

    public void onDestroyView() {
        // Disposing here means no result is delivered once the view is gone, so the callbacks
        // never touch a destroyed view. Loading starts only in onViewCreated, so a load running
        // at a pause still fills the same view after it.
        Disposable disposable = this.searchDisposable;
        if(disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
        this.clearViewCache();
    }

    public void onPause() {
        super.onPause();
    }

    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // subscribeOn runs the repository work on the IO scheduler, and observeOn delivers the
        // results on the main thread, so the callbacks may touch views.
        Observable<List<Category>> datasets = ClosedRoadsRepository.INSTANCE.getCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(datasets,
                "DataProvider\n           \u2026scribeOn(Schedulers.io())");

        // The lambdas handle error, completion and each emitted list, in that order. Completion
        // does nothing.
        this.searchDisposable = SubscribersKt.subscribeBy(datasets,
                (error) -> {
                    FragmentErrors.showError(this, error);
                    return Unit.INSTANCE;
                },
                () -> Unit.INSTANCE,
                (ds) -> {
                    // A new adapter is built for each emitted list and replaces the previous one.
                    DatasetAdapter adapter = new DatasetAdapter((List) ds, (item) -> {
                                categorySubject.onNext(item);
                    });

                    ((RecyclerView)this.findViewCached(R.id.categoriesList)).setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
                    ((RecyclerView)this.findViewCached(R.id.categoriesList)).setAdapter(adapter);
                    return Unit.INSTANCE;
                });

    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    /**
     * Works like ClosedRoadFragment.findViewCached: it caches only views it finds and returns null
     * when there is no view hierarchy.
     */
    public View findViewCached(int viewId){

        Map<Integer, View> cache  = this.viewCache3;


        View cached = this.viewCache3.get (viewId);

        if(cached == null){
            View view = getView();
            if(view == null) return null;
            View controlView = view.findViewById (viewId);
            if(controlView == null) return null;
            cache.put (viewId, controlView);
            return controlView;
        }
        else{
            return cached;
        }
    }
}
