/*
 * Lists the parts of one lesson (glava, less) with a MixAdapter, rebuilt from every SpanishModel
 * the hosting ListActivity publishes. The observer is registered in onAttach, but LiveData only
 * delivers once the fragment is started. That happens after onViewCreated has set rv and read
 * glava and less from the arguments. Taps on a part and on the buy action are forwarded to
 * ListActivity.
 */
package com.nortafen.deutschen.fragment

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortafen.deutschen.ListActivity
import com.nortafen.deutschen.R
import com.nortafen.deutschen.Save
import com.nortafen.deutschen.adapter.MixAdapter
import com.nortafen.deutschen.model.SpanishModel

class LessonsFragment : Fragment() {

    /**
     * Lesson index within the chapter; stays 0 when the argument is missing.
     */
    var less=0
    var glava=0

    private var rv:RecyclerView?=null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lessons, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val listActivity = activity as ListActivity
        listActivity.spanishModelMutableLiveData.observe(this, changeObserver)
    }
    private val changeObserver: Observer<SpanishModel> = object : Observer<SpanishModel> {
        override fun onChanged(model: SpanishModel?) {
            // Rebuilds the adapter on every update. The chapter numbers passed to Save and
            // buyGlava are one-based: glava 0, less 2 gives true directly, while glava 1, less 0
            // asks getBG(2).
            if (model != null && rv != null) {
                // The first four lessons of the first chapter are always open; the rest depend on the purchase
                rv!!.adapter = MixAdapter(model.a[glava].diasList[less].part,
                    if (glava==0 && less<4) true else Save.newInstance().getBG(glava+1),
                    {i-> (activity as ListActivity).onClickStart(glava,less,i) },{
                        (activity as ListActivity).buyGlava(glava+1)})
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rv = view.findViewById(R.id.rv_less)


        val bundle = arguments
        if (bundle!=null){
           less= bundle.getInt(DIAS,0)
           glava= bundle.getInt(GLAVA,0)


        }

    }

    companion object {
        private var GLAVA="glava"
        private var DIAS="dias"


        /**
         * dias is stored under DIAS and read back as less in onViewCreated.
         */
        fun newInstance(glava: Int, dias: Int) =
            LessonsFragment().apply {
                arguments = Bundle().apply {
                    putInt(GLAVA, glava)
                    putInt(DIAS, dias)
                }
            }
    }
}
