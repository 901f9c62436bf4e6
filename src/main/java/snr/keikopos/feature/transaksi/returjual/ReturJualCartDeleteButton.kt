/*
 * Renders an error-tinted 38dp delete icon button for one cart row, as a composable lambda object
 * holding the view model and row index that its click action uses.
 */
package snr.keikopos.feature.transaksi.returjual

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import snr.keikopos.global.CustomIconButton

internal class ReturJualCartDeleteButton(
    private val viewModel: ReturJualViewModel,
    private val index: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CustomIconButton(
            icon = Icons.Default.Delete,
            onClick = remember(viewModel, index) { RemoveCartItemAction(viewModel, index) },
            contentDescription = "Hapus item",
            tint = MaterialTheme.colorScheme.error,
            containerSize = 38.dp,
            tooltipDescription = "Hapus item (Del)",
        )
    }
}
