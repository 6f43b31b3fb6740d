/*
 * Movie browser built on the channel-list layout. It loads the VOD categories and then every movie
 * with the saved credentials, and keeps the movies in allMovies. It builds one tab for all movies
 * and one for each category. Each tab filters allMovies in memory and passes the result to the
 * shared setMovieAdapter, so switching tabs never calls the panel. The grid has three columns.
 */
package com.zennerel.app.ui.vod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennerel.app.R
import com.zennerel.app.api.ApiClient
import com.zennerel.app.api.models.VodStream
import com.zennerel.app.ui.channels.addTab
import com.zennerel.app.ui.home.setMovieAdapter
import com.zennerel.app.utils.PrefsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Movies: category tabs over a poster grid; a tap plays the movie.
 */
class VodFragment : Fragment() {

    private lateinit var rvContent: RecyclerView
    private lateinit var categoryTabs: LinearLayout
    private lateinit var progressBar: ProgressBar
    private var allMovies: List<VodStream> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_channel_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryTabs = view.findViewById(R.id.categoryTabs)
        rvContent = view.findViewById(R.id.rvChannels)
        progressBar = view.findViewById(R.id.progressBar)
        rvContent.layoutManager = GridLayoutManager(requireContext(), 3)
        loadMovies()
    }

    private fun loadMovies() {
        progressBar.visibility = View.VISIBLE
        // Credentials are read once here, so both requests in the coroutine use the same account.
        val u = PrefsManager.username
        val p = PrefsManager.password
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The requests run one after the other; if either fails, the catch runs before the
                // tabs are touched, so the earlier tabs and grid stay.
                val cats = ApiClient.api.getVodCategories(u, p)
                allMovies = ApiClient.api.getVodStreams(u, p)
                // Clearing first keeps a second load from adding a duplicate set of tabs.
                categoryTabs.removeAllViews()
                // The all-movies tab is first and is the only one passed true.
                addTab(categoryTabs, "Todas", true) { showMovies(allMovies) }
                cats.forEach { cat -> addTab(categoryTabs, cat.categoryName, false) {
                    // Matching is exact text equality on category_id, so a movie whose id matches
                    // no category appears only under "Todas".
                    showMovies(allMovies.filter { it.categoryId == cat.categoryId })
                }}
                // The grid opens on all movies, matching the tab passed true.
                showMovies(allMovies)
            } catch (e: CancellationException) {
                throw e  // the view is gone, so there is nothing to show
            } catch (e: Exception) {
                // The catch for CancellationException comes first, so this toast is shown only for
                // real failures.
                Toast.makeText(requireContext(), "Error: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            } finally { progressBar.visibility = View.GONE }
        }
    }

    private fun showMovies(movies: List<VodStream>) = setMovieAdapter(rvContent, movies, R.layout.item_vod)
}
