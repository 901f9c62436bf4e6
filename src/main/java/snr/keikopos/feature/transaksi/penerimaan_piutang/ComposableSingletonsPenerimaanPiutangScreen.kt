package snr.keikopos.feature.transaksi.penerimaan_piutang

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import snr.keikopos.feature.help.HelpButton

// Lambda composable tunggal yang dipakai ulang oleh PenerimaanPiutangScreen.
internal object `ComposableSingletons$PenerimaanPiutangScreenKt` {
    /**
     * Each lambda is built once and kept here, so callers get the same instance on every
     * recomposition.
     */
    internal val topBarHelpButton: @Composable RowScope.() -> Unit = {
        HelpButton("Penerimaan Piutang")
    }

    internal val searchIcon18: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Search, contentDescription = null, modifier = Modifier.size(18.dp))
    }

    /**
     * Same Search icon as above, but at its default size rather than 18.dp.
     */
    internal val searchIconDefault: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Search, contentDescription = null)
    }
}
