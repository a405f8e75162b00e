/*
 * Shows the details of one charity program and starts the donation flow from it. The program
 * travels in the fragment arguments: Factory.newInstance stores it, and ProgramArgumentProvider
 * reads it back lazily on first use. onViewCreated fills the texts and the logo, applies insets
 * and wires the click handlers. The donate button opens a CharityPaymentFragment in the child
 * fragment manager. The PaymentListener callbacks implemented here each replace this screen in the
 * parent fragment manager with a slide animation, going to checkout, card selection, receipt or
 * success. Looked-up views live in viewCache until the view is destroyed.
 */
package ru.telralor.uivm.charity.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.ext.CustomTabsKt;
import app.ext.FragmentNavKt;
import app.ext.NavAnim;
import app.ext.ViewExtensionsKt;
import app.feedback.EventReporter;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.charity.CharityPaymentInfo;
import ru.telralor.app.data.entity.impl.charity.CharityProgram;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.ext.ui.fragment.payments.model.PaymentInfo;
import ru.telralor.uivm.charity2.CharityPaymentFragment;
import ru.telralor.uivm.mvi.ui.BaseFragment;
import ru.telralor.uivm.pay.PackagePaymentData;
import ru.telralor.uivm.pay.PayCheckoutData;
import ru.telralor.uivm.pay.PaymentData2;
import ru.telralor.uivm.pay.PaySuccessData;
import ru.telralor.uivm.pay.card2.PaySelectCardFragment;
import ru.telralor.uivm.pay.checkout.PayCheckoutFragment;
import ru.telralor.uivm.pay.receipt.ReceiptFragment;
import ru.telralor.uivm.pay.success.PaySuccessFragment;

public final class CharityProgramFragment extends BaseFragment implements CharityPaymentFragment.PaymentListener {
    /**
     * Taken from the application component when the fragment is constructed; it is used only to
     * report the fund-site transition.
     */
    private final EventReporter logUtils = MosruApp.appComponent.logUtils();
    /**
     * Resolved on the first getCharityProgram call and cached after that, so the arguments are
     * read at most once per instance.
     */
    private final Lazy programLazy;
    /**
     * Shared factory; newInstance is the only shown code that fills the arguments that programLazy
     * reads.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Maps a view id to its view for the current view hierarchy; it is emptied in releaseResources
     * so views of a destroyed hierarchy are not returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();


    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        private Factory() {
        }

        public final CharityProgramFragment newInstance(CharityProgram charityProgram) {
            Intrinsics.checkNotNullParameter(charityProgram, "charityProgram");
            CharityProgramFragment fragment = new CharityProgramFragment();
            Bundle bundle = new Bundle();
            // The key must match the one read in ProgramArgumentProvider, or reading the program
            // fails with a null-check error.
            bundle.putParcelable("arg charity program", charityProgram);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public CharityProgramFragment() {
        super(R.layout.fragment_charity_program);
        // Deferred so the constructor does not touch the arguments, which setArguments has not
        // supplied yet at this point.
        this.programLazy = LazyKt.lazy(new ProgramArgumentProvider());
    }

    private final CharityProgram getCharityProgram() {
        return (CharityProgram) this.programLazy.getValue();
    }

    private static final void onBackClick(CharityProgramFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Pops the parent back stack, the same action the system back handler in onViewCreated
        // performs.
        fragment.getParentFragmentManager().popBackStack();
    }

    private static final void onPaymentInfoClick(CharityProgramFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        EventReporter logUtils = fragment.logUtils;
        Intrinsics.checkNotNullExpressionValue(logUtils, "logUtils");
        // The event is reported before the URL check, so it is logged even when the program has no
        // fund URL and nothing opens.
        SiteTransitionAnalytics.logSiteTransition(logUtils, fragment.getCharityProgram());
        String fundUrl = fragment.getCharityProgram().getFundUrl();
        if (fundUrl == null) {
            return;
        }
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        CustomTabsKt.openCustomTabWithDefaults(activity, fundUrl, null, 2, null);
    }

    private static final void onInfoButtonClick(CharityProgramFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CharityPaymentInfo paymentInfo = fragment.getCharityProgram().getPaymentInfo();
        // Returns without a dialog when there is no payment info; onViewCreated already hides the
        // donate button in that case.
        if (paymentInfo == null) {
            return;
        }
        // The dialog goes into the child fragment manager under a fixed tag, so it is owned by
        // this fragment.
        CharityPaymentFragment.Factory.newInstance(fragment.getCharityProgram(), "подробная информация о фонде").show(fragment.getChildFragmentManager(), "charity payment tag");
    }

    @Override // ru.telralor.uivm.charity2.CharityPaymentFragment.PaymentListener
    public void onPayRequested(double amount, CharityProgram charityProgram) {
        // Missing title becomes an empty string, but missing payment params or client id end the
        // method with no navigation. For an amount of 500.0, the payment's display title is the
        // double_ruble string formatted with 500.0.
        Intrinsics.checkNotNullParameter(charityProgram, "charityProgram");
        String paymentParams = null;
        CharityPaymentInfo paymentInfo = charityProgram.getPaymentInfo();
        String paymentTitle = paymentInfo == null ? null : paymentInfo.getPaymentTitle();
        if (paymentTitle == null) {
            paymentTitle = "";
        }
        if (paymentInfo != null) {
            paymentParams = paymentInfo.getPaymentParams();
        }
        if (paymentParams == null) {
            return;
        }
        PaymentInfo donationInfo = new PaymentInfo(paymentTitle, paymentParams, amount, Boolean.FALSE, null);
        String string = getString(R.string.double_ruble, Double.valueOf(amount));
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.double_ruble, amount)");
        Payment payment = new Payment(string, null, null, donationInfo, null, Boolean.TRUE);
        String clientId = charityProgram.getClientId();
        if (clientId == null) {
            return;
        }
        // Checkout always gets a one-element list that carries this client id, payment and
        // program.
        PayCheckoutData checkoutData = new PayCheckoutData(CollectionsKt.listOf(new PaymentData2(clientId, payment, charityProgram, null)), "Подробная информация о платеже");
        FragmentManager parentFragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        // Replaces this screen in the parent manager with a slide animation; the other listener
        // callbacks navigate the same way.
        FragmentNavKt.replaceFragmentWithDefaults(parentFragmentManager, PayCheckoutFragment.Companion.newInstance(checkoutData), NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override // ru.telralor.uivm.charity2.CharityPaymentFragment.PaymentListener
    public void onCardSelected(PackagePaymentData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        FragmentManager parentFragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        FragmentNavKt.replaceFragmentWithDefaults(parentFragmentManager, PaySelectCardFragment.Companion.newInstance(data), NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override // ru.telralor.uivm.charity2.CharityPaymentFragment.PaymentListener
    public void onReceiptDismissed() {
        FragmentManager parentFragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        // The receipt screen is created with no arguments.
        FragmentNavKt.replaceFragmentWithDefaults(parentFragmentManager, new ReceiptFragment(), NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override // ru.telralor.uivm.charity2.CharityPaymentFragment.PaymentListener
    public void onPaySuccess(PaySuccessData paySuccessData) {
        Intrinsics.checkNotNullParameter(paySuccessData, "paySuccessData");
        FragmentManager parentFragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        // Opens the success screen with the data received.
        FragmentNavKt.replaceFragmentWithDefaults(parentFragmentManager, PaySuccessFragment.Companion.newInstance(paySuccessData), NavAnim.SLIDE, null, 0, 12, null);
    }

    @Override // ru.telralor.uivm.mvi.ui.BaseFragment
    public void releaseResources() {
        // Clearing the cache lets the next view hierarchy look its views up again.
        this.viewCache.clear();
    }

    // Looks up a view by id and caches it until the view is destroyed.
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            // A miss, because there is no root view yet or no view with that id, returns null and
            // is not cached, so a later call tries again.
            if (rootView == null || (view = rootView.findViewById(i)) == null) {
                return null;
            }
            cache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, dropping cached views that belonged to the destroyed
        // hierarchy.
        releaseResources();
    }

    @Override // ru.telralor.uivm.mvi.ui.BaseFragment, androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Routes back presses to a parent back-stack pop, matching the toolbar navigation click.
        FragmentNavKt.bindBackPressed(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getParentFragmentManager().popBackStack();
                return Unit.INSTANCE;
            }
        });
        ViewExtensionsKt.applyTopInsets((AppBarLayout) _$_findCachedViewById(ResourceIds.app_bar_layout), null, false, 3, null);
        ((Toolbar) _$_findCachedViewById(ResourceIds.toolbar)).setNavigationOnClickListener(v -> onBackClick(this, v));
        ((TextView) _$_findCachedViewById(ResourceIds.service_name)).setText(getCharityProgram().getServiceName());
        ((TextView) _$_findCachedViewById(ResourceIds.service_description)).setText(getCharityProgram().getServiceDescription());
        ((TextView) _$_findCachedViewById(ResourceIds.fund_site)).setOnClickListener(v -> onPaymentInfoClick(this, v));
        ((TextView) _$_findCachedViewById(ResourceIds.fund_name)).setText(getCharityProgram().getFundName());
        // Loads the fund logo with Glide into the same ImageView; the second lookup comes from the
        // cache.
        com.bumptech.glide.Glide.with((ImageView) _$_findCachedViewById(ResourceIds.fund_logo)).load(getCharityProgram().getFundLogo()).into((ImageView) _$_findCachedViewById(ResourceIds.fund_logo));
        FrameLayout btn_container = (FrameLayout) _$_findCachedViewById(ResourceIds.btn_container);
        // Throws if the layout lacks the button container, before any insets are applied.
        Intrinsics.checkNotNullExpressionValue(btn_container, "btn_container");
        ViewExtensionsKt.applyBottomInsets(btn_container, null, false, 3, null);
        Button button = (Button) _$_findCachedViewById(ResourceIds.donate_button);
        Intrinsics.checkNotNullExpressionValue(button, "");
        // The donate button is shown only when the program has payment info, which is also the
        // case onInfoButtonClick accepts.
        ViewExtensionsKt.setVisible(button, getCharityProgram().getPaymentInfo() != null);
        button.setOnClickListener(v -> onInfoButtonClick(this, v));
    }

    private final class ProgramArgumentProvider implements Function0<CharityProgram> {

        public ProgramArgumentProvider() {
            super();
        }

        @Override
        public CharityProgram invoke() {
            Parcelable parcelable = requireArguments().getParcelable("arg charity program");
            // Throws if the argument is absent, so this fragment cannot run without a program
            // supplied through newInstance.
            Intrinsics.checkNotNull(parcelable);
            Intrinsics.checkNotNullExpressionValue(parcelable, "requireArguments().getPa\u2026le(ARG_CHARITY_PROGRAM)!!");
            return (CharityProgram) parcelable;
        }
    }
}
