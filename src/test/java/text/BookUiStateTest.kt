package text

import com.alrevio.lumibooks.AppStart
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.dataStore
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

        runBlocking { context.dataStore.edit { it[DataStoreManager.APP_LANGUAGE] = "zh-TW" } }
        val wrapped = BookUiState.wrap(context)
        val locale = wrapped.resources.configuration.locales[0]
        assertEquals("zh", locale.language)
        assertEquals("TW", locale.country)
    }
}
