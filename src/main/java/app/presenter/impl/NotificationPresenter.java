/*
 * Downloads a notification template and shows the rendered result as text. showNotification
 * fetches the template file on an I/O thread, then renders it on the main thread with liqp.
 * Rendering uses the custom If and Elif tags and data that TemplateSource builds from the item,
 * and the view gets the result Base64-encoded. Only one download runs at a time, because
 * subscription stays non-null until doFinally clears it. With no network, or on a download error,
 * the view's onSubmit is called instead.
 */
package app.presenter.impl;

import android.util.Base64;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

import liqp.Template;

import app.consultation.form.ButtonDetails;
import app.feedback.NetworkUtils;
import app.mvp.view.TextInputView;
import app.network.api.ApiService;
import app.presenter.view.NotificationView;
import core.presenter.AbstractPresenter;

import ru.telralor.app.execution.support.template.Elif;
import ru.telralor.app.execution.support.template.If;
import ru.telralor.app.execution.support.template.TemplateSource;

public class NotificationPresenter extends AbstractPresenter<TextInputView> implements NotificationView {

    private ApiService repository;
    private Disposable subscription;

    public NotificationPresenter(ApiService repository) {
        this.repository = repository;
    }

    @Override
    public void showNotification(ButtonDetails item) {
        if (NetworkUtils.isNetworkAvailable()) {
            // A second call while a download is pending is ignored rather than queued.
            if (subscription == null) {
                setControlsEnabled(false);
                // Controls are disabled here and re-enabled in cancelSubscription, which doFinally
                // runs after success, error or disposal.
                this.subscription = repository.downloadFile(item.getTemplateUrl())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doFinally(this::cancelSubscription)
                        .subscribe(response -> renderNotification(item, response), this::onError);
            }
        } else {
            view.onSubmit();
        }
    }

    /**
     * Also nulls subscription so the next showNotification can start a new download.
     */
    private void cancelSubscription() {
        setControlsEnabled(true);
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    private void renderNotification(ButtonDetails item, okhttp3.ResponseBody response) throws java.io.IOException {
        // response.string() reads the whole body into memory as one string.
        Template template = Template.parse(response.string());
        String render = template
                .with(new If())
                .with(new Elif())
                .render(new TemplateSource(item.getTemplateUrl(), item.getValues()).build().toString());
        // The view receives the UTF-8 bytes of the rendered text in Base64; the DEFAULT flag wraps
        // long output into lines.
        String encodedHtml = Base64.encodeToString(render.getBytes("UTF-8"), Base64.DEFAULT);
        view.showText(encodedHtml);
    }

    private void onError(Throwable throwable) {
        throwable.printStackTrace();
        view.onSubmit();
    }
}
