/*
 * First of two screens that pass the user back and forth through navigation actions. It inflates
 * fragment_first, logs each view creation, and its button leads to the second screen.
 */
package cn.mellenia.art.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cn.mellenia.art.R
import cn.mellenia.art.util.Logger

class TrialCourseDetailFirstFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug("FirstFragment onCreateView")
        return inflater.inflate(R.layout.fragment_first, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wired in onViewCreated, where the inflated view already exists; what a tap does to the
        // back stack depends on the action in the navigation graph.
        view.findViewById<Button>(R.id.button_first).setOnClickListener {
            findNavController().navigate(R.id.action_FirstFragment_to_SecondFragment)
        }
    }
}
