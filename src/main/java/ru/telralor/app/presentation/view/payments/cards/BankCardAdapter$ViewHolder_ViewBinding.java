/*
 * Copies the bound views of one bank card row into BankCardAdapter.ViewHolder fields from the
 * row's view tree, keeping no references of its own.
 */
package ru.telralor.app.presentation.view.payments.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class BankCardAdapter$ViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public BankCardAdapter$ViewHolder_ViewBinding(BankCardAdapter.ViewHolder holder, View view) {
    holder.mName = Utils.findRequiredViewAsType(view, R.id.lbl_name, "field 'mName'", TextView.class);
    holder.mComission = Utils.findRequiredViewAsType(view, R.id.lbl_comission, "field 'mComission'", TextView.class);
    holder.mLogo = Utils.findRequiredViewAsType(view, R.id.img_logo, "field 'mLogo'", ImageView.class);
    // btn_menu is looked up as a plain View with no cast, and findRequiredView throws if the id is
    // absent from the row layout.
    holder.mMenu = Utils.findRequiredView(view, R.id.btn_menu, "field 'mMenu'");
  }

  @Override
  public void unbind() {
    // No references are held, so there is nothing to release
  }
}
