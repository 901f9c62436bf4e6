package snr.keikopos.feature.help

import androidx.compose.runtime.Composable
import snr.keikopos.global.CommonScreenScaffold

@Composable
fun HelpScreen(onClose: () -> Unit, keyword: String? = null) = CommonScreenScaffold("Bantuan", onClose) {}

@Composable
fun HelpButton(keyword: String) {
    androidx.compose.material3.TextButton(onClick = {}) { androidx.compose.material3.Text("Bantuan $keyword") }
}
