/*
 * Keeps one shared back-arrow icon lambda for the sales screen; the auto-mirrored arrow flips in
 * right-to-left layouts.
 */
package snr.keikopos.feature.transaksi.penjualan

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBackIos
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsPenjualanScreenKt {
  internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Outlined.ArrowBackIos,
        contentDescription = null,
    )
  }
}
