/*
 * Holds the statement helpers shared by the Dao_Impl classes: binding Kotlin values to SQLite
 * parameters, stepping through result rows, running writes and reading columns by name. Every
 * query and write in the package passes through bindArgs, and every read also goes through Row.
 */
package com.alrevio.lumibooks.data.local.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Statement helpers shared by the hand-written *Dao_Impl classes (the part room-compiler would
// otherwise inline into each query).

internal fun SQLiteStatement.bindArgs(args: Array<out Any?>) {
    // SQLite parameters are 1-based, hence i + 1. Int and Long both bind as integers, and Float
    // widens to double. Any other type throws, so enums or lists must be converted before binding.
    args.forEachIndexed { i, arg ->
        when (arg) {
            null -> bindNull(i + 1)
            is String -> bindText(i + 1, arg)
            is Boolean -> bindBoolean(i + 1, arg)
            is Int -> bindLong(i + 1, arg.toLong())
            is Long -> bindLong(i + 1, arg)
            is Float -> bindDouble(i + 1, arg.toDouble())
            is Double -> bindDouble(i + 1, arg)
            else -> error("Unsupported argument type ${arg::class}")
        }
    }
}

internal inline fun <T> SQLiteConnection.queryList(
    sql: String,
    vararg args: Any?,
    read: (Row) -> T,
): List<T> = prepare(sql).use { statement ->
    statement.bindArgs(args)
    // One Row serves each statement and is reused for every step, so each column name is looked up
    // only once.
    val row = Row(statement)
    buildList { while (statement.step()) add(read(row)) }
}

/**
 * Reads all matching rows and keeps the first; the result is null when there are none.
 */
internal inline fun <T> SQLiteConnection.queryOne(sql: String, vararg args: Any?, read: (Row) -> T): T? =
    queryList(sql, *args, read = read).firstOrNull()

/** Runs one writing statement and returns the rows it changed. */
internal fun SQLiteConnection.execute(sql: String, vararg args: Any?): Int {
    prepare(sql).use { statement ->
        statement.bindArgs(args)
        // One step is enough for INSERT, UPDATE and DELETE, which return no rows.
        statement.step()
    }
    return getTotalChangedRows(this)
}

/** A result row read by column name. */
internal class Row(private val statement: SQLiteStatement) {
    private val indices = HashMap<String, Int>()
    /**
     * Column indices are cached by name; an unknown name throws from getColumnIndexOrThrow.
     */
    private fun index(column: String) = indices.getOrPut(column) { getColumnIndexOrThrow(statement, column) }

    fun text(column: String): String = statement.getText(index(column))
    fun textOrNull(column: String): String? = index(column).let { if (statement.isNull(it)) null else statement.getText(it) }
    fun long(column: String): Long = statement.getLong(index(column))
    fun longOrNull(column: String): Long? = index(column).let { if (statement.isNull(it)) null else statement.getLong(it) }
    fun int(column: String): Int = statement.getInt(index(column))
    fun float(column: String): Float = statement.getFloat(index(column))
    /**
     * Any nonzero integer reads as true.
     */
    fun boolean(column: String): Boolean = statement.getLong(index(column)) != 0L
}
