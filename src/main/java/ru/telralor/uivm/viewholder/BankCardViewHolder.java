/*
 * Shows one saved bank card as a list row with its payment-system logo, its title and, when
 * commission data is given, a commission or discount line. The Factory inflates the row and passes
 * two callbacks to the constructor, which attaches a row-tap listener and a menu-button listener
 * once. bind is called for each card shown and stores it, so both listeners report whichever card
 * the recycled row currently holds.
 */
package ru.telralor.uivm.viewholder;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGImageView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import ru.telralor.app.R;
import ru.telralor.uivm.pay.CommissionInfo;

import swagger.eps.client.model.BankCardInstrument;

public final class BankCardViewHolder extends RecyclerView.ViewHolder {
    public static final Factory Factory = new Factory();

    private BankCardViewHolder(View itemView, Function1<? super BankCardInstrument, Unit> onClickListener, Function1<? super BankCardInstrument, Unit> onMenuClickListener) {
        super(itemView);
        itemView.setOnClickListener(v -> onCardClick(onClickListener, this, v));
        ((ImageButton)itemView.findViewById(ResourceIds.cardMenuButton)).setOnClickListener(v -> onMenuClick(onMenuClickListener, this, v));
    }

    /**
     * Reads the instrument at tap time rather than capturing it, so a recycled row reports its
     * latest bound card. Before the first bind it passes null.
     */
    private static void onCardClick(Function1<? super BankCardInstrument, Unit> onClickListener, BankCardViewHolder holder, View v) {
        onClickListener.invoke(holder.instrument);
    }

    /** Обрабатывает клик по значку меню */
    private static void onMenuClick(Function1<? super BankCardInstrument, Unit> onMenuClickListener, BankCardViewHolder holder, View v) {
        onMenuClickListener.invoke(holder.instrument);
    }

    public static final class Factory {
        private Factory() {}

        public final BankCardViewHolder create(ViewGroup parent, Function1<? super BankCardInstrument, Unit> onClickListener, Function1<? super BankCardInstrument, Unit> onMenuClickListener) {
            return new BankCardViewHolder(
                    ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_bank_card, false, 2, null), onClickListener, onMenuClickListener);
        }
    }

    /** Устанавливает данные в представление */
    public final void bind(BankCardInstrument instrument, @Nullable List<CommissionInfo> commissionInfo) {
        this.instrument = instrument;
        try {
            // The logo arrives as Base64 text of an SVG document. Any failure while decoding or
            // parsing, including absent card info, is caught and clears the icon, so a recycled
            // row does not keep the previous card's logo.
            final SVG svg = SVG.getFromString(new String(
                    Base64.decode(instrument.getCardInfo().getPaymentSystemLogo(), Base64.DEFAULT),
                    StandardCharsets.UTF_8));
            ((SVGImageView)itemView.findViewById(ResourceIds.cardIcon)).setSVG(svg);
        } catch (final Throwable t) {
            ((SVGImageView)itemView.findViewById(ResourceIds.cardIcon)).setImageDrawable(null);
        }
        ((TextView)itemView.findViewById(ResourceIds.cardTitle)).setText(instrument.getCardTitle());

        // Сумма комиссий: сумма платежа, умноженная на процент комиссии
        final Double sum = commissionInfo == null ? null : CollectionsKt.sumOfDouble(
                CollectionsKt.map(commissionInfo, (info) -> {
            double s = info.getPaymentRegisterStatusData().getHistoryStatus().getAmount();
            // The percentage is on a 0–100 scale: an amount of 1000 at 1.5 gives 15, and adding an
            // entry of 200 at -5 gives 15 - 10 = 5, shown with the commission string. A null list
            // leaves the text empty, and an empty list gives 0 as commission. A negative total
            // such as -10 is shown with the discount string as 10.
            double p = info.getCommissionResponse().getCommissionPercentage().doubleValue() / 100;
            return s * p;
        }));
        ((TextView)itemView.findViewById(ResourceIds.cardCommission)).setText(
            sum == null ? null : (sum < 0 ? itemView.getResources().getString(R.string.discount_value,
                    -sum) : itemView.getResources().getString(R.string.comission_value, sum)));
    }

    private BankCardInstrument instrument;
}
