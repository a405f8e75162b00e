/*
 * Hosts VetMapFragment so the user can pick a vet, then returns the pick to the caller. onCreate
 * reads the location selection and the message page from the launching intent and hands them to
 * the fragment. The fragment calls back through onLocationSelected, which packs the result into extras
 * and closes the activity.
 */
package ru.telralor.uivm.vet_map

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.chat.model2.MessagePage
import app.ext.replaceFragment
import app.location.select.SelectLocationData
import ru.telralor.app.R
import java.io.Serializable

class VetActivity : AppCompatActivity(R.layout.layout_container),
    VetMapFragment.OnVetLocationSelectedInterface {

    override fun onLocationSelected(vet: Serializable, interaction: MessagePage, messageContext: String) {
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("argChosenVet", vet)
                .putExtra("argInteraction", interaction)
                .putExtra("argMessageContext", messageContext)
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both casts throw if the launching intent lacks these extras.
        val selection = intent.getSerializableExtra("argSelectLocation") as SelectLocationData
        val interaction = intent.getSerializableExtra("argInteraction") as MessagePage

        if (savedInstanceState == null) supportFragmentManager.replaceFragment(
            VetMapFragment.newInstance(selection, interaction),
            containerId = R.id.container
        )
    }
}
