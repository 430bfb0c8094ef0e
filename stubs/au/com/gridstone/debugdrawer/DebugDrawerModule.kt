// Stand-in for the debug drawer library, which no registry here serves.
package au.com.gridstone.debugdrawer

import android.view.View
import android.view.ViewGroup

/** One section's content in the drawer. */
interface DebugDrawerModule {
    fun onCreateView(parent: ViewGroup): View
}
