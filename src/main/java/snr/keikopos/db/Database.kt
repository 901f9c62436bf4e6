/*
 * Owns one lazily opened, shared JDBC connection to a SQLite file and runs all SQL through
 * synchronized methods. The first connection() call after start or after close() opens the file
 * and runs the schema resource. update and query bind positional parameters in order. transaction
 * turns off auto-commit around a block whose update and query calls use the same connection.
 */
package snr.keikopos.db

import java.io.File
import java.sql.Connection
import java.sql.DriverManager
import java.sql.ResultSet

/**
 * One SQLite file in the data folder (system property `keikopos.data`, else `KEIKOPOS_DATA`,
 * else `~/.keikopos`); the schema resource is applied when it opens.
 */
object Database {
    private var connection: Connection? = null

    /**
     * Both the system property and the environment are read on every access, and mkdirs runs each
     * time so the folder exists before the file is opened.
     */
    val dataDir: File
        get() = File(System.getProperty("keikopos.data") ?: System.getenv("KEIKOPOS_DATA")
            ?: (System.getProperty("user.home") + "/.keikopos")).apply { mkdirs() }

    @Synchronized
    fun connection(): Connection = connection ?: DriverManager.getConnection("jdbc:sqlite:" + File(dataDir, "keikopos.db")).also { c ->
        val schema = Database::class.java.getResource("/schema.sql")!!.readText()
        // Each non-blank piece between semicolons runs on every fresh connection, so the schema
        // runs again after each close().
        c.createStatement().use { st -> schema.split(";").filter { it.isNotBlank() }.forEach { st.execute(it) } }
        connection = c
    }

    @Synchronized
    fun close() {
        connection?.close()
        connection = null
    }

    @Synchronized
    fun update(sql: String, vararg params: Any?): Int = connection().prepareStatement(sql).use { st ->
        params.forEachIndexed { i, p -> st.setObject(i + 1, p) }
        st.executeUpdate()
    }

    @Synchronized
    fun <T> query(sql: String, vararg params: Any?, map: (ResultSet) -> T): List<T> = connection().prepareStatement(sql).use { st ->
        params.forEachIndexed { i, p -> st.setObject(i + 1, p) }
        // Rows are mapped one by one until rs.next() is false, and toList collects them before the
        // ResultSet closes.
        st.executeQuery().use { rs -> generateSequence { if (rs.next()) map(rs) else null }.toList() }
    }

    /** Runs [block] as one transaction: all of its writes land, or none. */
    @Synchronized
    fun <T> transaction(block: () -> T): T {
        // The lock is held for the whole block, and Kotlin's @Synchronized lock is re-entrant, so
        // update and query calls inside the block from the same thread run on this connection as
        // part of the transaction.
        val c = connection()
        c.autoCommit = false
        try {
            return block().also { c.commit() }
        } catch (e: Exception) {
            c.rollback()
            throw e
        } finally {
            // Auto-commit is restored after both commit and rollback, so later single statements
            // commit on their own.
            c.autoCommit = true
        }
    }
}
