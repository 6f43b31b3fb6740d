/*
 * Shows each LiveStream as a row with its name, logo and favourite star, and passes row and star
 * clicks to the two callbacks given at construction. The star state is read from PrefsManager on
 * every bind, so after the favourite callback runs, the row is re-bound to redraw the star.
 * updateData swaps the whole list and redraws every row.
 */
package com.zennerel.app.ui.channels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zennerel.app.R
import com.zennerel.app.api.models.LiveStream
import com.zennerel.app.utils.PrefsManager

/**
 * The list is only replaced as a whole through updateData; what a click does is decided by whoever
 * creates the adapter.
 */
class ChannelAdapter(
    private var channels: List<LiveStream>,
    private val onChannelClick: (LiveStream) -> Unit,
    private val onFavoriteClick: (LiveStream) -> Unit
) : RecyclerView.Adapter<ChannelAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivLogo: ImageView = view.findViewById(R.id.ivLogo)
        val tvName: TextView = view.findViewById(R.id.tvName)
        val ivFavorite: ImageView = view.findViewById(R.id.ivFavorite)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channels[position]
        holder.tvName.text = channel.name

        // Rows are recycled, so both branches set the logo; an empty icon skips Glide and shows
        // the gallery drawable, which Glide also uses while loading and when loading fails.
        if (channel.streamIcon.isNotEmpty()) {
            Glide.with(holder.ivLogo.context)
                .load(channel.streamIcon)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .error(android.R.drawable.ic_menu_gallery)
                .into(holder.ivLogo)
        } else {
            holder.ivLogo.setImageResource(android.R.drawable.ic_menu_gallery)
        }

        // The key is the stream id as a string, the same key the list fragment toggles, so both
        // sides agree on which channel is a favourite.
        val isFav = PrefsManager.isFavorite(channel.streamId.toString())
        holder.ivFavorite.setImageResource(
            if (isFav) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
        )

        holder.itemView.setOnClickListener { onChannelClick(channel) }
        // The callback must update the stored favourite before notifyItemChanged re-runs
        // onBindViewHolder, which then reads the new state and swaps the star.
        holder.ivFavorite.setOnClickListener {
            onFavoriteClick(channel)
            notifyItemChanged(position)
        }
    }

    override fun getItemCount() = channels.size

    /**
     * There is no diffing, so notifyDataSetChanged rebinds every visible row, even when most
     * channels did not change.
     */
    fun updateData(newChannels: List<LiveStream>) {
        channels = newChannels
        notifyDataSetChanged()
    }
}
