/*
 * Binds each TileItem to an inflated tv_tile_card view, tinting the shared background with the
 * tile's accent colour and showing the PIN badge only for tiles that require one. Focus and click
 * on a card are passed back through the onFocus and onClick callbacks supplied by the owner.
 */
package com.zennerel.app.ui.hometv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennerel.app.R

class TileAdapter(
    private val tiles: List<TileItem>,
    private val onFocus: (TileItem) -> Unit,
    private val onClick: (TileItem) -> Unit
) : RecyclerView.Adapter<TileAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val root    : FrameLayout = view.findViewById(R.id.tileRoot)
        val icon    : ImageView   = view.findViewById(R.id.tileIcon)
        val label   : TextView    = view.findViewById(R.id.tileLabel)
        val pinBadge: TextView    = view.findViewById(R.id.tilePin)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_tile_card, parent, false)
        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tile = tiles[position]
        holder.label.text = tile.label
        holder.icon.setImageResource(tile.iconRes)
        holder.pinBadge.visibility = if (tile.requiresPin) View.VISIBLE else View.GONE

        // The background and its tint are set again on every bind, so a recycled holder never
        // keeps the previous tile's colour.
        holder.root.background = holder.root.context.getDrawable(R.drawable.tv_tile_bg)
        holder.root.backgroundTintList = android.content.res.ColorStateList.valueOf(tile.accentColor)

        // Margins are set in raw pixels, 16 on each side, so neighbouring cards sit 32 pixels
        // apart.
        val lp = holder.root.layoutParams as? RecyclerView.LayoutParams
        lp?.marginStart = 16
        lp?.marginEnd   = 16
        holder.root.layoutParams = lp

        // A focused card grows to 112% over 180 ms and shrinks back when focus leaves; only focus
        // gains are reported through onFocus.
        holder.root.setOnFocusChangeListener { v, hasFocus ->
            v.animate()
                .scaleX(if (hasFocus) 1.12f else 1.0f)
                .scaleY(if (hasFocus) 1.12f else 1.0f)
                .setDuration(180)
                .start()
            if (hasFocus) onFocus(tile)
        }

        holder.root.setOnClickListener { onClick(tile) }
    }

    override fun getItemCount() = tiles.size
}
