/*
 * Clears the IAK phone and API key from both the Compose state and the session manager, blanks the
 * stored upsell value for every product category, and reports the outcome through a status message
 * while the saving flag is held up.
 */
package snr.keikopos.feature.tools

import androidx.compose.runtime.MutableState

suspend fun handleDeleteIak(
  settingScreen: SettingScreen,
  isIAKSaving: MutableState<Boolean>,
  iakPhone: MutableState<String>,
  iakApiKey: MutableState<String>,
  iakStatusMsg: MutableState<String>,
) {
  isIAKSaving.value = true
  try {
    iakPhone.value = ""
    iakApiKey.value = ""
    settingScreen.sessionManager.iakPhone = null
    settingScreen.sessionManager.iakApiKey = null
    // Hapus upsell produk juga
    settingScreen.sessionManager.pulsaUpsell = ""
    settingScreen.sessionManager.postpaidUpsell = ""
    settingScreen.sessionManager.plnUpsell = ""
    settingScreen.sessionManager.etollUpsell = ""
    settingScreen.sessionManager.dataUpsell = ""
    settingScreen.sessionManager.gameUpsell = ""
    settingScreen.sessionManager.voucherUpsell = ""
    settingScreen.sessionManager.pgnUpsell = ""
    settingScreen.sessionManager.emeteraiUpsell = ""
    settingScreen.sessionManager.otherUpsell = ""
    iakStatusMsg.value = "IAK berhasil dihapus."
  } catch (e: Exception) {
    iakStatusMsg.value = "Gagal menghapus IAK: ${e.message}"
  } finally {
    // Runs on success and failure alike, so the saving flag never stays raised after this call.
    isIAKSaving.value = false
  }
}
