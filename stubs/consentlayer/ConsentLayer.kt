// Stand-in for the consent-management platform, which no registry here serves: a plain dialog.
package consentlayer

import android.app.Activity
import android.preference.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Asks for consent and keeps the answer, and when it was given, in the default shared preferences. */
class ConsentLayer(private val activity: Activity) {

    fun forceOpenGDPR() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        fun store(given: Boolean) = prefs.edit().putBoolean("consent_given", given)
            .putLong("consent_time", System.currentTimeMillis()).apply()
        MaterialAlertDialogBuilder(activity)
            .setMessage("May we and our partners process your data for ads, analytics and personalised content?")
            .setPositiveButton("Accept") { _, _ -> store(true) }
            .setNegativeButton("Refuse") { _, _ -> store(false) }
            .show()
    }
}
