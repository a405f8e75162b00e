package app.sdk.config;

import app.chat.repository.impl.ContourPreferences;

public class SdkConfig {

    private static SdkSettings settings;

    private static final Integer prodClientCertRes = ResourceIds.prodClientCertRes;
    private static final Integer testClientCertRes = ResourceIds.testClientCertRes;

    private static final Integer prodTrustStoreRes = ResourceIds.prodTrustStoreRes;
    private static final Integer testTrustStoreRes = ResourceIds.testTrustStoreRes;

    private static String baseUrl() {
        return ContourPreferences.onContour(isTestEnvironment() ? "https://test-api.example" : "https://prod-api.example:443");
    }

    /**
     * Пароль сертификата клиента.
     * Используется при создании ssl-контекста.
     */
    public static String clientKeyPassword() {
        return isTestEnvironment() ? "" : "<CLIENT_KEY_PASSWORD>";
    }

    /**
     * id ресурса сертификата клиента в формате PKCS12.
     * Используется при создании ssl-контекста
     */
    public static int clientKeyStoreRes() {
        return isTestEnvironment() ? testClientCertRes : prodClientCertRes;
    }

    /**
     * Расширение файла с сертификатом клиента
     * Обычно используется PKCS12
     */
    public static String clientKeyStoreType() {
        return "PKCS12";
    }

    /**
     * Пароль для хранилища сертификатов.
     * Используется при создании ssl-контекста
     */
    public static String trustStorePassword() {
        return "<TRUST_STORE_PASSWORD>";
    }

    /**
     * id ресурса для хранилища сертификатов в формате BKS (bouncy castle).
     * Используется при создании ssl-контекста
     */
    public static int trustStoreRes() {
        return isTestEnvironment() ? testTrustStoreRes : prodTrustStoreRes;
    }

    /**
     * Расширение файла хранилища сертификатов.
     * Обычно используется BKS (bouncy castle)
     */
    public static String trustStoreType() {
        return "BKS";
    }

    /**
     * Включено ли логирование запросов
     */
    public static boolean isLoggingEnabled() {
        return getSettings() != null ? getSettings().loggingEnabled : false;
    }

    /**
     * Аддрес сервера для запросов
     * Если задан apiPathOverride, подставляет значение вместо /api/v1/
     * Если задан apiUrlOverride, подставляется вместо всей строки
     */
    public static String apiUrl() {
        String url = baseUrl() + "/api/v1/";
        if (getSettings() != null) {
            String overrideUrl = null;
            if (getSettings().apiUrlOverride != null) {
                overrideUrl = getSettings().apiUrlOverride;
            }
            if (getSettings().apiPathOverride != null) {
                if (overrideUrl == null) {
                    overrideUrl = baseUrl() + getSettings().apiPathOverride;
                } else {
                    overrideUrl = overrideUrl + getSettings().apiPathOverride;
                }
            }
            if (overrideUrl != null) {
                url = overrideUrl;
            }
        }
        return url;
    }

    /**
     * Путь к папке с картинками банков
     */
    public static String cardImageUrl() {
        return getSettings() != null && getSettings().cardImageUrlOverride != null
                ? getSettings().cardImageUrlOverride
                : "https://images.example/portal/assets/images/cards/";
    }

    /**
     * Возвращает путь для Location
     */
    public static String locationEndpoint() {
        return getSettings() != null && getSettings().locationEndpoint != null
                ? getSettings().locationEndpoint
                : "LocationPost";// default
    }

    private static boolean isTestEnvironment() {
        Boolean useTest = getSettings() != null ? getSettings().useTestEnvironment : null;
        return useTest != null ? useTest : true;
    }

    /**
     * Код ответа сервера, при котором json ответа считается успешным результатом
     * (по умолчанию 303)
     */
    public static int successCode() {
        return getSettings() != null && getSettings().successCode != null
                ? getSettings().successCode
                : 303;
    }

    /**
     * Задание опциональных настроек
     */
    public static void setSettings(SdkSettings settings) {
        SdkConfig.settings = settings;
    }

    public static SdkSettings getSettings() {
        return settings;
    }

}
