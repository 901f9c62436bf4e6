/*
 * Drives the sales screen with Compose UI tests, each on a fresh store. The first test passes a
 * callback that records when the cart is filled, a mutable close request and a close callback. It
 * checks that a close request with items in the cart opens a confirmation: declining clears the
 * request and hides the dialog, and accepting calls the close callback. The second test checks
 * that a customer name with no match stays in the field after Enter.
 */
package snr.keikopos.feature.transaksi.penjualan

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.runComposeUiTest
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.models.Barang
import snr.keikopos.models.Customer
import snr.keikopos.theme.KeikoTheme
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class PenjualanScreenTest {
    @Test
    fun closingWithFilledCartAsksFirst() = runComposeUiTest {
        System.setProperty("keikopos.data", Files.createTempDirectory("tutup").toString())
        RepositoryHelper.resetSwitcher()
        RepositoryHelper.getBarangRepository().save(Barang("A", "Aqua", hargaJual = 5000.0))
        var filled = false
        var closed = false
        val requestClose = mutableStateOf(false)
        // The second lambda receives a Boolean that the test keeps in filled, and waitUntil below
        // depends on it; the fourth lambda runs when closing is confirmed.
        setContent { KeikoTheme { PenjualanScreen({}, { filled = it }, requestClose, { closed = true }) } }
        onNodeWithText("Kode / Barcode (Enter)").performTextInput("A")
        onNodeWithText("Kode / Barcode (Enter)").performKeyInput { pressKey(Key.Enter) }
        waitUntil { filled }
        requestClose.value = true
        // Setting the shared request from outside the composition is what opens the dialog, and Ya
        // is expected to hold focus.
        onNodeWithText("Ya").assertIsFocused()
        onNodeWithText("Tidak").performClick()
        // Declining writes false back into the shared request, so it has to be set to true again
        // before the second attempt.
        assertEquals(false, requestClose.value)
        onNodeWithText("Keranjang masih berisi barang. Tutup program?").assertDoesNotExist()
        requestClose.value = true
        onNodeWithText("Ya").performClick()
        assertTrue(closed)
    }

    @Test
    fun unknownCustomerStaysTypedOnEnter() = runComposeUiTest {
        System.setProperty("keikopos.data", Files.createTempDirectory("customer").toString())
        RepositoryHelper.resetSwitcher()
        RepositoryHelper.getCustomerRepository().save(Customer("C001", "Budi Santoso"))
        setContent { KeikoTheme { PenjualanScreen({}, {}, null, null) } }
        onNodeWithContentDescription("Pilih Customer").performClick()
        // The saved customer is awaited in the picker list first, so the typed name is checked
        // against loaded data rather than an empty list.
        waitUntil { onAllNodesWithText("C001 - Budi Santoso").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Customer").performTextInput("Zaki")
        onNodeWithText("Customer").performKeyInput { pressKey(Key.Enter) }
        onNodeWithText("Zaki").assertExists()
    }
}
