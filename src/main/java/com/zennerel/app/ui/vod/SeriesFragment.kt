/*
 * Shows a series catalogue as a three-column grid and, on tap, switches the same list and tab
 * strip to that series' episodes. loadSeries fetches categories and series with the stored
 * credentials, rebuilds the tab row with an all-series tab plus one tab per category, and binds
 * the grid. Tapping a series runs loadEpisodes, which replaces the tabs with a back tab and one
 * tab per season and binds a vertical list, and tapping an episode opens PlayerActivity. Both
 * loaders run on the view lifecycle scope and share rvContent, categoryTabs and progressBar, so
 * they need the views that onViewCreated looks up first.
 */
package com.zennerel.app.ui.vod

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zennerel.app.R
import com.zennerel.app.api.ApiClient
import com.zennerel.app.api.models.EpisodeItem
import com.zennerel.app.api.models.SeriesItem
import com.zennerel.app.ui.channels.addTab
import com.zennerel.app.ui.player.PlayerActivity
import com.zennerel.app.utils.PrefsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class SeriesFragment : Fragment() {

    private lateinit var rvContent: RecyclerView
    private lateinit var categoryTabs: LinearLayout
    private lateinit var progressBar: ProgressBar
    /**
     * Full result of the last successful series request; category tabs filter this cache locally
     * instead of refetching.
     */
    private var allSeries: List<SeriesItem> = emptyList()
    private var showingEpisodes = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_channel_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryTabs = view.findViewById(R.id.categoryTabs)
        rvContent = view.findViewById(R.id.rvChannels)
        progressBar = view.findViewById(R.id.progressBar)
        rvContent.layoutManager = GridLayoutManager(requireContext(), 3)
        loadSeries()
    }

    private fun loadSeries() {
        progressBar.visibility = View.VISIBLE
        showingEpisodes = false
        // Credentials are read once before launching, so both requests in one load use the same
        // pair.
        val u = PrefsManager.username
        val p = PrefsManager.password
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Both requests finish before removeAllViews runs, so if either throws, the old
                // tabs and grid stay on screen.
                val cats = ApiClient.api.getSeriesCategories(u, p)
                allSeries = ApiClient.api.getSeries(u, p)
                categoryTabs.removeAllViews()
                // Each tab filters allSeries when it is clicked, so a category whose id matches no
                // series binds an empty grid.
                addTab(categoryTabs, "Todas", true) { setSeriesAdapter(allSeries) }
                cats.forEach { cat -> addTab(categoryTabs, cat.categoryName, false) {
                    setSeriesAdapter(allSeries.filter { it.categoryId == cat.categoryId })
                }}
                setSeriesAdapter(allSeries)
            } catch (e: CancellationException) {
                throw e  // the view is gone, so there is nothing to show
            } catch (e: Exception) {
                // On any other failure the user gets a short toast and the previous content is
                // left as it was.
                Toast.makeText(requireContext(), "Error: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            } finally { progressBar.visibility = View.GONE }
        }
    }

    private fun setSeriesAdapter(series: List<SeriesItem>) {
        // Reset on every bind because setEpisodeAdapter swaps in a linear layout; without it, the
        // series tiles would return laid out as a single column.
        rvContent.layoutManager = GridLayoutManager(requireContext(), 3)
        rvContent.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            inner class VH(view: View) : RecyclerView.ViewHolder(view) {
                val ivCover: ImageView = view.findViewById(R.id.ivCover)
                val tvTitle: TextView = view.findViewById(R.id.tvTitle)
                val tvYear: TextView = view.findViewById(R.id.tvYear)
                val tvRating: TextView = view.findViewById(R.id.tvRating)
            }
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_vod, parent, false)
                return VH(v)
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The adapter reads the list it was built with, and each tab click builds a new
                // adapter instead of updating this one.
                val s = series[position]
                val h = holder as VH
                h.tvTitle.text = s.name
                h.tvYear.text = s.year
                // A rating of exactly "0" counts as unrated and leaves the label blank, while
                // "7.5" shows as "★ 7.5".
                h.tvRating.text = if (s.rating != "0") "★ ${s.rating}" else ""
                if (s.cover.isNotEmpty()) Glide.with(h.ivCover.context).load(s.cover).into(h.ivCover)
                else Glide.with(h.ivCover.context).clear(h.ivCover)
                h.itemView.setOnClickListener { loadEpisodes(s.seriesId) }
            }
            override fun getItemCount() = series.size
        }
    }

    private fun loadEpisodes(seriesId: Int) {
        progressBar.visibility = View.VISIBLE
        showingEpisodes = true
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val info = ApiClient.api.getSeriesInfo(
                    PrefsManager.username, PrefsManager.password, seriesId = seriesId.toString()
                )
                // Every season's episodes are joined in the map's iteration order to form the
                // initial list.
                val episodes = info.episodes.values.flatten()
                // Mostrar temporadas en los tabs
                categoryTabs.removeAllViews()
                // Going back reruns loadSeries, which requests categories and series again instead
                // of reusing allSeries.
                addTab(categoryTabs, "← Volver", false) { loadSeries() }
                info.seasons.forEach { season ->
                    addTab(categoryTabs, "T${season.seasonNumber}", false) {
                        // Episodes are keyed by the season number as a string, and a season with
                        // no entry binds an empty list.
                        val eps = info.episodes[season.seasonNumber.toString()] ?: emptyList()
                        setEpisodeAdapter(eps)
                    }
                }
                setEpisodeAdapter(episodes)
            } catch (e: CancellationException) {
                throw e  // the view is gone, so there is nothing to show
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            } finally { progressBar.visibility = View.GONE }
        }
    }

    private fun setEpisodeAdapter(episodes: List<EpisodeItem>) {
        rvContent.layoutManager = LinearLayoutManager(requireContext())
        rvContent.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            inner class VH(view: View) : RecyclerView.ViewHolder(view) {
                val tvName: TextView = view.findViewById(R.id.tvName)
            }
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
                return VH(v)
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val ep = episodes[position]
                (holder as VH).tvName.text =
                    "T${ep.season}E${ep.episodeNum} - ${ep.title}"
                holder.itemView.setOnClickListener {
                    // The episode's direct source is used when present; otherwise a URL is built
                    // from its id, and an id that is not numeric becomes 0.
                    val url = ep.directSource.ifEmpty {
                        ApiClient.getStreamUrl(
                            PrefsManager.username, PrefsManager.password,
                            ep.id.toIntOrNull() ?: 0, "series"
                        )
                    }
                    // The player receives the URL and the episode title under the keys it reads as
                    // stream_url and stream_name.
                    val intent = Intent(requireContext(), PlayerActivity::class.java).apply {
                        putExtra("stream_url", url)
                        putExtra("stream_name", ep.title)
                    }
                    startActivity(intent)
                }
            }
            override fun getItemCount() = episodes.size
        }
    }
}
