package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
	* Handler untuk key Enter/NumPadEnter di field harga jual multi-unit, pindah fokus ke field qty.
*/
class QtyFocusKeyHandler (
	private val unitQtyFocus: FocusRequester
) : (KeyEvent) -> Boolean {
	override fun invoke(event: KeyEvent): Boolean {
		// Both Enter and NumPadEnter move focus on KeyDown; returning true marks the press as
		// consumed.
		return if (event.type == KeyEventType.KeyDown && (event.key == Key.Enter || event.key == Key.NumPadEnter)) {
			unitQtyFocus.requestFocus()
			true
		} else false
	}
}
