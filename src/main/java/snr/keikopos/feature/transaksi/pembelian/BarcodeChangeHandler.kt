/*
 * Passes each barcode text change to an optional callback.
 */
package snr.keikopos.feature.transaksi.pembelian

/**
	* Handler perubahan input barcode multi-unit.
*/
class BarcodeChangeHandler (
	private val onUnitInputBarcodeChange: ((String) -> Unit)?
) : (String) -> Unit {
	override fun invoke(value: String) {
		// With a null callback, the input is silently dropped.
		onUnitInputBarcodeChange?.invoke(value)
	}
}
