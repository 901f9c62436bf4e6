/*
 * Hosts PerusahaanScreen as a Voyager Screen, scaled by ResponsiveScaleBox over
 * CommonGradientBackground; its back action pops this screen from the navigator stack.
 */
package snr.keikopos.feature.master

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import snr.keikopos.global.CommonGradientBackground
import snr.keikopos.global.ResponsiveScaleBox

class PerusahaanFullScreenBinding : Screen {
    @Composable
    override fun Content() {
        // currentOrThrow throws when no Navigator is present in the composition, so this screen
        // must be shown through one.
        val navigator = LocalNavigator.currentOrThrow

        ResponsiveScaleBox {
            CommonGradientBackground {
                val onBack: () -> Unit = remember(navigator) {
                    { navigator.pop() }
                }
                PerusahaanScreen(onBack = onBack)
            }
        }
    }
}
