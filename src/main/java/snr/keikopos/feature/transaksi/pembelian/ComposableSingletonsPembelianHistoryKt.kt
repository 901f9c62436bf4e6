/*
 * Holds two identical composable lambdas that draw the Material Search icon, kept as object
 * properties so callers share one instance of each.
 */
package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Shared search-icon lambdas used by the PembelianHistory screen.
object `ComposableSingletons$PembelianHistoryKt` {
    /**
     * A null content description marks the icon as decorative for accessibility services.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Search,
            null
        )
    }
    internal val searchIconAlt: @Composable () -> Unit = {
        Icon(
            Icons.Default.Search,
            null
        )
    }
}
