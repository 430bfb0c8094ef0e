// Stand-in for the debug drawer library, which no registry here serves.
package au.com.gridstone.debugdrawer

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Builds a drawer at the end edge of the activity's content, holding the section titles and the
 * modules' views in the order added.
 */
class DebugDrawer private constructor(private val activity: Activity) {
    private val sections = mutableListOf<(ViewGroup) -> View>()

    fun addSectionTitle(title: String) = apply {
        sections += { TextView(activity).apply { text = title; setTypeface(typeface, Typeface.BOLD) } }
    }

    fun addModule(module: DebugDrawerModule) = apply { sections += module::onCreateView }

    /** Makes the drawer the activity's content view and returns the container for its layout. */
    fun buildMainContainer(): ViewGroup {
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        sections.forEach { list.addView(it(list)) }
        val main = FrameLayout(activity)
        val drawer = DrawerLayout(activity)
        drawer.addView(main, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        drawer.addView(ScrollView(activity).apply { setBackgroundColor(Color.WHITE); addView(list) },
            DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END))
        activity.setContentView(drawer)
        return main
    }

    companion object {
        fun with(activity: Activity) = DebugDrawer(activity)
    }
}
