/*
 * Checks that a normal start reaches MainActivity and that the activity and its view models are
 * wired through the app's dependency graph. The theme follows the data store while the screen is
 * open, injected fields are the application's shared instances, and a view model built with
 * default arguments receives them in its SavedStateHandle.
 */
package com.alrevio.lumibooks

import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.test.core.app.ApplicationProvider
import app.reader.ReaderViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = ApplicationProvider.getApplicationContext<EBookReaderApp>()

    @Before fun freshProcess() = AppStart.freshProcess()

    @Test
    fun startShowsFirstScreenInTheSavedTheme() {
        runBlocking { app.dataStoreManager.saveDarkMode("dark") }
        val activity = AppStart.launch().get()
        assertTrue(activity is MainActivity)
        // The main screen's theme comes from the settings the graph's data store holds.
        val bars = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        assertFalse(bars.isAppearanceLightStatusBars)
        runBlocking { app.dataStoreManager.saveDarkMode("light") }
        AppStart.settle()
        assertTrue(bars.isAppearanceLightStatusBars)
    }

    @Test
    fun activityFieldsAreInjectedFromTheAppGraph() {
        val activity = AppStart.launch().get() as MainActivity
        assertSame(app.dataStoreManager, activity.dataStoreManager)
        // Two launches give two MainActivity instances yet the same repository, so it is held once
        // for the app.
        assertSame(activity.bookRepository, (AppStart.launch().get() as MainActivity).bookRepository)
    }

    @Test
    fun viewModelIsBuiltThroughTheGraphWithItsArguments() {
        val activity = AppStart.launch().get() as MainActivity
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras)
        extras[DEFAULT_ARGS_KEY] = bundleOf("bookId" to "book-1")
        // The saved-state owner must be among the extras for the factory to build a
        // SavedStateHandle from DEFAULT_ARGS_KEY.
        assertTrue(extras[SAVED_STATE_REGISTRY_OWNER_KEY] != null)
        val viewModel = ViewModelProvider.create(activity.viewModelStore, activity.defaultViewModelProviderFactory, extras)[ReaderViewModel::class.java]
        assertEquals("book-1", viewModel.savedStateHandle.get<String>("bookId"))
    }
}
