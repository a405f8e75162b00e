/*
 * Fills the header of a charge screen from a Charge. The title and description rows are shown
 * only when their text is non-empty. The photo is shown when the charge's photo list yields a
 * value as its first entry, and Glide loads it with corners rounded by 6 dp. The cost, discount, status
 * and hint views are always hidden. A tap on the photo recomputes that value from the bound charge
 * and passes it to onPhotoClickListener.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ext.inflateView;
import app.ext.setVisible;
import app.ext.scaleToDensity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions.bitmapTransform;

import kotlinx.android.synthetic.main.item_charge_header.view.*;

import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.Charge;

class ChargeHeaderHolder private constructor(itemView: View, onPhotoClickListener: (String) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    companion object {

        fun create(parent: ViewGroup, onPhotoClickListener: (String) -> Unit): ChargeHeaderHolder {
            return ChargeHeaderHolder(
                parent.inflateView(R.layout.item_charge_header),
                onPhotoClickListener
            )
        }
    }

    private lateinit var charge: Charge

    init {
        itemView.iv_charge_photo.setOnClickListener {
            // Nothing is reported when details, its photo list or its first entry is null.
            charge.details?.url?.firstOrNull()?.let(onPhotoClickListener)
        }
    }

    fun bind(charge: Charge) {
        this.charge = charge

        with(itemView.tv_title) {
            setVisible(!charge.title.isNullOrEmpty())
            text = charge.title
        }
        with(itemView.tv_description) {
            setVisible(!charge.description.isNullOrEmpty())
            text = charge.description
        }

        // If any step of this chain is null, the elvis branch hides the image, so the row does not
        // keep a photo from an earlier bind.
        charge.details?.url?.firstOrNull()?.let {
            with(itemView.iv_charge_photo) {
                setVisible(true)
                Glide.with(context)
                    .load(it)
                    .apply(
                        bitmapTransform(
                            RoundedCorners(
                                6.scaleToDensity(itemView.resources)
                            )
                        )
                    )
                    .centerCrop()
                    .into(this)
            }
        } ?: with(itemView.iv_charge_photo) {
            setVisible(false)
        }

        with(itemView.tv_cost) {
            setVisible(false)
        }
        with(itemView.tv_discount) {
            setVisible(false)
        }
        with(itemView.tv_cost_description) {
            setVisible(false)
        }
        with(itemView.tv_status) {
            setVisible(false)
        }
        with(itemView.btn_status_hint) {
            setVisible(false)
        }
    }
}
