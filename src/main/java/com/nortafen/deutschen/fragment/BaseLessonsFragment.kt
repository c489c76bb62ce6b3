/*
 * Base fragment for a vertical list of one chapter's lessons. onCreate reads the chapter index
 * from the arguments, and onCreateView inflates the layout and finds the RecyclerView.
 * onViewCreated then attaches a ListAdapter built from an empty list and the current lessonClick.
 * Subclasses call super.onViewCreated first and then fill in real rows by swapping the adapter.
 */
package com.nortafen.deutschen.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortafen.deutschen.R
import com.nortafen.deutschen.adapter.ListAdapter
import com.nortafen.deutschen.interfaces.Click
import com.nortafen.deutschen.model.Dias

abstract class BaseLessonsFragment : Fragment() {

    /**
     * Null until onCreateView runs; onViewCreated and subclasses dereference it with !!, so they
     * rely on that lifecycle order.
     */
    var list: RecyclerView? = null

    private val lessArr = listOf<Dias>()
    /**
     * Chapter index; stays 0 when there are no arguments or no GLAVA key.
     */
    var glava = 0
    var listAdapter: ListAdapter? = null
    var lessonClick: Click? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            glava = arguments?.getInt(GLAVA) ?: 0
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_les, container, false)
        list = view.findViewById(R.id.list)

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // lessonClick must be assigned before the view is created, or the adapter gets null and
        // rows ignore taps.
        listAdapter = ListAdapter(lessArr, lessonClick)
        list!!.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        list!!.setAdapter(listAdapter)

    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        const val GLAVA = "glava"
    }

}
