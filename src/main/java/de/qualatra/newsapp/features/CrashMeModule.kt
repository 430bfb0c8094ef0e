/*
 * Adds a debug drawer panel with one button that deliberately crashes the app. Clicking it logs a
 * message and then throws an exception whose stack trace is never filled in.
 */
package de.qualatra.newsapp.features

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import au.com.gridstone.debugdrawer.DebugDrawerModule
import de.qualatra.newsapp.R
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log

class CrashMeModule : DebugDrawerModule {

    override fun onCreateView(parent: ViewGroup): View {
        val context: Context = parent.context
        val view =
            LayoutInflater.from(context).inflate(R.layout.debug_drawer_crashme, parent, false)
        val button = view.findViewById<Button>(R.id.dd_crashme_button)

        button.setOnClickListener {
            environment.log("CrashMeModule: crashing!")
            // Nothing in the listener catches this, so it propagates out of the click handler on
            // the main thread and ends the app.
            throw CrashMeException()
        }

        return view
    }

    class CrashMeException : Throwable("Just a manual crash.") {
        // prevents the stack trace from being filled in
        override fun fillInStackTrace() = this
    }
}
