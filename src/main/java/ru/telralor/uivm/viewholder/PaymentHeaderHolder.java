/*
 * Renders the header card for a single payment: title, description, an optional photo, the
 * selected payment's amounts, and a status badge with an optional hint button. The constructor
 * wires the photo and hint clicks once, and both handlers read the PaymentHistory stored by bind,
 * so a tap before bind throws. bind decides visibility view by view: an empty title or description
 * hides its view, a missing first photo hides the image, and the hint shows only for the
 * in-progress status. The photo is loaded with Glide and rounded corners.
 */
package ru.telralor.uivm.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.resources.ResourceIds;
import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.ChargeDetails;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;

public final class PaymentHeaderHolder extends RecyclerView.ViewHolder {

    public static final Factory Companion = new Factory();

    /**
     * Written only by bind; the click handlers treat null as not yet bound and throw.
     */
    private PaymentHistory paymentHistory;

    /**
     * The listener arrives as an argument rather than a field, because each anonymous listener in
     * the constructor captures its own constructor parameter.
     */
    private static void onPhotoClick(PaymentHeaderHolder holder, Function1 onPhotoClickListener, View view) {
        List<String> photos;
        String photoUrl;

        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(onPhotoClickListener, "$onPhotoClickListener");

        PaymentHistory paymentHistory = holder.paymentHistory;

        if (paymentHistory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentHistory");
            throw null;
        }

        ChargeDetails chargeDetails = paymentHistory.getDetails();

        // Only the first photo URL is forwarded; with no details, no photo list or an empty list
        // the tap does nothing.
        if (chargeDetails != null &&
                (photos = chargeDetails.getUrl()) != null &&
                (photoUrl = CollectionsKt.firstOrNull(photos)) != null) {
            onPhotoClickListener.invoke(photoUrl);
        }
    }

    /**
     * Forwards the whole bound item rather than a single field, unlike the photo handler.
     */
    private static void onStatusHintClick(Function1 onStatusHintClickListener, PaymentHeaderHolder holder, View view) {
        Intrinsics.checkNotNullParameter(onStatusHintClickListener, "$onStatusHintClickListener");
        Intrinsics.checkNotNullParameter(holder, "this$0");

        PaymentHistory paymentHistory = holder.paymentHistory;
        if (paymentHistory != null) {
            onStatusHintClickListener.invoke(paymentHistory);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("paymentHistory");
            throw null;
        }
    }

    /**
     * No listener is kept in a field; this is the only place the callbacks are connected to views.
     */
    private PaymentHeaderHolder(View view, Function1<? super String, Unit> onPhotoClickListener, Function1<? super PaymentHistory, Unit> onStatusHintClickListener) {
        super(view);

        ((ImageView) view.findViewById(ResourceIds.iv_charge_photo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onPhotoClick(PaymentHeaderHolder.this, onPhotoClickListener, view);
            }
        });

        ((TextView) view.findViewById(ResourceIds.btn_status_hint)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onStatusHintClick(onStatusHintClickListener, PaymentHeaderHolder.this, view);
            }
        });
    }

    public static final class Factory {
        private Factory() {
        }

        public final PaymentHeaderHolder create(ViewGroup parent, Function1<? super String, Unit> onPhotoClickListener, Function1<? super PaymentHistory, Unit> onStatusHintClickListener) {
            // All arguments are null-checked first, so a missing callback fails at creation
            // instead of on the first tap.
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onPhotoClickListener, "onPhotoClickListener");
            Intrinsics.checkNotNullParameter(onStatusHintClickListener, "onStatusHintClickListener");
            return new PaymentHeaderHolder(
                    ViewExtensionsKt.inflateView(parent, R.layout.item_charge_header, false),
                    onPhotoClickListener, onStatusHintClickListener);
        }
    }

    public final void bind(PaymentHistory paymentHistory) {
        Intrinsics.checkNotNullParameter(paymentHistory, "paymentHistory");
        // The item is stored first so both click handlers see it as soon as the views are filled.
        this.paymentHistory = paymentHistory;

        TextView setTitle = ((TextView) itemView.findViewById(ResourceIds.tv_title));

        Intrinsics.checkNotNullExpressionValue(setTitle, "");
        CharSequence title = paymentHistory.getTitle();

        // Set to 1 only for a non-empty title; both null and "" hide the view, while setText still
        // receives the raw value.
        int titleVisible = 0;
        if (title != null && title.length() != 0) {
            titleVisible = 1;
        }
        ViewExtensionsKt.setVisible(setTitle, titleVisible != 0);
        setTitle.setText(paymentHistory.getTitle());

        TextView setDescription = ((TextView) itemView.findViewById(ResourceIds.tv_description));

        Intrinsics.checkNotNullExpressionValue(setDescription, "");

        CharSequence description = paymentHistory.getDescription();


        // Same rule as the title: null or zero length hides the view, but whitespace-only text
        // still shows, unlike the blank checks on the payment fields below.
        ViewExtensionsKt.setVisible(setDescription, !(description == null || description.length() == 0));
        setDescription.setText(paymentHistory.getDescription());

        ChargeDetails chargeDetails = paymentHistory.getDetails();

        List<String> photos;

        // Stays null unless a load was started, and serves as the flag that decides whether the
        // image is hidden afterwards.
        ViewTarget<ImageView, Drawable> target = null;

        if (chargeDetails != null && (photos = chargeDetails.getUrl()) != null) {
            String photoUrl = CollectionsKt.firstOrNull(photos);

            if (photoUrl != null) {
                ImageView photoView = (ImageView) itemView.findViewById(ResourceIds.iv_charge_photo);
                Intrinsics.checkNotNullExpressionValue(photoView, "itemView.iv_charge_photo");
                ViewExtensionsKt.setVisible(photoView, true);
                // The image is made visible before loading; the corner radius is passed through
                // scaleToDensity with the item's resources rather than used as a raw pixel count.
                target = Glide.with(
                        ((ImageView) itemView.findViewById(ResourceIds.iv_charge_photo))
                                .getContext()
                ).load(photoUrl)
                        .apply(
                                RequestOptions.bitmapTransform(
                                        new RoundedCorners(
                                                ViewExtensionsKt.scaleToDensity(6, itemView.getResources())
                                        )
                                )
                        )
                        .centerCrop()
                        .into(((ImageView) itemView.findViewById(ResourceIds.iv_charge_photo)));
            }
        }
        // Covers all three missing cases, namely no details, no photo list or an empty list, so an
        // image shown for an earlier item is hidden.
        if (target == null) {
            ImageView photoView = (ImageView) itemView.findViewById(ResourceIds.iv_charge_photo);
            Intrinsics.checkNotNullExpressionValue(photoView, "itemView.iv_charge_photo");
            ViewExtensionsKt.setVisible(photoView, false);
        }

        // Same selection rule as the history row: the first payment whose selected flag is exactly
        // TRUE. Example: [false, true, true] yields the second, and an empty list yields null.
        Iterator<Payment> it = paymentHistory.getPayments().iterator();
        Object candidate;

        // first payment marked as selected
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            if (Intrinsics.areEqual(((Payment) candidate).getSelected(), Boolean.TRUE)) break;
        }
        Payment payment = (Payment) candidate;

        // With no selected payment this block is skipped, and the total, old value and payment
        // description views are hidden.
        if (payment != null) {
            TextView setTotal = ((TextView) itemView.findViewById(ResourceIds.tv_total));
            Intrinsics.checkNotNullExpressionValue(setTotal, "");
            ViewExtensionsKt.setVisible(setTotal, true);
            setTotal.setText(payment.getValue());
            TextView oldValueView = (TextView) itemView.findViewById(ResourceIds.tv_old_value);

            Intrinsics.checkNotNullExpressionValue(oldValueView, "");
            String oldValue = payment.getOldValue();

            // Shown only when non-blank, so "  " hides it just as null does.
            ViewExtensionsKt.setVisible(oldValueView, !(oldValue == null || StringsKt.isBlank(oldValue)));
            oldValueView.setText(payment.getOldValue());
            // OR keeps the view's other paint flags, and repeating it on every bind changes
            // nothing once the flag is set.
            int flags = oldValueView.getPaintFlags();
            // strike-through for the previous amount
            oldValueView.setPaintFlags(flags | 16);
            TextView setContractInfo = ((TextView) itemView.findViewById(ResourceIds.tv_payment_description));

            Intrinsics.checkNotNullExpressionValue(setContractInfo, "");
            String paymentDescription = payment.getDescription();

            // Same non-blank rule as the old value.
            ViewExtensionsKt.setVisible(setContractInfo, !(paymentDescription == null || StringsKt.isBlank(paymentDescription)));
            setContractInfo.setText(payment.getDescription());
        } else {
            ViewExtensionsKt.setVisible(itemView.findViewById(ResourceIds.tv_total), false);
            ViewExtensionsKt.setVisible(itemView.findViewById(ResourceIds.tv_old_value), false);
            ViewExtensionsKt.setVisible(itemView.findViewById(ResourceIds.tv_payment_description), false);
        }

        TextView statusView = (TextView) itemView.findViewById(ResourceIds.tv_status);

        Intrinsics.checkNotNullExpressionValue(statusView, "");

        // Forced visible even with no status; then the text is empty and the background is
        // removed.
        ViewExtensionsKt.setVisible(statusView, true);
        PaymentHistory.PaymentStatus paidStatus = paymentHistory.getStatusPaid();
        String statusText = (paidStatus == null) ? null : ContextKt.getHolderString(PaymentHeaderHolder.this, paidStatus.getNameRes());

        statusView.setText(statusText);

        if (paidStatus != null) {
            statusView.setTextColor(ContextKt.getHolderColor(PaymentHeaderHolder.this, paidStatus.getTextColorRes()));
        }

        // A null status clears the badge background, while the text colour above is left
        // unchanged.
        statusView.setBackground(paidStatus != null ? ContextKt.getHolderDrawable(PaymentHeaderHolder.this, paidStatus.getBgRes()) : null);

        TextView hintView = (TextView) itemView.findViewById(ResourceIds.btn_status_hint);
        Intrinsics.checkNotNullExpressionValue(hintView, "itemView.btn_status_hint");

        // Visible only for IN_PROGRESS; any other or null status hides the hint.
        ViewExtensionsKt.setVisible(hintView, paymentHistory.getStatusPaid() == PaymentHistory.PaymentStatus.IN_PROGRESS);
    }
}
