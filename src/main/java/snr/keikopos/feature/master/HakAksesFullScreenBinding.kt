/*
 * Wraps HakAksesScreen as a Voyager Screen, drawing it inside ResponsiveScaleBox and
 * CommonGradientBackground with a back action that pops this screen off the navigator.
 */
package snr.keikopos.feature.master

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import snr.keikopos.global.CommonGradientBackground
import snr.keikopos.global.ResponsiveScaleBox

class HakAksesFullScreenBinding : Screen {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        ResponsiveScaleBox {
            CommonGradientBackground {
                // Keyed on navigator, so the same lambda survives recompositions and is rebuilt
                // only when the navigator instance changes.
                val onBack: () -> Unit = remember(navigator) {
                    { navigator.pop() }
                }
                HakAksesScreen(onBack = onBack)
            }
        }
    }
}
