/*
 * Builds the NavDirections for action R.id.navigateInternally. It puts url and isDetail into a
 * Bundle, and WebViewFragment reads the url back from its arguments.
 */
package de.qualatra.newsapp

import android.os.Bundle
import androidx.navigation.NavDirections

/** Written in the form that Safe Args generates from res/navigation/nav_graph.xml. */
class WebViewFragmentDirections private constructor() {
    /**
     * Private, so callers can only get one through navigateInternally, typed as NavDirections.
     */
    private data class NavigateInternally(val url: String, val isDetail: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.navigateInternally

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key must match the "url" that WebViewFragment reads, or the fragment falls back
            // to the base URL.
            result.putString("url", this.url)
            result.putBoolean("isDetail", this.isDetail)
            return result
        }
    }

    companion object {
        fun navigateInternally(url: String, isDetail: Boolean = false): NavDirections =
            NavigateInternally(url, isDetail)
    }
}
