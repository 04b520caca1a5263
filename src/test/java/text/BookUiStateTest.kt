/*
 * Checks that BookUiState.wrap gives a context the saved app language and sets the default Locale
 * to it, while system returns the context unchanged and restores the device locale.
 */
package text

import com.alrevio.lumibooks.AppStart
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.dataStore
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookUiStateTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    @Test
    fun activitiesGetTheSavedAppLanguageAndSystemKeepsTheDevices() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Nothing saved: "system", the context is used as it is.
        assertSame(context, BookUiState.wrap(context))

        // The key is written straight into the data store; zh-TW must become language zh with
        // country TW.
        runBlocking { context.dataStore.edit { it[DataStoreManager.APP_LANGUAGE] = "zh-TW" } }
        val wrapped = BookUiState.wrap(context)
        val locale = wrapped.resources.configuration.locales[0]
        assertEquals("zh", locale.language)
        assertEquals("TW", locale.country)
        // Dates and day names formatted with the default locale follow it, and the device's again with "system".
        assertEquals(locale, Locale.getDefault())
        runBlocking { context.dataStore.edit { it[DataStoreManager.APP_LANGUAGE] = "system" } }
        // The result is dropped; the call is made for its effect on Locale.getDefault.
        BookUiState.wrap(context)
        assertEquals(context.resources.configuration.locales[0], Locale.getDefault())
        assertEquals("en", Locale.getDefault().language)
    }
}
