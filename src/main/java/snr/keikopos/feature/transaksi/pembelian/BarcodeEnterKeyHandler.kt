/*
 * Handles Enter and numpad Enter in the barcode field, moving focus to the name field only once a
 * barcode is typed.
 */
package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
	* Handler untuk key Enter/NumPadEnter saat input barcode multi-unit, pindah fokus ke input nama.
*/
class BarcodeEnterKeyHandler (
	private val unitInputBarcode: String,
	private val unitNamaFocus: FocusRequester
) : (KeyEvent) -> Boolean {
	override fun invoke(event: KeyEvent): Boolean {
		// Only key-down is handled, so the matching key-up does not act a second time.
		return if (event.type == KeyEventType.KeyDown && (event.key == Key.Enter || event.key == Key.NumPadEnter)) {
			// Checks the value captured at construction, and whitespace-only counts as blank.
			if (unitInputBarcode.isNotBlank()) {
				unitNamaFocus.requestFocus()
			}
			// Enter is consumed even when the barcode is blank, so focus stays put.
			true
		} else false
	}
}
