/*
 * Lists saved bank card instruments for paying a package and sends user actions to
 * PaymentViewModel. The package payment data arrives through newInstance arguments and is handed
 * to the view model factory when the view model is first accessed. Streams for list items, payment
 * navigation and error messages are subscribed in onResume and registered with addDisposable. A
 * card menu tap opens CardOptionsDialog as a child. Its rename choice opens RenameCardDialog, and
 * the entered name, like a delete request, goes back to the view model. Choosing a card replaces
 * this screen with PayWithCardFragment.
 */
package ru.telralor.uivm.pay.card2

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.ArgumentDelegate
import app.ext.NavAnim
import app.ext.applyBottomInset
import app.ext.applyTopInset
import app.ext.applyWindowInsets
import app.ext.bindBackPressed
import app.ext.replaceFragmentWithDefaults
import app.ext.scaleToDensity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.uivm.webview.ErrorDialog
import ru.telralor.uivm.mvi.ui.BaseFragment
import ru.telralor.uivm.viewholder.BankCardViewHolder
import ru.telralor.uivm.viewholder.ErrorViewHolder2
import ru.telralor.uivm.viewholder.PlaceholderViewHolder
import ru.telralor.uivm.pay.PackagePaymentData
import ru.telralor.uivm.pay.PayWithCardData
import ru.telralor.uivm.pay.card.PayWithCardFragment
import swagger.eps.client.model.BankCardInstrument

class PaySelectCardFragment : BaseFragment(R.layout.fragment_pay_select_card),
  CardOptionsDialog.CardMenuListener, RenameCardDialog.OnCardRenamedListener {

  //region ViewModel

  private val viewModel: PaymentViewModel by viewModels {
    // packagePaymentData is set on the factory before it creates the view model, so the arguments
    // must already be present at that first access.
    MosruApp.appComponent.paySelectCardViewModelFactory().apply {
      packagePaymentData = this@PaySelectCardFragment.packagePaymentData
    }
  }

  //endregion

  private val adapter: InstrumentAdapter by lazy {
    // Built on first use. Item taps open payment, menu taps go to onCardMenu, and error-row
    // actions go to the view model.
    InstrumentAdapter(viewModel::openPayment, ::onCardMenu, viewModel::onErrorAction)
  }

  /**
   * Like the card instrument, the default is null, so the fragment must be created through
   * newInstance.
   */
  private val packagePaymentData: PackagePaymentData by ArgumentDelegate(PaymentDataArgumentProperty(ARG_PAYMENT_DATA, null))

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The system back action and the toolbar's navigation icon both pop this fragment off the
    // parent's back stack.
    bindBackPressed(::exit)
    view.findViewById<AppBarLayout>(R.id.app_bar_layout).applyTopInset()
    view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(this::onBackClick)

    val recycler = view.findViewById<RecyclerView>(R.id.recycler)
    recycler.apply {
      applyBottomInset()
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(context)
      addItemDecoration(SpacingDecoration())
      adapter = this@PaySelectCardFragment.adapter
    }
    view.findViewById<FloatingActionButton>(R.id.add_card).apply {
      // The margin from InsetsListener lifts the add button clear of the navigation bar.
      applyWindowInsets(InsetsListener(this))
      setOnClickListener(this@PaySelectCardFragment::onAddCardClick)
    }
  }

  // Observers

  override fun onResume() {
    super.onResume()
    // Subscriptions are made again on every resume. Each emitted list replaces the adapter's list.
    addDisposable(viewModel.items.subscribe(adapter::submitList))
    // Each navigation event pairs the payment data with a flag saying whether paying with a new
    // card is allowed.
    addDisposable(viewModel.paymentNavigation.subscribe { openPaymentScreen(it.first, it.second) })
    addDisposable(viewModel.errorMessage.subscribe(::showMessageDialog))
  }

  /**
   * Receives the name entered in the rename dialog and hands the rename to the view model.
   */
  override fun onCardRenamed(instrument: BankCardInstrument, newName: String) {
    viewModel.renameInstrument(instrument, newName)
  }

  override fun onRenameRequested(instrument: BankCardInstrument) {
    childFragmentManager.run {
      // The tag lookup stops repeated requests from stacking a second rename dialog while one is
      // still attached.
      if (findFragmentByTag(CARD_RENAME_TAG) == null) {
        RenameCardDialog.newInstance(instrument).show(this, CARD_RENAME_TAG)
      }
    }
  }

  /**
   * Deletion goes straight to the view model, with no confirmation step in this fragment.
   */
  override fun onDeleteRequested(instrument: BankCardInstrument) {
    viewModel.removeInstrument(instrument)
  }

  override fun onPause() {
    super.onPause()
    viewModel.onPause()
  }

  // Callbacks

  private fun onBackClick(view: View) {
    exit()
  }

  private fun exit() {
    parentFragmentManager.popBackStack()
  }

  private fun onAddCardClick(view: View) {
    viewModel.onAddCardClick()
  }

  // Utils

  private fun openPaymentScreen(paymentData: PayWithCardData, canPayNewCard: Boolean) {
    // Replaces this fragment with a slide animation and passes on the flag that allows a new card.
    parentFragmentManager.replaceFragmentWithDefaults(
      PayWithCardFragment.newInstance(paymentData, canPayNewCard), NavAnim.SLIDE
    )
  }

  private fun onCardMenu(instrument: BankCardInstrument) {
    childFragmentManager.run {
      // Same tag guard as for renaming, so quick repeated menu taps open only one options sheet.
      if (findFragmentByTag(CARD_MENU_TAG) == null) {
        CardOptionsDialog.newInstance(instrument).show(this, CARD_MENU_TAG)
      }
    }
  }

  private fun showMessageDialog(message: String) {
    childFragmentManager.run {
      // There is no tag and no duplicate check, so every emitted message opens its own dialog.
      ErrorDialog.newInstance(message = message).show(this, null)
    }
  }

  /**
   * Inner so it can read the fragment's resources. The pixel spacing is computed once, when the
   * decoration is constructed.
   */
  inner class SpacingDecoration : RecyclerView.ItemDecoration() {

    private val spacingPx = 16.scaleToDensity(resources)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      // RecyclerView clears outRect before this call. Error and placeholder rows get 16 scaled
      // units on all four sides, while card rows and any other holder types get no offset.
      when (parent.getChildViewHolder(view)) {
        is ErrorViewHolder2, is PlaceholderViewHolder -> {
          outRect.left = spacingPx
          outRect.top = spacingPx
          outRect.right = spacingPx
          outRect.bottom = spacingPx
        }
        is BankCardViewHolder -> {
        }
      }
    }
  }

  companion object {
    private const val ARG_PAYMENT_DATA = "arg package payment data"
    private const val CARD_MENU_TAG = "card menu tag"
    private const val CARD_RENAME_TAG = "rename card tag"

    fun newInstance(packagePaymentData: PackagePaymentData) = PaySelectCardFragment().apply {
      arguments = Bundle().apply { putSerializable(ARG_PAYMENT_DATA, packagePaymentData) }
    }

  }

}
