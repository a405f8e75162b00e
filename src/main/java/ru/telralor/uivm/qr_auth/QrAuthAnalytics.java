/*
 * Static helpers that send QR-authorization analytics through an EventReporter. Every method
 * passes the same category string first and "view" last. Six of the seven send a map with one
 * parameter; logLoginSuccess sends a plain event with no parameters. Error loggers join title and
 * desc into one value under a shared error key, while logScanned and logScreenOpened pick one of
 * two fixed labels from the nativeCamera flag. The reporter is the receiver, which is why its null
 * check names it "<this>".
 */
package ru.telralor.uivm.qr_auth;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.feedback.EventReporter;

public final class QrAuthAnalytics {
    /**
     * Uses the same event name as logRefuse, so cancel errors and refusal reasons arrive under one
     * event and differ only by parameter key. QrAuthViewModel calls it when a refusal fails.
     */
    public static final void logAuthError(EventReporter reporter, String title, String desc) {
        Intrinsics.checkNotNullParameter(reporter, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        // For example, title "Timeout" and desc "Try again" give the value "Timeout. Try again".
        reporter.reportEventWithParams("QR-\u0410\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u044f", "\u041e\u0442\u043c\u0435\u043d\u0430 \u0432\u0445\u043e\u0434\u0430", MapsKt.mapOf(new Pair<>("\u041e\u0448\u0438\u0431\u043a\u0430", title + ". " + desc)), "view");
    }

    /**
     * Same shape as logAuthError but with its own event name; QrAuthViewModel calls it when
     * confirmation fails.
     */
    public static final void logConfirmError(EventReporter reporter, String title, String desc) {
        Intrinsics.checkNotNullParameter(reporter, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        reporter.reportEventWithParams("QR-\u0410\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u044f", "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435 \u0432\u0445\u043e\u0434\u0430", MapsKt.mapOf(new Pair<>("\u041e\u0448\u0438\u0431\u043a\u0430", title + ". " + desc)), "view");
    }

    public static final void logLoginSuccess(EventReporter reporter) {
        Intrinsics.checkNotNullParameter(reporter, "<this>");
        reporter.reportSimpleEvent("QR-\u0410\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u044f", "\u0423\u0441\u043f\u0435\u0448\u043d\u0430\u044f \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u044f", "view");
    }

    /**
     * Both reason strings arrive already resolved, but only one is sent: true sends
     * notRelevantReason and false sends notMatchReason. Both must be non-null, even the one that
     * is dropped.
     */
    public static final void logRefuse(EventReporter reporter, boolean notRelevant, String notRelevantReason, String notMatchReason) {
        Intrinsics.checkNotNullParameter(reporter, "<this>");
        Intrinsics.checkNotNullParameter(notRelevantReason, "notRelevantReason");
        Intrinsics.checkNotNullParameter(notMatchReason, "notMatchReason");
        reporter.reportEventWithParams("QR-\u0410\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u044f", "\u041e\u0442\u043c\u0435\u043d\u0430 \u0432\u0445\u043e\u0434\u0430", MapsKt.mapOf(new Pair<>("\u041f\u0440\u0438\u0447\u0438\u043d\u0430 \u043e\u0442\u043c\u0435\u043d\u044b", notRelevant ? notRelevantReason : notMatchReason)), "view");
    }

    /**
     * Shares its event name with logScanned; the error key is what tells a failed scan apart from
     * a scan-source record.
     */
    public static final void logScanError(EventReporter reporter, String title, String desc) {
        Intrinsics.checkNotNullParameter(reporter, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        reporter.reportEventWithParams("QR-\u0410\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u044f", "\u041f\u0440\u043e\u0432\u0435\u0434\u0435\u043d\u043e \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435", MapsKt.mapOf(new Pair<>("\u041e\u0448\u0438\u0431\u043a\u0430", title + ". " + desc)), "view");
    }

    /**
     * Records the entry point of the scan: one fixed label when nativeCamera is true and another
     * when it is false, under the same key and labels that logScreenOpened uses.
     */
    public static final void logScanned(EventReporter reporter, boolean nativeCamera) {
        Intrinsics.checkNotNullParameter(reporter, "<this>");
        reporter.reportEventWithParams("QR-\u0410\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u044f", "\u041f\u0440\u043e\u0432\u0435\u0434\u0435\u043d\u043e \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435", MapsKt.mapOf(new Pair<>("\u0418\u0441\u0442\u043e\u0447\u043d\u0438\u043a \u043f\u0435\u0440\u0435\u0445\u043e\u0434\u0430", nativeCamera ? "\u041d\u0430\u0442\u0438\u0432\u043d\u0430\u044f \u043a\u0430\u043c\u0435\u0440\u0430" : "\u041f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435")), "view");
    }

    /**
     * Its event name differs from logScreenOpened's, so an open error is a separate event, not a
     * parameter of that one.
     */
    public static final void logScreenOpenError(EventReporter reporter, String title, String desc) {
        Intrinsics.checkNotNullParameter(reporter, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        reporter.reportEventWithParams("QR-\u0410\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u044f", "\u041e\u0442\u043a\u0440\u044b\u0442\u0438\u0435 \u044d\u043a\u0440\u0430\u043d\u0430", MapsKt.mapOf(new Pair<>("\u041e\u0448\u0438\u0431\u043a\u0430", title + ". " + desc)), "view");
    }

    /**
     * QrAuthViewModel.showDeviceList calls this on every call, so showing the list again logs
     * another event.
     */
    public static final void logScreenOpened(EventReporter reporter, boolean nativeCamera) {
        Intrinsics.checkNotNullParameter(reporter, "<this>");
        reporter.reportEventWithParams("QR-\u0410\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u044f", "\u041e\u0442\u043a\u0440\u044b\u0442\u0438\u0435 \u044d\u043a\u0440\u0430\u043d\u0430 \u043f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u044f", MapsKt.mapOf(new Pair<>("\u0418\u0441\u0442\u043e\u0447\u043d\u0438\u043a \u043f\u0435\u0440\u0435\u0445\u043e\u0434\u0430", nativeCamera ? "\u041d\u0430\u0442\u0438\u0432\u043d\u0430\u044f \u043a\u0430\u043c\u0435\u0440\u0430" : "\u041f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435")), "view");
    }
}
