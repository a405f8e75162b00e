/*
 * Holds the application's dependency recipes. Bind-style methods return an implementation under
 * its interface type, provide-style methods ask a client or holder object for the API it builds,
 * and two methods read string resources for endpoint URLs. The Context kept by BaseModule is used
 * for resources and the ContentResolver. Constructing the module also configures and initializes
 * MapKit. The generated factories in this package call these methods and add the null checks.
 */
package app.di.factories;

import android.content.ContentResolver;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yandex.mapkit.MapKitFactory;

import java.util.Date;

import app.card.data.JsonRaw;
import app.chat.factory.ChatSocket;
import app.chat.factory.ChatSocketClient;
import app.chat.repository.ChatStrings;
import app.chat.repository.WebsocketSessionRepository;
import app.chat.repository.impl.ContourPreferences;
import app.chat.repository.impl.WebsocketSessionRepositoryImpl;
import app.consultation.form.PaymentData2;
import app.consultation.form.ScreenData;
import app.crm.api.CrmApiClient;
import app.crm.api.CrmApiHolder;
import app.crm.api.CrmDealApi;
import app.charity.api.CharityApi;
import app.charity.api.CharityApiProvider;
import app.data.chat.ChatPreferenceStorage;
import app.map.api.MapApi;
import app.map.api.MapApiClient;
import app.map.api.MapComponent;
import app.network.api.ApiClient;
import app.network.api.ApiProvider;
import app.network.api.ApiService;
import app.network.catalog.CatalogApi;
import app.network.catalog.CatalogApiProvider;
import app.network.catalog.CatalogApiProviderImpl;
import app.network.search.RxSearchApi;
import app.network.search.RxSearchApiProvider;
import app.network.service.ServiceApi;
import app.network.service.ServiceApiProvider;
import app.payment.api.PaymentApi;
import app.payment.api.PaymentApiClient;
import app.payment.api.PaymentComponent;
import app.payment.api.PaymentLogApi;
import app.payment.api.PaymentLogApiBuilder;
import app.payment.api.PaysEpsClient;
import app.payment.api.PaysEpsComponent;
import app.profile.api.ProfileApi;
import app.profile.api.ProfileApiClient;
import app.profile.api.ProfileApiProvider;
import app.lorlavan.api.LorlavanApi;
import app.lorlavan.api.LorlavanApiProvider;
import base.core.app.feedback.schedulers.RxSchedulerProvider;
import base.core.app.feedback.schedulers.SchedulerProvider;
import base.core.app.feedback.resources.ResourceStringProvider;
import base.core.app.feedback.resources.StringProvider;

import lib.di.BaseModule;
import app.base.lib.core.remote.api.ApiServiceFactory;
import core.storage.JsonModel;

import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.weather.WeatherClient;
import ru.telralor.app.execution.network.api.weather.WeatherClientApi;
import ru.telralor.app.execution.network.api.weather.WeatherService;
import ru.telralor.app.execution.websocket.connector.gson.DateSerializer;
import ru.telralor.app.execution.websocket.connector.gson.GsonSerializer;
import ru.telralor.app.execution.websocket.connector.gson.JsonRawDeserializer;
import ru.telralor.app.execution.websocket.connector.gson.LinkDeserializer;
import ru.telralor.app.execution.websocket.connector.gson.PaymentDataDeserializer;
import ru.telralor.app.support.image.ImageLoader;
import ru.telralor.app.support.impl.GlideImageLoader;

public class AppModule extends BaseModule<Context> {

    public AppModule(Context c) {
        super(c);
        // MapKit requires the key to be set before initialize is called, so these two calls must
        // stay in this order.
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY");
        MapKitFactory.initialize(c);
    }

    /**
     * Returns the same RxSchedulerProvider object typed as SchedulerProvider.
     */
    public SchedulerProvider bindPrefs(RxSchedulerProvider provider) {
        return provider;
    }

    public ru.welveria.ovsa.execution.serialization.Serializer bindSerializer(GsonSerializer provider) {
        return provider;
    }

    /**
     * Reads the search endpoint resource and returns whatever ContourPreferences.onContour makes
     * of it; SearchApiUrlFactory rejects a null result.
     */
    public String searchApiUrl() {
        return ContourPreferences.onContour(context.getString(R.string.config_search_api_url));
    }


    public StringProvider bindProfileStore(ResourceStringProvider provider) {
        return provider;
    }

    /**
     * The ApiService is whatever the bound ApiProvider builds, and bindApiConfig supplies
     * ApiClient for that role.
     */
    public ApiService provideApiConfig(ApiProvider configProvider) {
        return configProvider.getApi();
    }

    public ApiProvider bindApiConfig(ApiClient provider) {
        return provider;
    }

    /**
     * Each call asks RxSearchApiProvider.create again, so any reuse of the result depends on how
     * the caller scopes it.
     */
    public RxSearchApi provideAuthStore(RxSearchApiProvider apiClient) {
        return apiClient.create();
    }

    /**
     * Works the same way as searchApiUrl but for the REST endpoint resource, and RestUrlFactory
     * consumes it.
     */
    public String restApiUrl() {
        return ContourPreferences.onContour(context.getString(R.string.config_rest_url));
    }


    public ServiceApi provideSearchClient(ServiceApiProvider dispatcher) {
        return dispatcher.create();
    }


    /**
     * ApiMapperFactory calls this; the CatalogApi returned is the provider's api() result.
     */
    public CatalogApi provideSuggestRepository(CatalogApiProvider apiProvider) {
        return apiProvider.api();
    }

    public CatalogApiProvider bindSuggest(CatalogApiProviderImpl client) {
        return client;
    }

    /**
     * Package-private, so only code in this package, such as ProfileRepositoryFactory, can call
     * it; it returns the ChatSocketClient unchanged as a ChatSocket.
     */
    ChatSocket bindPaymentRepository(ChatSocketClient rabbitMqProvider) {
        return rabbitMqProvider;
    }

    public JsonModel provideAdapter(ChatPreferenceStorage apiReporter) {
        return apiReporter;
    }

    public WebsocketSessionRepository syncService(WebsocketSessionRepositoryImpl client) {
        return client;
    }

    /**
     * The String produced comes from ChatStrings.getFooter, not from a resource.
     */
    public String provideEndpoint(ChatStrings takeoffRepository) {
        return takeoffRepository.getFooter();
    }

    public LorlavanApi provideLocation(LorlavanApiProvider rssSource) {
        return rssSource.createApi();
    }

    public WeatherService provideWeatherRepository(WeatherClientApi clientService) {
        return clientService.getService();
    }

    public WeatherClientApi bindWeather(WeatherClient weatherRepository) {
        return weatherRepository;
    }


    public ProfileApi provideOrderService(ProfileApiProvider profileApi) {
        return profileApi.getProfileApi();
    }

    public ProfileApiProvider bindOrderService(ProfileApiClient client) {
        return client;
    }

    /**
     * Package-private; it reads the ContentResolver from the stored Context on each call.
     */
    ContentResolver contentResolver() {
        return context.getContentResolver();
    }


    /**
     * Builds a new Gson on every call with adapters for Date, PaymentData2, JsonRaw and
     * ScreenData.FileLink; all other types fall back to Gson's default reflection-based mapping.
     */
    public Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(PaymentData2.class, new PaymentDataDeserializer())
                .registerTypeAdapter(JsonRaw.class, new JsonRawDeserializer())
                .registerTypeAdapter(ScreenData.FileLink.class, new LinkDeserializer())
                .create();
    }

    /**
     * Package-private. It returns the same WebsocketSessionRepository object as an ApiServiceFactory.
     */
    ApiServiceFactory provideCacheBinding(WebsocketSessionRepository rssSource) {
        return rssSource;
    }

    /**
     * The MapComponent comes from bindMapSearch, which exposes MapApiClient, and the MapApi is the
     * result of its getApi.
     */
    public MapApi provideMapSearch(MapComponent rssSource) {
        return rssSource.getApi();
    }

    public MapComponent bindMapSearch(MapApiClient client) {
        return client;
    }

    public CharityApi provideCache(CharityApiProvider rssSource) {
        return rssSource.createCharityApi();
    }

    public ImageLoader bindSupportService(GlideImageLoader paymentServiceProvider) {
        return paymentServiceProvider;
    }

    /**
     * Two-step like the map pair: bindTokenRepository exposes CrmApiClient as CrmApiHolder, and
     * this method asks the holder for its CrmDealApi.
     */
    public CrmDealApi provideTokenRepository(CrmApiHolder service) {
        return service.getApi();
    }

    public CrmApiHolder bindTokenRepository(CrmApiClient apiService) {
        return apiService;
    }

    public PaysEpsComponent bindLocale(PaysEpsClient rssSource) {
        return rssSource;
    }

    /**
     * Returns the app.payment.api PaymentApi. provideLocale below returns the separate
     * swagger.eps.client.api PaymentApi, taken from the PaysEpsComponent that bindLocale supplies.
     */
    public PaymentApi provideSuggest(PaymentComponent apiService) {
        return apiService.getApi();
    }

    /**
     * Calls PaymentLogApiBuilder.createPaymentLogApi each time this method runs.
     */
    public PaymentLogApi provideDataSource(PaymentLogApiBuilder dataModule) {
        return dataModule.createPaymentLogApi();
    }

    public PaymentComponent bindDataSource(PaymentApiClient apiService) {
        return apiService;
    }

    public swagger.eps.client.api.PaymentApi provideLocale(PaysEpsComponent eps) {
        return eps.getApi();
    }
}
