package snr.keikopos.feature.transaksi.pembelian

/**
	* Handler perubahan input harga jual multi-unit.
*/
class HargaJualChangeHandler (
	private val onUnitInputHargaJualChange: ((String) -> Unit)?
) : (String) -> Unit {
	override fun invoke(value: String) {
		// Changes reach the caller only when a callback is provided.
		onUnitInputHargaJualChange?.invoke(value)
	}
}
