// The start under Robolectric, the Android host on these machines (run it with the README's start
// command). It does the host's part only: starts the panel stand-in from stubs/ on 127.0.0.1,
// points the app's server and portal settings at it, launches the app from its launcher intent,
// follows the screens that open, then prints the last one's visible texts, saves a screenshot
// (target/start-screen.png) and stops the stand-in.
package com.zennerel.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zennerel.stubs.PanelStub
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val panel = PanelStub().start()
        try {
            System.setProperty("zennerel.server.url", panel.url)
            System.setProperty("zennerel.portal.url", panel.url)
            println("Panel stand-in on ${panel.url}")

            val context = RuntimeEnvironment.getApplication()
            var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            var activity: Activity? = null
            // Each screen may open the next one, at once or once its requests have answered.
            while (intent != null) {
                val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(screen, intent).setup().get()
                intent = null
                for (tries in 0 until 200) {
                    shadowOf(Looper.getMainLooper()).idle()
                    intent = shadowOf(activity).nextStartedActivity
                    if (intent != null) break
                    Thread.sleep(10)
                }
            }
            val root = activity!!.window.decorView
            println("Opened: ${activity.javaClass.simpleName}")
            visibleTexts(root).forEach { println("  $it") }

            val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(shot))
            val file = File("target/start-screen.png")
            file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.path}")
        } finally {
            panel.stop()
        }
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
