/*
 * Turns an Enter or numpad Enter key-down into a saveTransaction call on the held
 * PembelianViewModel and returns true so the event counts as consumed; all other events return
 * false and pass on.
 */
package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class EnterKeySaveHandler(
    private val viewModel: PembelianViewModel
) : Function1<KeyEvent, Boolean> {

    override fun invoke(e: KeyEvent): Boolean {
        // Checking only KeyDown makes one press save once, not again on its key-up.
        if (e.type == KeyEventType.KeyDown && (e.key == Key.Enter || e.key == Key.NumPadEnter)) {
            saveTransaction(viewModel)
            return true
        }
        return false
    }
}
