package app.ui

import androidx.test.core.app.ApplicationProvider
import app.tts.pumpUntil
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import com.alrevio.lumibooks.domain.model.ReaderThemeSuites
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReaderSettingsViewModelTest {
    private val app get() = ApplicationProvider.getApplicationContext<EBookReaderApp>()
    private val store get() = app.dataStoreManager

    private fun stored() = runBlocking { store.readerThemeSuiteState.first() }

    @Test
    fun anImageBackgroundIsDeletedWithTheLastSuiteThatShowsIt() {
        val image = File(app.filesDir, "reader_backgrounds/x.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        val preset = ReaderBackgroundPreset("x", ReaderBackgroundType.IMAGE, image.path)
        runBlocking {
            store.saveCustomReaderBackgrounds(listOf(preset))
            val suites = ReaderThemeSuites.defaults().map {
                if (it.id == "sepia" || it.id == "night") it.copy(settings = it.settings.copy(backgroundSelection = preset.selectionKey)) else it
            }
            store.saveReaderThemeSuiteState(suites, "day", false)
        }
        val editor = ReaderSettingsViewModel(app, store)
        pumpUntil { editor.stateFlow.value.backgroundPresets.isNotEmpty() && editor.stateFlow.value.themeSuites.count { it.settings.backgroundSelection == preset.selectionKey } == 2 }

        editor.beginEditing("sepia")
        editor.removeBackgroundPhoto()
        pumpUntil { stored().suites.single { it.id == "sepia" }.settings.backgroundSelection == "sepia" }
        // The night suite still shows the image.
        assertTrue(image.exists())
        assertEquals(listOf(preset), runBlocking { store.customReaderBackgrounds.first() })

        editor.beginEditing("night")
        editor.removeBackgroundPhoto()
        pumpUntil { !image.exists() }
        assertEquals(emptyList<ReaderBackgroundPreset>(), runBlocking { store.customReaderBackgrounds.first() })
        assertEquals("night", stored().suites.single { it.id == "night" }.settings.backgroundSelection)
    }

    @Test
    fun suitesMoveWithinTheListAndDeletingTheOneInUseFallsBackToDay() {
        val editor = ReaderSettingsViewModel(app, store)
        pumpUntil { editor.stateFlow.value.themeSuites.size == 4 }
        editor.createTheme("  Late   evening ")
        pumpUntil { editor.stateFlow.value.themeSuites.size == 5 }
        val mine = editor.stateFlow.value.themeSuites.last()
        assertEquals("Late evening", mine.customName)

        editor.setActiveTheme(mine.id)
        pumpUntil { editor.stateFlow.value.activeSuiteId == mine.id }
        // Ten places up from the end is past the top: it becomes the first.
        editor.moveTheme(mine.id, -10)
        pumpUntil { stored().suites.first().id == mine.id && stored().activeSuiteId == mine.id }

        editor.deleteTheme(mine.id)
        pumpUntil { stored().suites.none { it.id == mine.id } }
        assertEquals("day", stored().activeSuiteId)
        assertEquals(listOf("day", "sepia", "green", "night"), stored().suites.map { it.id })
    }
}
