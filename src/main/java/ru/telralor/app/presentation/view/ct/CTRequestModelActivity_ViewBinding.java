/*
 * Generated ButterKnife binding run by ButterKnife.bind in CTRequestModelActivity: it stores the
 * toolbar, the six device tile containers and the two layout panes into the activity, attaches
 * debounced click listeners for the continue button, the service header and three FAQ buttons, and
 * resolves the bottom padding dimension. Every lookup is required, so a missing id fails with an
 * exception naming the field or method.
 */
package ru.telralor.app.presentation.view.ct;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class CTRequestModelActivity_ViewBinding implements Unbinder {

  @UiThread
  public CTRequestModelActivity_ViewBinding(final CTRequestModelActivity target, View source) {
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_settings_toolbar, "field 'toolbar'", Toolbar.class);
    target.mSmartphone = Utils.findRequiredViewAsType(source, R.id.container_smartphone, "field 'mSmartphone'", ViewGroup.class);
    target.mTablet = Utils.findRequiredViewAsType(source, R.id.container_tablet, "field 'mTablet'", ViewGroup.class);
    target.mPc = Utils.findRequiredViewAsType(source, R.id.container_pc, "field 'mPc'", ViewGroup.class);
    target.mPrinter = Utils.findRequiredViewAsType(source, R.id.container_printer, "field 'mPrinter'", ViewGroup.class);
    target.mMono = Utils.findRequiredViewAsType(source, R.id.container_mono, "field 'mMono'", ViewGroup.class);
    target.mLaptop = Utils.findRequiredViewAsType(source, R.id.container_laptop, "field 'mLaptop'", ViewGroup.class);
    target.mBottomContainer = Utils.findRequiredView(source, R.id.container_bottom_pane, "field 'mBottomContainer'");
    target.mDataContainer = Utils.findRequiredView(source, R.id.container_data, "field 'mDataContainer'");
    // The continue button, header and FAQ buttons are click targets only and are not stored in any
    // field.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_ct_header, "method 'onCtClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onCtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ct_faq_how_to_deliver, "method 'onHowToDeliverClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onHowToDeliverClicked();
      }
    });
    // The how_to_repair button id is routed to onWhoRepairClicked, not to a method of the same
    // name.
    view = Utils.findRequiredView(source, R.id.btn_ct_faq_how_to_repair, "method 'onWhoRepairClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onWhoRepairClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ct_faq_how_to_pay, "method 'onHowToPayClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onHowToPayClicked();
      }
    });
    // getDimensionPixelSize converts the dimension to whole pixels, with any nonzero size giving
    // at least one pixel.
    target.mBottomPadding = source.getContext().getResources().getDimensionPixelSize(R.dimen.ct_models_bottom_padding);
  }

  /**
   * Empty: views and listeners stay in place after unbinding.
   */
  @Override
  public void unbind() {
  }
}
