/*
 * Binds a fixed list of SearchResult rows to item views, showing each row's name, type label and
 * cover image. Tapping a row's view runs that row's own action.
 */
package com.zennerel.app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zennerel.app.R

class SearchResultAdapter(
    private val items: List<SearchResult>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val h = holder as VH
        h.name.text = item.name
        h.type.text = item.type
        // An empty cover skips Glide and shows the stock play icon, which is the same drawable
        // Glide uses as its placeholder.
        if (item.cover.isNotEmpty())
            Glide.with(h.cover.context).load(item.cover).placeholder(android.R.drawable.ic_media_play).into(h.cover)
        else h.cover.setImageResource(android.R.drawable.ic_media_play)
        // The listener is set again on every bind so that a recycled holder runs the current row's
        // action.
        h.itemView.setOnClickListener { item.action() }
    }

    override fun getItemCount() = items.size
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val cover: ImageView = v.findViewById(R.id.ivResultIcon)
        val name: TextView = v.findViewById(R.id.tvResultName)
        val type: TextView = v.findViewById(R.id.tvResultType)
    }
}
