/*
 * Wraps a cart row's delete icon in a composable function object: clicking it asks the view model
 * to delete the cart item at the index fixed when the object is built.
 */
package snr.keikopos.feature.transaksi.returbeli

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import snr.keikopos.global.CustomIconButton

internal class ReturBeliDeleteButton(
    private val viewModel: ReturBeliViewModel,
    private val index: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The index is not checked again here, so the object must be rebuilt whenever the rows
        // shift.
        CustomIconButton(
            icon = Icons.Default.Delete,
            onClick = { viewModel.deleteCartItem(index) },
            contentDescription = "Hapus item",
            tint = MaterialTheme.colorScheme.error,
            containerSize = 38.dp,
            tooltipDescription = "Hapus item (Del)",
        )
    }
}
