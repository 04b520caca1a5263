/*
 * Shared helpers for the TTS and UI tests. pumpUntil drives Robolectric's main looper until a
 * condition holds, and it is how the tests wait on work split between the looper and background
 * threads. SpeechStub runs a speech service as a python3 child process on a free port.
 * TestKeyStore registers an in-memory security provider under the AndroidKeyStore name.
 * launchCollect subscribes a collector at once, before the caller's next line runs.
 */
package app.tts

import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.fail
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/** Runs main-looper tasks (and waits for other threads) until [done], calling [step] after each. */
fun pumpUntil(timeoutMs: Long = 20_000, step: () -> Unit = {}, done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        // Checked before each step, so a condition that never holds fails the test after timeoutMs
        // (20 seconds by default) instead of hanging it.
        if (System.currentTimeMillis() > end) fail("timed out")
        // An idle looper means the pending work is on another thread, so the loop sleeps 5 ms
        // instead of spinning. Otherwise it runs exactly one task, so done and step see every
        // intermediate state.
        if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        step()
    }
}

/** The speech API stand-in of stubs/, on a free port of 127.0.0.1, accepting [key]. */
class SpeechStub(key: String) : AutoCloseable {
    /**
     * Port 0 lets the service pick any free port; its stderr goes to the test's own output.
     */
    private val process = ProcessBuilder("python3", "stubs/tts_speech_stub.py", "--port", "0", "--key", key)
        .redirectError(ProcessBuilder.Redirect.INHERIT)
        .start()
    /**
     * Blocks until the child prints its first line: "PORT 51234" becomes 51234.
     */
    val port: Int = BufferedReader(InputStreamReader(process.inputStream)).readLine().removePrefix("PORT ").trim().toInt()
    val baseUrl = "http://127.0.0.1:$port/v1"

    /**
     * Waits for the process to exit after destroy, so it has ended before the next test starts
     * another one.
     */
    override fun close() {
        process.destroy()
        process.waitFor()
    }
}

/** Android's key store is not in the JVM: an in-memory one under its name, for TtsState. */
object TestKeyStore {
    /**
     * Shared by Store and Generator, so a key generated for an alias is the one engineGetKey later
     * returns; it lasts as long as this object's class loader.
     */
    private val keys = HashMap<String, Key>()

    /**
     * Keeps secret-key entries only. Certificate queries answer null or false, and load and store
     * do nothing, so loading with a null stream leaves the map as it is.
     */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String): Boolean = alias in keys
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = alias in keys
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class Generator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Takes the alias from the KeyGenParameterSpec, the spec type Android key generation
            // uses; any other spec type fails the cast with ClassCastException.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey {
            // A random 32-byte (256-bit) AES key, stored under the alias from init before it is
            // returned.
            val key = SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES")
            keys[alias] = key
            return key
        }
    }

    fun install() {
        // Replaced each time: a provider left by another test's class loader holds other classes.
        Security.removeProvider("AndroidKeyStore")
        // The security framework creates Store and Generator by reflection from these class names,
        // which is why they are public nested classes with no-argument constructors.
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") {
            init {
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyGenerator.AES", Generator::class.java.name)
            }
        })
    }
}

/** Collects [flow] into [action] on this scope until the returned job is cancelled. */
fun <T> kotlinx.coroutines.CoroutineScope.launchCollect(flow: kotlinx.coroutines.flow.Flow<T>, action: (T) -> Unit) =
    launch(start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED) { flow.collect { action(it) } }
