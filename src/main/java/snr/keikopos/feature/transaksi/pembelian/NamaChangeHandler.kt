/*
 * Passes each unit name text change to an optional callback, and a null callback ignores input.
 */
package snr.keikopos.feature.transaksi.pembelian

/**
	* Handler perubahan input nama multi-unit.
*/
class NamaChangeHandler (
	private val onUnitInputNamaChange: ((String) -> Unit)?
) : (String) -> Unit {
	override fun invoke(value: String) {
		onUnitInputNamaChange?.invoke(value)
	}
}
