/*
 * Downloads a repository's contributor list from the GitHub REST API page by page on the IO
 * dispatcher. Each JSON entry becomes a Contributor, and all pages are gathered before the list is
 * sorted by contribution count. A non-2xx answer or a malformed body throws, which ends the whole
 * fetch.
 */
package com.alrevio.lumibooks.data.github

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/** One contributor of the app's repository, as GitHub's contributors list gives it. */
data class Contributor(
    val login: String,
    val avatarUrl: String,
    val htmlUrl: String,
    val contributions: Int,
)

/** Reads the contributors of the app's repository from the GitHub REST API. */
class GitHubContributorsClient {
    /**
     * The contributors of [repository] ("owner/name"), most contributions first, from the API at
     * [apiUrl]; every page of up to 100 is read.
     */
    suspend fun fetchContributors(apiUrl: String, repository: String = REPOSITORY): List<Contributor> = withContext(Dispatchers.IO) {
        val contributors = mutableListOf<Contributor>()
        var page = 1
        while (true) {
            // A trailing slash on apiUrl is dropped, so the path never contains a double slash.
            val url = URL("${apiUrl.trimEnd('/')}/repos/$repository/contributors?per_page=100&page=$page")
            val connection = url.openConnection() as HttpURLConnection
            val array = try {
                connection.connectTimeout = 15_000
                connection.readTimeout = 20_000
                connection.setRequestProperty("Accept", "application/vnd.github+json")
                val code = connection.responseCode
                // error throws an IllegalStateException; the finally block still disconnects.
                if (code !in 200..299) error("Contributors list answered $code")
                JSONArray(connection.inputStream.bufferedReader().use { it.readText() })
            } finally {
                connection.disconnect()
            }
            for (index in 0 until array.length()) {
                // login is required, and getString throws when it is absent. The other fields fall
                // back to an empty string or 0.
                val item = array.getJSONObject(index)
                contributors += Contributor(
                    login = item.getString("login"),
                    avatarUrl = item.optString("avatar_url"),
                    htmlUrl = item.optString("html_url"),
                    contributions = item.optInt("contributions"),
                )
            }
            // A short page is the last one.
            if (array.length() < 100) break
            // If the total is an exact multiple of 100, one more request returns an empty page and
            // the loop ends there. An empty first page gives an empty list.
            page++
        }
        // The sort is stable, so contributors with equal counts keep the API's order.
        contributors.sortedByDescending { it.contributions }
    }

    companion object {
        const val REPOSITORY = "example-user/example-app"
    }
}
