/*
 * Hosts the payment flow in one fragment container. On a fresh start it reads PayCheckoutData from
 * the intent and shows the checkout fragment. It finishes when the fragment back stack empties. It
 * pads the container for system bars, and it forwards payment data returned for request code 155
 * to googlePayPublisher.
 */
package ru.telralor.uivm.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.wallet.PaymentData;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.events.PaymentDataRelay;
import app.ext.FragmentNavKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.pay.checkout.PayCheckoutFragment;

public final class PayActivity extends AppCompatActivity {

    /**
     * Not set in this class; it must be assigned before a payment result arrives, because
     * getGooglePayPublisher throws while it is null.
     */
    public PaymentDataRelay googlePayPublisher;

    public static final Companion Companion = new Companion(null);
    /**
     * Caches views by id for findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public PayActivity(){
        // Passing the layout to the constructor makes the activity inflate it during
        // super.onCreate, so the container exists by the time applyWindowInsets runs.
        super(R.layout.layout_container);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and transparent system bars are set before super.onCreate so they apply when the
        // layout is inflated.
        setTheme(R.style.AppMaterialTheme);
        Window window = getWindow();
        if (window != null) {
            ViewExtensionsKt.makeSystemBarsTransparent(window);
        }
        super.onCreate(savedInstanceState);

        applyWindowInsets();

        // An empty back stack means the last fragment was popped, so the activity finishes instead
        // of showing an empty container.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            onBackStackChanged(this);
        });

        // After recreation the fragment manager restores its own fragments, so the checkout
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            Serializable data = getIntent().getSerializableExtra("argPayCheckoutData");
            PayCheckoutData payCheckoutData = null;
            if (data != null) {
                // A missing extra or one of another type leaves the container empty.
                payCheckoutData = data instanceof PayCheckoutData ? (PayCheckoutData) data : null;
                if (payCheckoutData != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");

                    FragmentNavKt.replaceFragmentWithDefaults(fragmentManager, PayCheckoutFragment.Companion.newInstance(payCheckoutData), null, null, 0, 14, null);
                }
            }
        }
    }

    private static void onBackStackChanged(PayActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.finish();
        }
    }

    private void applyWindowInsets() {
        FragmentContainerView container = (FragmentContainerView) this.findCachedView(ResourceIds.container);
        Intrinsics.checkNotNullExpressionValue(container, "container");
        ViewExtensionsKt.applyWindowInsets((View) container, InsetsPaddingListener.INSTANCE);
    }

    /**
     * Only found views are cached; a missing id is looked up again on every call and returns null.
     */
    public View findCachedView(int id) {
        Map viewCache = this.viewCache;
        Integer key = id;
        View view = (View) viewCache.get(key);
        if (view == null) {
            view = (View) this.findViewById(id);
            if (view != null) {
                viewCache.put(key, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    public final PaymentDataRelay getGooglePayPublisher() {
        PaymentDataRelay publisher = this.googlePayPublisher;
        if (publisher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("googlePayPublisher");
        }
        return publisher;
    }

    public static final class Companion {
        /**
         * Starts the activity with the checkout data as the serializable extra that onCreate reads
         * back.
         */
        public final void start(Context context, PayCheckoutData payCheckoutData) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(payCheckoutData, "payCheckoutData");
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("argPayCheckoutData", payCheckoutData);
            context.startActivity(intent);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    @Override
    protected void  onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 155 that are RESULT_OK, carry an intent and yield payment
        // data are forwarded; any other result is ignored.
        if (requestCode == 155) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    if (paymentData != null) {
                        this.getGooglePayPublisher().accept(paymentData);
                    }
                }
            }
        }
    }
}
