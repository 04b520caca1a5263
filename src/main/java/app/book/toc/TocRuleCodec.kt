/*
 * Round-trips the custom contents rules through one JSON array string. encode writes every field,
 * with a null volume as JSON null. decode rebuilds the rules and orders them with
 * TocRuleComparator, so a round trip keeps every rule but may change their order.
 */
package app.book.toc

import com.alrevio.lumibooks.data.local.TocRuleComparator
import org.json.JSONArray
import org.json.JSONObject

/** Stores the custom TXT contents rules as one JSON array string. */
object TocRuleCodec {
    fun encode(rules: List<TocRule>): String {
        val array = JSONArray()
        rules.forEach { rule ->
            array.put(
                JSONObject()
                    .put("id", rule.id)
                    .put("name", rule.name)
                    .put("chapter", rule.chapter)
                    .put("volume", rule.volume ?: JSONObject.NULL)
                    .put("chapterFormat", rule.chapterFormat)
                    .put("volumeFormat", rule.volumeFormat)
                    .put("sortOrder", rule.sortOrder)
            )
        }
        return array.toString()
    }

    /** Blank text gives no rules; text that is not a JSON array throws. Rules come back by sortOrder. */
    fun decode(text: String): List<TocRule> {
        if (text.isBlank()) return emptyList()
        val array = JSONArray(text)
        return (0 until array.length()).map { index ->
            val item = array.getJSONObject(index)
            TocRule(
                id = item.getString("id"),
                name = item.optString("name"),
                chapter = item.getString("chapter"),
                volume = if (item.isNull("volume")) null else item.optString("volume"),
                chapterFormat = item.optString("chapterFormat"),
                volumeFormat = item.optString("volumeFormat"),
                sortOrder = item.optInt("sortOrder")
            )
        }.sortedWith(TocRuleComparator())
    }
}
