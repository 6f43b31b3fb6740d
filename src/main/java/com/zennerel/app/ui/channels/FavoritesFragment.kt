/*
 * Shows the live channels the user starred. Once the view exists it fetches the whole live list
 * with the saved credentials and keeps only the streams whose id, as text, is in the stored
 * favourite set. The adapter's star callback toggles that id in PrefsManager, filters the held
 * list against the stored set again and hands the result back to the adapter. An un-starred
 * channel therefore leaves the list without another request, and the progress bar covers only the
 * first load.
 */
package com.zennerel.app.ui.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennerel.app.api.ApiClient
import com.zennerel.app.api.models.LiveStream
import com.zennerel.app.databinding.FragmentChannelListBinding
import com.zennerel.app.utils.PrefsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The live channels whose ids are stored as favourites. Un-starring one takes it off the list.
 */
class FavoritesFragment : Fragment() {

    private lateinit var binding: FragmentChannelListBinding
    /**
     * The list the adapter is showing; the load sets it and the star callback narrows it, so a
     * toggle filters this list rather than fetching again.
     */
    private var favorites: List<LiveStream> = emptyList()
    /**
     * The adapter is built with an empty list, before any view exists; the star lambda can refer
     * to adapter itself because it only runs later, on a tap.
     */
    private val adapter: ChannelAdapter = ChannelAdapter(
        emptyList(),
        { channel -> playChannel(channel) },
        { channel ->
            PrefsManager.toggleFavorite(channel.streamId.toString())
            // Every held channel is checked against the stored set after the toggle: with 101 and
            // 201 shown, un-starring 201 removes "201", so only 101 stays.
            favorites = favorites.filter { PrefsManager.isFavorite(it.streamId.toString()) }
            adapter.updateData(favorites)
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChannelListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvChannels.layoutManager = LinearLayoutManager(requireContext())
        binding.rvChannels.adapter = adapter

        binding.progressBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The ids are read before the request, so a star toggled while it is in flight is
                // not reflected in this load.
                val ids = PrefsManager.getFavorites()
                // The ids are compared as text, so stream 201 matches the stored "201"; a
                // favourite that the panel no longer lists is skipped without notice.
                favorites = ApiClient.api.getLiveStreams(PrefsManager.username, PrefsManager.password)
                    .filter { it.streamId.toString() in ids }
                adapter.updateData(favorites)
            } catch (e: CancellationException) {
                throw e  // the view is gone, so there is nothing to show
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            } finally {
                // Runs on success, on failure and on cancellation alike, so the spinner never
                // stays up after the request ends.
                binding.progressBar.visibility = View.GONE
            }
        }
    }
}
