/*
 * Lists the files of one lesson and sends each tap one of two ways. A page entry (type 1) opens
 * WebActivity with its url when isBuyed is true and calls buyClick otherwise. Any other entry
 * passes its position to lessonsClick. The icon shows the play state for audio and a file icon for
 * pages.
 */
package com.nortafen.deutschen.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortafen.deutschen.R
import com.nortafen.deutschen.WebActivity
import com.nortafen.deutschen.model.File

class MixAdapter(val lessonList: List<File>, val isBuyed:Boolean, var lessonsClick: (position:Int)->Unit, var buyClick: ()->Unit
   ): RecyclerView.Adapter<MixAdapter.LessonsHolder>() {
    class LessonsHolder(all: View) : RecyclerView.ViewHolder(all) {
        var all: View = all
        var textView: TextView = all.findViewById(R.id.name)
        var imageView: ImageView = all.findViewById(R.id.image)
    }

    /**
     * Assigned in onCreateViewHolder, so it is set before any bound row's click listener can run.
     */
    lateinit var context : Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list, parent, false)
        context=parent.context
        return LessonsHolder(view)
    }

    override fun onBindViewHolder(lessonsHolder: LessonsHolder, position: Int) {
        lessonsHolder.textView.text = lessonList[position].name
        lessonsHolder.all.setOnClickListener {
            if (lessonList[position].type == 1){
                if(isBuyed) {
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra(WebActivity.URL, lessonList[position].url)
                    context.startActivity(intent)
                }
                else buyClick()
            }
            else lessonsClick(position)
        }

        // Holders are recycled, so a GONE set by an earlier bind is undone here before the icon is
        // chosen.
        lessonsHolder.imageView.visibility = View.VISIBLE
        if (lessonList[position].type == 1) {
            lessonsHolder.imageView.setImageResource(R.drawable.ic_file_24dp)
        }
        else {
            // The play icon wins over finished, and an audio entry that is neither playing nor
            // finished shows no icon.
            if (lessonList[position].playing!!) {
                lessonsHolder.imageView.setImageResource(android.R.drawable.ic_media_play)
            }
            else if (lessonList[position].finished) {
                lessonsHolder.imageView.setImageResource(R.drawable.ic_check)
            }
            else lessonsHolder.imageView.visibility = ImageView.GONE
        }
    }

    override fun getItemCount(): Int {
        return lessonList.size
    }
}
