/*
 * Builds an Intent that opens UIActivity, and its companion reads the launch data back: a back
 * flag, an argument Bundle and a fragment class name that is instantiated by reflection.
 */
package ru.telralor.ext.ui.legacy.core

import android.content.Intent
import android.os.Bundle
import ru.telralor.ext.ui.legacy.frame.UIActivity
import ru.telralor.ext.ui.legacy.frame.UIFragment

open class UIRouter protected constructor(activity: android.app.Activity) : Intent(activity, UIActivity::class.java) {

    companion object {

        val BACK_KEY = "BACK"
        val FRAGMENT_KEY = "FRAGMENT"
        val BUNDLE_KEY = "BUNDLE"

        fun hasBackExtra(intent: Intent): Boolean {
            return intent.getBooleanExtra(BACK_KEY, false)
        }

        fun getBundleExtra(intent: Intent): Bundle {
            // Throws if no bundle was stored under BUNDLE_KEY.
            return intent.getBundleExtra(BUNDLE_KEY)!!
        }

        /**
         * Returns null instead of throwing when the class name is missing or unknown, when the
         * class has no accessible no-arg constructor, when it is not a UIFragment, or when the
         * bundle extra is absent.
         */
        fun createFragment(intent: Intent): UIFragment? {
            val fragmentClass = intent.getStringExtra(FRAGMENT_KEY)
            return try {
                val fragment = Class.forName(fragmentClass).newInstance() as UIFragment
                fragment.arguments = getBundleExtra(intent)
                fragment
            } catch (e: Exception) {
                null
            }
        }

    }

    private val args = Bundle()

}
