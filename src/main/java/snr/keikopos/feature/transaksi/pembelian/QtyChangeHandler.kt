/*
 * Passes each unit quantity text change, unparsed, to an optional callback, and null ignores it.
 */
package snr.keikopos.feature.transaksi.pembelian

/**
	* Handler perubahan input qty multi-unit.
*/
class QtyChangeHandler (
	private val onUnitInputQtyChange: ((String) -> Unit)?
) : (String) -> Unit {
	override fun invoke(value: String) {
		onUnitInputQtyChange?.invoke(value)
	}
}
