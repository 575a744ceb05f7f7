package com.branelor.app.main.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.di2.ApplicationComponent
import app.listeners.MainActivityViewModel
import app.listeners.MainNavListener
import com.branelor.newhope.R
import main.MainBinding
import manager.ManagerFunctions
import session.SessionManager

/**
 * The app's one activity: the splash, then the navigation host with the login graph or, with a
 * session, the rooms graph; the bottom bar and the sections menu.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: MainBinding
    lateinit var managerFunctions: ManagerFunctions

    val viewModel: MainActivityViewModel by viewModels { ApplicationComponent.of(this).viewModelFactory }

    /** Destinations that show the bottom bar. */
    @JvmField
    val navigationBarDestinations: Collection<Int> = setOf(R.id.homeFragment, R.id.settingsFragment)

    /** Whether a graph was already chosen, so a later session result does not switch it again. */
    @JvmField
    var navigationHandled = false

    /** Whether a later session result selects the home tab again. */
    @JvmField
    var reselectTab = false

    fun getNavController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    fun getSessionController(): SessionManager = ApplicationComponent.of(this).sessionManager.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity)
        binding.lifecycleOwner = this
        managerFunctions = ApplicationComponent.of(this).managerFunctions.get()
        getNavController().addOnDestinationChangedListener(MainNavListener(this))
        viewModel.resultText.observe(this) { binding.appNameText.text = it }
        binding.homeTab.setOnClickListener { getNavController().navigate(R.id.homeFragment) }
        binding.settingsTab.setOnClickListener { getNavController().navigate(R.id.settingsFragment) }
        binding.sectionsTab.setOnClickListener { viewModel.checkMenu() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        viewModel.markContentToOpen()
    }

    /** The settings screen shows: a later session result selects the home tab again. */
    fun onSettingsShown() {
        reselectTab = true
    }

    /** Shows a screen over the content, such as the sections menu; back closes it. */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.sections_container, fragment)
            .addToBackStack(null)
            .commit()
    }
}
