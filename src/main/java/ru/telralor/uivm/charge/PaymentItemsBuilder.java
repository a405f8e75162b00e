/*
 * Turns a Charge into the ordered row list the payment detail adapter shows. The order is a
 * header, then per-payment rows when there is more than one payment, divider 1, detail rows, and
 * finally divider 2 and one row per attached file when files exist. Detail rows come from the
 * charge's own elements or, for fines, from a fallback built from string resources. File rows
 * capture the download state at build time, so a state change needs the list rebuilt and
 * resubmitted.
 */
package ru.telralor.uivm.charge;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import app.download.InvoiceDownloadManager;
import base.core.app.feedback.resources.StringProvider;

import ru.welveria.ovsa.tool.DateFormats;
import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.ChargeDetails;
import ru.telralor.ext.ui.fragment.payments.model.ChargeElement;
import ru.telralor.ext.ui.fragment.payments.model.ChargeFile;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.uivm.viewholder.FileListViewHolder;

public final class PaymentItemsBuilder {

    /**
     * Fallback details exist only for fines: type name (empty text if it is null), id, and
     * long-format payment date. Any other type yields an empty list and so no detail rows.
     */
    private static final List<ChargeElement> buildChargeDetails(Charge charge, StringProvider stringProvider) {
        if (charge.getType() == Charge.ChargeType.FINES) {
            return CollectionsKt.listOf(
                    new ChargeElement(stringProvider.getString(R.string.payment_details_type_title), charge.getTypeName() != null ? charge.getTypeName() : "", null, 4, null),
                    new ChargeElement(stringProvider.getString(R.string.payment_details_number_title), charge.getId(), null, 4, null),
                    new ChargeElement(stringProvider.getString(R.string.payment_details_date_title), DateFormats.longDateFormat.format(charge.getPaymentDate()), null, 4, null)
            );
        } else {
            return new ArrayList<>();
        }
    }

    public static final List<PaymentListItem> buildPaymentItems(Charge charge,
                                                                InvoiceDownloadManager invoiceDownloadManager,
                                                                StringProvider resourceManager) {
        ArrayList<PaymentListItem> result = new ArrayList<>();
        result.add(new PaymentListItem.HeaderItem(charge));

        // A single payment is not listed as its own row; with one payment, divider 1 follows the
        // header directly.
        if (charge.getPayments().size() > 1) {
            for (Payment payment : charge.getPayments()) {
                result.add(new PaymentListItem.PaymentItem(payment));
            }
        }

        result.add(new PaymentListItem.DividerItem(1));

        ChargeDetails details = charge.getDetails();
        // Server-supplied elements are used whenever that list is non-empty, and both branches
        // skip elements with null or blank titles. Example: two payments, three elements of which
        // one has a blank title, and one file give header, 2 payment rows, divider 1, 2 detail
        // rows, divider 2 and 1 file row, 8 rows in all.
        if (details != null && details.getElements() != null && !details.getElements().isEmpty()) {
            for (ChargeElement chargeElement : details.getElements()) {
                if (chargeElement.getTitle() == null || StringsKt.isBlank(chargeElement.getTitle())) {
                    continue;
                }
                result.add(new PaymentListItem.PaymentInfoItem(chargeElement));
            }
        } else {
            for (ChargeElement chargeElement : buildChargeDetails(charge, resourceManager)) {
                if (chargeElement.getTitle() != null
                        && !StringsKt.isBlank(chargeElement.getTitle())) {
                    result.add(new PaymentListItem.PaymentInfoItem(chargeElement));
                }
            }
        }

        // Divider 2 only separates details from files, so it is added only when at least one file
        // follows.
        if (!charge.getFiles().isEmpty()) {
            result.add(new PaymentListItem.DividerItem(2));
        }

        for (ChargeFile file : charge.getFiles()) {
            InvoiceDownloadManager.DownloadState downloadState = invoiceDownloadManager.getDownloadState(file);
            result.add(new PaymentListItem.FileItem(new FileListViewHolder.Item(file, downloadState)));
        }

        return result;
    }

}
