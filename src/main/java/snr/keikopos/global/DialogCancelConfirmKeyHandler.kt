/*
 * Moves dialog focus with arrow keys: right goes to the cancel button, left to the confirm button,
 * and only those key-down events are consumed.
 */
package snr.keikopos.global

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class DialogCancelConfirmKeyHandler(
    private val focusRequesterCancel: FocusRequester,
    private val focusRequesterConfirm: FocusRequester
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean = when {
        // Key-up events return false, even for arrows, so they stay unconsumed.
        event.type != KeyEventType.KeyDown -> false
        event.key == Key.DirectionRight -> {
            focusRequesterCancel.requestFocus()
            true
        }
        event.key == Key.DirectionLeft -> {
            focusRequesterConfirm.requestFocus()
            true
        }
        else -> false
    }
}
