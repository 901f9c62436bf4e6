package snr.keikopos.feature.sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.AssignmentReturn
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material.icons.filled.Construction
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import snr.keikopos.feature.help.HelpScreenBinding
import snr.keikopos.feature.laporan.hitung_kas.HitungKasFullScreenBinding
import snr.keikopos.feature.master.BarangFullScreenBinding
import snr.keikopos.feature.master.CustomerFullScreenBinding
import snr.keikopos.feature.master.HakAksesFullScreenBinding
import snr.keikopos.feature.master.PerusahaanFullScreenBinding
import snr.keikopos.feature.produksi.SPKFullScreenBinding
import snr.keikopos.feature.tools.SettingScreen
import snr.keikopos.feature.transaksi.pembayaran_hutang.PembayaranHutangFullScreenBinding
import snr.keikopos.feature.transaksi.pembelian.PembelianFullScreenBinding
import snr.keikopos.feature.transaksi.penerimaan_piutang.PenerimaanPiutangFullScreenBinding
import snr.keikopos.feature.transaksi.penjualan.PenjualanFullScreenBinding
import snr.keikopos.feature.transaksi.returbeli.ReturBeliFullScreenBinding
import snr.keikopos.feature.transaksi.returjual.ReturJualFullScreenBinding
import snr.keikopos.global.CommonGradientBackground

private val biru = Color(0xFF1565C0)
private val hijau = Color(0xFF2E7D32)
private val ungu = Color(0xFF6A1B9A)
private val abu = Color(0xFF455A64)

val homeMenuItems = listOf(
    TransaksiMenuItem("penjualan", "Penjualan", "Kasir: scan barang, bayar, simpan", Icons.Default.PointOfSale, listOf("Transaksi"), biru),
    TransaksiMenuItem("pembelian", "Pembelian", "Barang masuk dari supplier, multi-unit", Icons.Default.ShoppingCart, listOf("Transaksi"), biru),
    TransaksiMenuItem("retur_jual", "Retur Jual", "Barang kembali dari pelanggan", Icons.Default.Undo, listOf("Transaksi"), biru),
    TransaksiMenuItem("retur_beli", "Retur Beli", "Barang kembali ke supplier", Icons.AutoMirrored.Filled.AssignmentReturn, listOf("Transaksi"), biru),
    TransaksiMenuItem("pembayaran_hutang", "Pembayaran Hutang", "Bayar sisa pembelian", Icons.Default.Payments, listOf("Keuangan"), hijau),
    TransaksiMenuItem("penerimaan_piutang", "Penerimaan Piutang", "Terima sisa penjualan pelanggan", Icons.Default.AccountBalanceWallet, listOf("Keuangan"), hijau),
    TransaksiMenuItem("spk", "SPK", "Surat perintah kerja produksi", Icons.Default.Construction, listOf("Produksi"), ungu),
    TransaksiMenuItem("barang", "Master Barang", "Data barang, harga dan stok", Icons.Default.Inventory, listOf("Master"), ungu),
    TransaksiMenuItem("customer", "Master Customer", "Data pelanggan", Icons.Default.People, listOf("Master"), ungu),
    TransaksiMenuItem("hak_akses", "Hak Akses", "Pengguna dan menu yang boleh dibuka", Icons.Default.AdminPanelSettings, listOf("Master"), ungu),
    TransaksiMenuItem("perusahaan", "Perusahaan", "Nama, alamat dan telepon usaha", Icons.Default.Business, listOf("Master"), ungu),
    TransaksiMenuItem("hitung_kas", "Hitung Kas", "Hitung uang di laci kas", Icons.Default.Calculate, listOf("Laporan"), hijau),
    TransaksiMenuItem("bantuan", "Bantuan", "Petunjuk singkat tiap layar", Icons.AutoMirrored.Filled.Help, emptyList(), abu),
    TransaksiMenuItem("pengaturan", "Pengaturan", "Mode, printer, terminal, IAK, OCR", Icons.Default.Settings, emptyList(), abu),
)

/**
 * Home screen: a grid of menu cards; a click pushes that screen on the navigator.
 */
class HomeScreen(private val penjualan: () -> Screen = { PenjualanFullScreenBinding() }) : Screen {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        CommonGradientBackground {
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                Text("POS", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                LazyVerticalGrid(GridCells.Adaptive(280.dp), Modifier.padding(top = 12.dp)) {
                    transaksiMenuItems(homeMenuItems) { key ->
                        navigator.push(
                            when (key) {
                                "penjualan" -> penjualan()
                                "pembelian" -> PembelianFullScreenBinding()
                                "retur_jual" -> ReturJualFullScreenBinding()
                                "retur_beli" -> ReturBeliFullScreenBinding()
                                "pembayaran_hutang" -> PembayaranHutangFullScreenBinding()
                                "penerimaan_piutang" -> PenerimaanPiutangFullScreenBinding()
                                "spk" -> SPKFullScreenBinding()
                                "barang" -> BarangFullScreenBinding()
                                "customer" -> CustomerFullScreenBinding()
                                "hak_akses" -> HakAksesFullScreenBinding()
                                "perusahaan" -> PerusahaanFullScreenBinding()
                                "hitung_kas" -> HitungKasFullScreenBinding()
                                "bantuan" -> HelpScreenBinding()
                                else -> SettingScreen()
                            }
                        )
                    }
                }
            }
        }
    }
}
