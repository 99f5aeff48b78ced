/*
 * Demonstrates a Toolbar used as the action bar, with a title and an up button. A floating button
 * shows a Snackbar, and toolbar_menu items show toasts. The up button closes the activity.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import cn.mellenia.art.R
import cn.mellenia.art.util.Logger
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

class TestToolbarActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_toolbar)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // supportActionBar is read after setSupportActionBar, so this block configures the toolbar
        // installed just above.
        supportActionBar?.apply {
            title = "hello"
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)  // 添加返回按钮
        }

        val fab: FloatingActionButton = findViewById(R.id.fab)
        fab.setOnClickListener(SnackbarClickListener)
    }

    /**
     * A stateless singleton. It builds the Snackbar from the clicked view, so the same listener
     * would work on any button.
     */
    private object SnackbarClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Snackbar.make(v, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This is the item id the up arrow delivers once setDisplayHomeAsUpEnabled is on.
            android.R.id.home -> {
                Logger.debug("android.R.id.home is clicked")
                finish()
            }

            R.id.add_item -> {
                Toast.makeText(this, "Home button clicked", Toast.LENGTH_SHORT).show()
                Logger.debug("Home button clicked")
            }

            R.id.remo_item -> {
                Toast.makeText(this, "Remove button clicked", Toast.LENGTH_SHORT).show()
            }

            R.id.more_item -> {
                Toast.makeText(this, "other button clicked", Toast.LENGTH_SHORT).show()
            }
        }
        // Every branch, handled or not, falls through to return the superclass result.
        return super.onOptionsItemSelected(item)
    }
}
