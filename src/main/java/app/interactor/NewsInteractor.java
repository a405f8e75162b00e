/*
 * Fetches news items and news spheres through ApiService, unwrapping each response's result. Each
 * call runs on the io scheduler and delivers on the ui scheduler. The paged feed builds its own
 * URL from the ChatStrings footer, the page number and the chosen sphere's query, while the main
 * news and the sphere list use fixed API methods.
 */
package app.interactor;

import io.reactivex.Single;
import java.util.List;

import kotlin.text.StringsKt;
import app.chat.repository.ChatStrings;
import app.chat.repository.WebsocketSessionRepository;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.network.api.ApiService;
import news.model.News;
import news.model.Sphere;

import ru.telralor.app.execution.network.api.common_rx.response.NewsFeedResponse;
import ru.telralor.app.execution.network.api.common_rx.response.SpheresResponse;

public final class NewsInteractor {

    private final ApiService api;
    private final SchedulerProvider schedulers;
    private final WebsocketSessionRepository sessionRepo;
    private final ChatStrings contourRepo;

    public NewsInteractor(
            ApiService api,
            SchedulerProvider schedulers,
            WebsocketSessionRepository sessionRepo,
            ChatStrings contourRepo
    ) {
        this.api = api;
        this.schedulers = schedulers;
        this.sessionRepo = sessionRepo;
        this.contourRepo = contourRepo;
    }

    /**
     * The URL and user id are computed when this method is called, so a session change after that
     * is not seen by the returned Single.
     */
    public final Single<List<News>> getNewsFeed(int page, Sphere sphere) {
        return api
                .newsFeed(createNewsFeedPageUrl(page, sphere), sessionRepo.load().getUserId())
                .map(NewsInteractor::extractNewsItems)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    public final Single<List<News>> getNewsMain() {
        return api
                .newsMain(sessionRepo.load().getUserId())
                .map(NewsInteractor::extractNewsMain)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    public final Single<List<Sphere>> fetchSpheres() {
        return api
                .newsSpheres()
                .map(NewsInteractor::extractNewsSpheres)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    /**
     * With page 2 and a sphere query of a=b, the result is the footer followed by
     * /news/feed?page=2&a=b. A null sphere, or a null or blank query, adds nothing after the page
     * number.
     */
    private String createNewsFeedPageUrl(int page, Sphere sphere) {
        String pageParam = "/news/feed?page=" + page;
        String query = sphere == null ? null : sphere.getQuery();
        String sphereParam = query == null || StringsKt.isBlank(query) ? "" : "&" + query;

        return contourRepo.getFooter() + pageParam + sphereParam;
    }

    /**
     * Feed and main news share one response type and are unwrapped the same way.
     */
    private static List<News> extractNewsItems(NewsFeedResponse it) {
        return it.getResult();
    }

    private static List<News> extractNewsMain(NewsFeedResponse it) {
        return it.getResult();
    }

    private static List<Sphere> extractNewsSpheres(SpheresResponse it) {
        return it.getResult();
    }
}
