/*
 * Shows a full-screen horizontal row of category tiles and turns a tile click into a launch of
 * HomeActivity, with intent extras that choose its tab, category filter or search. onCreate
 * initialises the prefs and config helpers, fills the month and account-expiry labels, then gives
 * the tile list to TileAdapter together with a focus callback and a click callback. The focus
 * callback copies the focused tile's label and hint into the header text views. The click callback
 * calls ejecutarAccion directly, or first asks for the parental PIN when the tile requires one.
 * Pressing back asks for confirmation before the activity finishes.
 */
package com.zennerel.app.ui.hometv

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennerel.app.R
import com.zennerel.app.ui.home.HomeActivity
import com.zennerel.app.utils.ConfigManager
import com.zennerel.app.utils.PrefsManager
import java.util.Calendar

/**
 * HomeTvActivity
 *
 * Fila principal de categorias (USA, Ninos, Deportes, Pelis, Series).
 * Al hacer click en cada tile abre HomeActivity con el tab/grupo correspondiente.
 */
class HomeTvActivity : AppCompatActivity() {

    private lateinit var rv          : RecyclerView
    /**
     * Both header views are rewritten by onTileFocused, so they show the tile that most recently
     * gained focus.
     */
    private lateinit var tvFocusedLabel: TextView
    private lateinit var tvFocusedHint : TextView
    private lateinit var tvExpiry    : TextView
    private lateinit var tvMonth     : TextView

    /**
     * List order is the left-to-right order of the row, and the first entry receives focus when
     * the screen opens. Only the adult entry sets requiresPin to true, so it is the only tile
     * whose click goes through the PIN dialog.
     */
    private val tiles = listOf(
        TileItem("live",         "EN VIVO",            "Canales en vivo MX y USA en espanol",  android.R.drawable.ic_media_play,        Color.parseColor("#C81D25"), false, TileAction.LIVE_ALL),
        TileItem("liga_mx",      "LIGA MX",            "Futbol nacional mexicano",             android.R.drawable.star_big_on,          Color.parseColor("#2A8B4D"), false, TileAction.LIGA_MX),
        TileItem("ligas_eu",     "LIGAS EUROPEAS",     "LaLiga, Premier, Serie A, Bundesliga", android.R.drawable.star_big_on,          Color.parseColor("#1488CC"), false, TileAction.LIGAS_EUROPEAS),
        TileItem("deportes",     "DEPORTES Y EVENTOS", "NFL, NBA, MLB, UFC, F1 y mas",         android.R.drawable.ic_menu_info_details, Color.parseColor("#FF6A00"), false, TileAction.DEPORTES_EVENTOS),
        TileItem("usa_live",     "TV LIVE USA",        "Canales de USA en espanol",            android.R.drawable.ic_media_play,        Color.parseColor("#003087"), false, TileAction.LIVE_USA),
        TileItem("movies",       "PELICULAS",          "Catalogo VOD de peliculas",            android.R.drawable.ic_menu_slideshow,    Color.parseColor("#6A4C93"), false, TileAction.MOVIES),
        TileItem("series",       "SERIES",             "Series y episodios bajo demanda",      android.R.drawable.ic_menu_sort_by_size, Color.parseColor("#8E44AD"), false, TileAction.SERIES),
        TileItem("kids",         "NINOS",              "Contenido infantil seguro",            android.R.drawable.ic_menu_gallery,      Color.parseColor("#F39C12"), false, TileAction.LIVE_KIDS),
        TileItem("disney",       "DISNEY PLUS",        "Originales de streaming",              android.R.drawable.ic_menu_gallery,      Color.parseColor("#113CCF"), false, TileAction.DISNEY_PLUS),
        TileItem("conciertos",   "CONCIERTOS",         "Shows y presentaciones en vivo",       android.R.drawable.ic_btn_speak_now,     Color.parseColor("#E74C3C"), false, TileAction.CONCIERTOS),
        TileItem("karaoke",      "KARAOKE",            "Canta tus temas favoritos",            android.R.drawable.ic_btn_speak_now,     Color.parseColor("#F1C40F"), false, TileAction.KARAOKE),
        TileItem("uhd",          "4K ULTRA HD",        "Calidad maxima para tu pantalla",      android.R.drawable.ic_menu_view,         Color.parseColor("#16A085"), false, TileAction.UHD_4K),
        TileItem("fav",          "FAVORITOS",          "Acceso rapido a tu contenido",         android.R.drawable.btn_star_big_on,      Color.parseColor("#D4A017"), false, TileAction.FAVORITES),
        TileItem("search",       "BUSCAR",             "Busca canales y contenido",            android.R.drawable.ic_menu_search,       Color.parseColor("#34495E"), false, TileAction.SEARCH),
        TileItem("adult",        "+18 ADULTOS",        "Contenido para adultos (requiere PIN)",android.R.drawable.ic_lock_lock,         Color.parseColor("#3A3A44"), true,  TileAction.ADULT),
        TileItem("settings",     "CONFIGURACION",      "Ajustes de la app y tu cuenta",        android.R.drawable.ic_menu_manage,       Color.parseColor("#555555"), false, TileAction.SETTINGS)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status bar and, with the next flag, keeps the display from sleeping while this
        // screen is shown.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_home_tv)

        // Both helpers are initialised before anything below reads from them: getExpDate here and
        // getCached when the PIN dialog opens.
        PrefsManager.init(this)
        ConfigManager.init(this)

        rv              = findViewById(R.id.tilesRow)
        tvFocusedLabel  = findViewById(R.id.tvFocusedLabel)
        tvFocusedHint   = findViewById(R.id.tvFocusedHint)
        tvExpiry        = findViewById(R.id.tvExpiry)
        tvMonth         = findViewById(R.id.tvMonth)

        val months = arrayOf("ENERO","FEBRERO","MARZO","ABRIL","MAYO","JUNIO","JULIO","AGOSTO","SEPTIEMBRE","OCTUBRE","NOVIEMBRE","DICIEMBRE")
        // Calendar.MONTH is zero-based, so it indexes the array directly; in March it returns 2
        // and the label reads MARZO.
        tvMonth.text = months[Calendar.getInstance().get(Calendar.MONTH)]

        val expDate = PrefsManager.getExpDate()
        // With no stored expiry date the label is left empty instead of showing the prefix alone.
        tvExpiry.text = if (expDate.isNotEmpty()) "Tu cuenta vence: $expDate" else ""

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        rv.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL,
            false
        )
        rv.adapter = TileAdapter(tiles,
            onFocus = { tile -> onTileFocused(tile) },
            onClick = { tile -> onTileClick(tile) }
        )
        // View holders exist only after the RecyclerView has laid out, so the focus request is
        // posted to run afterwards; if position 0 still has no holder, the safe calls skip it.
        rv.post {
            rv.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }
    }

    private fun onTileFocused(tile: TileItem) {
        tvFocusedLabel.text = tile.label
        tvFocusedHint.text  = tile.hint
    }

    private fun onTileClick(tile: TileItem) {
        // Tiles that need a PIN run their action only after a matching entry in the dialog; all
        // others run it at once.
        if (tile.requiresPin) {
            pedirPinYContinuar(tile)
        } else {
            ejecutarAccion(tile.action)
        }
    }

    private fun pedirPinYContinuar(tile: TileItem) {
        // The expected PIN is read once from the cached config when the dialog is built, not when
        // OK is pressed.
        val expectedPin = ConfigManager.getCached().parentalPin
        val input = EditText(this).apply {
            // The number-password variation masks the digits as they are typed.
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or
                        android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
            hint = "PIN de 4 digitos"
            textSize = 24f
            setPadding(48, 32, 48, 32)
        }
        // On OK the typed text is trimmed and compared as a string with expectedPin. A match runs
        // the tile's action, while a mismatch shows an error dialog and leaves the user on the
        // home row, so the tile must be clicked again to retry. Cancel just closes the dialog.
        AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
            .setTitle("Control parental")
            .setMessage("Ingresa tu PIN para continuar")
            .setView(input)
            .setPositiveButton("OK") { _, _ ->
                if (input.text.toString().trim() == expectedPin) {
                    ejecutarAccion(tile.action)
                } else {
                    AlertDialog.Builder(this)
                        .setTitle("PIN incorrecto")
                        .setMessage("El codigo ingresado no es valido.")
                        .setPositiveButton("OK", null).show()
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    private fun ejecutarAccion(action: TileAction) {
        // Every action opens HomeActivity and only the extras differ; for LIGA_MX the intent
        // carries filter_category "LIGA_MX" and default_tab "live".
        val intent = Intent(this, HomeActivity::class.java)
        when (action) {
            TileAction.LIVE_ALL, TileAction.LIVE_MX, TileAction.LIVE_USA,
            TileAction.LIVE_KIDS, TileAction.LIGA_MX, TileAction.LIGAS_EUROPEAS,
            TileAction.DEPORTES_EVENTOS, TileAction.DISNEY_PLUS,
            TileAction.CONCIERTOS, TileAction.KARAOKE, TileAction.UHD_4K,
            TileAction.ADULT -> {
                // The enum constant's name is sent as the filter string, so renaming a constant
                // changes the value HomeActivity receives.
                intent.putExtra("filter_category", action.name)
                intent.putExtra("default_tab", "live")
            }
            TileAction.MOVIES    -> intent.putExtra("default_tab", "movies")
            TileAction.SERIES    -> intent.putExtra("default_tab", "series")
            TileAction.FAVORITES -> intent.putExtra("default_tab", "favorites")
            // Search is the only action that sends no default_tab extra; it sets open_search
            // instead.
            TileAction.SEARCH    -> intent.putExtra("open_search", true)
            TileAction.SETTINGS  -> intent.putExtra("default_tab", "settings")
        }
        startActivity(intent)
    }

    /**
     * The activity finishes only when Salir is chosen in the confirmation dialog.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setTitle("Salir de ZenneRel")
            .setMessage("Seguro que quieres cerrar la app?")
            .setPositiveButton("Salir") { _, _ -> finish() }
            .setNegativeButton("Cancelar", null)
            .show()
    }
}
