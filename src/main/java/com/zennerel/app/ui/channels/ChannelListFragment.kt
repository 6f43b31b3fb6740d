/*
 * Shows live channels under a row of category tabs. onViewCreated builds the adapter with play and
 * favourite callbacks and then starts loadData, which fetches categories and then streams with the
 * stored credentials. On success it builds the tabs and shows every channel. Tabs only filter the
 * cached full list, so switching tabs makes no network call. addTab and playChannel are Fragment
 * extensions, so other screens can call them too.
 */
package com.zennerel.app.ui.channels

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennerel.app.R
import com.zennerel.app.api.ApiClient
import com.zennerel.app.api.models.Category
import com.zennerel.app.api.models.LiveStream
import com.zennerel.app.ui.player.PlayerActivity
import com.zennerel.app.utils.PrefsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ChannelListFragment : Fragment() {

    private lateinit var categoryTabs: LinearLayout
    private lateinit var rvChannels: RecyclerView
    private lateinit var progressBar: ProgressBar
    private var adapter: ChannelAdapter? = null
    private var categories: List<Category> = emptyList()
    /**
     * Holds the unfiltered result of the last load, so each tab can filter it again from scratch.
     */
    private var allChannels: List<LiveStream> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryTabs = view.findViewById(R.id.categoryTabs)
        rvChannels = view.findViewById(R.id.rvChannels)
        progressBar = view.findViewById(R.id.progressBar)

        // The adapter starts empty until loadData fills it; its favourite callback writes the
        // string stream id that the adapter reads back when binding.
        adapter = ChannelAdapter(
            emptyList(),
            { channel -> playChannel(channel) },
            { channel -> PrefsManager.toggleFavorite(channel.streamId.toString()) }
        )
        rvChannels.layoutManager = LinearLayoutManager(requireContext())
        rvChannels.adapter = adapter

        // This must run after the views above are assigned, because loadData shows progressBar at
        // once.
        loadData()
    }

    private fun loadData() {
        progressBar.visibility = View.VISIBLE
        val user = PrefsManager.getUsername()
        val pass = PrefsManager.getPassword()

        // The scope is tied to the view, so leaving the screen cancels the request; that is why
        // cancellation is rethrown instead of shown as a toast.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The calls run one after the other: if categories fail, streams are never
                // fetched, and tabs and list change only when both succeed.
                categories = ApiClient.api.getLiveCategories(user, pass)
                allChannels = ApiClient.api.getLiveStreams(user, pass)

                buildCategoryTabs()
                adapter?.updateData(allChannels)
            } catch (e: CancellationException) {
                throw e  // the view is gone, so there is nothing to show
            } catch (e: Exception) {
                // Any other failure leaves the data shown before unchanged and shows only the
                // message.
                Toast.makeText(requireContext(), "Error: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            } finally {
                // Runs on success and failure alike, so the spinner never stays on screen.
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun buildCategoryTabs() {
        // Clearing first keeps a second load from adding duplicate tabs; the leading tab starts
        // selected to match the full list loadData shows.
        categoryTabs.removeAllViews()
        addTab(categoryTabs, "Todos", true) { adapter?.updateData(allChannels) }

        for (cat in categories) {
            addTab(categoryTabs, cat.categoryName, false) {
                // Matching is plain categoryId equality: with ten streams, three of them in
                // category B, tapping B shows those three, and a category with no streams shows an
                // empty list.
                val filtered = allChannels.filter { it.categoryId == cat.categoryId }
                adapter?.updateData(filtered)
            }
        }
    }
}

/**
 * Adds a category tab to [tabs]; series and movies share it with the channel list.
 */
internal fun Fragment.addTab(tabs: LinearLayout, text: String, selected: Boolean, onClick: () -> Unit) {
    val tab = TextView(requireContext()).apply {
        this.text = text
        textSize = 13f
        // setPadding and marginEnd take raw pixels, so tab size depends on screen density.
        setPadding(32, 16, 32, 16)
        setBackgroundColor(if (selected) 0xFFFF8C00.toInt() else 0xFF1E1E2E.toInt())
        setTextColor(if (selected) 0xFFFFFFFF.toInt() else 0xFF888888.toInt())
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { marginEnd = 8 }
        // Selection exists only as colors, so a click resets every tab before highlighting
        // this one; the cast holds because tabs only receives views added here.
        setOnClickListener {
            // Deselecionar todos
            for (i in 0 until tabs.childCount) {
                (tabs.getChildAt(i) as TextView).apply {
                    setBackgroundColor(0xFF1E1E2E.toInt())
                    setTextColor(0xFF888888.toInt())
                }
            }
            setBackgroundColor(0xFFFF8C00.toInt())
            setTextColor(0xFFFFFFFF.toInt())
            onClick()
        }
    }
    // Tabs are appended, so their order on screen follows the order of the addTab calls.
    tabs.addView(tab)
}

/**
 * Opens the player on a channel; the favourites share it.
 */
internal fun Fragment.playChannel(channel: LiveStream) {
    // A non-empty directSource is used as it is; otherwise the URL is built from the stored
    // credentials, the stream id and the "live" type.
    val url = if (channel.directSource.isNotEmpty()) {
        channel.directSource
    } else {
        ApiClient.getStreamUrl(PrefsManager.getUsername(), PrefsManager.getPassword(), channel.streamId, "live")
    }
    val intent = Intent(requireContext(), PlayerActivity::class.java)
    // The player reads the URL and title from these extra keys, so the names must match on both
    // sides.
    intent.putExtra("stream_url", url)
    intent.putExtra("stream_name", channel.name)
    startActivity(intent)
}
