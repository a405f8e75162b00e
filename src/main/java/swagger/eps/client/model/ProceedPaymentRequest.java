/*
 * Plain data carrier for one proceed-payment call: fourteen fields, each bound by @SerializedName
 * to a JSON key spelled like the field, with plain getters and setters and no validation. Every
 * field starts null, so a caller fills only what it has. The class holds no logic, so any required
 * order, format or completeness has to be ensured by the code that fills and sends it.
 */
package swagger.eps.client.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.UUID;

/**
 * Body of payment/proceed: the browser data of the 3-D Secure 2 step.
 */
public class ProceedPaymentRequest implements Serializable {

    /**
     * Gson writes a UUID through its built-in adapter as its canonical hyphenated string of 36
     * characters, and reads it back from that form.
     */
    @SerializedName("requestUID")
    private UUID requestUID = null;

    @SerializedName("packageUID")
    private UUID packageUID = null;

    @SerializedName("browserAcceptHeader")
    private String browserAcceptHeader = null;

    @SerializedName("browserIP")
    private String browserIP = null;

    /**
     * Boxed Boolean rather than boolean, so an unset flag stays null instead of defaulting to
     * false and can be told apart from an explicit false.
     */
    @SerializedName("browserJavaEnabled")
    private Boolean browserJavaEnabled = null;

    @SerializedName("browserJavascriptEnabled")
    private Boolean browserJavascriptEnabled = null;

    @SerializedName("browserLanguage")
    private String browserLanguage = null;

    /**
     * Colour depth and both screen sizes are typed as String, so a value such as 24 or 1080 goes
     * out as the JSON string "24", not a number; the setters do no parsing or range check.
     */
    @SerializedName("browserColorDepth")
    private String browserColorDepth = null;

    @SerializedName("browserScreenHeight")
    private String browserScreenHeight = null;

    @SerializedName("browserScreenWidth")
    private String browserScreenWidth = null;

    /**
     * Free-form string; nothing here checks its format, so the caller decides how the time zone is
     * written.
     */
    @SerializedName("browserTZ")
    private String browserTZ = null;

    /**
     * Taken as given, with no length limit or trimming.
     */
    @SerializedName("browserUserAgent")
    private String browserUserAgent = null;

    /**
     * Opaque string, stored and returned unchanged.
     */
    @SerializedName("mdOrder")
    private String mdOrder = null;

    @SerializedName("threeDsRequestorUrl")
    private String threeDsRequestorUrl = null;

    public UUID getRequestUID() {
        return requestUID;
    }

    public void setRequestUID(UUID requestUID) {
        this.requestUID = requestUID;
    }

    public UUID getPackageUID() {
        return packageUID;
    }

    public void setPackageUID(UUID packageUID) {
        this.packageUID = packageUID;
    }

    public String getBrowserAcceptHeader() {
        return browserAcceptHeader;
    }

    public void setBrowserAcceptHeader(String browserAcceptHeader) {
        this.browserAcceptHeader = browserAcceptHeader;
    }

    public String getBrowserIP() {
        return browserIP;
    }

    public void setBrowserIP(String browserIP) {
        this.browserIP = browserIP;
    }

    public Boolean getBrowserJavaEnabled() {
        return browserJavaEnabled;
    }

    public void setBrowserJavaEnabled(Boolean browserJavaEnabled) {
        this.browserJavaEnabled = browserJavaEnabled;
    }

    public Boolean getBrowserJavascriptEnabled() {
        return browserJavascriptEnabled;
    }

    public void setBrowserJavascriptEnabled(Boolean browserJavascriptEnabled) {
        this.browserJavascriptEnabled = browserJavascriptEnabled;
    }

    public String getBrowserLanguage() {
        return browserLanguage;
    }

    public void setBrowserLanguage(String browserLanguage) {
        this.browserLanguage = browserLanguage;
    }

    public String getBrowserColorDepth() {
        return browserColorDepth;
    }

    public void setBrowserColorDepth(String browserColorDepth) {
        this.browserColorDepth = browserColorDepth;
    }

    public String getBrowserScreenHeight() {
        return browserScreenHeight;
    }

    public void setBrowserScreenHeight(String browserScreenHeight) {
        this.browserScreenHeight = browserScreenHeight;
    }

    public String getBrowserScreenWidth() {
        return browserScreenWidth;
    }

    public void setBrowserScreenWidth(String browserScreenWidth) {
        this.browserScreenWidth = browserScreenWidth;
    }

    public String getBrowserTZ() {
        return browserTZ;
    }

    public void setBrowserTZ(String browserTZ) {
        this.browserTZ = browserTZ;
    }

    public String getBrowserUserAgent() {
        return browserUserAgent;
    }

    public void setBrowserUserAgent(String browserUserAgent) {
        this.browserUserAgent = browserUserAgent;
    }

    public String getMdOrder() {
        return mdOrder;
    }

    public void setMdOrder(String mdOrder) {
        this.mdOrder = mdOrder;
    }

    public String getThreeDsRequestorUrl() {
        return threeDsRequestorUrl;
    }

    public void setThreeDsRequestorUrl(String threeDsRequestorUrl) {
        this.threeDsRequestorUrl = threeDsRequestorUrl;
    }
}
