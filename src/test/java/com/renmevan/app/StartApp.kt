package com.renmevan.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: the README's start command. It starts the real RenmeVanApp, launches the manifest's
 * launcher activity as a tap on its icon would, follows the screens it hands on to, and prints the
 * texts the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The app's cloud server is the stand-in on this machine (stubs/CloudServer.java)
        com.renmevan.app.utils.AppPreferences(app).serverUrl = TestCloud.url
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            // As on a device, an activity that finishes in onCreate is not started or resumed.
            val controller = Robolectric.buildActivity(cls, intent).create()
            activity = controller.get()
            if (!activity.isFinishing) controller.start().postCreate(null).resume().visible()
            intent = if (activity.isFinishing) shadowOf(activity).nextStartedActivity else null
        }
        println("== ${activity!!.javaClass.simpleName} (application ${app.javaClass.simpleName})")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(v: View) {
        if (!v.isShown) return
        if (v is TextView) {
            val text = v.text?.toString().orEmpty().ifBlank { v.hint?.toString().orEmpty().let { if (it.isBlank()) "" else "[$it]" } }
            if (text.isNotBlank()) println(text)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) printTexts(v.getChildAt(i))
    }
}
