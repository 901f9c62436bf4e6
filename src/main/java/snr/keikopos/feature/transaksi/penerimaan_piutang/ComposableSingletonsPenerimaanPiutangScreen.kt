package snr.keikopos.feature.transaksi.penerimaan_piutang

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import snr.keikopos.feature.help.HelpButton

// Lambda composable tunggal yang dipakai ulang oleh PenerimaanPiutangScreen.
internal object `ComposableSingletons$PenerimaanPiutangScreenKt` {
    /**
     * Each lambda is built once and kept here, so callers get the same instance on every
     * recomposition. The number passed is the group key and matches the field name; keep it
     * unique.
     */
    internal val `lambda$1977346650`: @Composable RowScope.() -> Unit = {
            HelpButton("Penerimaan Piutang")
        }

    internal val `lambda$224737660`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(224737660, false, @Composable {
            Icon(imageVector = Icons.Default.Search, contentDescription = null, modifier = Modifier.size(18.dp))
        }) as Function2<Composer, Int, Unit>

    /**
     * Same Search icon as above, but at its default size rather than 18.dp.
     */
    internal val `lambda$_720822569`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-720822569, false, @Composable {
            Icon(imageVector = Icons.Default.Search, contentDescription = null)
        }) as Function2<Composer, Int, Unit>
}
