package de.qualatra.newsapp.common

/**
 * Provides access to some URI details using a dsl.
 */
interface UriParser {
    /**
     * Returns a string which was defined by usage of the dsl
     * @param urlString String url to be parsed
     * @param block dsl syntax builder
     */
    fun parsing(urlString: String, block: Syntax.() -> String?): String?

    interface Syntax {
        // path may be null, while pathSegments is never null and may be empty, so callers test
        // isEmpty() rather than null.
        val path: String?
        val pathSegments: List<String>
    }
}
