/*
 * Wraps HitungKasScreen as a Voyager screen drawn on the shared gradient background, with its back
 * action popping this screen off the navigator.
 */
package snr.keikopos.feature.laporan.hitung_kas

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import snr.keikopos.global.CommonGradientBackground

class HitungKasFullScreenBinding : Screen {
    @Composable
    override fun Content() {
        // currentOrThrow throws unless a Voyager Navigator is provided above this screen in the
        // composition.
        val navigator = LocalNavigator.currentOrThrow
        CommonGradientBackground {
            HitungKasScreen(onBackClick = { navigator.pop() })
        }
    }
}
