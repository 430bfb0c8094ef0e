/*
 * Adds a debug drawer panel with two buttons. One forces the activity's consent layer to open. The
 * other lets the user browse the default shared preferences. The browser runs in the activity's
 * lifecycle scope: it first lists all keys in a picker and then, if a key was chosen, shows that
 * key's value in a second picker.
 */
package de.qualatra.newsapp.features

import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import au.com.gridstone.debugdrawer.DebugDrawerModule
import de.qualatra.newsapp.MainActivity
import de.qualatra.newsapp.R
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log
import kotlinx.coroutines.launch

class ShowConsentLayerMeModule(val activity: MainActivity) : DebugDrawerModule {

    override fun onCreateView(parent: ViewGroup): View {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.debug_drawer_showconsentlayer, parent, false)

        //open consent layer
        view.findViewById<Button>(R.id.dd_consent_show_consent)
            .setOnClickListener {
                environment.log("ShowConsentLayerMeModule: showing consent")
                activity.consentLayer.forceOpenGDPR()
            }

        //open shared prefs
        view.findViewById<Button>(R.id.dd_consent_show_prefs)
            .setOnClickListener {
                //get all entries of the default shared prefs
                environment.log("ShowConsentLayerMeModule: showing prefs")
                val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                activity.lifecycleScope.launch {
                    val allEntries = prefs.all

                    //get user to pick pref to show value for
                    val allEntriesKeyArray = allEntries.keys.toTypedArray()
                    // Suspends until a key is picked or the dialog closes. Null means no choice
                    // was made, so nothing more is shown.
                    val pickedKeyIndex = showItemList(activity, allEntriesKeyArray)

                    //show value for pref key picked by user
                    if (pickedKeyIndex != null) {
                        val allEntriesValueString = allEntries.values.map { it.toString() }
                        // Picks the value at the chosen key's position, relying on the map's keys
                        // and values iterating in the same order. For example, index 2 yields a
                        // one-element list holding the third value.
                        val onlyPickedValueListForDialog =
                            allEntriesValueString.filterIndexed { index, _ -> index == pickedKeyIndex }
                        showItemList(activity, onlyPickedValueListForDialog.toTypedArray())
                    }
                }
            }

        return view
    }

}
