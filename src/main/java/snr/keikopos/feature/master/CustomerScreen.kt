/*
 * Sets up the customer master screen, mapping the four form fields in order to Customer and back.
 */
package snr.keikopos.feature.master

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.models.Customer

private val labels = listOf("Kode", "Nama", "Alamat", "Telepon")

fun customerState() = RepositoryHelper.getCustomerRepository().let { repo ->
    MasterState(repo::all, repo::save, repo::delete, { listOf(it.kode, it.nama, it.alamat, it.telepon) }, { Customer(it[0], it[1], it[2], it[3]) }, labels)
}

@Composable
fun CustomerScreen(onBackClick: () -> Unit) = MasterScreen("Master Customer", onBackClick, labels, remember { customerState() })
