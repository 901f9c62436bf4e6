package snr.keikopos.feature.produksi

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * ComposableSingletonsSPKScreenKt
 *
 * Berisi lambda composable (ini di Jetpack Compose diebut composable singleton):
 * - searchIconLambda : Lambda composable (dibuat sekali, reusable) untuk icon pencarian.
 *
 * Detail teknis:
 * - Di "snr.keikopos.feature.produksi"; scope-nya internal (hanya dipakai internal module).
 * - Lambda ini render ikon search material (`Icons.Default.Search`) ukuran 18.dp.
 */
public object ComposableSingletonsSPKScreenKt {
  /**
   * Held as one property of an object, so every caller reuses the same lambda instance. Null
   * contentDescription makes accessibility services skip the icon, so nearby content must carry
   * its meaning.
   */
  internal val searchIconLambda: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Search,
      contentDescription = null,
      modifier = Modifier.size(18.dp)
    )
  }
}
