/*
 * Derives a page title from a URL. Paths ending in html, or paths with no segments, give null.
 * Otherwise the first segment is shown in a flavor-specific form: for example, "p" becomes "STERN
 * PLUS" for Stern, "beauty-fashion" becomes "BEAUTY&FASHION" for Gala, and Brigitte capitalizes
 * the segment.
 */
package de.qualatra.newsapp.features

import de.qualatra.newsapp.common.Environment
import de.qualatra.newsapp.common.Flavor
import de.qualatra.newsapp.common.log
import java.util.Locale

private fun mapToBrandedPageTitle(segment0: String, environment: Environment): String =
    with(environment) {
        when (flavor) {
            Flavor.Stern -> if (segment0 == "p") "STERN PLUS" else segment0.toUpperCase(Locale.ROOT)
            Flavor.Gala -> if (segment0 == "beauty-fashion") "BEAUTY&FASHION" else segment0.toUpperCase(
                Locale.ROOT)
            Flavor.Brigitte -> segment0.capitalize()
        }
    }


fun Environment.getPageTitle(urlString: String): String? =
    parsing(urlString) {
        val title = if (path?.endsWith("html") == true || pathSegments.isEmpty()) null
        else mapToBrandedPageTitle(pathSegments[0], this@getPageTitle)
        log("Using $title as page title")
        title
    }
