/*
 * Shows a charity program row with its service name, fund name and fund logo. Row taps and
 * pay-button taps go to separate callbacks, and a third callback fires on every bind. The click
 * listeners are attached once in the constructor and read the program stored by bind through
 * getCharityProgram, which throws if bind has not run yet.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.charity.CharityProgram;

public final class CharityProgramHolder extends RecyclerView.ViewHolder {

    public static final Factory Companion = new Factory();

    /**
     * Invoked for taps anywhere on the row outside the pay button.
     */
    private final Function1<CharityProgram, Unit> onProgramClickListener;

    /**
     * Invoked only from the pay button, and only when the program carries payment info.
     */
    private final Function1<CharityProgram, Unit> onPaymentClickListener;

    /**
     * Called at the start of each bind with the incoming program, before it is stored.
     */
    private final Function1<CharityProgram, Unit> onProgramBindListener;

    /**
     * Null until the first bind; read through getCharityProgram, which turns null into an
     * exception.
     */
    public CharityProgram charityProgram;

    private CharityProgramHolder(View view, Function1<? super CharityProgram, Unit> onProgramClickListener, Function1<? super CharityProgram, Unit> onPaymentClickListener, Function1<? super CharityProgram, Unit> onProgramBindListener) {
        super(view);

        this.onProgramClickListener = (Function1<CharityProgram, Unit>) onProgramClickListener;
        this.onPaymentClickListener = (Function1<CharityProgram, Unit>) onPaymentClickListener;
        this.onProgramBindListener = (Function1<CharityProgram, Unit>) onProgramBindListener;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onItemClick(CharityProgramHolder.this, view);
            }
        });
        ((Button) view.findViewById(ResourceIds.btn_pay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onPaymentClick(CharityProgramHolder.this, view);
            }
        });
    }
    /**
     * Always forwards the program currently stored.
     */
    private static void onItemClick(CharityProgramHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        holder.onProgramClickListener.invoke(holder.getCharityProgram());
    }

    /**
     * The tap is forwarded only when getPaymentInfo() is non-null; otherwise it does nothing.
     */
    private static void onPaymentClick(CharityProgramHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        if (holder.getCharityProgram().getPaymentInfo() != null) {
            holder.onPaymentClickListener.invoke(holder.getCharityProgram());
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * All four callbacks are null-checked, so a missing one fails at creation rather than on a
         * tap or bind.
         */
        public final CharityProgramHolder create(ViewGroup parent, Function1<? super CharityProgram, Unit> onCharityProgramClickListener, Function1<? super CharityProgram, Unit> onCharityPaymentClickListener, Function1<? super CharityProgram, Unit> onCharityProgramBindListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onCharityProgramClickListener, "onCharityProgramClickListener");
            Intrinsics.checkNotNullParameter(onCharityPaymentClickListener, "onCharityPaymentClickListener");
            Intrinsics.checkNotNullParameter(onCharityProgramBindListener, "onCharityProgramBindListener");
            return new CharityProgramHolder(
                    ViewExtensionsKt.inflateView(parent, R.layout.item_charity_program, false),
                    onCharityProgramClickListener,
                    onCharityPaymentClickListener,
                    onCharityProgramBindListener);
        }
    }

    public final void bind(CharityProgram charityProgram) {
        Intrinsics.checkNotNullParameter(charityProgram, "charityProgram");
        // Runs before setCharityProgram, so while it runs getCharityProgram still returns the
        // previous item, or throws on the first bind.
        this.onProgramBindListener.invoke(charityProgram);
        setCharityProgram(charityProgram);
        ((TextView) itemView.findViewById(ResourceIds.tv_service_name)).setText(charityProgram.getServiceName());
        ((TextView) itemView.findViewById(ResourceIds.tv_fund_name)).setText(charityProgram.getFundName());
        // Glide is scoped to itemView, and loading into the same ImageView replaces any request
        // still pending from an earlier bind.
        Glide.with(itemView).load(charityProgram.getFundLogo()).into(((ImageView) itemView.findViewById(ResourceIds.iv_fund_logo)));
    }

    /**
     * Throws UninitializedPropertyAccessException when no program has been bound yet.
     */
    public final CharityProgram getCharityProgram() {
        CharityProgram charityProgram = this.charityProgram;
        if (charityProgram != null) {
            return charityProgram;
        }
        Intrinsics.throwUninitializedPropertyAccessException("charityProgram");
        throw null;
    }

    /**
     * Rejects null, so once bound the field never returns to null.
     */
    public final void setCharityProgram(CharityProgram charityProgram) {
        Intrinsics.checkNotNullParameter(charityProgram, "<set-?>");
        this.charityProgram = charityProgram;
    }
}
