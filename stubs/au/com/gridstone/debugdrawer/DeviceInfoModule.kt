// Stand-in for the debug drawer library, which no registry here serves.
package au.com.gridstone.debugdrawer

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Shows facts of the device, as the platform reports them. */
class DeviceInfoModule : DebugDrawerModule {
    override fun onCreateView(parent: ViewGroup): View {
        val metrics = parent.resources.displayMetrics
        return TextView(parent.context).apply {
            text = "Make: ${Build.MANUFACTURER}\nModel: ${Build.MODEL}\n" +
                "Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n" +
                "Screen: ${metrics.widthPixels}x${metrics.heightPixels} px, ${metrics.densityDpi} dpi"
        }
    }
}
