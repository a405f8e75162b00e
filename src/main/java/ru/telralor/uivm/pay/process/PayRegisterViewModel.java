/*
 * Runs the registration of a package of payments and reports the outcome to the view through
 * relays. startRegistration collects the register data of every status item in the package payment
 * data and passes it, with the package id, to payPackageList. Subscribing sets the loading state
 * to true and termination sets it back to false. A result emits PaySuccessData built from the
 * returned list, and an error emits the pay_not_completed string. As an AuthorizationListener,
 * only onReceivedError acts, emitting the pay_not_authorized string. The nested factory needs
 * setPayProcessData to be called before create.
 */
package ru.telralor.uivm.pay.process;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import base.core.app.feedback.resources.StringProvider;
import app.interactor.EpsPaymentRepository;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.mvi.ui.StateRelay;
import ru.telralor.uivm.pay.PayProcessData;
import ru.telralor.uivm.pay.PaymentRegisterData;
import ru.telralor.uivm.pay.PaySuccessData;
import ru.telralor.uivm.pay.PaymentRegisterStatusData;
import ru.telralor.uivm.pay.browser.AuthorizationListener;
import ru.telralor.uivm.pay.browser.D3SView;

public final class PayRegisterViewModel extends BaseViewModel implements AuthorizationListener {

   private final PayProcessData processData;
   private final StringProvider resourceManager;
   private final EpsPaymentRepository payProcessInteractor;

   /**
    * True from subscription until the registration stream terminates, whether it succeeds or
    * fails.
    */
   private final StateRelay<Boolean> loadingState;
   /**
    * Shared by registration failures and authorization page errors, so the view cannot tell the
    * two apart by relay alone.
    */
   private final EventRelay<String> errorMessage;
   /**
    * Receives one event for each successful registration call.
    */
   private final EventRelay<PaySuccessData> registerStatusData;
   /**
    * Fired only from notifyExit; nothing in the registration flow emits it.
    */
   private final EventRelay<Unit> exitEvent;

   public PayRegisterViewModel(
      PayProcessData payProcessData,
      StringProvider resourceManager,
      EpsPaymentRepository payProcessInteractor
   ) {
      super();
      this.processData = payProcessData;
      this.resourceManager = resourceManager;
      this.payProcessInteractor = payProcessInteractor;
      this.loadingState = new StateRelay<>();
      this.errorMessage = new EventRelay<>();
      this.registerStatusData = new EventRelay<>();
      this.exitEvent = new EventRelay<>();
   }

   private final void registerPayment() {
      // Raw Iterable, so each element is cast to PaymentRegisterStatusData in the loop below.
      Iterable items = this.processData.getPackagePaymentData().getPaymentRegisterStatusDataList();
      // Presizes the list to the collection's size, or to 10 when the Iterable is not a
      // Collection; this affects capacity only, not the contents.
      ArrayList<PaymentRegisterData> registerDataList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

      // Keeps the source order, so the request lists register data in the same order as the status
      // items.
      for (PaymentRegisterStatusData item : (Iterable<PaymentRegisterStatusData>) items) {
         registerDataList.add(item.getPaymentRegisterData());
      }

      PayRegisterViewModel viewModel = this;
      // Each call sends a separate request; doOnSubscribe switches loading on before the work
      // starts, and doFinally switches it off after either outcome.
      Disposable disposable = this.payProcessInteractor.payPackageList(registerDataList, this.processData.getPackagePaymentData().getPackagePaymentResponse().getPackageId()).doOnSubscribe((it) -> {
         onRegisterSubscribed(viewModel, it);
      }).doFinally(() -> {
         onRegisterFinished(viewModel);
      }).subscribe((it) -> {
         onRegisterSucceeded(viewModel, it);
      }, (it) -> {
         onRegisterFailed(viewModel, it);
      });
      // Hands the subscription to the base class so its lifetime is tracked with the view model's.
      this.addDisposable(disposable);
   }


   @Override
   public void onProgressChanged(int progress) {
   }

   @Override
   public void onLoadStart(D3SView Dsview) {
   }

   @Override
   public void onFormParsed(String Dsurl, String Dsdata) {
   }

   @Override
   public void onReceivedError(int errorCode, String description, String failingUrl) {
      // The error code, description and failing URL are ignored; the user always sees the same
      // fixed message.
      String message = this.resourceManager.getString(R.string.pay_not_authorized);
      this.emitEvent(this.errorMessage, message);

   }

   public final EventRelay<Unit> getExitEvent() {
      return this.exitEvent;
   }

   public final EventRelay<PaySuccessData> getRegisterStatusData() {
      return this.registerStatusData;
   }

   public final EventRelay<String> getErrorMessage() {
      return this.errorMessage;
   }

   public final StateRelay<Boolean> getLoadingState() {
      return this.loadingState;
   }

   public final void notifyExit() {
      this.emitEvent(this.exitEvent, Unit.INSTANCE);
   }

   public final void startRegistration() {
      this.registerPayment();
   }

   private static final void onRegisterSubscribed(PayRegisterViewModel viewModel, Disposable it) {
      viewModel.setState(viewModel.loadingState, true);
   }

   private static final void onRegisterFinished(PayRegisterViewModel viewModel) {
      viewModel.setState(viewModel.loadingState, false);
   }

   private static final void onRegisterSucceeded(PayRegisterViewModel viewModel, List paymentRegisterStatusDataList) {
      EventRelay<PaySuccessData> relay = viewModel.registerStatusData;
      viewModel.emitEvent(relay, new PaySuccessData(paymentRegisterStatusDataList));
   }

   private static final void onRegisterFailed(PayRegisterViewModel viewModel, Throwable it) {
      String message = viewModel.resourceManager.getString(R.string.pay_not_completed);
      viewModel.emitEvent(viewModel.errorMessage, message);
   }

   public static final class PayRegisterViewModelFactory implements ViewModelProvider.Factory {
      /**
       * Null until setPayProcessData is called; reads go through getPayProcessData, which throws
       * UninitializedPropertyAccessException while it is unset.
       */
      public PayProcessData payProcessData;
      private final StringProvider resourceManager;
      private final EpsPaymentRepository payProcessInteractor;

      public final PayProcessData getPayProcessData() {
         PayProcessData data = this.payProcessData;
         if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payProcessData");
            throw null;
         }

         return data;
      }

      public final void setPayProcessData(PayProcessData payProcessData) {
         this.payProcessData = payProcessData;
      }

      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
         // modelClass is ignored, so every request, whatever class it names, yields a
         // PayRegisterViewModel, returned through an unchecked cast.
         return (T) new PayRegisterViewModel(this.getPayProcessData(), this.resourceManager, this.payProcessInteractor);
      }

      public PayRegisterViewModelFactory(StringProvider resourceManager, EpsPaymentRepository payProcessInteractor) {
         super();
         this.resourceManager = resourceManager;
         this.payProcessInteractor = payProcessInteractor;
      }
   }
}
