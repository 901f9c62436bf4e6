package snr.keikopos.global

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

// Lets the dropdown open again shortly after a choice was confirmed.
suspend fun suppressOpenReset(suppressOpen: MutableState<Boolean>){
    // Clears the flag after 100 ms only when it is set; otherwise returns at once.
    if (suppressOpen.value) {
        delay(100.milliseconds)
        suppressOpen.value = false
    }
}
