/*
 * Inflates the account layout and sets it as content. Portrait lock and up navigation come from
 * BaseActivity.onCreate.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import cn.mellenia.art.databinding.ActivityAccountBinding

class AccountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private lateinit var binding: ActivityAccountBinding
}
