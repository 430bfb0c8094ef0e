/*
 * Robolectric tests that start MainActivity and check the loaded page, the drawer's layout and
 * sections, titles, and the consent and preference dialogs. The helpers chain together: start
 * builds and sets up the activity, idle runs the pending main-looper work, and loadedUrl reads the
 * last URL given to the shown WebView. Tests change the globals environment and App.remoteConfig
 * directly.
 */
package de.qualatra.newsapp

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import de.qualatra.newsapp.common.Environment
import de.qualatra.newsapp.common.Flavor
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.features.CrashMeModule
import de.qualatra.newsapp.features.Route
import de.qualatra.newsapp.features.getPageTitle
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private fun start(intent: Intent? = null) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles first so that navigation queued in onCreate has finished before the fragment is looked
     * up.
     */
    private fun MainActivity.loadedUrl(): String {
        idle()
        val page = supportFragmentManager.findFragmentById(R.id.nav_host_container)!!
            .childFragmentManager.primaryNavigationFragment!!
        return shadowOf(page.view as WebView).lastLoadedUrl
    }

    private fun MainActivity.content() = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /**
     * In the drawer, child 0 is the main container and child 1 is the ScrollView around the
     * section list.
     */
    private fun MainActivity.drawerList() =
        ((content() as DrawerLayout).getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.items() = (0 until listView.adapter.count).map { listView.adapter.getItem(it).toString() }

    @Test
    fun startShowsBaseUrlPage() {
        assertEquals("https://example.com/", start().loadedUrl())
    }

    @Test
    fun drawerHoldsSectionsInOrderAroundLayout() {
        val activity = start()
        val list = activity.drawerList()
        // Sections alternate title and module, so titles sit at even indices and modules at odd
        // ones. For example, index 5 is the device information view.
        assertEquals(listOf("URL override", "Open URL page", "Device information", "Show consent layer", "Force crash"),
            (0 until list.childCount step 2).map { (list.getChildAt(it) as TextView).text.toString() })
        listOf(1 to R.id.dd_url_override, 3 to R.id.dd_url_navigation, 7 to R.id.dd_consent_show_consent,
            9 to R.id.dd_crashme_button).forEach { (i, id) -> assertNotNull(list.getChildAt(i).findViewById(id)) }
        val main = (activity.content() as DrawerLayout).getChildAt(0) as ViewGroup
        assertEquals(R.id.nav_host_container, main.getChildAt(0).id)
    }

    @Test
    fun prodReleaseHasPlainLayout() {
        // Replacing environment before start makes the build count as a prod release. The content
        // is then the nav host itself, with no drawer around it.
        environment = Environment(Flavor.Stern, true)
        val activity = start()
        assertEquals(R.id.nav_host_container, activity.content().id)
        assertEquals("https://example.com/", activity.loadedUrl())
    }

    @Test
    fun deviceInformationShowsThisDevice() {
        val text = (start().drawerList().getChildAt(5) as TextView).text
        assertTrue(text.contains(Build.MODEL) && text.contains(Build.VERSION.RELEASE))
    }

    @Test
    fun forceCrashThrowsAfterLogging() {
        val button = start().findViewById<View>(R.id.dd_crashme_button)
        // The click must throw, and the log line must already have been written under the tag
        // NewsApp.
        assertThrows(CrashMeModule.CrashMeException::class.java) { button.performClick() }
        assertTrue(ShadowLog.getLogsForTag("NewsApp").any { it.msg == "CrashMeModule: crashing!" })
    }

    @Test
    fun urlOverrideValidatesStoresAndNavigates() {
        val activity = start()
        val text = activity.findViewById<EditText>(R.id.dd_url_override)
        val button = activity.findViewById<View>(R.id.dd_refresh)
        assertEquals("https://example.com/", text.text.toString())
        // Invalid text sets an error on the field and hides the refresh button. Only valid text
        // lets the click store and load the new base URL.
        text.setText("no url")
        assertEquals("Invalid URL", text.error)
        assertEquals(View.INVISIBLE, button.visibility)
        text.setText("https://example.org/p/story")
        button.performClick()
        assertEquals("https://example.org/p/story", App.remoteConfig.baseUrl)
        assertEquals("https://example.org/p/story", activity.loadedUrl())
        // The title is whatever getPageTitle gives for this URL under the environment the app set
        // up.
        assertEquals("STERN PLUS", activity.title)
    }

    @Test
    fun openUrlPageOpensDeeplinkUnDeeplinked() {
        val activity = start()
        val text = activity.findViewById<EditText>(R.id.dd_url_navigation)
        val button = activity.findViewById<View>(R.id.dd_go)
        text.setText("no url")
        assertEquals("Invalid URL", text.error)
        text.setText("newsapp://host/path")
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // Go starts a new activity with the raw URL as intent data, rather than navigating in
        // place. Starting a second activity with that intent shows the https form.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("newsapp://host/path"), intent.data)
        assertEquals("https://host/path", start(intent).loadedUrl())
    }

    @Test
    fun pageTitlePerFlavor() {
        // Builds a non-prod Environment for each flavor. A path ending in ".html", or an empty
        // path, gives no title.
        fun title(flavor: Flavor, path: String) = Environment(flavor, false).getPageTitle("https://example.com$path")
        assertEquals("POLITIK", title(Flavor.Stern, "/politik/a"))
        assertEquals("BEAUTY&FASHION", title(Flavor.Gala, "/beauty-fashion"))
        assertEquals("ROYALS", title(Flavor.Gala, "/royals"))
        assertEquals("Mode", title(Flavor.Brigitte, "/mode"))
        assertNull(title(Flavor.Stern, "/politik/a.html"))
        assertNull(title(Flavor.Stern, ""))
    }

    @Test
    fun routeMatchesNamesInAnyCase() {
        // The match ignores case, and an unknown name falls back to Route.unknown rather than
        // throwing.
        assertEquals(Route.detailWebView, Route.safeValueOf("DETAILWEBVIEW"))
        assertEquals(Route.unknown, Route.safeValueOf("nowhere"))
    }

    @Test
    fun consentLayerStoresAnswer() {
        val activity = start()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        for ((button, given) in listOf(DialogInterface.BUTTON_POSITIVE to true, DialogInterface.BUTTON_NEGATIVE to false)) {
            activity.findViewById<View>(R.id.dd_consent_show_consent).performClick()
            latestDialog().getButton(button).performClick()
            idle()
            // The default is the opposite of the expected answer, so the check fails if nothing
            // was stored.
            assertEquals(given, prefs.getBoolean("consent_given", !given))
        }
        assertTrue(prefs.contains("consent_time"))
    }

    @Test
    fun showPrefsListsKeysThenPickedValue() {
        val activity = start()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // commit writes at once, so both keys are present before the dialog lists them.
        prefs.edit().putString("a", "one").putInt("b", 2).commit()
        val button = activity.findViewById<View>(R.id.dd_consent_show_prefs)
        button.performClick()
        val keys = latestDialog()
        assertEquals(setOf("a", "b"), keys.items().toSet())
        // Clicking a key opens a second dialog holding that key's value. Key order isn't fixed, so
        // the expected value is looked up by the clicked item's text.
        keys.listView.performItemClick(null, 1, 0)
        idle()
        assertEquals(listOf(prefs.all[keys.items()[1]].toString()), latestDialog().items())
        button.performClick()
        val closed = latestDialog()
        // Cancelling shows no further dialog, so the latest dialog stays the one that was
        // cancelled.
        closed.cancel()
        idle()
        assertSame(closed, latestDialog())
    }
}
