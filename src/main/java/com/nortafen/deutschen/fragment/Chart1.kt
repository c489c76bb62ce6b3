/*
 * Shows the lessons of chapter glava, rebuilding the list adapter from each SpanishModel that the
 * hosting ListActivity publishes through its LiveData.
 */
package com.nortafen.deutschen.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.nortafen.deutschen.ListActivity
import com.nortafen.deutschen.adapter.ListAdapter
import com.nortafen.deutschen.model.SpanishModel

class Chart1 : BaseLessonsFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listActivity = activity as ListActivity
        // Works only when hosted by a ListActivity; the cast throws otherwise.
        listActivity.spanishModelMutableLiveData.observe(this, changeObserver)
    }

    /**
     * Skips null models and any update that arrives before the RecyclerView exists.
     */
    private val changeObserver: Observer<SpanishModel> = object : Observer<SpanishModel> {
        override fun onChanged(model: SpanishModel?) {
            if (model != null && list != null) {
                // model.a is indexed by chapter, so glava must be within its range.
                list!!.adapter = ListAdapter(
                    model.a[glava].diasList, lessonClick
                )
            }
        }
    }

    companion object {
        /**
         * Stores the chapter under GLAVA so the base onCreate restores it, including after
         * recreation.
         */
        fun newInstance(glava: Int) =
            Chart1().apply {
                arguments = Bundle().apply {
                    putInt(GLAVA, glava)
                }
            }
    }
}
