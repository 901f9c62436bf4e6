/*
 * Persists the OCR API key, model, providers and base URL to the session manager, then pushes the
 * same values to the server through an OcrClient. The server result becomes a status message shown
 * as a toast, and the saving flag is lowered in finally; the function never raises that flag
 * itself.
 */
package snr.keikopos.feature.tools

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import snr.keikopos.feature.transaksi.pembelian.ocr.OcrClient
import snr.keikopos.global.ToastLevel
import snr.keikopos.services.BaseUrl

suspend fun saveOcrConfig(
  settingScreen: SettingScreen,
  ocrApiKey: MutableState<String>,
  ocrModel: MutableState<String>,
  ocrProviders: MutableState<String>,
  ocrBaseUrl: MutableState<String>,
  ocrServerMsg: MutableState<String>,
  scope: CoroutineScope,
  toastLevel: MutableState<ToastLevel>,
  snackbarHostState: SnackbarHostState,
  isOcrServerSaving: MutableState<Boolean>,
) {
  // Simpan juga ke local (session manager)
  settingScreen.sessionManager.ocrApiKey = ocrApiKey.value
  settingScreen.sessionManager.ocrModel = ocrModel.value
  settingScreen.sessionManager.ocrProviders = ocrProviders.value
  settingScreen.sessionManager.ocrBaseUrl = ocrBaseUrl.value
  // Created before the try so the catch block can close it too; a missing session email is sent as
  // an empty string.
  val client =
    OcrClient(
      baseUrl = BaseUrl.ROOT_URL,
      muEmail = settingScreen.sessionManager.muEmail ?: "",
    )

  try {
    // Ambil config saat ini dari state SettingScreen
    val apikey = ocrApiKey.value
    val model = ocrModel.value
    val providers = ocrProviders.value
    val baseUrl = ocrBaseUrl.value

    val success = client.saveConfigToServer(apikey, model, providers, baseUrl)
    // If saveConfigToServer throws, this close is skipped and the catch block closes the client
    // instead.
    client.close()

    ocrServerMsg.value =
      if (success) {
        "Config OCR disimpan ke server. Device lain di tenant ini bisa pakai."
      } else {
        "Gagal menyimpan ke server. Periksa koneksi."
      }

    showToast(
      scope,
      toastLevel,
      snackbarHostState,
      ocrServerMsg.value,
      if (success) ToastLevel.Success else ToastLevel.Danger,
    )
  } catch (e: Exception) {
    client.close()
    ocrServerMsg.value = "Gagal: ${e.message}"
    showToast(
      scope,
      toastLevel,
      snackbarHostState,
      ocrServerMsg.value,
      ToastLevel.Danger,
    )
  } finally {
    isOcrServerSaving.value = false
  }
}
