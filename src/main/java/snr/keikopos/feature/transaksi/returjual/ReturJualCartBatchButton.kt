/*
 * Renders a secondary-tinted 38dp icon button for one cart row. The class is itself a composable
 * lambda, so an instance fits any @Composable () -> Unit content slot.
 */
package snr.keikopos.feature.transaksi.returjual

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import snr.keikopos.global.CustomIconButton

internal class ReturJualCartBatchButton(
    private val onBatch: (Int) -> Unit,
    private val index: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomIconButton(
            icon = Icons.Default.Inventory,
            onClick = remember(onBatch, index) { BatchItemAction(onBatch, index) },
            contentDescription = "Batch",
            tint = MaterialTheme.colorScheme.secondary,
            containerSize = 38.dp,
            tooltipDescription = "Atur batch (Ctrl+B)",
        )
    }
}
