/*
 * Builds the main screen: it creates the consent layer, then wraps R.layout.activity_main in the
 * debug drawer setup. If the launching intent carries a URL, the activity navigates to that page
 * instead of the home page. Any scheme other than http or https is first turned into https.
 */
package de.qualatra.newsapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import consentlayer.ConsentLayer
import de.qualatra.newsapp.common.unDeeplinkUrl
import de.qualatra.newsapp.features.setupDebugDrawer

class MainActivity : AppCompatActivity() {

    /**
     * lateinit, and set in onCreate, so it can't be read before the activity is created.
     */
    lateinit var consentLayer: ConsentLayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        consentLayer = ConsentLayer(this)
        setupDebugDrawer(R.layout.activity_main)
        // A URL given as intent data is shown in place of the home page.
        intent.data?.let {
            findNavController(R.id.nav_host_container)
                .navigate(WebViewFragmentDirections.navigateInternally(it.toString().unDeeplinkUrl(), false))
        }
    }
}
