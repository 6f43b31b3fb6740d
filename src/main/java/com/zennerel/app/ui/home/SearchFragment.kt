/*
 * Searches live channels, movies and series by name in lists fetched once when the view is
 * created, and shows the matches in a list. performSearch can be called before the view or the
 * data is ready, because it stores the normalized query first and loadAllData runs it again once
 * the lists arrive. Each match is built as a SearchResult that carries its own tap action.
 */
package com.zennerel.app.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennerel.app.R
import com.zennerel.app.api.ApiClient
import com.zennerel.app.api.models.LiveStream
import com.zennerel.app.api.models.SeriesItem
import com.zennerel.app.api.models.VodStream
import com.zennerel.app.ui.player.PlayerActivity
import com.zennerel.app.utils.PrefsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class SearchFragment : Fragment() {

    private lateinit var rvResults: RecyclerView
    /**
     * These are empty until the fetch succeeds, so a search run earlier matches nothing.
     */
    private var allLive: List<LiveStream> = emptyList()
    private var allMovies: List<VodStream> = emptyList()
    private var allSeries: List<SeriesItem> = emptyList()
    /**
     * Holds the trimmed, lowercased last query so loadAllData can run it again; empty means no
     * search is active.
     */
    private var query: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvResults = view.findViewById(R.id.rvResults)
        rvResults.layoutManager = LinearLayoutManager(context)
        loadAllData()
    }

    /**
     * The three calls run one after another in the view's lifecycle scope. If one throws, the
     * lists assigned before it keep their new values, the later ones stay as they were, and the
     * stored query is not run again.
     */
    private fun loadAllData() {
        val u = PrefsManager.getUsername()
        val p = PrefsManager.getPassword()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                allLive = ApiClient.api.getLiveStreams(u, p)
                allMovies = ApiClient.api.getVodStreams(u, p)
                allSeries = ApiClient.api.getSeries(u, p)
                // A search typed before the data arrived is run again now
                if (query.isNotEmpty()) performSearch(query)
            } catch (e: CancellationException) {
                throw e  // the view is gone, so there is nothing to show
            } catch (e: Exception) {
                Toast.makeText(context, "Error: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Trimming and lowercasing make the match case-insensitive, so " News " becomes "news" and
     * finds "BBC News".
     */
    fun performSearch(q: String) {
        query = q.trim().lowercase()
        // With no view yet, only the query is stored, and loadAllData runs it later.
        if (!::rvResults.isInitialized) return
        if (query.isEmpty()) {
            rvResults.adapter = null
            return
        }
        val results = mutableListOf<SearchResult>()

        // Canales
        allLive.filter { it.name.lowercase().contains(query) }.take(30).forEach { ch ->
            results.add(SearchResult("TV", ch.name, ch.streamIcon) {
                // A non-empty direct source is used as is; otherwise the URL is built from the
                // credentials read at tap time and the stream id.
                val url = if (ch.directSource.isNotEmpty()) ch.directSource
                          else ApiClient.getStreamUrl(PrefsManager.getUsername(), PrefsManager.getPassword(), ch.streamId, "live")
                startActivity(Intent(requireContext(), PlayerActivity::class.java).apply {
                    putExtra("stream_url", url); putExtra("stream_name", ch.name)
                })
            })
        }
        // Películas
        allMovies.filter { it.name.lowercase().contains(query) }.take(30).forEach { m ->
            results.add(SearchResult("PELI", m.name, m.cover.ifEmpty { m.streamIcon }) {
                val url = if (m.directSource.isNotEmpty()) m.directSource
                          else ApiClient.getStreamUrl(PrefsManager.getUsername(), PrefsManager.getPassword(), m.streamId, "movie")
                startActivity(Intent(requireContext(), PlayerActivity::class.java).apply {
                    putExtra("stream_url", url); putExtra("stream_name", m.name)
                })
            })
        }
        // Series
        allSeries.filter { it.name.lowercase().contains(query) }.take(30).forEach { s ->
            results.add(SearchResult("SERIE", s.name, s.cover) {
                Toast.makeText(context, "Ve a Series para reproducir", Toast.LENGTH_SHORT).show()
            })
        }

        rvResults.adapter = SearchResultAdapter(results)
        if (results.isEmpty()) {
            // The toast quotes the raw input q, not the normalized query.
            Toast.makeText(context, "Sin resultados para '$q'", Toast.LENGTH_SHORT).show()
        }
    }
}
