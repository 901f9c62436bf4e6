/*
 * Wraps SPKScreen as a Voyager screen inside ResponsiveScaleBox and CommonGradientBackground, with
 * its back action popping the navigator.
 */
package snr.keikopos.feature.produksi

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import snr.keikopos.global.CommonGradientBackground
import snr.keikopos.global.ResponsiveScaleBox

class SPKFullScreenBinding() : Screen {
  @Composable
  override fun Content() {
    // currentOrThrow throws when no Navigator is present in the composition, so this screen must
    // be shown from inside one.
    val navigator = LocalNavigator.currentOrThrow
    // ✅ Scale seluruh layar
    ResponsiveScaleBox {
      CommonGradientBackground {
        SPKScreen(
          onBack = { navigator.pop() }
        )
      }
    }
  }
}
