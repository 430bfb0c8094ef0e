/*
 * Each time its view is created, it builds a new WebView that loads the "url" argument, or else
 * the base URL held at that moment. The activity title is set from getPageTitle for the same URL.
 * Because baseUrl is read anew each time, a changed base URL shows on the next view created.
 */
package de.qualatra.newsapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.features.getPageTitle

/**
 * Shows the page of its url argument, else the base URL.
 */
class WebViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val url = arguments?.getString("url") ?: App.remoteConfig.baseUrl
        requireActivity().title = environment.getPageTitle(url)
        return WebView(requireContext()).apply { loadUrl(url) }
    }
}
