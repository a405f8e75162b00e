/*
 * Generated ButterKnife binding whose constructor looks up every view of the request form inside
 * source and stores it in CTRequestActivity's fields, then hooks the rules label and the continue
 * button to the activity's click handlers. Each lookup uses a required-view helper, so a layout
 * that lacks any of these ids fails at binding time with an exception quoting the field
 * description string.
 */
package ru.telralor.app.presentation.view.ct;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.welveria.ovsa.presentation.view.widget.maskedtext.MaskedEditText;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.ClickToSelectEditText;

public class CTRequestActivity_ViewBinding implements Unbinder {

  @UiThread
  public CTRequestActivity_ViewBinding(final CTRequestActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_settings_toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The rules label is both a field and a click target, so it is fetched once as a plain View
    // and then cast to TextView, which fails if the layout holds a different widget type.
    view = Utils.findRequiredView(source, R.id.lbl_rules, "field 'mRules' and method 'onRulesClicked'");
    target.mRules = Utils.castView(view, R.id.lbl_rules, "field 'mRules'", TextView.class);
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onRulesClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onRulesClicked();
      }
    });
    target.mBrand = Utils.findRequiredViewAsType(source, R.id.txt_brand, "field 'mBrand'", ClickToSelectEditText.class);
    target.mModel = Utils.findRequiredViewAsType(source, R.id.txt_model, "field 'mModel'", EditText.class);
    target.mProblem = Utils.findRequiredViewAsType(source, R.id.txt_problem, "field 'mProblem'", EditText.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'mAddress'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mName'", EditText.class);
    target.mDevice = Utils.findRequiredViewAsType(source, R.id.txt_device, "field 'mDevice'", ClickToSelectEditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mPhone'", MaskedEditText.class);
    target.mBrandContainer = Utils.findRequiredViewAsType(source, R.id.container_brand, "field 'mBrandContainer'", TextInputLayout.class);
    target.mNameContainer = Utils.findRequiredViewAsType(source, R.id.container_name, "field 'mNameContainer'", TextInputLayout.class);
    target.mPhoneContainer = Utils.findRequiredViewAsType(source, R.id.container_phone, "field 'mPhoneContainer'", TextInputLayout.class);
    target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.container_address, "field 'mAddressContainer'", TextInputLayout.class);
    target.mModelContainer = Utils.findRequiredViewAsType(source, R.id.container_model, "field 'mModelContainer'", TextInputLayout.class);
    target.mProblemContainer = Utils.findRequiredViewAsType(source, R.id.container_problem, "field 'mProblemContainer'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mContinueBtn' and method 'onSendRequestClick'");
    // The continue button is stored as a plain View without a type check.
    target.mContinueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSendRequestClick();
      }
    });
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
  }

  /**
   * Unbind does nothing here: fields keep their views and listeners stay attached after it is
   * called.
   */
  @Override
  public void unbind() {
  }
}
