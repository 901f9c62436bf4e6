/*
 * Restores a deleted sales transaction by its number off the main thread, shows a success or error
 * toast, and clears the loading flag afterwards.
 */
package snr.keikopos.feature.transaksi.penjualan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import snr.keikopos.global.ToastLevel
import snr.keikopos.models.JualHeadModel

internal fun PenjualanViewModel.undeleteHistory(item: JualHeadModel) {
  viewModelScope.launch(Dispatchers.IO) {
    try {
      jualRepository.undeleteTransaction(item.noTrx)
      notify("Transaksi berhasil dipulihkan", ToastLevel.Success)
      // Refresh
      loadTransactions()
    } catch (e: Exception) {
      notify("Gagal memulihkan: ${e.message}", ToastLevel.Danger)
    } finally {
      // Runs after both success and failure.
      state = state.copy(isLoading = false)
    }
  }
}
