/*
 * Keeps a few composable lambdas as single stored values, so screens can pass the same function
 * objects into slot parameters, namely a help button for a Row and two search icons, rather than
 * building new ones inline.
 */
package snr.keikopos.feature.transaksi.pembayaran_hutang

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import snr.keikopos.feature.help.HelpButton

object ComposableSingletons {

    /**
     * The RowScope receiver means it can only be invoked inside a Row's content scope.
     */
    val topBarHelpButton: @Composable RowScope.() -> Unit = {
        HelpButton("Pembayaran Hutang")
    }

    /**
     * A null contentDescription marks both icons as decorative for accessibility; this one is
     * fixed at 18dp.
     */
    val searchIcon18: @Composable () -> Unit = {
        Icon(contentDescription = null, imageVector = Icons.Default.Search, modifier = Modifier.size(18.dp))
    }

    val searchIconDefault: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Search, contentDescription = null)
    }
}
