/*
 * Holds the state and actions of the screen where the user confirms or refuses a QR sign-in. The
 * nested factory gathers the device list, QR code and nativeCamera flag through setters and copies
 * its current values into each model it creates, so the setters must run before the provider asks
 * for the model. The device list is published through a BehaviorRelay exposed as a read-only
 * Observable. confirm and refuse call the interactor, log analytics, and turn each outcome into a
 * (title, description) pair sent on messageEvents. Each subscription goes to addDisposable.
 */
package ru.telralor.uivm.qr_auth;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;
import app.ext.TextLinksKt;
import app.interactor.QrAuthInteractor;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;

public final class QrAuthViewModel extends BaseViewModel {
    public static final class QrAuthViewModelFactory implements ViewModelProvider.Factory {
        /**
         * Starts empty. create passes this same list object, so later changes to it are seen by
         * models already created.
         */
        private ArrayList<DeviceData> deviceDataList;
        private final QrAuthInteractor interactor;
        private final EventReporter logUtils;
        /**
         * Stays false until setNativeCamera is called.
         */
        private boolean nativeCamera;
        private String qrCode;
        private final StringProvider resourceManager;

        public QrAuthViewModelFactory(QrAuthInteractor interactor, StringProvider resourceManager, EventReporter logUtils) {
            Intrinsics.checkNotNullParameter(interactor, "interactor");
            Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
            Intrinsics.checkNotNullParameter(logUtils, "logUtils");
            this.interactor = interactor;
            this.resourceManager = resourceManager;
            this.logUtils = logUtils;
            this.deviceDataList = new ArrayList<>();
            this.qrCode = "";
        }
        /**
         * modelClass is only null-checked; every call builds a QrAuthViewModel from the factory's
         * current values.
         */
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            return (T) new QrAuthViewModel(this.deviceDataList, this.interactor, this.resourceManager, this.qrCode, this.logUtils, this.nativeCamera);
        }
        public final void setDeviceDataList(ArrayList<DeviceData> deviceDataList) {
            Intrinsics.checkNotNullParameter(deviceDataList, "<set-?>");
            this.deviceDataList = deviceDataList;
        }
        public final void setNativeCamera(boolean nativeCamera) {
            this.nativeCamera = nativeCamera;
        }
        public final void setQrCode(String qrCode) {
            Intrinsics.checkNotNullParameter(qrCode, "<set-?>");
            this.qrCode = qrCode;
        }
    }

    private final ArrayList<DeviceData> deviceDataList;
    /**
     * Seeded in the constructor with a state wrapping deviceDataList, so a new subscriber gets the
     * current list at once.
     */
    private final BehaviorRelay<DeviceDataState> deviceDataState;
    /**
     * hide() lets callers observe without pushing values; only this class calls accept.
     */
    private final Observable<DeviceDataState> deviceDataStateObservable;
    private final QrAuthInteractor interactor;
    private final EventReporter logUtils;
    /**
     * Carries the (title, description) pair the view shows once confirm or refuse finishes,
     * whether it succeeded or failed.
     */
    private final EventRelay<Pair<String, String>> messageEvents;
    private final boolean nativeCamera;
    private final String qrCode;
    private final StringProvider resourceManager;

    public QrAuthViewModel(ArrayList<DeviceData> deviceDataList, QrAuthInteractor interactor, StringProvider resourceManager, String qrCode, EventReporter logUtils, boolean nativeCamera) {
        Intrinsics.checkNotNullParameter(deviceDataList, "deviceDataList");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(qrCode, "qrCode");
        Intrinsics.checkNotNullParameter(logUtils, "logUtils");
        this.deviceDataList = deviceDataList;
        this.interactor = interactor;
        this.resourceManager = resourceManager;
        this.qrCode = qrCode;
        this.logUtils = logUtils;
        this.nativeCamera = nativeCamera;
        BehaviorRelay<DeviceDataState> relay = BehaviorRelay.createDefault(new DeviceDataState(deviceDataList));
        Intrinsics.checkNotNullExpressionValue(relay, "createDefault(DeviceDataState(deviceDataList))");
        this.deviceDataState = relay;
        Observable<DeviceDataState> observable = relay.hide();
        Intrinsics.checkNotNullExpressionValue(observable, "deviceDataState.hide()");
        this.deviceDataStateObservable = observable;
        this.messageEvents = new EventRelay<>();
    }

    /**
     * Uses the qrCode argument, not the stored qrCode field that refuse uses.
     */
    public final void confirm(String qrCode) {
        Intrinsics.checkNotNullParameter(qrCode, "qrCode");
        // Completion and failure both end in a message on messageEvents; only the analytics call
        // differs.
        Disposable disposable = this.interactor.confirmQrAuth(qrCode).subscribe(() -> onConfirmSuccess(this), (Throwable throwable) -> onConfirmError(this, throwable));
        Intrinsics.checkNotNullExpressionValue(disposable, "interactor.confirm(qrCod\u2026le, desc))\n            })");
        this.addDisposable(disposable);
    }

    private static final void onConfirmSuccess(QrAuthViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        QrAuthAnalytics.logLoginSuccess(viewModel.logUtils);
        String title = viewModel.resourceManager.getString(R.string.qr_auth_confirmed_title);
        // Description of the "\u0421\u0435\u0440\u0432\u0438\u0441" entry, or the official site as fallback
        DeviceData service = null;
        // The first matching entry wins, and entries after it are not read; an empty list leads to
        // the fallback.
        for (DeviceData deviceData : viewModel.deviceDataList) {
            if (Intrinsics.areEqual(deviceData.getTitle(), "\u0421\u0435\u0440\u0432\u0438\u0441")) {
                service = deviceData;
                break;
            }
        }
        // DeviceData rejects a null desc, so the fallback below applies only when no entry
        // matched.
        String desc = service == null ? null : service.getDesc();
        if (desc == null) {
            desc = viewModel.resourceManager.getString(R.string.official_site);
        }
        viewModel.emitEvent(viewModel.messageEvents, new Pair<>(title, desc));
    }

    private static final void onConfirmError(QrAuthViewModel viewModel, Throwable throwable) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // getQrAuthErrorRes turns the throwable's message into a pair of string resource ids, the
        // first for the title and the second for the description; it is called once for each.
        String title = viewModel.resourceManager.getString(((Number)TextLinksKt.getQrAuthErrorRes(throwable.getMessage()).getFirst()).intValue());
        String desc = viewModel.resourceManager.getString(((Number)TextLinksKt.getQrAuthErrorRes(throwable.getMessage()).getSecond()).intValue());
        // Confirm failures are logged with logConfirmError; refuse failures use logAuthError.
        QrAuthAnalytics.logConfirmError(viewModel.logUtils, title, desc);
        viewModel.emitEvent(viewModel.messageEvents, new Pair<>(title, desc));
    }

    public final Observable<DeviceDataState> getDeviceDataState() {
        return this.deviceDataStateObservable;
    }

    /**
     * Returns the relay itself, not a hidden view of it as getDeviceDataState does.
     */
    public final EventRelay<Pair<String, String>> getMessages() {
        return this.messageEvents;
    }

    /**
     * isThis goes both to the interactor and to logRefuse, where true selects reason_not_relevant
     * and false selects reason_data_not_match. Analytics are logged before the request is sent, so
     * a refusal is counted even if the request then fails.
     */
    public final void refuse(boolean isThis) {
        QrAuthAnalytics.logRefuse(this.logUtils, isThis, this.resourceManager.getString(R.string.reason_not_relevant), this.resourceManager.getString(R.string.reason_data_not_match));
        // Uses the qrCode stored from the factory.
        Disposable disposable = this.interactor.refuseQrAuth(this.qrCode, isThis).subscribe(() -> onRefuseSuccess(this), (Throwable throwable) -> onRefuseError(this, throwable));
        Intrinsics.checkNotNullExpressionValue(disposable, "interactor.refuse(qrCode\u2026le, desc))\n            })");
        this.addDisposable(disposable);
    }

    /**
     * Mirrors onConfirmSuccess with the canceled title and the same lookup of the description. It
     * makes no analytics call, because refuse has already logged the refusal.
     */
    private static final void onRefuseSuccess(QrAuthViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        String title = viewModel.resourceManager.getString(R.string.qr_auth_canceled_title);
        // Description of the "\u0421\u0435\u0440\u0432\u0438\u0441" entry, or the official site as fallback
        DeviceData service = null;
        for (DeviceData deviceData : viewModel.deviceDataList) {
            if (Intrinsics.areEqual(deviceData.getTitle(), "\u0421\u0435\u0440\u0432\u0438\u0441")) {
                service = deviceData;
                break;
            }
        }
        String desc = service == null ? null : service.getDesc();
        if (desc == null) {
            desc = viewModel.resourceManager.getString(R.string.official_site);
        }
        viewModel.emitEvent(viewModel.messageEvents, new Pair<>(title, desc));
    }

    /**
     * Same mapping from error to message as onConfirmError, but logged through logAuthError.
     */
    private static final void onRefuseError(QrAuthViewModel viewModel, Throwable throwable) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        String title = viewModel.resourceManager.getString(((Number)TextLinksKt.getQrAuthErrorRes(throwable.getMessage()).getFirst()).intValue());
        String desc = viewModel.resourceManager.getString(((Number)TextLinksKt.getQrAuthErrorRes(throwable.getMessage()).getSecond()).intValue());
        QrAuthAnalytics.logAuthError(viewModel.logUtils, title, desc);
        viewModel.emitEvent(viewModel.messageEvents, new Pair<>(title, desc));
    }

    /**
     * Logs a screen-open event and then pushes the state again so subscribers redraw the list; the
     * relay was seeded in the constructor, and the null branch rebuilds a state from
     * deviceDataList.
     */
    public final void showDeviceList() {
        QrAuthAnalytics.logScreenOpened(this.logUtils, this.nativeCamera);
        DeviceDataState state = (DeviceDataState)this.deviceDataState.getValue();
        if(state != null) {
            // BehaviorRelay emits even when the value is unchanged, so subscribers receive the
            // same state object a second time.
            this.deviceDataState.accept(state);
        }
        if(state == null) {
            this.deviceDataState.accept(new DeviceDataState(this.deviceDataList));
        }
    }
}
