/*
 * Sets the activity's content view and offers a suspending picker dialog. In builds other than
 * production release, the layout is inflated inside a debug drawer container that holds the debug
 * modules. In production release it is set directly. showItemList suspends until the user picks an
 * entry, dismisses the dialog, or the coroutine is cancelled, and returns the picked index or
 * null.
 */
package de.qualatra.newsapp.features

import android.annotation.SuppressLint
import android.content.Context
import au.com.gridstone.debugdrawer.DebugDrawer
import au.com.gridstone.debugdrawer.DeviceInfoModule
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.qualatra.newsapp.MainActivity
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.isProdReleaseBuild
import de.qualatra.newsapp.common.log
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

fun MainActivity.setupDebugDrawer(layoutId: Int) {

    if (!isProdReleaseBuild()) {
        val rootView = DebugDrawer
            .with(this)
            .addSectionTitle("URL override")
            .addModule(UrlOverrideModule(this))
            .addSectionTitle("Open URL page")
            .addModule(UrlNavigationModule())
            .addSectionTitle("Device information")
            .addModule(DeviceInfoModule())
            .addSectionTitle("Show consent layer")
            .addModule(ShowConsentLayerMeModule(this))
            .addSectionTitle("Force crash")
            .addModule(CrashMeModule())
            .buildMainContainer()

        // attachToRoot is true, so the screen layout is placed inside the drawer's main container
        // rather than replacing it.
        layoutInflater.inflate(layoutId, rootView, true)
    } else {
        setContentView(layoutId)
    }
}

@SuppressLint("CheckResult")
suspend fun showItemList(context: Context, items: Array<String>): Int? =
    suspendCancellableCoroutine { cont ->
        environment.log("showPrefsContents called with ${items.size} entries")
        val dialog = MaterialAlertDialogBuilder(context)
            .setItems(items) { _, index ->
                cont.resume(index)
            }
            .setCancelable(true)
            .setOnDismissListener {
                // Picking an item resumes first and the dialog is dismissed afterwards, so this
                // guard prevents a second resume. A plain cancel or back press yields null.
                if (!cont.isCompleted) cont.resume(null)
            }.show()

        cont.invokeOnCancellation { dialog.dismiss() }
    }
