package de.qualatra.newsapp.common

import android.net.Uri
import android.util.Log

/**
 * The build's settings, set up by the App at start.
 */
class Environment(val flavor: Flavor, val isProdRelease: Boolean) : UriParser {

    override fun parsing(urlString: String, block: UriParser.Syntax.() -> String?): String? {
        val uri = Uri.parse(urlString)
        return object : UriParser.Syntax {
            override val path: String? = uri.path
            override val pathSegments: List<String> = uri.pathSegments
        }.block()
    }
}

lateinit var environment: Environment

fun Environment.log(message: String) {
    Log.d("NewsApp", message)
}

fun isProdReleaseBuild() = environment.isProdRelease

/**
 * A deeplink is a page URL under another scheme than http or https: https takes its place.
 * Other text stays as it is.
 */
fun String.unDeeplinkUrl(): String =
    replaceFirst(Regex("^(?!https?://)[a-z][a-z0-9+.-]*://", RegexOption.IGNORE_CASE), "https://")
