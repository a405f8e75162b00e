/*
 * Downloads the privacy policy page through ProfileApi and emits only the markup inside its legal
 * div as one string, then completes. createObservable wraps the fetch in Observable.create, so
 * nothing is requested until subscription. The HTTP call goes through the inherited execute, and
 * every failure ends the stream with onError instead of a value.
 */
package app.profile.task;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.concurrent.Executor;

import app.profile.api.ProfileApi;

import app.base.lib.core.context.TaskContext;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PrivacyPolicyTask extends ProfileApiTask<Void, String> {

    public PrivacyPolicyTask(TaskContext context, Executor executor, ProfileApi api) {
        super(context, executor, api);
    }

    private void fetchPrivacyPolicy(ObservableEmitter<String> emitter) {
        try {
            Call<ResponseBody> callPolicy = getApi().getPrivacyPolicy();
            // Runs the Call through the inherited execute and takes its body.
            ResponseBody responseBody = execute(callPolicy);
            // string() reads the whole body into memory and closes it, so it can be read only
            // once.
            String fullHtml = responseBody.string();

            // Keep only the markup between the opening "legal" div and the next closing div
            int indexStart = 0, indexEnd = 0;
            // indexStart doubles as a found flag, zero meaning the opening tag is not yet seen.
            // Example: the tag at 100 sets indexStart to 119, and from index 101 on the loop only
            // looks for the closing div.
            for (int i = 0; i < fullHtml.length(); i++) {
                if (indexStart == 0) {
                    if (fullHtml.charAt(i) == '<') {
                        // Matches only this exact text with double quotes and no extra attributes
                        // or spacing; other forms are not recognised.
                        if (fullHtml.substring(i, i + 19).equals("<div class=\"legal\">")) {
                            indexStart = i + 19;
                            continue;
                        }
                    }
                }
                if (indexStart != 0 && fullHtml.charAt(i) == '<') {
                    // The scan stops at the first closing div tag after the legal div, six
                    // characters long, whose start ends the fragment.
                    if (fullHtml.substring(i, i + 6).equals("</div>")) {
                        indexEnd = i;
                        break;
                    }
                }
            }

            // With no legal div both indexes stay 0 and an empty string is emitted; with a legal
            // div but no later closing div, indexEnd stays 0 and substring throws, which the catch
            // turns into onError.
            String needHtml = fullHtml.substring(indexStart, indexEnd);
            emitter.onNext(needHtml);
            emitter.onComplete();
        } catch (Exception e) {
            // Exceptions from the request, the body read or a substring that runs past the end of
            // the page are printed and then sent to onError.
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    @Override
    protected Observable<String> createObservable(Void params) {
        // Observable.create runs fetchPrivacyPolicy once per subscriber, so each subscription
        // repeats the download.
        return Observable.create(this::fetchPrivacyPolicy);
    }
}
