/*
 * Screen where the payer edits the receipt details: email, first, last and patronymic name. On
 * first creation, the fields are filled from the PayReceiptData stored in the session interactor.
 * Save validates all four fields and, only if all pass, stores the entered values, logs a
 * payer-data-changed analytics event and pops the screen. Back press and the toolbar's navigation
 * button pop the screen without saving. Views are looked up through getCachedView, which memoizes
 * them until onDestroyView clears the cache. The interactor and reporter are fetched lazily.
 */
package ru.telralor.uivm.pay.receipt;

import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.resources.ResourceIds;
import app.ext.FragmentNavKt;
import app.ext.ViewExtensionsKt;
import app.feedback.EventReporter;
import app.interactor.SessionInteractor;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.ui.BaseFragment;
import ru.telralor.uivm.pay.PaymentAnalyticsKt;

public final class ReceiptFragment extends BaseFragment {

   /**
    * Maps each view id to its found view. Cleared on destroy so a recreated view hierarchy is
    * looked up afresh rather than served from stale entries.
    */
   public Map<Integer, View> viewCache;
   private final Lazy receiptInteractorLazy;
   private final Lazy analyticsLoggerLazy;

   private final PayReceiptData collectReceiptData() {
      // A null Editable becomes a null field. Empty text becomes "", not null; when called after
      // validateAll, every field is non-blank.
      Editable text = ((TextInputEditText)this.getCachedView(ResourceIds.et_email)).getText();
      String email;
      if (text != null) {
         email = text.toString();
      } else {
         email = null;
      }

      text = ((TextInputEditText)this.getCachedView(ResourceIds.et_first_name)).getText();
      String firstName;
      if (text != null) {
         firstName = text.toString();
      } else {
         firstName = null;
      }

      text = ((TextInputEditText)this.getCachedView(ResourceIds.et_last_name)).getText();
      String lastName;
      if (text != null) {
         lastName = text.toString();
      } else {
         lastName = null;
      }

      text = ((TextInputEditText)this.getCachedView(ResourceIds.et_patronymic_name)).getText();
      String patronymicName;
      if (text != null) {
         patronymicName = text.toString();
      } else {
         patronymicName = null;
      }

      return new PayReceiptData(email, firstName, lastName, patronymicName);
   }

   private final void closeScreen() {
      // Pops the parent manager's back stack, which removes this screen when it was added as the
      // top entry.
      this.getParentFragmentManager().popBackStack();
   }

   // Called by the back-press function reference.
   public static final void exit(ReceiptFragment fragment) {
      fragment.closeScreen();
   }

   private final EventReporter getAnalyticsLogger() {
      return (EventReporter)this.analyticsLoggerLazy.getValue();
   }

   private final SessionInteractor getReceiptInteractor() {
      return (SessionInteractor)this.receiptInteractorLazy.getValue();
   }

   private final boolean validateEmail() {
      // The emptiness check runs first and sets its own error, so a blank email shows "must not be
      // empty" rather than the format error, and returns false early.
      if (!this.validateField((TextInputLayout)this.getCachedView(ResourceIds.til_email), (TextInputEditText)this.getCachedView(ResourceIds.et_email))) {
         return false;
      } else {
         CharSequence text = ((TextInputEditText)this.getCachedView(ResourceIds.et_email)).getText();
         String email;
         if (text != null) {
            String textValue = text.toString();
            if (textValue != null) {
               email = textValue;
               // The text must match Android's email pattern in full; for example "x" fails
               // because it has no at-sign, and the field then shows email_field_invalid.
               boolean isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
               if (isValid) {
                  ((TextInputLayout)this.getCachedView(ResourceIds.til_email)).setErrorEnabled(false);
                  ((TextInputLayout)this.getCachedView(ResourceIds.til_email)).setError(null);
               } else {
                  ((TextInputLayout)this.getCachedView(ResourceIds.til_email)).setErrorEnabled(true);
                  ((TextInputLayout)this.getCachedView(ResourceIds.til_email)).setError(this.getString(R.string.email_field_invalid));
               }

               return isValid;
            }
         }

         email = "";
         boolean isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
         if (isValid) {
            ((TextInputLayout)this.getCachedView(ResourceIds.til_email)).setErrorEnabled(false);
            ((TextInputLayout)this.getCachedView(ResourceIds.til_email)).setError(null);
         } else {
            ((TextInputLayout)this.getCachedView(ResourceIds.til_email)).setErrorEnabled(true);
            ((TextInputLayout)this.getCachedView(ResourceIds.til_email)).setError(this.getString(R.string.email_field_invalid));
         }

         return isValid;
      }
   }

   private final boolean validatePatronymicName() {
      return this.validateField((TextInputLayout)this.getCachedView(ResourceIds.til_patronymic_name), (TextInputEditText)this.getCachedView(ResourceIds.et_patronymic_name));
   }

   /**
    * Null text is treated as "". Blank means empty or whitespace only, so "   " fails. The
    * layout's error is set or cleared to match the result, which is also returned.
    */
   private final boolean validateField(TextInputLayout textInputLayout, TextInputEditText textInputEditText) {
      CharSequence text = textInputEditText.getText();
      String value;
      if (text != null) {
         String textValue = text.toString();
         if (textValue != null) {
            value = textValue;
            boolean isNotBlank = !kotlin.text.StringsKt.isBlank(value);
            if (isNotBlank) {
               textInputLayout.setErrorEnabled(false);
               textInputLayout.setError(null);
            } else {
               textInputLayout.setErrorEnabled(true);
               textInputLayout.setError(this.getString(R.string.field_must_not_be_empty));
            }

            return isNotBlank;
         }
      }

      value = "";
      boolean isNotBlank = !kotlin.text.StringsKt.isBlank(value);
      if (isNotBlank) {
         textInputLayout.setErrorEnabled(false);
         textInputLayout.setError(null);
      } else {
         textInputLayout.setErrorEnabled(true);
         textInputLayout.setError(this.getString(R.string.field_must_not_be_empty));
      }

      return isNotBlank;
   }

   private final boolean validateAll() {
      // Every validator runs before the results are combined, so all invalid fields show their
      // errors at once; chaining them with && would stop marking fields at the first failure.
      boolean isEmailValid = this.validateEmail();
      boolean isFirstNameValid = this.validateFirstName();
      boolean isLastNameValid = this.validateLastName();
      boolean isPatronymicValid = this.validatePatronymicName();
      return isEmailValid && isFirstNameValid && isLastNameValid && isPatronymicValid;
   }

   private final boolean validateFirstName() {
      return this.validateField((TextInputLayout)this.getCachedView(ResourceIds.til_first_name), (TextInputEditText)this.getCachedView(ResourceIds.et_first_name));
   }

   private final boolean validateLastName() {
      return this.validateField((TextInputLayout)this.getCachedView(ResourceIds.til_last_name), (TextInputEditText)this.getCachedView(ResourceIds.et_last_name));
   }

   @Override
   public void releaseResources() {
      this.viewCache.clear();
   }

   /**
    * Returns null when there is no root view yet or the id is not found. Nulls are not cached, so
    * later calls retry. Callers cast and dereference the result directly, so this is only usable
    * while the view exists.
    */
   public View getCachedView(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }

         view = null;
      }

      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Runs after the superclass so the cache is emptied once the view is gone.
      this.releaseResources();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Hides the soft keyboard whenever the screen leaves the foreground.
      ViewExtensionsKt.hideKeyboard(this);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Back press calls exit, which only pops the screen; unsaved edits are dropped.
      FragmentNavKt.bindBackPressed(this, new ExitFunction(this));
      AppBarLayout app_bar_layout = (AppBarLayout)this.getCachedView(ResourceIds.app_bar_layout);
      ViewExtensionsKt.applyAppBarInsetsWithDefaults(app_bar_layout, null, false, 3, null);
      ((Toolbar)this.getCachedView(ResourceIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ReceiptFragment.this.closeScreen();
         }
      });
      ScrollView scroll_view = (ScrollView)this.getCachedView(ResourceIds.scroll_view);
      ViewExtensionsKt.applyScrollInsetsWithDefaults(scroll_view, null, false, 3, null);
      // Prefills only on first creation, so values restored from saved state are not overwritten
      // by the stored data.
      if (savedInstanceState == null) {
         PayReceiptData payDataReceipt = this.getReceiptInteractor().getPayReceiptData();
         ((TextInputEditText)this.getCachedView(ResourceIds.et_email)).setText(payDataReceipt.getEmail());
         ((TextInputEditText)this.getCachedView(ResourceIds.et_first_name)).setText(payDataReceipt.getFirstName());
         ((TextInputEditText)this.getCachedView(ResourceIds.et_last_name)).setText(payDataReceipt.getLastName());
         ((TextInputEditText)this.getCachedView(ResourceIds.et_patronymic_name)).setText(payDataReceipt.getPatronymicName());
      }

      View.OnClickListener saveListener = new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Nothing is saved, logged or closed unless all four fields pass validation.
            if (ReceiptFragment.this.validateAll()) {
               // Saves the raw field texts as entered; no trimming is applied.
               ReceiptFragment.this.getReceiptInteractor().savePayReceiptData(ReceiptFragment.this.collectReceiptData());
               EventReporter eventReporter = ReceiptFragment.this.getAnalyticsLogger();
               PaymentAnalyticsKt.logPayerDataChanged(eventReporter);
               ReceiptFragment.this.closeScreen();
            }

         }
      };
      ((Button)this.getCachedView(ResourceIds.btn_save)).setOnClickListener(saveListener);
   }

   public ReceiptFragment() {
      // Binds the fragment to its receipt form layout, whose ids getCachedView resolves.
      super(R.layout.fragment_pay_receipt);
      this.viewCache = new LinkedHashMap<>();
      // Both dependencies come from the app component on first access, not at construction.
      this.receiptInteractorLazy = LazyKt.lazy(PayReceiptInteractorInitializer.INSTANCE);
      this.analyticsLoggerLazy = LazyKt.lazy(AnalyticsLoggerInitializer.INSTANCE);
   }
}
