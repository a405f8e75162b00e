/*
 * Copies the bank cards screen's toolbar, list, add button and event views from the inflated
 * layout into BankCardsActivity's fields, keeping no references of its own.
 */
package ru.telralor.app.presentation.view.payments.cards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import ru.telralor.app.R;

public class BankCardsActivity_ViewBinding implements Unbinder {

  @UiThread
  public BankCardsActivity_ViewBinding(BankCardsActivity activity, View view) {
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.activity_settings_toolbar, "field 'toolbar'", Toolbar.class);
    activity.cardsList = Utils.findRequiredViewAsType(view, R.id.list_cards, "field 'cardsList'", SuperRecyclerView.class);
    // addCardBtn is looked up as a plain View with no cast. Every lookup here throws if its id is
    // missing from the layout.
    activity.addCardBtn = Utils.findRequiredView(view, R.id.btn_add_card, "field 'addCardBtn'");
    activity.eventInfo = Utils.findRequiredViewAsType(view, R.id.event_info, "field 'eventInfo'", TextView.class);
    activity.eventLink = Utils.findRequiredViewAsType(view, R.id.event_full_info_link, "field 'eventLink'", TextView.class);
  }

  @Override
  public void unbind() {
    // No references are held, so there is nothing to release
  }
}
