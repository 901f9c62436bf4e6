package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared search-icon lambdas used by the PembelianHistory screen.
object `ComposableSingletons$PembelianHistoryKt` {
    /**
     * Keys must stay unique and unchanged, so the composer matches this shared lambda's group
     * between recompositions.
     */
    internal val `lambda$_1225821291`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1225821291,
        false,
        @Composable {
            Icon(
                Icons.Default.Search,
                null
            )
        }
    ) as Function2<Composer, Int, Unit>
    internal val `lambda$1766704282`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1766704282,
        false,
        @Composable {
            Icon(
                Icons.Default.Search,
                null
            )
        }
    ) as Function2<Composer, Int, Unit>
}
