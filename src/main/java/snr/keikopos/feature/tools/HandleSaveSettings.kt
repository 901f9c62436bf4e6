/*
 * Saves the settings form in two stages: checks first, then writes. In LOCAL_LAN mode it first
 * requires a non-blank server IP and a reachable server. A changed terminal ID must not belong to
 * another device in the device repository. Only after both checks pass does it copy every form
 * value into sessionManager and an AppSettingService instance and call
 * RepositoryHelper.resetSwitcher(). Each outcome is reported through showToast, and isSaving stays
 * true for the whole run.
 */
package snr.keikopos.feature.tools

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import snr.keikopos.data.AppSettingService
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.global.ToastLevel
import snr.keikopos.models.ReceiptFormat

/**
 * Each parameter is one form field's state holder. The function reads their current values once,
 * and writes back only to terminalIdError and isSaving.
 */
suspend fun SettingScreen.handleSaveSettings(
    isSaving: MutableState<Boolean>,
    operationMode: MutableState<String>,
    localServerIp: MutableState<String>,
    scope: CoroutineScope,
    toastLevel: MutableState<ToastLevel>,
    snackbarHostState: SnackbarHostState,
    terminalId: MutableState<String>,
    terminalIdError: MutableState<String?>,
    lokasi: MutableState<String>,
    themeOption: MutableState<String>,
    styleVariant: MutableState<String>,
    barcodePrinterName: MutableState<String>,
    printerName: MutableState<String>,
    printerWidth: MutableState<String>,
    printerAutocut: MutableState<Boolean>,
    barcodePrinterWidth: MutableState<String>,
    manualPrice: MutableState<Boolean>,
    flexiblePrice: MutableState<Boolean>,
    autoQty: MutableState<Boolean>,
    autoDisc: MutableState<Boolean>,
    bukaMalam: MutableState<Boolean>,
    pointKonversi: MutableState<String>,
    printerFormat: MutableState<String>,
    mediumCpl: MutableState<String>,
    mediumLenNama: MutableState<String>,
    mediumIpp: MutableState<String>,
    mediumLf: MutableState<String>,
    wartelCpl: MutableState<String>,
    wartelLenNama: MutableState<String>,
    wartelIpp: MutableState<String>,
    wartelLf: MutableState<String>,
    promoText: MutableState<String>,
    usePpn: MutableState<String>,
    supportCashDrawer: MutableState<Boolean>,
    cashDrawerOpenWithoutPrint: MutableState<Boolean>,
    supportPoleDisplay: MutableState<Boolean>,
    poleDisplayComPort: MutableState<String>,
    email: MutableState<String>,
    cloudServerUrl: MutableState<String>,
    deviceId: MutableState<String>,
    pulsaUpsell: MutableState<String>,
    postpaidUpsell: MutableState<String>,
    plnUpsell: MutableState<String>,
    etollUpsell: MutableState<String>,
    dataUpsell: MutableState<String>,
    gameUpsell: MutableState<String>,
    voucherUpsell: MutableState<String>,
    pgnUpsell: MutableState<String>,
    emeteraiUpsell: MutableState<String>,
    otherUpsell: MutableState<String>
) {
        // The finally block clears this flag, so it is reset on every early return and on every
        // caught exception.
        isSaving.value = true
        try {
            // Validasi koneksi untuk mode LOCAL_LAN
            if (operationMode.value == "LOCAL_LAN") {
                val ip = localServerIp.value
                // isBlank treats both an empty string and whitespace alone as missing. The
                // function returns before any setting is written.
                if (ip.isBlank()) {
                    showToast(
                        scope = scope,
                        toastLevel,
                        snackbarHostState = snackbarHostState,
                        message = "IP Server Lokal tidak boleh kosong untuk mode LOCAL_LAN",
                        level = ToastLevel.Danger
                    )
                    return
                }
                // The scheme and port are fixed, so the field holds only the host part of the URL.
                val baseUrl = "http://$ip:8080"
                showToast(
                    scope = scope,
                    toastLevel,
                    snackbarHostState = snackbarHostState,
                    message = "Mengecek koneksi ke $baseUrl...",
                    level = ToastLevel.Info
                )
                // withTimeoutOrNull yields null once 5000 ms pass. The elvis operator turns that
                // timeout into a failed connection.
                val connected = withTimeoutOrNull(5000L) {
                    ServerConnectionChecker.isConnected(baseUrl)
                } ?: false
                // Returning here leaves every stored setting unchanged, because no write has
                // happened yet.
                if (!connected) {
                    showToast(
                        scope = scope,
                        toastLevel,
                        snackbarHostState = snackbarHostState,
                        message = "Gagal terhubung ke $baseUrl. Pengaturan tidak disimpan.",
                        level = ToastLevel.Danger
                    )
                    return
                }
            }

            // Validasi unik Terminal ID
            val newTid = terminalId.value.trim()
            // Both sides are trimmed, so an ID that differs only in surrounding spaces counts as
            // unchanged and skips the repository lookup.
            if (newTid != sessionManager.terminalId.trim()) {
                val deviceRepository = RepositoryHelper.getBoundedDeviceRepository()
                val existing = deviceRepository.getByTerminalId(newTid)
                // A match whose deviceId equals the session's current device ID is this device's
                // own record and is allowed. The comparison uses the stored deviceId, because the
                // new one is written further down.
                if (existing != null && existing.deviceId != sessionManager.deviceId) {
                    // A record with a null deviceName is named "lain" in the message.
                    val msg = "Terminal ID '$newTid' sudah digunakan oleh perangkat '${existing.deviceName ?: "lain"}'"
                    terminalIdError.value = msg
                    // The non-null assertion holds because the message was assigned on the line
                    // above.
                    showToast(scope, toastLevel, snackbarHostState, terminalIdError.value!!, ToastLevel.Danger)
                    return
                }
            }
            // The error is cleared only here, after the check has passed or been skipped, so a
            // stale message stays until a save succeeds.
            terminalIdError.value = null
            sessionManager.terminalId = newTid
            sessionManager.lokasi = lokasi.value
            sessionManager.themeOption = themeOption.value
            sessionManager.styleVariant = styleVariant.value
            sessionManager.barcodePrinterName = barcodePrinterName.value
            sessionManager.printerName = printerName.value
            sessionManager.printerWidth = printerWidth.value
            sessionManager.printerSupportAutocut = printerAutocut.value
            sessionManager.barcodePrinterWidth = barcodePrinterWidth.value
            sessionManager.manualPrice = manualPrice.value
            sessionManager.flexiblePrice = flexiblePrice.value
            sessionManager.autoQty = autoQty.value
            sessionManager.autoDisc = autoDisc.value
            sessionManager.bukaMalam = bukaMalam.value
            // Any text that still does not parse after unformatNumber, including an empty field,
            // is stored as 0.0.
            sessionManager.pointKonversi = pointKonversi.value.unformatNumber().toDoubleOrNull() ?: 0.0

            // valueOf needs the exact constant name. Any other string, including an empty one,
            // throws, and POS is used instead.
            sessionManager.printerFormat = try {
                ReceiptFormat.valueOf(printerFormat.value)
            } catch (e: Exception) {
                ReceiptFormat.POS
            }

            // Simpan field-field AppSettingService secara langsung
            val appSet = AppSettingService()
            // toIntOrNull returns null for blank, non-numeric or out-of-Int-range text. So "abc"
            // becomes 84, while "0" or "-5" are kept as typed.
            appSet.mediumCpl = mediumCpl.value.toIntOrNull() ?: 84
            appSet.mediumLenNama = mediumLenNama.value.toIntOrNull() ?: 30
            appSet.mediumIpp = mediumIpp.value.toIntOrNull() ?: 10
            appSet.mediumLf = mediumLf.value.toIntOrNull() ?: 4
            appSet.wartelCpl = wartelCpl.value.toIntOrNull() ?: 42
            appSet.wartelLenNama = wartelLenNama.value.toIntOrNull() ?: 18
            appSet.wartelIpp = wartelIpp.value.toIntOrNull() ?: 15
            appSet.wartelLf = wartelLf.value.toIntOrNull() ?: 4
            appSet.promoText = promoText.value
            // The PPN choice is stored as its raw string under the key "ppn_flag", not as a typed
            // property.
            appSet.setItem("ppn_flag", usePpn.value)

            sessionManager.supportCashDrawer = supportCashDrawer.value
            sessionManager.cashDrawerOpenWithoutPrint = cashDrawerOpenWithoutPrint.value
            sessionManager.supportPoleDisplay = supportPoleDisplay.value
            sessionManager.poleDisplayComPort = poleDisplayComPort.value
            sessionManager.muEmail = email.value
            // The mode and IP saved here are the same values that the LOCAL_LAN check used above.
            sessionManager.operationMode = operationMode.value
            sessionManager.localServerIp = localServerIp.value
            sessionManager.cloudServerUrl = cloudServerUrl.value
            sessionManager.deviceId = deviceId.value

            // Reset switcher
            RepositoryHelper.resetSwitcher()

            // Simpan upsell values
            sessionManager.pulsaUpsell = pulsaUpsell.value.unformatNumber()
            // The upsell values stay strings after unformatNumber. Unlike pointKonversi, nothing
            // parses them, so empty or non-numeric text is stored as it is.
            sessionManager.postpaidUpsell = postpaidUpsell.value.unformatNumber()
            sessionManager.plnUpsell = plnUpsell.value.unformatNumber()
            sessionManager.etollUpsell = etollUpsell.value.unformatNumber()
            sessionManager.dataUpsell = dataUpsell.value.unformatNumber()
            sessionManager.gameUpsell = gameUpsell.value.unformatNumber()
            sessionManager.voucherUpsell = voucherUpsell.value.unformatNumber()
            sessionManager.pgnUpsell = pgnUpsell.value.unformatNumber()
            sessionManager.emeteraiUpsell = emeteraiUpsell.value.unformatNumber()
            sessionManager.otherUpsell = otherUpsell.value.unformatNumber()

            // The success toast is reached only if no write above threw.
            showToast(
                scope = scope,
                toastLevel,
                snackbarHostState = snackbarHostState,
                "Pengaturan berhasil disimpan.",
                ToastLevel.Success
            )
        } catch (e: Exception) {
            // Writes made before the exception are not rolled back, so some settings may already
            // hold new values when this message appears.
            showToast(
                scope = scope,
                toastLevel,
                snackbarHostState = snackbarHostState,
                "Gagal menyimpan pengaturan: ${e.message}",
                ToastLevel.Danger
            )
        } finally {
            // This also runs after the early returns in both validation blocks.
            isSaving.value = false
        }
}
