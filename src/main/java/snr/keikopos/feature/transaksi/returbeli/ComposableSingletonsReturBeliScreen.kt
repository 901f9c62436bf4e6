/*
 * Supplies fixed tooltip content for the delete and batch actions. Each tooltip lambda wraps its
 * text lambda in a PlainTooltip, and each label names a keyboard shortcut.
 */
package snr.keikopos.feature.transaksi.returbeli

import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsReturBeliScreen {
  @JvmField
  val deleteTooltipText: @Composable () -> Unit = {
    Text("Hapus item (Del)")
  }

  /**
   * Its TooltipScope receiver means it is passed as a tooltip slot, not called as ordinary
   * content.
   */
  @JvmField
  val deleteTooltip: @Composable TooltipScope.() -> Unit = {
    PlainTooltip(content = deleteTooltipText)
  }

  @JvmField
  val batchTooltipText: @Composable () -> Unit = {
    Text("Atur batch (Ctrl+B)")
  }

  @JvmField
  val batchTooltip: @Composable TooltipScope.() -> Unit = {
    PlainTooltip(content = batchTooltipText)
  }
}
