package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
	* Handler untuk key Enter/NumPadEnter di field nama multi-unit, pindah fokus ke field harga jual.
*/
class HargaJualFocusKeyHandler (
	private val unitHargaJualFocus: FocusRequester
) : (KeyEvent) -> Boolean {
	override fun invoke(event: KeyEvent): Boolean {
		// Only KeyDown of either Enter key is consumed; every other event, including KeyUp,
		// returns false for other handlers.
		return if (event.type == KeyEventType.KeyDown && (event.key == Key.Enter || event.key == Key.NumPadEnter)) {
			unitHargaJualFocus.requestFocus()
			true
		} else false
	}
}
