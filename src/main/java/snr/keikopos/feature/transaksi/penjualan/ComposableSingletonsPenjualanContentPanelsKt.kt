/*
 * Provides fixed composable lambdas for the sales screen's content panels: button contents and
 * decorative icons. Each is a val on an object, so it is built once and every caller reuses the
 * same lambda instead of creating a new one on each recomposition. Colours and text styles are
 * read from the themes only when a lambda runs, so they follow the active theme.
 */
package snr.keikopos.feature.transaksi.penjualan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import snr.keikopos.theme.KeikoTheme

internal object ComposableSingletonsPenjualanContentPanelsKt {
  /**
   * The RowScope receiver limits this to Row-scoped slots, such as a button's content.
   */
  internal val resetButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Reset",
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.labelSmall,
    )
  }

  /**
   * Unlike the other icons here, the tint comes from KeikoTheme's extra colours, not the Material
   * colour scheme.
   */
  internal val personIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Person,
        contentDescription = null,
        tint = KeikoTheme.extraColors.textDefault)
  }

  internal val paymentsIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Payments,
        contentDescription = null,
        modifier = Modifier.padding(start = 8.dp).size(20.dp),
        tint = MaterialTheme.colorScheme.primary,
    )
  }

  /**
   * The 16dp icon and the label sit side by side with a 6dp gap.
   */
  internal val copyButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.ContentCopy,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
    Spacer(
        modifier = Modifier.width(6.dp)
    )
    Text(
        text = "Copy",
        style = MaterialTheme.typography.labelSmall
    )
  }
}
