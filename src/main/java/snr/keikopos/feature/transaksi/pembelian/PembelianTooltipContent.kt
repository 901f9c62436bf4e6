package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

/**
	* Konten tooltip untuk tombol atur unit pada kartu barang.
*/
class PembelianTooltipContent (
	private val unitCount: Int,
	private val curTipe: String
) {
	/**
	 * A TooltipScope extension, so it can only be invoked inside a tooltip scope.
	 */
	@Composable
	operator fun TooltipScope.invoke() {
		PlainTooltip {
			PlainTooltipText(unitCount = unitCount, curTipe = curTipe)
		}
	}
}
