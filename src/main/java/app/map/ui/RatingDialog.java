/*
 * Shows an app-rating prompt and a route-app chooser as AlertDialogs. scheduleRatingDialog delays
 * the prompt. showRatingDialog then shows it only while the activity is live and the session lock
 * reports active, and logs a view event. Each button logs a click tagged with the same trigger,
 * and the positive and negative buttons also stop or start the lock. showRouteChooser inflates a
 * two-option view whose entries hand the start and end coordinates to RouteLauncher.
 */
package app.map.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.chat.repository.SessionLock;
import app.feedback.EventReporter;
import app.map.point.MapPoint;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;

public final class RatingDialog {

    public static final void scheduleRatingDialog(final Activity activity, final String trigger) {
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one; the prompt then runs on that thread after 1700 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                RatingDialog.showRatingDialog(activity, trigger);
            }
        }, 1700);
    }

    private static final void showRatingDialog(Activity activity, String trigger) {
        Intrinsics.checkNotNullParameter(trigger, "$trigger");
        SessionLock sessionLock = MosruApp.appComponent.getSessionLock();
        EventReporter eventReporter = MosruApp.appComponent.logUtils();
        // The activity may have closed during the delay, so it is checked here; a null or
        // finishing activity, or an inactive lock, shows nothing and logs nothing.
        if (activity != null && !activity.isFinishing() && sessionLock.isActive()) {
            eventReporter.reportEventParam("ЛК_Оценка приложения", "Показ попапа с оценкой", trigger, "Показ попапа", "view");
            // Positive stops the lock and opens this package's store page, negative starts the lock
            // again, and neutral only reports and leaves the lock untouched.
            new AlertDialog.Builder(activity).setMessage(R.string.rate_us_dialog_message).setPositiveButton(R.string.rate_us_dialog_positive, (dialogInterface, which) -> onRatePositive(eventReporter, trigger, sessionLock, activity, dialogInterface, which)).setNegativeButton(R.string.rate_us_dialog_negative, (dialogInterface, which) -> onRateNegative(eventReporter, trigger, sessionLock, dialogInterface, which)).setNeutralButton(R.string.rate_us_dialog_neutral, (dialogInterface, which) -> onRateLater(eventReporter, trigger, dialogInterface, which)).show();
        }
    }

    /**
     * Every click handler reports under the same category and action with the trigger that
     * scheduled the prompt; the handlers differ only in the button label and the lock call.
     */
    private static final void onRatePositive(EventReporter eventReporter, String trigger, SessionLock sessionLock, Activity activity, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(trigger, "$trigger");
        Intrinsics.checkNotNullParameter(activity, "$it");
        eventReporter.reportEventParam("ЛК_Оценка приложения", "Оценка приложения через попап", trigger, "Оценить", "click");
        sessionLock.stop();
        // Opens the store listing keyed by the activity's own package name.
        MosruApp.appComponent.appEnvironment().openStorePage(activity.getPackageName());
    }

    private static final void onRateNegative(EventReporter eventReporter, String trigger, SessionLock sessionLock, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(trigger, "$trigger");
        eventReporter.reportEventParam("ЛК_Оценка приложения", "Оценка приложения через попап", trigger, "Нет", "click");
        sessionLock.start();
    }

    private static final void onRateLater(EventReporter eventReporter, String trigger, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(trigger, "$trigger");
        eventReporter.reportEventParam("ЛК_Оценка приложения", "Оценка приложения через попап", trigger, "Не сейчас", "click");
    }

    public static final void showRouteChooser(Activity activity, MapPoint.Coordinates from, MapPoint.Coordinates to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        // Same liveness guard as the rating prompt: a null or finishing activity gets no dialog.
        if (activity != null && !activity.isFinishing()) {
            // Inflated with no parent and without attaching, because the AlertDialog takes the
            // view through setView.
            View content = LayoutInflater.from(activity).inflate(R.layout.view_choose_routing_app, null, false);
            ((TextView) content.findViewById(ResourceIds.routeNaviOption)).setOnClickListener(view -> onNaviClicked(activity, from, to, view));
            ((TextView) content.findViewById(ResourceIds.routeMapsOption)).setOnClickListener(view -> onMapsClicked(activity, from, to, view));
            // The cancel handler is empty; AlertDialog itself dismisses the dialog after the
            // button click.
            new AlertDialog.Builder(activity).setTitle(R.string.point_info_route_dialog_title).setNegativeButton(android.R.string.cancel, (dialogInterface, which) -> onCancelClicked(dialogInterface, which)).setView(content).show();
        }
    }

    private static final void onNaviClicked(Activity activity, MapPoint.Coordinates from, MapPoint.Coordinates to, View view) {
        Intrinsics.checkNotNullParameter(activity, "$it");
        Intrinsics.checkNotNullParameter(from, "$from");
        Intrinsics.checkNotNullParameter(to, "$to");
        RouteLauncher.openYandexNaviRoute(activity, from, to);
    }

    private static final void onMapsClicked(Activity activity, MapPoint.Coordinates from, MapPoint.Coordinates to, View view) {
        Intrinsics.checkNotNullParameter(activity, "$it");
        Intrinsics.checkNotNullParameter(from, "$from");
        Intrinsics.checkNotNullParameter(to, "$to");
        RouteLauncher.openYandexMapsRoute(activity, from, to);
    }

    private static final void onCancelClicked(DialogInterface dialogInterface, int which) {
    }
}
