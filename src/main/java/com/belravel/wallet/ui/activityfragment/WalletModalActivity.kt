/*
 * Hosts one fragment in a frame that fills the activity. The fragment's class name and argument
 * Bundle come from the intent extras that WalletSDKManager.ModalFragmentActivityProvider writes.
 */
package com.belravel.wallet.ui.activityfragment

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows one wallet fragment, named with its arguments by the intent, over the app.
 */
class WalletModalActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = FrameLayout(this).apply { id = android.R.id.custom }
        setContentView(frame)
        // On recreation the FragmentManager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            // !! throws when the intent lacks the class extra.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT_CLASS)!!)
            fragment.arguments = intent.getBundleExtra(EXTRA_FRAGMENT_ARGUMENTS)
            supportFragmentManager.beginTransaction().add(android.R.id.custom, fragment).commitNow()
        }
    }

    companion object {
        const val EXTRA_FRAGMENT_CLASS = "wallet modal fragment class"
        const val EXTRA_FRAGMENT_ARGUMENTS = "wallet modal fragment arguments"
    }
}
