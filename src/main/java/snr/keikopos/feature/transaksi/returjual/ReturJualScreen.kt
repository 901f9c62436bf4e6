package snr.keikopos.feature.transaksi.returjual

import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

/**
 * The shortcut shown in the tooltip text is only a label; no key is bound here.
 */
@Composable
private fun TooltipScope.DeleteTooltip() {
    PlainTooltip { Text("Hapus item (Del)") }
}

@Composable
private fun TooltipScope.BatchTooltip() {
    PlainTooltip { Text("Atur batch (Ctrl+B)") }
}
