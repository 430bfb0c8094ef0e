/*
 * Adds a debug drawer panel where a URL can be typed and opened inside the app. Every text change
 * revalidates the input, and the go button is shown only for a valid URL. Tapping the button
 * starts MainActivity with the typed URL as the intent data.
 */
package de.qualatra.newsapp.features

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageButton
import au.com.gridstone.debugdrawer.DebugDrawerModule
import de.qualatra.newsapp.MainActivity
import de.qualatra.newsapp.R
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log
import de.qualatra.newsapp.common.unDeeplinkUrl

class UrlNavigationModule : DebugDrawerModule {

    override fun onCreateView(parent: ViewGroup): View {
        val context: Context = parent.context
        val view =
            LayoutInflater.from(context).inflate(R.layout.debug_drawer_url_navigate, parent, false)
        val button = view.findViewById<ImageButton>(R.id.dd_go)
        val text = view.findViewById<EditText>(R.id.dd_url_navigation)

        text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The check runs on the text after unDeeplinkUrl transforms it, while the click
                // handler sends the untransformed text.
                if (URLUtil.isValidUrl(s.toString().unDeeplinkUrl())) {
                    button.visibility = View.VISIBLE
                    text.error = null
                } else {
                    // INVISIBLE rather than GONE keeps the button's space in the layout, so the
                    // row does not shift while typing.
                    button.visibility = View.INVISIBLE
                    text.error = "Invalid URL"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        button.setOnClickListener {
            environment.log("UrlNavigationModule: navigation URL ${text.text}")
            text.clearFocus()
            val intent = Intent(context, MainActivity::class.java)
            // Uri.parse does no validation, so the text is passed exactly as typed. It has only
            // passed the check above because the button is visible only after validation succeeds.
            intent.data = Uri.parse(text.text.toString())
            context.startActivity(intent)
        }

        return view
    }

}
