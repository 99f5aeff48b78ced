/*
 * Creates the view model in onCreate; then each onCreateView inflates the layout, observes the
 * options result with the view's lifecycle and asks for a load, so a recreated view fetches again.
 */
package cn.mellenia.art.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.mellenia.art.adapter.AppointOptionAdapter
import cn.mellenia.art.databinding.FragmentAppointBinding
import cn.mellenia.art.viewmodel.AppointOptionsVM

/**
 * The appoint tab: the ways to book (trial, online, in store) as the server lists them. Tapping
 * one opens its screen (see AppointOptionAdapter).
 */
class AppointFragment : BaseFragment() {
    private lateinit var binding: FragmentAppointBinding
    lateinit var vModel: AppointOptionsVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so it outlives the fragment's view.
        vModel = ViewModelProvider(this)[AppointOptionsVM::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAppointBinding.inflate(inflater, container, false)
        vModel.optionsResult.observe(viewLifecycleOwner) {
            // A result with no data or no options leaves the current list as it is.
            it.data?.options?.let { options ->
                binding.optionsRV.adapter = AppointOptionAdapter(options)
            }
        }
        vModel.loadOptions()
        return binding.root
    }
}
