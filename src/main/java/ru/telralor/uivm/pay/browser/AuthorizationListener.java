package ru.telralor.uivm.pay.browser;

/**
 * JavaScript listener interface. Set this to {@link D3SView} if you would like to receive
 * all the callback methods.
 */
public interface AuthorizationListener {

    /**
     * Receives the MD and PaRes values read from the term page. Either is an empty string when its
     * input is absent. It is the whole input tag when that tag has no value attribute. Called from
     * the JavaScript bridge thread.
     */
    void onFormParsed(String md, String pares);

    /**
     * Called when the current WebView's progress is changed. This method is called
     * with a value between 0...100.
     *
     * @param progress - the new progress
     */
    void onProgressChanged(int progress);

    /**
     * This giver is called before anything has been done with {@link D3SView}.
     * The most important thing, you can now add your Loading-Spinner.
     *
     * @param view - the view which calls this method
     */
    void onLoadStart(D3SView view);

    /**
     * Called if there is an error in connection or anything else.
     *
     * @param errorCode - Code of the error happened
     * @param description - Description of the error occurred
     * @param failingUrl - the URL that failed to load
     */
    void onReceivedError(int errorCode, String description, String failingUrl);
}
