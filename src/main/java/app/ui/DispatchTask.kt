/*
 * Builds or runs one of many small actions picked by an integer kind, so that a single function
 * type can stand in for many closures. The constructor stores the kind and one untyped target, and
 * invoke casts that target to the type the chosen branch expects. A mismatched pair fails with a
 * ClassCastException on the first use. The branches share no state with each other, and each call
 * re-runs its branch from scratch. Some branches return a value. Others return Unit after a side
 * effect, and the fallback branch returns true.
 */
package app.ui

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.app.job.JobScheduler
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.compose.runtime.mutableStateOf
import androidx.core.util.Pair
import androidx.lifecycle.LifecycleOwner
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler

import app.book.importer.MineruMode
import app.reader.MobiAssetServer
import app.reader.MobiPathHandler
import app.state.StateHolder
import app.ui.effects.EffectNode

import java.util.concurrent.Callable

/**
 * Both fields are fixed at construction, and any kind outside 0 to 28 falls through to the else
 * branch.
 */
class DispatchTask(
    val kind: Int,
    val target: Any?
) : () -> Any? {
    /**
     * The result depends on the kind: a state holder, a compiled statement, a handler list, a
     * system service, the target itself, Unit or true.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val mode = target as MineruMode
                // A DISABLED mode never reaches the returned state, because it is swapped for
                // AGENT. Every other mode is wrapped unchanged.
                mutableStateOf(if (mode == MineruMode.DISABLED) MineruMode.AGENT else mode)
            }

            1 -> {
                (target as Runnable).run()
                Unit
            }

            // The Callable's return value, or its exception, passes straight through to the
            // caller.
            2 -> (target as Callable<*>).call()

            3 -> {
                val statement = target as SharedSQLiteStatement
                val sql = statement.createQuery()
                // The statement supplies its SQL through createQuery, and the compiled result
                // comes from its own database.
                statement.database.compileStatement(sql)
            }

            // Kinds 4 and 7 both return the target untouched.
            4 -> target

            5 -> {
                val node = target as c0.h_2
                // W is invoked with the negation of V's current value, so each call passes the
                // opposite of whatever V holds at that moment.
                node.W.invoke(!node.V)
                Unit
            }

            6 -> (target as StateHolder).current

            7 -> target

            8 -> (target as e0.w0_2).d()

            9 -> e0.r1_2(target as r.s1_2, 0.0f)

            10 -> o3.j_2((target as o3.k_2).c())

            11 -> {
                val continuation = target as WorkContinuationImpl
                val workManager = continuation.workManagerImpl
                // Fails when one of the continuation's ids is also among its prerequisites
                val visited = HashSet<String>()
                // The continuation's own ids are compared with its prerequisite ids. For example,
                // ids {a} with prerequisites {b, a} set hasCycles on a, and the exception below
                // fires before any database work.
                visited.addAll(continuation.ids)
                val prerequisiteIds = WorkContinuationImpl.prerequisitesFor(continuation)
                var hasCycles = false
                for (id in visited) {
                    if (prerequisiteIds.contains(id)) {
                        hasCycles = true
                        break
                    }
                }
                if (!hasCycles) {
                    visited.removeAll(continuation.ids)
                }
                if (hasCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                val workDatabase = workManager.workDatabase
                val configuration = workManager.configuration
                // If either call inside the try throws, setTransactionSuccessful is skipped and
                // endTransaction rolls back. The exception then propagates, so scheduling never
                // runs.
                workDatabase.beginTransaction()
                val needsScheduling: Boolean
                try {
                    zb.d_2.g(workDatabase, configuration, continuation)
                    needsScheduling = n6.a_2.a(continuation)
                    workDatabase.setTransactionSuccessful()
                } finally {
                    workDatabase.endTransaction()
                }
                // The flag is captured inside the transaction, but scheduling only starts after
                // the transaction has ended.
                if (needsScheduling) {
                    Schedulers.schedule(configuration, workManager.workDatabase, workManager.schedulers)
                }
                Unit
            }

            12 -> {
                val workManager = target as WorkManagerImpl
                val workDatabase = workManager.workDatabase
                val context = workManager.applicationContext
                // The extra cancelAll only runs on API 34 and above. The JobScheduler cleanup
                // below runs on every version.
                if (Build.VERSION.SDK_INT >= 34) {
                    h6.a_2.b(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val pendingJobs = SystemJobScheduler.getPendingJobs(context, jobScheduler)
                // A null or empty pending list skips cancellation and goes straight to the reset.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (jobInfo in pendingJobs) {
                        SystemJobScheduler.cancelJobById(jobScheduler, jobInfo.id)
                    }
                }
                // Clears the scheduled state of every work spec inside a transaction
                val workSpecDao = workDatabase.g()
                val database: RoomDatabase = workSpecDao.a
                // The check comes before the statement is acquired, so a call made from inside a
                // suspending transaction fails before touching the database.
                database.assertNotSuspendingTransaction()
                val resetStatement: SharedSQLiteStatement = workSpecDao.m
                val statement = resetStatement.acquire()
                try {
                    database.beginTransaction()
                    try {
                        statement.x()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    // Release sits in the outer finally, so the shared statement is returned even
                    // when the inner transaction throws.
                    resetStatement.release(statement)
                }
                // Rescheduling runs after the reset has committed. If the reset throws, it is not
                // reached.
                Schedulers.schedule(workManager.configuration, workDatabase, workManager.schedulers)
                Unit
            }

            13 -> {
                (target as b1.n1_2).i(0)
                Unit
            }

            14 -> {
                val node = target as ea.c_2
                node.q1()
                val value = r2.l_2.h(node, ea.m_2.a) as ea.l_2
                // The field is written and z is raised only when the looked-up value differs, so
                // repeated calls with an unchanged value leave z as it was.
                if (node.F != value) {
                    node.F = value
                    node.z = true
                }
                Unit
            }

            // The literal ":memory:" is passed as the only argument to a.
            15 -> (target as m6.b_2).a(":memory:")

            16 -> {
                val source = target as i5.r_2
                source.h.a(source.i)
            }

            17 -> {
                val server = target as MobiAssetServer
                val handlers = ArrayList<Pair<String, y5.a_2>>()
                val bookId = server.bookId
                // Each prefix embeds the book id. With bookId 7 the three prefixes become
                // "/mobi/7/chapters/", "/mobi/7/images/" and "/mobi/7/reader-font/", served by
                // MobiPathHandler variants 0, 1 and 2.
                handlers.add(Pair("/mobi/" + bookId + "/chapters/", MobiPathHandler(server, 0)))
                handlers.add(Pair("/mobi/" + bookId + "/images/", MobiPathHandler(server, 1)))
                handlers.add(Pair("/mobi/" + bookId + "/reader-font/", MobiPathHandler(server, 2)))
                val matchers = ArrayList<y5.b_2>()
                for (handler in handlers) {
                    matchers.add(y5.b_2(handler.first, handler.second))
                }
                // The matchers keep the order the handlers were added in: chapters, then images,
                // then reader-font.
                y5.c_2(matchers)
            }

            18 -> (target as l0.d_2).S0()

            19 -> {
                (target as h0.g_2).close()
                Unit
            }

            20 -> {
                val actionIntent = (target as RemoteAction).actionIntent
                // On API 34 and above, the intent is sent with an options bundle and a
                // CanceledException is only logged. On older versions, send has no catch, so that
                // exception reaches the caller.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(d3.a_2.f(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: " + actionIntent + " error: " + e)
                    }
                } else {
                    actionIntent.send()
                }
                Unit
            }

            21 -> {
                val node = target as k0.k_2
                // When u_3 is false, the fixed value h0.c_2.b is returned instead of calling
                // k0.h_2.b.
                if (node.u_3) k0.h_2.b(node) else h0.c_2.b
            }

            22 -> {
                val span = target as m3.b_2
                val size = span.j
                // Only a specified, non-empty size yields a shader
                if ((size.value as x1.d_2).a != 9205357640488583168L && !x1.d_2.e((size.value as x1.d_2).a)) {
                    span.h.b((size.value as x1.d_2).a)
                } else {
                    null
                }
            }

            23 -> {
                val owner: LifecycleOwner = target as m5.e_2
                owner.lifecycle.addObserver(m5.b_2(0, owner))
                Unit
            }

            24 -> {
                (target as EffectNode).refresh()
                Unit
            }

            25 -> n.d_2.q((target as hb.x_2).p())

            26 -> {
                val animation = target as n.a1_2
                val source = animation.m
                // With no source, n_3 resets to 0. Otherwise the source's current numeric value is
                // truncated to a Long.
                animation.n_3 = if (source != null) (source.l.value as Number).toLong() else 0L
                Unit
            }

            // The service is looked up from the context of the View stored in i.
            27 -> ((target as n0.k_2).i as View).context.getSystemService("input_method") as InputMethodManager

            // The false argument creates the connection as a non-full editor.
            28 -> BaseInputConnection((target as n0.s_2).a, false)

            else -> {
                val node = target as o0.i_2
                // J is cleared before the three r2.l_2 calls run in order: o, then n, then m. The
                // branch then reports true.
                node.J = null
                r2.l_2.o(node)
                r2.l_2.n(node)
                r2.l_2.m(node)
                true
            }
        }
    }
}
