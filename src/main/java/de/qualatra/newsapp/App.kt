/*
 * Builds two globals when the process starts: environment, from the flavor and prod-release
 * resources, and remoteConfig, which holds the base URL. Both are lateinit, so reading either
 * before this runs throws.
 */
package de.qualatra.newsapp

import android.app.Application
import de.qualatra.newsapp.common.Environment
import de.qualatra.newsapp.common.Flavor
import de.qualatra.newsapp.common.environment

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        environment = Environment(
            Flavor.valueOf(getString(R.string.flavor)), resources.getBoolean(R.bool.prod_release))
        remoteConfig = RemoteConfig(getString(R.string.base_url))
    }

    /** Settings that may change while the app runs, kept in memory. */
    class RemoteConfig(var baseUrl: String)

    companion object {
        /**
         * baseUrl is a var, so the drawer's URL override can change it while the app runs.
         */
        lateinit var remoteConfig: RemoteConfig
    }
}
