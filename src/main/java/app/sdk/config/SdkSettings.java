package app.sdk.config;

import javax.net.ssl.SSLContext;

public class SdkSettings {

    /**
     * true будет использоваться тестовый сервер
     */
    public Boolean useTestEnvironment = null;

    /**
     * Аддрес сервера для запросов
     * Если задан apiPathOverride, подставляет значение вместо /api/v1/
     * Если задан apiUrlOverride, подставляется вместо всей строки
     */
    public String apiUrlOverride = null;

    /**
     * Замена части пути на сервере
     * к серверу будет добавляться apiPathOverride
     */
    public String apiPathOverride = null;

    /**
     * Путь к папке с картинками банков
     */
    public String cardImageUrlOverride = null;

    /**
     * Переопределение настроек для ssl соединения (опционально)
     */
    public SSLContext sslContext = null;

    /**
     * false - не использовать собственный ssl-контекст SDK (опционально)
     */
    public Boolean sslEnabled = null;

    /**
     * Переопределения значения кода успеха (опционально)
     * По умолчанию 303
     */
    public Integer successCode = null;

    /**
     * Замена имени заголовка Location (обрабатывается в запросе getPaymentStatus)
     */
    public String locationEndpoint = null;

    /**
     * Включить логи запросов и ответов
     */
    public boolean loggingEnabled = false;

}
