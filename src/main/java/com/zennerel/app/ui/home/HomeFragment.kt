/*
 * Builds the home screen: a header banner and an announcement filled from cached configuration, a
 * fixed row of section shortcuts, and four horizontal carousels filled from the API. onViewCreated
 * binds the views, applies the configuration and installs the shortcut row, then calls
 * loadContent, which pull-to-refresh also calls. loadContent fetches live channels, movies and
 * series one after another in a coroutine tied to the view's lifecycle, and installs a new adapter
 * for each carousel. Clicks either open PlayerActivity with a stream URL or ask the host activity
 * to switch sections through OnHomeNavListener.
 */
package com.zennerel.app.ui.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.zennerel.app.R
import com.zennerel.app.api.ApiClient
import com.zennerel.app.api.models.LiveStream
import com.zennerel.app.api.models.SeriesItem
import com.zennerel.app.api.models.VodStream
import com.zennerel.app.ui.player.PlayerActivity
import com.zennerel.app.utils.ConfigManager
import com.zennerel.app.utils.PrefsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * ── HomeFragment ──────────────────────────────────────────────────────────
 * Pantalla de inicio.
 *
 * Secciones:
 *  - Hero Banner (configuración dinámica)
 *  - Categorías principales (visual cards)
 *  - Anuncio dinámico
 *  - Mis Favoritos (carrusel)
 *  - Populares en TV EN VIVO
 *  - Películas Recientes
 *  - Series Destacadas
 */
class HomeFragment : Fragment() {

    /**
     * The host activity implements this to switch sections; goTo does nothing when the activity is
     * absent or does not implement it.
     */
    interface OnHomeNavListener {
        fun navigateToSection(sectionId: Int)
    }

    /**
     * These lateinit views are bound in onViewCreated and must be assigned before
     * setupMainCategories or loadContent runs.
     */
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var rvMainCategories: RecyclerView
    private lateinit var rvFavorites: RecyclerView
    private lateinit var rvPopularLive: RecyclerView
    private lateinit var rvRecentMovies: RecyclerView
    private lateinit var rvFeaturedSeries: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding comes first, because every later call in this method reads these fields.
        swipeRefresh         = view.findViewById(R.id.swipeRefresh)
        rvMainCategories     = view.findViewById(R.id.rvMainCategories)
        rvFavorites          = view.findViewById(R.id.rvFavorites)
        rvPopularLive        = view.findViewById(R.id.rvPopularLive)
        rvRecentMovies       = view.findViewById(R.id.rvRecentMovies)
        rvFeaturedSeries     = view.findViewById(R.id.rvFeaturedSeries)

        // Every carousel scrolls horizontally, one row per section.
        rvMainCategories.layoutManager  = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvFavorites.layoutManager       = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvPopularLive.layoutManager     = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvRecentMovies.layoutManager    = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvFeaturedSeries.layoutManager  = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // ── Colores de SwipeRefresh ──────────────────────────────────────────
        swipeRefresh.setColorSchemeColors(0xFFFF8C00.toInt())
        // A refresh re-runs the whole load and replaces each carousel's adapter, so the lists are
        // rebuilt rather than merged.
        swipeRefresh.setOnRefreshListener { loadContent() }

        // ── Botones "Ver todo" ───────────────────────────────────────────────
        view.findViewById<TextView?>(R.id.tvSeeAllLive)?.setOnClickListener { goTo(R.id.nav_live) }
        // The lookups allow null, so a layout without one of these links loads without failing.
        view.findViewById<TextView?>(R.id.tvSeeAllMovies)?.setOnClickListener { goTo(R.id.nav_movies) }
        view.findViewById<TextView?>(R.id.tvSeeAllSeries)?.setOnClickListener { goTo(R.id.nav_series) }
        view.findViewById<TextView?>(R.id.tvSeeAllFav)?.setOnClickListener { goTo(R.id.nav_favorites) }

        // ── Aplica configuración dinámica (banner, anuncio) ─────────────────
        applyDynamicConfig(view)

        // The shortcut row is static and set once; only the carousels below depend on loadContent.
        setupMainCategories()
        loadContent()
    }

    /**
     * Reads ConfigManager.cached once per view creation; a pull-to-refresh does not reapply it.
     */
    private fun applyDynamicConfig(view: View) {
        val cfg = ConfigManager.cached

        // Hero Title / Subtitle / Description
        view.findViewById<TextView?>(R.id.tvHeroTitle)?.text = cfg.heroTitle
        view.findViewById<TextView?>(R.id.tvHeroSubtitle)?.text = cfg.heroSubtitle
        view.findViewById<TextView?>(R.id.tvHeroDescription)?.text = cfg.heroDescription

        // Hero Image dinámica
        if (cfg.heroImage.isNotEmpty()) {
            // With an empty image URL, or if either view is missing, the image and overlay keep
            // the visibility the layout gives them.
            val heroBg = view.findViewById<ImageView?>(R.id.ivHeroBg)
            val heroOverlay = view.findViewById<View?>(R.id.heroOverlay)
            if (heroBg != null && heroOverlay != null) {
                heroBg.visibility = View.VISIBLE
                heroOverlay.visibility = View.VISIBLE
                Glide.with(heroBg.context).load(cfg.heroImage).into(heroBg)
            }
        }

        // Accent color → subtítulo del hero
        try {
            // Color.parseColor throws IllegalArgumentException on a malformed value; it is
            // swallowed and the subtitle keeps its layout color.
            view.findViewById<TextView?>(R.id.tvHeroSubtitle)?.setTextColor(Color.parseColor(cfg.accentColor))
        } catch (_: Exception) {}

        // Anuncio dinámico
        val tvAnnouncement = view.findViewById<TextView?>(R.id.tvAnnouncement)
        if (tvAnnouncement != null) {
            if (cfg.announcement.isNotEmpty()) {
                tvAnnouncement.text = cfg.announcement
                tvAnnouncement.visibility = View.VISIBLE
                // Colors are #AARRGGBB strings whose leading 33 is a low alpha, so the tint stays
                // translucent; any type other than "success" or "warning" gets the last color.
                val bgColor = when (cfg.announcementType) {
                    "success"  -> "#334CAF50"
                    "warning"  -> "#33FFC107"
                    else       -> "#332196F3"
                }
                try { tvAnnouncement.setBackgroundColor(Color.parseColor(bgColor)) } catch (_: Exception) {}
            } else {
                // An empty announcement hides the strip completely, so it takes up no space.
                tvAnnouncement.visibility = View.GONE
            }
        }
    }

    private fun goTo(sectionId: Int) {
        (activity as? OnHomeNavListener)?.navigateToSection(sectionId)
    }

    // ── Categorías visuales ──────────────────────────────────────────────────
    private fun setupMainCategories() {
        // Each Triple is label, section id and icon; the section id is both the click target and
        // the same id the "see all" links use.
        val cats = listOf(
            Triple("En Vivo",   R.id.nav_live,      android.R.drawable.ic_media_play),
            Triple("Peliculas", R.id.nav_movies,    android.R.drawable.ic_menu_slideshow),
            Triple("Series",    R.id.nav_series,    android.R.drawable.ic_menu_sort_by_size),
            Triple("Favoritos", R.id.nav_favorites, android.R.drawable.btn_star_big_on)
        )

        rvMainCategories.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category_card, parent, false)
                return VH(v)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val (name, id, icon) = cats[position]
                (holder as VH).icon.setImageResource(icon)
                holder.name.text  = name
                // The count is blanked on every card, so no text from the layout shows.
                holder.count.text = ""
                holder.itemView.setOnClickListener { goTo(id) }
            }

            override fun getItemCount() = cats.size

            inner class VH(v: View) : RecyclerView.ViewHolder(v) {
                val icon: ImageView = v.findViewById(R.id.ivCatIcon)
                val name: TextView  = v.findViewById(R.id.tvCatName)
                val count: TextView = v.findViewById(R.id.tvCatCount)
            }
        }
    }

    // ── Carga datos de la API ────────────────────────────────────────────────
    private fun loadContent() {
        // The spinner is turned on by the code as well, so the first load shows it too, not only a
        // pull.
        swipeRefresh.isRefreshing = true
        val u = PrefsManager.username
        val p = PrefsManager.password

        // Launched in the view's lifecycle scope, so destroying the view cancels the pending
        // requests.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Canales en vivo
                val live = ApiClient.api.getLiveStreams(u, p)
                // take returns the first 15 in API order, or all items if there are fewer.
                val popularLive = live.take(15)
                setLiveAdapter(rvPopularLive, popularLive)

                // Favoritos
                val favIds = PrefsManager.getFavorites()
                // Favorites are stored as strings, so the numeric id is turned into a string
                // before comparing; they are matched against the full live list, not just the 15
                // shown.
                val favChannels = live.filter { favIds.contains(it.streamId.toString()) }
                setLiveAdapter(rvFavorites, favChannels)
                // view may be null once the view is gone, hence the safe call; the link is hidden
                // when there are no favorites.
                view?.findViewById<TextView?>(R.id.tvSeeAllFav)?.visibility = if (favChannels.isEmpty()) View.GONE else View.VISIBLE

                // Películas recientes
                val movies = ApiClient.api.getVodStreams(u, p)
                setMovieAdapter(rvRecentMovies, movies.take(15))

                // Series destacadas
                val series = ApiClient.api.getSeries(u, p)
                setSeriesAdapter(rvFeaturedSeries, series.take(15))

            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation from falling into the generic handler below and
                // showing an error toast.
                throw e  // the view is gone, so there is nothing to show
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error cargando: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            } finally {
                // Runs on success, error and cancellation alike, so the spinner always stops.
                swipeRefresh.isRefreshing = false
            }
        }
    }

    // ── Setup Adapters ───────────────────────────────────────────────────────
    private fun setLiveAdapter(rv: RecyclerView, items: List<LiveStream>) {
        // A new adapter over the given list each call; nothing is kept between loads.
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_live_card, parent, false)
                return VH(v)
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                val h = holder as VH
                h.name.text = item.name
                // Both branches set an image because holders are reused; without the else, a
                // reused card could still show the logo of another channel.
                if (item.streamIcon.isNotEmpty()) Glide.with(h.logo.context).load(item.streamIcon).placeholder(android.R.drawable.ic_media_play).into(h.logo)
                else h.logo.setImageResource(android.R.drawable.ic_media_play)
                // The click captures this item, so a reused holder plays the channel now bound to
                // it.
                h.itemView.setOnClickListener { playLive(item) }
            }
            override fun getItemCount() = items.size
            inner class VH(v: View) : RecyclerView.ViewHolder(v) {
                val logo: ImageView = v.findViewById(R.id.ivLogo)
                val name: TextView  = v.findViewById(R.id.tvName)
            }
        }
    }

    private fun setSeriesAdapter(rv: RecyclerView, items: List<SeriesItem>) {
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_poster_card, parent, false)
                return VH(v)
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                val h = holder as VH
                h.title.text  = item.name
                h.year.text   = item.year
                // A rating of "0" counts as unrated and shows nothing; "7.5" shows as "★ 7.5".
                h.rating.text = if (item.rating != "0") "★ ${item.rating}" else ""
                if (item.cover.isNotEmpty()) Glide.with(h.cover.context).load(item.cover).into(h.cover)
                else Glide.with(h.cover.context).clear(h.cover)
                // A series card does not play anything; it only switches to the series section.
                h.itemView.setOnClickListener { goTo(R.id.nav_series) }
            }
            override fun getItemCount() = items.size
            inner class VH(v: View) : RecyclerView.ViewHolder(v) {
                val cover: ImageView = v.findViewById(R.id.ivCover)
                val title: TextView  = v.findViewById(R.id.tvTitle)
                val year: TextView   = v.findViewById(R.id.tvYear)
                val rating: TextView = v.findViewById(R.id.tvRating)
            }
        }
    }

    // ── Acciones de reproducción ─────────────────────────────────────────────
    private fun playLive(ch: LiveStream) {
        // A non-empty directSource is used as is; otherwise the URL is built from the saved
        // credentials, the stream id and the "live" type.
        val url = if (ch.directSource.isNotEmpty()) ch.directSource
        else ApiClient.getStreamUrl(PrefsManager.username, PrefsManager.password, ch.streamId, "live")
        // PlayerActivity receives the URL and title under the "stream_url" and "stream_name" keys.
        startActivity(Intent(requireContext(), PlayerActivity::class.java).apply {
            putExtra("stream_url", url)
            putExtra("stream_name", ch.name)
        })
    }
}

/**
 * Shows movies as posters; VodFragment shows its grid with the item_vod layout.
 */
internal fun Fragment.setMovieAdapter(rv: RecyclerView, items: List<VodStream>, layout: Int = R.layout.item_poster_card) {
    // The given layout must contain ivCover, tvTitle, tvYear and tvRating, because the holder
    // assigns each to a non-null field and fails when one is missing.
    rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            return VH(v)
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val h = holder as VH
            h.title.text  = item.name
            h.year.text   = item.year
            h.rating.text = if (item.rating != "0") "★ ${item.rating}" else ""
            if (item.cover.isNotEmpty()) Glide.with(h.cover.context).load(item.cover).into(h.cover)
            else Glide.with(h.cover.context).clear(h.cover)
            // Being an extension on Fragment lets the click call playMovie from whichever fragment
            // installed the adapter.
            h.itemView.setOnClickListener { playMovie(item) }
        }
        override fun getItemCount() = items.size
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val cover: ImageView = v.findViewById(R.id.ivCover)
            val title: TextView  = v.findViewById(R.id.tvTitle)
            val year: TextView   = v.findViewById(R.id.tvYear)
            val rating: TextView = v.findViewById(R.id.tvRating)
        }
    }
}

/**
 * Works like playLive, but with the "movie" stream type and taking the title from the movie's
 * name.
 */
internal fun Fragment.playMovie(mv: VodStream) {
    val url = if (mv.directSource.isNotEmpty()) mv.directSource
    else ApiClient.getStreamUrl(PrefsManager.username, PrefsManager.password, mv.streamId, "movie")
    startActivity(Intent(requireContext(), PlayerActivity::class.java).apply {
        putExtra("stream_url", url)
        putExtra("stream_name", mv.name)
    })
}
