package snr.keikopos.feature.sections

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class TransaksiMenuItem(
    val key: String,
    val title: String,
    val description: String,
    val icon: ImageVector,
    val badges: List<String> = emptyList(),
    val color: Color
)
