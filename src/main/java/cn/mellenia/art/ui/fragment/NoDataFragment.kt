package cn.mellenia.art.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cn.mellenia.art.databinding.FragmentNoDataBinding

/**
 * A simple [Fragment] subclass.
 * Use the [NoDataFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class NoDataFragment : Fragment() {
    /**
     * Both values come from the arguments and stay null if no arguments or keys were supplied.
     */
    private var notice: String? = null
    private var extraParam: String? = null

    private lateinit var binding: FragmentNoDataBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These keys must match the ones newInstance writes.
            notice = it.getString(ARG_PARAM1)
            extraParam = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNoDataBinding.inflate(layoutInflater, container, false)
        // A null notice shows empty text.
        binding.noticeTV.text = notice
        binding.button.setOnClickListener {
            findNavController().popBackStack()
        }
        return binding.root
    }

    companion object {
        private const val ARG_PARAM1 = "notice"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment NoDataFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            NoDataFragment().apply {
                // Arguments are kept when the fragment is recreated, so onCreate can read them
                // back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
