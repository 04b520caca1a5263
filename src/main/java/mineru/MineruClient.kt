/*
 * Works with a remote PDF conversion service in three steps that callers run in order. upload
 * creates a job and sends the file, and poll is repeated until the state is done or failed.
 * download then fetches the address that poll returned. Every API request goes through call, which
 * turns network errors, HTTP failures and nonzero answer codes into PdfConversionException with a
 * FailureKind; the HTTP client is the only shared state.
 */
package mineru

import app.book.importer.FailureKind
import app.book.importer.FileRequestBody
import app.book.importer.MineruMode
import app.book.importer.PdfConversionException
import app.book.importer.PollState
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/** A job of the conversion service: its id and the mode it runs in. */
data class MineruTask(val id: String, val mode: MineruMode)

/**
 * Client of the PDF conversion service at [baseUrl]. A PRECISE job (needs [token]) goes through
 * the batch API: POST /api/v4/file-urls/batch gives a batch id and an upload address, the PDF is
 * PUT there, GET /api/v4/extract-results/batch/{id} reports it until its "full_zip_url" (full.md
 * with images/) is ready. An AGENT job does the same through POST /api/v1/agent/parse/file and
 * GET /api/v1/agent/parse/{id}, whose result is the Markdown ("markdown_url"). Every answer is
 * JSON {"code": 0, "msg", "data"}.
 */
class MineruClient(
    private val baseUrl: String,
    private val token: String?,
    private val http: OkHttpClient = OkHttpClient.Builder().readTimeout(2, TimeUnit.MINUTES).build(),
) {
    /** Asks for an upload address, uploads [file] (progress 10..38 to [onProgress]) and returns the job. */
    suspend fun upload(file: File, name: String, mode: MineruMode, scope: CoroutineScope, onProgress: suspend (Int) -> Unit): MineruTask =
        withContext(Dispatchers.IO) {
            // Each branch gives the job id and the upload address as a pair; only the precise mode
            // sends a data_id, which is the file name without its extension.
            val (id, uploadUrl) = if (mode == MineruMode.PRECISE) {
                val body = JSONObject().put("files", JSONArray().put(JSONObject().put("name", name).put("data_id", file.nameWithoutExtension)))
                val data = call(post("/api/v4/file-urls/batch", body))
                // Only one file was requested, so only the first upload address is read.
                data.getString("batch_id") to data.getJSONArray("file_urls").getString(0)
            } else {
                val data = call(post("/api/v1/agent/parse/file", JSONObject().put("file_name", name)))
                data.getString("task_id") to data.getString("file_url")
            }
            val put = Request.Builder().url(uploadUrl).put(FileRequestBody(file, scope, @Suppress("UNCHECKED_CAST") (onProgress as (Int, Continuation<Unit>) -> Any?))).build()
            // A transport error during the upload is reported as UPLOAD, not NETWORK, so it
            // differs from a failed API call.
            val uploaded = try {
                http.newCall(put).execute().use { it.isSuccessful }
            } catch (e: IOException) {
                throw PdfConversionException(FailureKind.UPLOAD, "Upload failed", e)
            }
            // A completed request with a non-2xx status counts as refused.
            if (!uploaded) throw PdfConversionException(FailureKind.UPLOAD, "Upload refused", null)
            MineruTask(id, mode)
        }

    /** One look at the job: "pending", "running", "converting", "done" (with its result address) or "failed". */
    suspend fun poll(task: MineruTask): PollState = withContext(Dispatchers.IO) {
        if (task.mode == MineruMode.PRECISE) {
            // The batch holds only the one uploaded file, so the first extract result is this job.
            val result = call(get("/api/v4/extract-results/batch/${task.id}")).getJSONArray("extract_result").getJSONObject(0)
            // Progress can be absent, and the page counts then fall back to 0; a missing result
            // address becomes null through ifEmpty, and a missing err_msg becomes an empty string.
            val progress = result.optJSONObject("extract_progress")
            PollState(
                state = result.getString("state"),
                resultUrl = result.optString("full_zip_url").ifEmpty { null },
                error = result.optString("err_msg"),
                extractedPages = progress?.optInt("extracted_pages") ?: 0,
                totalPages = progress?.optInt("total_pages") ?: 0,
            )
        } else {
            val data = call(get("/api/v1/agent/parse/${task.id}"))
            PollState(
                state = data.getString("state"),
                resultUrl = data.optString("markdown_url").ifEmpty { null },
                error = data.optString("err_msg"),
                extractedPages = data.optInt("extracted_pages"),
                totalPages = data.optInt("total_pages"),
            )
        }
    }

    /** Downloads the job's result to [target]. */
    suspend fun download(url: String, target: File) = withContext(Dispatchers.IO) {
        // The status failure is rethrown unchanged, so it keeps its RESULT kind; only transport
        // errors become NETWORK.
        try {
            http.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw PdfConversionException(FailureKind.RESULT, "Result download: HTTP ${response.code}", null)
                // The parent folder is created first, so a target inside a new directory can be
                // written.
                target.parentFile?.mkdirs()
                target.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
            }
        } catch (e: PdfConversionException) {
            throw e
        } catch (e: IOException) {
            throw PdfConversionException(FailureKind.NETWORK, "Result download failed", e)
        }
    }

    /**
     * trimEnd avoids a double slash when baseUrl ends with one, since every path starts with a
     * slash.
     */
    private fun request(path: String) = Request.Builder().url(baseUrl.trimEnd('/') + path).apply {
        // Without a non-blank token, no Authorization header is sent.
        if (!token.isNullOrBlank()) header("Authorization", "Bearer $token")
    }

    private fun get(path: String) = request(path).get().build()

    private fun post(path: String, body: JSONObject) =
        request(path).post(body.toString().toRequestBody("application/json".toMediaType())).build()

    /** Sends [request] and returns the answer's "data", or throws with the kind of failure. */
    private fun call(request: Request): JSONObject {
        val response: Response = try {
            http.newCall(request).execute()
        } catch (e: IOException) {
            throw PdfConversionException(FailureKind.NETWORK, "Service unreachable", e)
        }
        response.use {
            // The body is read in full inside use, which closes the response afterwards; a missing
            // body reads as empty text.
            val text = it.body?.string().orEmpty()
            val json = runCatching { JSONObject(text) }.getOrNull()
            // The service message wins; without one, the status is used, such as "HTTP 502".
            val message = json?.optString("msg").orEmpty().ifEmpty { "HTTP ${it.code}" }
            // The kind depends only on the HTTP status, so a 200 answer whose code is not 0 still
            // fails, as SERVICE, with its msg.
            val kind = when (it.code) {
                401, 403 -> FailureKind.AUTH
                413 -> FailureKind.TOO_LARGE
                422 -> FailureKind.PAGE_LIMIT
                429 -> FailureKind.RATE_LIMIT
                else -> FailureKind.SERVICE
            }
            // Success needs all three: a 2xx status, a JSON body, and a code of 0, where a missing
            // code counts as -1.
            if (!it.isSuccessful || json == null || json.optInt("code", -1) != 0) throw PdfConversionException(kind, message, null)
            return json.getJSONObject("data")
        }
    }
}
