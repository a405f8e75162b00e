package ru.telralor.app.presentation.view.ct;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.telralor.app.R;

/**
 * Binds the toolbar, the six device containers, the bottom pane and the data container of
 * CTRequestModelActivity. It also wires the header, FAQ and continue clicks.
 */
public class CTRequestModelActivity_ViewBinding implements Unbinder {

  @UiThread
  public CTRequestModelActivity_ViewBinding(final CTRequestModelActivity target, View source) {
    View view;
    target.toolbar = c.c(source, R.id.activity_settings_toolbar, "field 'toolbar'", Toolbar.class);
    target.mSmartphone = c.c(source, R.id.container_smartphone, "field 'mSmartphone'", ViewGroup.class);
    target.mTablet = c.c(source, R.id.container_tablet, "field 'mTablet'", ViewGroup.class);
    target.mPc = c.c(source, R.id.container_pc, "field 'mPc'", ViewGroup.class);
    target.mPrinter = c.c(source, R.id.container_printer, "field 'mPrinter'", ViewGroup.class);
    target.mMono = c.c(source, R.id.container_mono, "field 'mMono'", ViewGroup.class);
    target.mLaptop = c.c(source, R.id.container_laptop, "field 'mLaptop'", ViewGroup.class);
    target.mBottomContainer = c.b(source, R.id.container_bottom_pane, "field 'mBottomContainer'");
    target.mDataContainer = c.b(source, R.id.container_data, "field 'mDataContainer'");
    view = c.b(source, R.id.btn_continue, "method 'onContinueClicked'");
    view.setOnClickListener(new b() {
      public void a(View p0) {
        target.onContinueClicked();
      }
    });
    view = c.b(source, R.id.container_ct_header, "method 'onCtClicked'");
    view.setOnClickListener(new b() {
      public void a(View p0) {
        target.onCtClicked();
      }
    });
    view = c.b(source, R.id.btn_ct_faq_how_to_deliver, "method 'onHowToDeliverClicked'");
    view.setOnClickListener(new b() {
      public void a(View p0) {
        target.onHowToDeliverClicked();
      }
    });
    // The how-to-repair button leads to onWhoRepairClicked.
    view = c.b(source, R.id.btn_ct_faq_how_to_repair, "method 'onWhoRepairClicked'");
    view.setOnClickListener(new b() {
      public void a(View p0) {
        target.onWhoRepairClicked();
      }
    });
    view = c.b(source, R.id.btn_ct_faq_how_to_pay, "method 'onHowToPayClicked'");
    view.setOnClickListener(new b() {
      public void a(View p0) {
        target.onHowToPayClicked();
      }
    });
    // Read in whole pixels, ready for setPadding in onDeviceSelected.
    target.mBottomPadding = source.getContext().getResources().getDimensionPixelSize(R.dimen.ct_models_bottom_padding);
  }

  /**
   * Unbinding releases nothing, so fields and listeners stay set.
   */
  @Override
  public void a() {
  }
}
