/*
 * Adds a debug-drawer panel for viewing and replacing the remote-config base URL at runtime. The
 * panel's field is pre-filled with the current base URL, and every edit is checked so the refresh
 * button only shows for a valid URL. Pressing the button logs the entered text, stores it as
 * `App.remoteConfig.baseUrl` and navigates the activity's nav host to that address.
 */
package de.qualatra.newsapp.features

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import au.com.gridstone.debugdrawer.DebugDrawerModule
import de.qualatra.newsapp.App
import de.qualatra.newsapp.R
import de.qualatra.newsapp.WebViewFragmentDirections
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log

/**
 * The activity is kept so the click handler can reach its navigation controller, so its layout
 * must contain `R.id.nav_host_container`.
 */
class UrlOverrideModule(private val appCompatActivity: AppCompatActivity) : DebugDrawerModule {

    override fun onCreateView(parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(R.layout.debug_drawer_url_override, parent, false)
                .apply {
                    val button = findViewById<ImageButton>(R.id.dd_refresh)
                    val text = findViewById<EditText>(R.id.dd_url_override)
                    // The watcher is added after this call, so the initial text is not validated
                    // and the button keeps its layout-defined visibility until the first edit.
                    text.setText(App.remoteConfig.baseUrl)
                    text.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            if (URLUtil.isValidUrl(s.toString())) {
                                button.visibility = View.VISIBLE
                                text.error = null
                            } else {
                                // `INVISIBLE` rather than `GONE` keeps the button's space, so the
                                // row layout does not shift while typing.
                                button.visibility = View.INVISIBLE
                                text.error = "Invalid URL"
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    })
                    button.setOnClickListener {
                        environment.log("UrlOverrideModule: overriding URL ${text.text}")
                        text.clearFocus()
                        // The config is updated first and the navigation argument is read back
                        // from it, so navigation uses the value as the config holds it.
                        App.remoteConfig.baseUrl = text.text.toString()
                        appCompatActivity.findNavController(R.id.nav_host_container)
                            .navigate(WebViewFragmentDirections.navigateInternally(App.remoteConfig.baseUrl, false))
                    }
                }
}
