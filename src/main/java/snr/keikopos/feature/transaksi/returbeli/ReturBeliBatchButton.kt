/*
 * Wraps an icon button in a composable function object: clicking it passes the row index, fixed
 * when the object is built, to the onBatch callback.
 */
package snr.keikopos.feature.transaksi.returbeli

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import snr.keikopos.global.CustomIconButton

/**
 * Invoking an instance with () composes the button inside the caller's composition.
 */
internal class ReturBeliBatchButton(
    private val onBatch: (Int) -> Unit,
    private val index: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomIconButton(
            icon = Icons.Default.Inventory,
            onClick = { onBatch(index) },
            contentDescription = "Batch",
            tint = MaterialTheme.colorScheme.secondary,
            containerSize = 38.dp,
            tooltipDescription = "Atur batch (Ctrl+B)",
        )
    }
}
