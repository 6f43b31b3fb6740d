/*
 * Covers both ways into the app. One is typing a server, user and password on LoginActivity. The
 * other is the link-code screen, which polls the panel until its code is activated. The typed path
 * checks the saved login, the opening of home, the config fetch and each refusal message. The link
 * path moves the poll clock through the main looper and calls the panel's activate to act for the
 * portal. The panel field is a var so that a test can swap in a panel whose codes expire sooner.
 */
package com.zennerel.app

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zennerel.app.ui.home.HomeActivity
import com.zennerel.app.ui.login.LinkActivity
import com.zennerel.app.ui.login.LoginActivity
import com.zennerel.app.utils.PrefsManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private var panel = startPanel()

    @After
    fun stopPanel() = panel.stop()

    /**
     * Returns right after the click; the answer comes later, so callers wait for its effect.
     */
    private fun signIn(server: String, user: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etServerUrl).setText(server)
        login.findViewById<EditText>(R.id.etUsername).setText(user)
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        login.findViewById<Button>(R.id.btnLogin).performClick()
        return login
    }

    private fun errorAfterSignIn(server: String, user: String, password: String): String {
        val error = signIn(server, user, password).findViewById<TextView>(R.id.tvError)
        waitFor("an error") { error.text.isNotEmpty() }
        // Every error path leaves the user signed out.
        assertFalse(PrefsManager.isLoggedIn)
        return error.text.toString()
    }

    @Test
    fun acceptedUserIsSavedAndHomeOpens() {
        // An empty server field takes the default panel, which the setting points at the stand-in.
        val login = signIn("", "demo", "demo123")
        waitFor("home") { login.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertTrue(PrefsManager.isLoggedIn)
        assertEquals(panel.url, PrefsManager.serverUrl)
        assertEquals("2030-12-31", PrefsManager.expDate)
        assertTrue(panel.requests.any { it.startsWith("/api/config") })
    }

    @Test
    fun refusedUsersAndNetworkErrorsShowTheirMessage() {
        // A wrong password gets the panel's auth 0 answer. An out-of-date account is found by the
        // panel but reported with status Expired, which the message repeats.
        assertEquals("Usuario o contrasena incorrectos", errorAfterSignIn(panel.url, "demo", "mala"))
        assertEquals("Cuenta no activa: Expired", errorAfterSignIn(panel.url, "vencido", "viejo1"))
        // A dead server gives no answer at all, so the connection message shows.
        assertTrue(errorAfterSignIn(DEAD_SERVER, "demo", "demo123").startsWith("No se pudo conectar"))
    }

    @Test
    fun emptyFieldShowsErrorAndSendsNothing() {
        // A blank password is caught before sending, which the empty request log proves.
        val error = signIn(panel.url, "demo", "").findViewById<TextView>(R.id.tvError)
        assertEquals("Ingresa usuario y contrasena", error.text.toString())
        assertTrue(panel.requests.isEmpty())
    }

    /**
     * LinkActivity is built from the intent the login's link button started, as the app would open
     * it.
     */
    private fun openLink(): LinkActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<Button>(R.id.btnLink).performClick()
        val intent = shadowOf(login).nextStartedActivity
        return Robolectric.buildActivity(LinkActivity::class.java, intent).setup().get()
    }

    /**
     * Moves the main looper's clock on by whole seconds, running any delayed task due within that
     * span.
     */
    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun linkCodeIsPendingUntilActivatedThenLoginIsSaved() {
        val link = openLink()
        val code = link.findViewById<TextView>(R.id.tvCode)
        val status = link.findViewById<TextView>(R.id.tvStatus)
        // The panel zero-pads its codes to six digits, so a length of 6 means a code has arrived.
        waitFor("a code") { code.text.length == 6 }
        // The default lifetime of 300 seconds reads as 05:00.
        assertEquals("EXPIRA EN 05:00", link.findViewById<TextView>(R.id.tvExpires).text.toString())

        // After three seconds a status request has gone out while the code is still unlinked, so
        // the status reads as waiting.
        advance(3)
        waitFor("a status check") { panel.requests.any { it.startsWith("/api/link/status") } }
        assertEquals("Esperando activacion...", status.text.toString())

        // Once activated, the next status poll returns the linked login, which the screen saves
        // before it opens home.
        assertTrue(panel.activate(code.text.toString(), "demo", "demo123", panel.url))
        advance(3)
        waitFor("home") { link.isFinishing }
        assertEquals("Vinculado correctamente", status.text.toString())
        assertEquals(HomeActivity::class.java.name, shadowOf(link).nextStartedActivity.component?.className)
        assertEquals("demo", PrefsManager.username)
        assertEquals(panel.url, PrefsManager.serverUrl)
    }

    @Test
    fun expiredCodeStopsPollingAndRefreshAsksForANewOne() {
        panel.stop()
        // A two-second lifetime lets the code expire well within the ten seconds moved on below.
        panel = startPanel(codeSeconds = 2)
        val link = openLink()
        val code = link.findViewById<TextView>(R.id.tvCode)
        waitFor("a code") { code.text.length == 6 }
        val first = code.text.toString()

        advance(10)
        assertEquals("CODIGO EXPIRADO", link.findViewById<TextView>(R.id.tvExpires).text.toString())
        // Not one status request was sent, so the expired code is never polled.
        assertTrue(panel.requests.none { it.startsWith("/api/link/status") })

        link.findViewById<Button>(R.id.btnRefresh).performClick()
        // The new code must differ from the first; the panel never reissues a code still held in
        // its table.
        waitFor("a new code") { code.text.length == 6 && code.text.toString() != first }
        assertEquals("Esperando activacion...", link.findViewById<TextView>(R.id.tvStatus).text.toString())

        link.findViewById<android.view.View>(R.id.btnBack).performClick()
        // Back just finishes the link screen.
        assertTrue(link.isFinishing)
    }
}
