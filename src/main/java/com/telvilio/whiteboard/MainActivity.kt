package com.telvilio.whiteboard

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telvilio.whiteboard.addmemo.AddMemoFragment
import com.telvilio.whiteboard.common.Constants
import com.telvilio.whiteboard.common.NavController
import com.telvilio.whiteboard.common.SharedPrefsManager
import com.telvilio.whiteboard.databinding.ActivityMainBinding
import com.telvilio.whiteboard.home.HomeFragment

/**
 * The launcher: the memo list is the root screen, and with "Open new note" chosen at startup a new
 * drawing screen opens over it.
 */
class MainActivity : AppCompatActivity() {
    lateinit var navController: NavController
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navController = NavController(supportFragmentManager, R.id.container)
        if (savedInstanceState == null) {
            navController.addAsRoot(HomeFragment.newInstance())
            if (SharedPrefsManager.getInstance().fragmentStartup == Constants.ADD_FRAGMENT) {
                navController.addFragment(AddMemoFragment.newInstance(), false)
            }
        }
    }
}
