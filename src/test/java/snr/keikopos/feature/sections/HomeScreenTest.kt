/*
 * Opens HomeScreen in KeikoTheme under a Voyager Navigator and taps the Hak Akses card, then
 * checks that the home menu, found by its POS entry, is gone. Tapping the back icon labelled
 * Kembali, the default label in CommonScreenScaffold, brings the menu back.
 */
package snr.keikopos.feature.sections

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import cafe.adriel.voyager.navigator.Navigator
import snr.keikopos.theme.KeikoTheme
import kotlin.test.Test

@OptIn(ExperimentalTestApi::class)
class HomeScreenTest {
    @Test
    fun menuOpensScreenAndBackReturns() = runComposeUiTest {
        setContent { KeikoTheme { Navigator(HomeScreen()) } }
        onNodeWithText("Hak Akses").performClick()
        onNodeWithText("POS").assertDoesNotExist()
        onNodeWithContentDescription("Kembali").performClick()
        onNodeWithText("POS").assertExists()
    }
}
