package de.qualatra.newsapp.features

import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log

/**
 * A Route represents a type of navigation.
 */
enum class Route {
    /**
     * Names are matched case-insensitively against route strings, so renaming a constant changes
     * which input it accepts.
     */
    webView,
    detailWebView,
    internalBrowser,
    internalSafari,
    internalSafariWithTracking,
    externalApp,
    externalBrowser,
    recommend,
    appSettings,
    native,
    skip,
    passthrough,
    unknown;

    companion object {
        /**
         * Safer version of [Enum.valueOf] -- returns [unknown] on an invalid
         * value.
         */
        fun safeValueOf(value: String) = enumValues<Route>()
            .firstOrNull { it.name.equals(value, true) } ?: unknown.also {
            // Only input that matches no name is logged. The literal "unknown" maps to unknown
            // silently.
            environment.log("Router: Error parsing route for string $value!")
        }
    }
}
