/*
 * Inflates the debug layout and wires its three buttons; each tap creates a fresh dialog fragment
 * and shows it through the activity's fragment manager under its own tag.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import cn.mellenia.art.databinding.ActivityDebugBinding
import cn.mellenia.art.ui.dialog.TestBottomListDialogFragment
import cn.mellenia.art.ui.dialog.TestMultiChoiceDialogFragment
import cn.mellenia.art.ui.dialog.TestSingleChoiceDialogFragment

/** The debug page that the Mine tab offers when the server says showDebug: one button a test dialog. */
class DebugActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading it before then throws, since it is lateinit.
     */
    lateinit var binding: ActivityDebugBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionBarTitle("Debug")
        binding.singleChoiceDialog.setOnClickListener {
            // The tag names the dialog in the fragment manager; a new instance is made on every
            // tap.
            TestSingleChoiceDialogFragment().show(supportFragmentManager, "singleChoice")
        }
        binding.multiChoiceDialog.setOnClickListener {
            TestMultiChoiceDialogFragment().show(supportFragmentManager, "multiChoice")
        }
        binding.simpleChoiceDialog.setOnClickListener {
            TestBottomListDialogFragment.newInstance(10).show(supportFragmentManager, "bottomList")
        }
    }
}
