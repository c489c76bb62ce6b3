/*
 * Hosts one chapter's navigation inside its own child container. It builds a Chart1 for the
 * chapter, shows it once the view exists, and stacks a LessonsFragment on top when a lesson row is
 * tapped. The click listener is set on Chart1 before Chart1's view is created, which is the order
 * BaseLessonsFragment needs.
 */
package com.nortafen.deutschen.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortafen.deutschen.R
import com.nortafen.deutschen.interfaces.Click

class EmptyFragment : Fragment() {

    lateinit var chart: Chart1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val glava = arguments!!.getInt(GLAVA)
        chart=Chart1.newInstance(glava)
        // i is the tapped lesson index; add keeps the chart underneath, and the back stack entry
        // lets Back return to it.
        chart.lessonClick=object : Click {
            override fun click(i: Int) {
                childFragmentManager.beginTransaction()
                    .add(R.id.container,LessonsFragment.newInstance(glava,i))
                    .addToBackStack(null)
                    .commit()
            }
        }

        return inflater.inflate(R.layout.fragment_empty, container, false)

    }

    /**
     * Puts the chart back in the container, using the same transaction that onViewCreated
     * performs.
     */
    fun back(){
        val transaction = childFragmentManager.beginTransaction()
        transaction
            .replace(R.id.container, chart)
            .addToBackStack("1")
            .commit()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val transaction = childFragmentManager.beginTransaction()
        transaction
            .replace(R.id.container, chart)
            .addToBackStack("1")
            .commit()

    }

    companion object {
        private var GLAVA="glava"

        fun newInstance(glava: Int) =
            EmptyFragment().apply {
                arguments = Bundle().apply {
                    putInt(GLAVA, glava)
                }
            }
    }
}
