/*
 * Checks that HelpScreen opened with the keyword hutang shows only matching help entries, and that
 * it shows all of them again once the search text is cleared.
 */
package snr.keikopos.feature.help

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.runComposeUiTest
import kotlin.test.Test

@OptIn(ExperimentalTestApi::class)
class HelpScreenTest {
    @Test
    fun keywordFiltersHelpTexts() = runComposeUiTest {
        setContent { HelpScreen({}, "hutang") }
        onNodeWithText("Pembayaran Hutang").assertExists()
        onNodeWithText("Master Barang").assertDoesNotExist()
        // onNode needs exactly one text-input node, so a second input on the screen would make
        // this line fail.
        onNode(hasSetTextAction()).performTextClearance()
        onNodeWithText("Master Barang").assertExists()
    }
}
