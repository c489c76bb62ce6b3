/*
 * Shows one row per lesson with its name and a status icon, and reports a tapped row's position to
 * an optional Click callback. When the callback is null, taps do nothing. The lesson list is read
 * on every bind, so a changed lesson flag shows only when its row is bound again.
 */
package com.nortafen.deutschen.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortafen.deutschen.R
import com.nortafen.deutschen.interfaces.Click
import com.nortafen.deutschen.model.Dias

class ListAdapter(private val diasList: List<Dias>, private val lessonsClick: Click?) : RecyclerView.Adapter<ListAdapter.LessonsHolder>(){

    class LessonsHolder(all: View):
            RecyclerView.ViewHolder(all) {
        var all:View = all
        var textView: TextView = all.findViewById(R.id.name)
        var imageView: ImageView = all.findViewById(R.id.image)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list, parent, false)
        return LessonsHolder(view)
    }

    override fun onBindViewHolder(lessonsHolder: LessonsHolder, position: Int) {
        lessonsHolder.textView.text = diasList[position].name
        // The listener captures the position passed to this bind.
        lessonsHolder.all.setOnClickListener{
            lessonsClick?.click(position)
        }

        // A playing lesson always shows the play icon, whatever its status value.
        if (diasList[position].isPlaying){
            lessonsHolder.imageView.setImageResource(android.R.drawable.ic_media_play)
        }
        else{
            lessonsHolder.imageView.setImageResource(getStatusRes(diasList[position].status))
        }
    }

    override fun getItemCount(): Int {
        return diasList.size
    }

    /**
     * Status 1 maps to the play icon and status 2 to the check mark. Any other value, including 0,
     * falls back to the chevron.
     */
    private fun getStatusRes(status: Int) = when (status) {
        1 -> android.R.drawable.ic_media_play
        2 -> R.mipmap.ic_ok
        else -> R.drawable.ic_chevron_right_black_24dp
    }

}
