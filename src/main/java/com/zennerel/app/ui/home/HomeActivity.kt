/*
 * Hosts the main screen: a drawer, a bottom navigation bar and a search bar around one fragment
 * container. Every section change runs through the bottom bar's item-selected listener, so the
 * drawer, the launch extras, the back key and HomeFragment's callback all just set selectedItemId
 * and let that listener swap the fragment. Search is a separate mode: opening it swaps in a
 * SearchFragment and sends the search field's text to it until the bar is closed. On first
 * creation it also fetches the remote config, which can block the screen with a maintenance notice
 * or show a promo.
 */
package com.zennerel.app.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.zennerel.app.R
import com.zennerel.app.ui.channels.ChannelListFragment
import com.zennerel.app.ui.channels.FavoritesFragment
import com.zennerel.app.ui.login.LoginActivity
import com.zennerel.app.ui.settings.SettingsFragment
import com.zennerel.app.ui.vod.SeriesFragment
import com.zennerel.app.ui.vod.VodFragment
import com.zennerel.app.utils.ConfigManager
import com.zennerel.app.utils.PrefsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class HomeActivity : AppCompatActivity(), HomeFragment.OnHomeNavListener {

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var bottomNav: BottomNavigationView
    private lateinit var searchBar: LinearLayout
    private lateinit var etSearch: EditText
    /**
     * Not null only while the search bar is shown, because toggleSearch sets and clears it
     * together with the bar's visibility; the search field's listeners send queries only through
     * this reference.
     */
    private var searchFragment: SearchFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        drawerLayout = findViewById(R.id.drawerLayout)
        searchBar = findViewById(R.id.searchBar)
        etSearch = findViewById(R.id.etSearch)
        bottomNav = findViewById(R.id.bottomNav)

        val btnMenu = findViewById<ImageButton>(R.id.btnMenu)
        val btnSearch = findViewById<ImageButton>(R.id.btnSearch)
        val btnLogout = findViewById<ImageButton>(R.id.btnLogout)
        val btnCloseSearch = findViewById<ImageButton>(R.id.btnCloseSearch)
        val navDrawer = findViewById<NavigationView>(R.id.navDrawer)

        // The ?. calls let a header without these views pass silently instead of crashing.
        val headerView = navDrawer.getHeaderView(0)
        headerView.findViewById<TextView>(R.id.tvUser)?.text = PrefsManager.username
        headerView.findViewById<TextView>(R.id.tvExpires)?.text = "Expira: ${PrefsManager.expDate}"

        btnMenu.setOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }
        btnSearch.setOnClickListener { toggleSearch() }
        btnCloseSearch.setOnClickListener { toggleSearch() }
        // Confirming clears the session through PrefsManager, opens the login screen and finishes
        // this activity so Back cannot return to it.
        btnLogout.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("Cerrar sesion")
                .setMessage("Quieres desconectarte?")
                .setPositiveButton("Si") { _, _ ->
                    PrefsManager.logout()
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                }
                .setNegativeButton("No", null)
                .show()
        }

        // Returning true consumes the keyboard's search action; other actions return false for
        // default handling.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchFragment?.performSearch(etSearch.text.toString())
                true
            } else false
        }

        // Runs the query on every edit, so results follow typing without pressing search; a null
        // Editable becomes an empty query.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchFragment?.performSearch(s?.toString() ?: "")
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Assigning selectedItemId anywhere in this class ends up here, which creates a new
        // fragment each time.
        bottomNav.setOnItemSelectedListener { item ->
            loadFragment(when (item.itemId) {
                R.id.nav_home      -> HomeFragment()
                R.id.nav_live      -> ChannelListFragment()
                R.id.nav_movies    -> VodFragment()
                R.id.nav_series    -> SeriesFragment()
                R.id.nav_favorites -> FavoritesFragment()
                else               -> HomeFragment()
            })
            true
        }

        // Section items set the bottom bar's selection instead of loading fragments directly, so
        // the highlighted tab matches the content. Settings has no tab, so it replaces the content
        // while the previous tab stays highlighted.
        navDrawer.setNavigationItemSelectedListener { item ->
            drawerLayout.closeDrawer(GravityCompat.START)
            when (item.itemId) {
                R.id.drawer_home      -> { bottomNav.selectedItemId = R.id.nav_home; true }
                R.id.drawer_live      -> { bottomNav.selectedItemId = R.id.nav_live; true }
                R.id.drawer_movies    -> { bottomNav.selectedItemId = R.id.nav_movies; true }
                R.id.drawer_series    -> { bottomNav.selectedItemId = R.id.nav_series; true }
                R.id.drawer_favorites -> { bottomNav.selectedItemId = R.id.nav_favorites; true }
                R.id.drawer_settings  -> { loadFragment(SettingsFragment()); true }
                R.id.drawer_about     -> {
                    AlertDialog.Builder(this)
                        .setTitle("ZenneRel")
                        .setMessage("Version 1.0\n\nTu entretenimiento sin limites.\n\n\u00a9 2026")
                        .setPositiveButton("OK", null)
                        .show()
                    true
                }
                else -> false
            }
        }

        // Skipped on recreation such as rotation, when the fragment manager restores the shown
        // fragment and the config check must not run or show its dialogs again.
        if (savedInstanceState == null) {
            // HomeTvActivity's tiles name the section to open first; without them it is home.
            when (intent.getStringExtra("default_tab")) {
                "live"      -> bottomNav.selectedItemId = R.id.nav_live
                "movies"    -> bottomNav.selectedItemId = R.id.nav_movies
                "series"    -> bottomNav.selectedItemId = R.id.nav_series
                "favorites" -> bottomNav.selectedItemId = R.id.nav_favorites
                "settings"  -> loadFragment(SettingsFragment())
                else -> if (intent.getBooleanExtra("open_search", false)) toggleSearch()
                        else bottomNav.selectedItemId = R.id.nav_home
            }
            checkPromoAndMaintenance()
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled when the activity is destroyed and never shows a
     * dialog on a dead activity.
     */
    private fun checkPromoAndMaintenance() {
        lifecycleScope.launch {
            // Fall back to the cached config when the refresh fails
            val config = try { ConfigManager.refresh() } catch (e: CancellationException) { throw e } catch (e: Exception) { ConfigManager.getCached() }
            // Maintenance wins over the promo: the dialog cannot be dismissed by Back or by
            // tapping outside, its only button closes the activity, and the return skips the promo
            // check.
            if (config.isMaintenance()) {
                val msg = config.maintenanceMessage.ifEmpty { "Servicio en mantenimiento. Intenta mas tarde." }
                AlertDialog.Builder(this@HomeActivity)
                    .setTitle("Mantenimiento")
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Cerrar") { _, _ -> finish() }
                    .show()
                return@launch
            }
            if (config.showPromo() && config.promoUrl.isNotEmpty()) {
                // Any failure while building or showing the promo is swallowed, so the home screen
                // stays usable.
                try { PromoDialog.show(this@HomeActivity, config.promoUrl) } catch (e: Exception) {}
            }
        }
    }

    /**
     * With the bar shown, the text is cleared before searchFragment is nulled, so afterTextChanged
     * still sends an empty query to the old fragment. Closing then reselects the home tab, which
     * reloads HomeFragment in place of the search results.
     */
    private fun toggleSearch() {
        if (searchBar.visibility == View.VISIBLE) {
            searchBar.visibility = View.GONE
            etSearch.setText("")
            searchFragment = null
            bottomNav.selectedItemId = R.id.nav_home
            hideKeyboard()
        } else {
            searchBar.visibility = View.VISIBLE
            searchFragment = SearchFragment()
            loadFragment(searchFragment!!)
            etSearch.requestFocus()
            showKeyboard()
        }
    }

    private fun showKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
    }

    /**
     * Replace without a back stack: the system Back key never pops fragments here, which is why
     * onBackPressed handles section navigation itself.
     */
    private fun loadFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    /**
     * Called from HomeFragment; sectionId should be a bottom bar item id such as R.id.nav_live so
     * the selection listener can load it.
     */
    override fun navigateToSection(sectionId: Int) {
        bottomNav.selectedItemId = sectionId
    }

    /**
     * Back closes one layer at a time, in order: the open drawer, then search, then any tab other
     * than home goes back to home, and only home itself leaves the activity.
     */
    override fun onBackPressed() {
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            searchBar.visibility == View.VISIBLE -> toggleSearch()
            bottomNav.selectedItemId != R.id.nav_home -> bottomNav.selectedItemId = R.id.nav_home
            else -> super.onBackPressed()
        }
    }
}
