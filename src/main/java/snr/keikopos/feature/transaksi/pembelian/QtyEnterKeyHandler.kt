package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
	* Handler untuk key Enter/NumPadEnter di field qty multi-unit, panggil aksi tambah unit bila qty lebih dari nol.
*/
class QtyEnterKeyHandler (
	private val unitInputQty: String,
	private val onAddUnit: (originalIndex: Int) -> Unit,
	private val originalIndex: Int
) : (KeyEvent) -> Boolean {
	override fun invoke(event: KeyEvent): Boolean {
		return if (event.type == KeyEventType.KeyDown && (event.key == Key.Enter || event.key == Key.NumPadEnter)) {
			// Only a parsable quantity above zero adds a unit: "2" or "0.5" add, while "0", "" or
			// "abc" do nothing.
			if (unitInputQty.toDoubleOrNull() != null && unitInputQty.toDouble() > 0.0) {
				onAddUnit(originalIndex)
			}
			// Consumed even when no unit is added.
			true
		} else false
	}
}
