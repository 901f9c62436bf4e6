package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.Straighten
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import snr.keikopos.global.CustomIconButton

/**
	* Tombol toggle untuk expand/collapse form multi-unit pada kartu barang.
	*
	* @param expandedCartIndex index cart yang sedang di-expand
	* @param originalIndex index asli barang
	* @param unitCount jumlah multi-unit yang sudah ditambahkan
	* @param onToggleUnitExpand callback saat toggle expand/collapse
*/
class ExpandToggleIconButton (
	private val expandedCartIndex: Int,
	private val originalIndex: Int,
	private val unitCount: Int,
	private val onToggleUnitExpand: (Int) -> Unit
) {
	@Composable
	operator fun invoke() {
		// ExpandLess shows only while this item's card is the expanded one; any other index,
		// including none, shows the ruler icon.
		val expandIcon = if (expandedCartIndex == originalIndex) Icons.Default.ExpandLess else Icons.Default.Straighten
		// A tertiary tint marks that at least one extra unit exists; zero keeps the neutral
		// colour.
		CustomIconButton(
			icon = expandIcon,
			onClick = { onToggleUnitExpand(originalIndex) },
			contentDescription = "Atur Unit",
			tint = if (unitCount > 0) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.onSurfaceVariant,
			containerSize = 38.dp,
			tooltipDescription = "Atur Unit"
		)
	}
}
