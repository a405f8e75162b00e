/*
 * Shows one payment row whose icon and texts depend on the runtime type of PaymentData2.data, and
 * reports the bound PaymentData2 when any part of the row is tapped. The click listener is
 * installed once and reads the field that bind sets, so a tap reports the item from the most
 * recent bind.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ext.inflateView;

import com.bumptech.glide.Glide;

import kotlinx.android.synthetic.main.item_pay_charge.view.*;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.charity.CharityProgram;
import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.uivm.pay.PaymentData2;

class PaymentHolder private constructor(itemView: View, onClickListener: (PaymentData2) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    companion object {

        fun create(parent: ViewGroup, onClickListener: (PaymentData2) -> Unit): PaymentHolder {
            return PaymentHolder(parent.inflateView(R.layout.item_pay_charge), onClickListener)
        }
    }

    /**
     * bind must run before any tap, because reading an uninitialised lateinit throws.
     */
    private lateinit var paymentData: PaymentData2

    init {
        itemView.setOnClickListener {
            onClickListener.invoke(paymentData)
        }
    }

    fun bind(paymentData: PaymentData2) {
        this.paymentData = paymentData

        val data = paymentData.data
        Glide.with(itemView.iv_image).clear(itemView.iv_image)
        when (data) {
            is Charge -> {
                itemView.iv_image.setImageResource(data.type.iconRes)
                itemView.tv_title.text = data.title
                itemView.tv_description.text = data.description
                itemView.tv_charge_status.text = data.selectedValue
            }
            is CharityProgram -> {
                // Charity programs load the fund logo remotely through Glide, while the other
                // branches use local drawables; here the status text comes from the payment, not
                // from the program.
                Glide.with(itemView.iv_image).load(data.fundLogo).into(itemView.iv_image)
                itemView.tv_title.text = data.serviceDescription
                itemView.tv_description.text = data.fundName
                itemView.tv_charge_status.text = paymentData.payment.value
            }
            else -> {
                // Any other data type falls back to a fixed school icon and the payment's own
                // name, description and status.
                itemView.iv_image.setImageResource(R.drawable.ic_school_24px)
                itemView.tv_title.text = paymentData.payment.paymentInfo.paymentTitle
                itemView.tv_description.text = paymentData.payment.description
                itemView.tv_charge_status.text = paymentData.payment.value
            }
        }
    }
}
