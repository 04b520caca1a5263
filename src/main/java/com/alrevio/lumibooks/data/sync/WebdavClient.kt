/*
 * Speaks WebDAV over one shared OkHttp client for sync. Every call takes a finished URL and an
 * Authorization header value, runs blocking on the IO dispatcher, and turns a non-2xx status into
 * a WebdavException through check. The two places that expect a 404 or 405 let those through.
 * resolve builds URLs from a base and a slash-separated path. list sends a fixed PROPFIND body and
 * parses the multistatus reply into WebdavResource rows with decoded paths. The upload and
 * download methods stream through a 64 KiB buffer while feeding a SHA-256 digest, so callers get
 * the hash of exactly the bytes that crossed the wire.
 */
package com.alrevio.lumibooks.data.sync

import android.util.Xml
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.source
import org.xmlpull.v1.XmlPullParser

/** A file or folder on the WebDAV server, as PROPFIND lists it; [path] is the decoded path on the server. */
data class WebdavResource(
    val path: String,
    val name: String,
    val isDirectory: Boolean,
    val size: Long,
    val lastModified: Long,
    val etag: String?,
)

/** A WebDAV request the server answered with an error status. */
class WebdavException(val code: Int, message: String) : IOException(message)

/**
 * The WebDAV calls of sync: list, make folders, upload, download and delete. Each call carries
 * the Basic credentials made by [auth], so one client serves every configured server.
 */
class WebdavClient {
    /**
     * Connect, read and write each have their own limit, so a slow but steady large book transfer
     * is not cut off the way a single whole-call deadline would cut it.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /** A URL under [baseUrl] with the given path segments ("a/b/c"), each one encoded. */
    fun resolve(baseUrl: String, path: String): String {
        val builder = baseUrl.trim().toHttpUrl().newBuilder()
        // Empty pieces from leading, trailing or doubled slashes are dropped, and addPathSegment
        // percent-encodes each piece, so a slash can never come from inside a name.
        path.split('/').filter { it.isNotEmpty() }.forEach { builder.addPathSegment(it) }
        return builder.build().toString()
    }

    /** The resources directly inside [url] (depth 1), or [url] itself with depth 0; the folder itself is left out of a listing. */
    suspend fun list(url: String, auth: String, depth: Int = 1): List<WebdavResource> = withContext(Dispatchers.IO) {
        // Depth 1 asks for the folder and its direct children, and depth 0 asks for the resource
        // alone, which is how a connection test touches only one URL.
        val request = Request.Builder().url(url).header("Authorization", auth).header("Depth", depth.toString())
            .method("PROPFIND", PROPFIND_BODY.toRequestBody(XML))
            .build()
        http.newCall(request).execute().use { response ->
            check(response, "PROPFIND")
            val resources = parseMultistatus(response.body!!.byteStream())
            // The request URL's own path is decoded the same way as the hrefs and loses its
            // trailing slash, so "/dav/Lumi/" and "/dav/Lumi" both match the folder's own entry.
            val self = url.toHttpUrl().encodedPath.let(::decodePath).trimEnd('/')
            // With depth 0 the only entry is the resource itself, so nothing is filtered out.
            if (depth == 0) resources else resources.filter { it.path.trimEnd('/') != self }
        }
    }

    /** Makes each missing folder of [path] under [baseUrl], parents first. */
    suspend fun ensureDirectories(baseUrl: String, path: String, auth: String) = withContext(Dispatchers.IO) {
        // current grows one segment at a time: for "Lumi/books" it is "Lumi" and then
        // "Lumi/books". This gives one MKCOL per level, parents before children.
        var current = ""
        path.split('/').filter { it.isNotEmpty() }.forEach { segment ->
            current = if (current.isEmpty()) segment else "$current/$segment"
            // The added trailing slash makes the URL name a collection.
            val request = Request.Builder().url(resolve(baseUrl, current) + "/").header("Authorization", auth)
                .method("MKCOL", null).build()
            http.newCall(request).execute().use { response ->
                // 405 means the folder is already there.
                if (!response.isSuccessful && response.code != 405) check(response, "MKCOL")
            }
        }
    }

    /**
     * Sends the whole array as one PUT, which replaces any file already at the URL; the JSON
     * default is the type of the library file.
     */
    suspend fun uploadBytes(url: String, auth: String, bytes: ByteArray, contentType: String = "application/json") =
        withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url).header("Authorization", auth)
                .put(bytes.toRequestBody(contentType.toMediaType())).build()
            http.newCall(request).execute().use { check(it, "PUT") }
        }

    /**
     * Streams [length] bytes from [open] to [url], reporting bytes sent and the total; returns the
     * SHA-256 of what was sent, in hex.
     */
    suspend fun uploadStream(
        url: String,
        auth: String,
        length: Long,
        open: () -> InputStream,
        onProgress: (Long, Long) -> Unit = { _, _ -> },
    ): String = withContext(Dispatchers.IO) {
        // The digest lives outside the body so that, after execute returns, it holds what the last
        // writeTo sent.
        val digest = MessageDigest.getInstance("SHA-256")
        val requestBody = object : RequestBody() {
            override fun contentType() = OCTET_STREAM
            // This length goes out as the declared body size, so the stream from open must yield
            // exactly this many bytes.
            override fun contentLength() = length

            // OkHttp calls writeTo for each attempt, and each call invokes open again, so open
            // must hand out a new stream every time.
            override fun writeTo(sink: BufferedSink) {
                // A retried request writes the body again, so the digest starts over each time.
                digest.reset()
                open().use { input ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    var sent = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        sink.write(buffer, 0, read)
                        digest.update(buffer, 0, read)
                        sent += read
                        // onProgress runs on the thread writing the body, once per chunk; sent
                        // equals length after the last chunk.
                        onProgress(sent, length)
                    }
                }
            }
        }
        val request = Request.Builder().url(url).header("Authorization", auth).put(requestBody).build()
        // check throws before the hash is read, so a hash is only returned for an upload the
        // server accepted.
        http.newCall(request).execute().use { check(it, "PUT") }
        digest.digest().toHex()
    }

    /** The body of [url], or null when the server has no such file. */
    suspend fun downloadBytes(url: String, auth: String): ByteArray? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).header("Authorization", auth).get().build()
        http.newCall(request).execute().use { response ->
            if (response.code == 404) return@use null
            check(response, "GET")
            response.body!!.bytes()
        }
    }

    /**
     * Downloads [url] into [target] through a temporary file beside it, reporting bytes received
     * and the total (-1 when the server does not say); returns the SHA-256 of the file, in hex.
     */
    suspend fun downloadToFile(
        url: String,
        auth: String,
        target: File,
        onProgress: (Long, Long) -> Unit = { _, _ -> },
    ): String = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).header("Authorization", auth).get().build()
        // The folders above target are made first, so the temporary file can be opened.
        target.parentFile?.mkdirs()
        // Bytes go to "<name>.part" beside the target, so the target keeps its old content until
        // the download has fully arrived.
        val partial = File(target.path + ".part")
        val digest = MessageDigest.getInstance("SHA-256")
        http.newCall(request).execute().use { response ->
            check(response, "GET")
            val body = response.body!!
            // contentLength is -1 when the server sends no length, and that value is handed to
            // onProgress as it is.
            val total = body.contentLength()
            body.byteStream().use { input ->
                partial.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    var received = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        digest.update(buffer, 0, read)
                        received += read
                        onProgress(received, total)
                    }
                }
            }
        }
        // The existing target is removed only once every byte is in the partial file.
        if (target.exists()) target.delete()
        // If the rename fails, the partial copy is removed and the failure is raised instead of
        // returning a hash for a file that is not in place.
        if (!partial.renameTo(target)) {
            partial.delete()
            throw IOException("Cannot write ${target.name}")
        }
        digest.digest().toHex()
    }

    /** Removes [url]; a file already gone counts as removed. */
    suspend fun delete(url: String, auth: String) = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).header("Authorization", auth).delete().build()
        // A 404 counts as success, so deleting the same file twice does not fail.
        http.newCall(request).execute().use { response ->
            if (response.code != 404) check(response, "DELETE")
        }
    }

    private fun check(response: Response, method: String) {
        // The message reads like "PUT 507 Insufficient Storage"; when the status text is empty,
        // trim drops the trailing space.
        if (!response.isSuccessful) throw WebdavException(response.code, "$method ${response.code} ${response.message}".trim())
    }

    private fun parseMultistatus(input: InputStream): List<WebdavResource> {
        val parser = Xml.newPullParser()
        // With namespaces on, parser.namespace gives the namespace URI whatever prefix the server
        // picked (d:, D: or a default namespace), so tags are matched by URI and local name.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
        parser.setInput(input, null)
        val resources = mutableListOf<WebdavResource>()
        var href = ""
        var isDirectory = false
        var size = 0L
        var lastModified = 0L
        var etag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // Only start and end tags carry a namespace, so text events and tags outside DAV: are
            // skipped here.
            if (parser.namespace != DAV) continue
            when (parser.eventType) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    "response" -> {
                        // Each new response element starts from blank values, so properties of the
                        // previous entry never carry over.
                        href = ""; isDirectory = false; size = 0L; lastModified = 0L; etag = null
                    }
                    "href" -> href = parser.nextText().trim()
                    "collection" -> isDirectory = true
                    "getcontentlength" -> size = parser.nextText().trim().toLongOrNull() ?: 0L
                    "getlastmodified" -> lastModified = parseHttpDate(parser.nextText().trim())
                    "getetag" -> etag = parser.nextText().trim()
                }
                // An entry is added only when its response element closes with a non-empty href;
                // nextText has already consumed the end tags of the property elements.
                XmlPullParser.END_TAG -> if (parser.name == "response" && href.isNotEmpty()) {
                    // The href may be a full URL or an absolute path.
                    val path = decodePath(if (href.startsWith("http")) href.toHttpUrl().encodedPath else href)
                    val name = path.trimEnd('/').substringAfterLast('/')
                    resources += WebdavResource(path, name, isDirectory, size, lastModified, etag)
                }
            }
        }
        return resources
    }

    private fun parseHttpDate(text: String): Long =
        runCatching { SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(text)?.time }.getOrNull() ?: 0L

    /**
     * URLDecoder reads '+' as a space, so a literal plus is escaped first: "/a+b%20c" decodes to
     * "/a+b c".
     */
    private fun decodePath(path: String): String = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8")

    companion object {
        private const val DAV = "DAV:"
        private const val BUFFER_SIZE = 64 * 1024
        private val XML = "application/xml; charset=utf-8".toMediaType()
        private val OCTET_STREAM = "application/octet-stream".toMediaType()
        // Asks only for the four properties parseMultistatus reads.
        private const val PROPFIND_BODY = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<d:propfind xmlns:d=\"DAV:\"><d:prop><d:resourcetype/><d:getcontentlength/>" +
            "<d:getlastmodified/><d:getetag/></d:prop></d:propfind>"

        /** The Authorization header for a user and password. */
        fun auth(username: String, password: String): String = Credentials.basic(username, password, Charsets.UTF_8)
    }
}

/**
 * Two lowercase hex digits per byte (Formatter treats a negative Byte as its unsigned value), so a
 * 32-byte SHA-256 becomes 64 characters.
 */
internal fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
