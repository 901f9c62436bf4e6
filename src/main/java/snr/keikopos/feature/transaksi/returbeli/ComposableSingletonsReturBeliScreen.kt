package snr.keikopos.feature.transaksi.returbeli

import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsReturBeliScreen {
  @JvmField
  val lambdaMinus830061119: @Composable () -> Unit = {
    Text("Hapus item (Del)")
  }

  /**
   * Plain tooltip reusing the fixed label above, so the text composable stays one shared instance.
   */
  @JvmField
  val lambda2027799891: @Composable TooltipScope.() -> Unit = {
    PlainTooltip(content = lambdaMinus830061119)
  }

  @JvmField
  val lambdaMinus1469712250: @Composable () -> Unit = {
    Text("Atur batch (Ctrl+B)")
  }

  /**
   * Same pattern for the Ctrl+B batch tooltip.
   */
  @JvmField
  val lambdaMinus250041960: @Composable TooltipScope.() -> Unit = {
    PlainTooltip(content = lambdaMinus1469712250)
  }
}
