package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Shared search-icon lambdas used by the PembelianHistory screen.
object `ComposableSingletons$PembelianHistoryKt` {
    /**
     * Keys must stay unique and unchanged, so the composer matches this shared lambda's group
     * between recompositions.
     */
    internal val `lambda$_1225821291`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1225821291,
        false,
        { composer: Composer, changed: Int ->
            sourceInformation(composer, "C143@6173L32:PembelianHistory.kt#76mzsh")
            // When the low two bits of changed equal 2, no input changed, so the body is skipped
            // unless the composer forces it.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // Each traceEventStart must be paired with traceEventEnd below, or trace sections
                // stay open.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1225821291,
                        changed,
                        -1,
                        "snr.keikopos.feature.transaksi.pembelian.ComposableSingletons\$PembelianHistoryKt.lambda\$-1225821291.<anonymous> (PembelianHistory.kt:143)"
                    )
                }
                // A null content description means accessibility services treat the icon as
                // decorative.
                Icon(
                    Icons.Default.Search,
                    null
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping must still move past this group so later groups line up.
                composer.skipToGroupEnd()
            }
        }
    ) as Function2<Composer, Int, Unit>
    internal val `lambda$1766704282`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1766704282,
        false,
        { composer: Composer, changed: Int ->
            sourceInformation(composer, "C217@10450L32:PembelianHistory.kt#76mzsh")
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1766704282,
                        changed,
                        -1,
                        "snr.keikopos.feature.transaksi.pembelian.ComposableSingletons\$PembelianHistoryKt.lambda\$1766704282.<anonymous> (PembelianHistory.kt:217)"
                    )
                }
                Icon(
                    Icons.Default.Search,
                    null
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    ) as Function2<Composer, Int, Unit>
}
