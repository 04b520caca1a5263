/*
 * Splits TXT books into chapters by regex. Chosen rules compile into a chapter and an optional
 * volume pattern, and format builds a title from a match. When no rule is chosen, the heuristic
 * regexes behind isChapterTitle and volumeLevel classify lines. Every pattern expects one trimmed
 * line and caps the title length, so long prose lines are not taken as headings.
 */
package app.book.toc

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * A TXT contents rule: chapter and optional volume regexes, matched against a whole trimmed line,
 * and title templates where $0 is the line and $1..$9 the groups; an empty template keeps the
 * line as it is.
 */
data class TocRule(
    val id: String,
    val name: String,
    val chapter: String,
    val volume: String? = null,
    val chapterFormat: String = "",
    val volumeFormat: String = "",
    val sortOrder: Int = 0,
) {
    /**
     * A blank volume pattern compiles to no volume pattern; an invalid regex makes Pattern.compile
     * throw PatternSyntaxException.
     */
    fun compile(): CompiledTxtTocRule = CompiledTxtTocRule(
        this,
        Pattern.compile(chapter),
        volume?.takeIf { it.isNotBlank() }?.let { Pattern.compile(it) },
    )
}

internal fun String.format(matcher: Matcher, line: String): String {
    // Template "Chapter $1" with group 1 equal to " 12 " gives "Chapter 12". A group past
    // groupCount or one that did not match becomes empty, and $12 reads as group 1 followed by 2.
    // A title left empty falls back to the line.
    if (isBlank()) return line
    val title = Regex("\\$(\\d)").replace(this) { ref ->
        val group = ref.groupValues[1].toInt()
        if (group <= matcher.groupCount()) matcher.group(group)?.trim().orEmpty() else ""
    }.trim()
    return title.ifEmpty { line }
}

/**
 * Covers ASCII and full-width digits and Chinese numerals, ordinary and formal, so 第十二章 and 第１２章
 * both match.
 */
private const val NUMBER = "[0-9０-９零〇一二三四五六七八九十百千万两壹贰叁肆伍陆柒捌玖拾佰仟]+"

object BuiltinTocRules {
    val rules: List<TocRule> = listOf(
        TocRule(
            id = "builtin-numbered",
            name = "Numbered",
            chapter = "^(?:第\\s*($NUMBER)\\s*[章节回话節話集]|[Cc]hapter\\s+(\\d+)|(\\d{1,4})[.、．])\\s*(.{0,40})$",
            volume = "^第\\s*($NUMBER)\\s*[卷部篇]\\s*(.{0,40})$",
        ),
        TocRule(
            id = "builtin-decorated",
            name = "Decorated",
            chapter = "^[=＝\\-—*＊#【\\[〔]+\\s*(.{1,40}?)\\s*[=＝\\-—*＊#】\\]〕]+$",
            chapterFormat = "$1",
        ),
        TocRule(
            id = "builtin-multilingual",
            name = "Multilingual",
            chapter = "^(?:第\\s*$NUMBER\\s*[章节回话節話]|제\\s*\\d+\\s*[장화]|(?:Chapter|CHAPTER|Capítulo|CAPÍTULO|Capitulo|Chapitre|CHAPITRE|Kapitel|KAPITEL|Capitolo|Hoofdstuk|Rozdział|Глава|ГЛАВА)\\s+(?:\\d+|[IVXLCDM]+)\\b).{0,40}$",
            volume = "^(?:第\\s*$NUMBER\\s*[卷部篇]|(?:Part|PART|Book|BOOK|Volume|VOLUME|Partie|Teil|Parte|Часть)\\s+(?:\\d+|[IVXLCDM]+|[A-Za-z]+)\\b).{0,40}$",
        ),
    )
}

/** Auto-detection heuristics used when no rule is chosen. */
private val chapterTitleRegex = Regex(
    "^(?:第\\s*$NUMBER\\s*[章节回话節話幕]|序章|序言|楔子|引子|前言|尾声|终章|後記|后记|番外.{0,20}|[Cc]hapter\\s+(?:\\d+|[IVXLCivxlc]+)|CHAPTER\\s+(?:\\d+|[IVXLC]+))(?:$|[\\s:：、.．\\-—].{0,40}$)"
)

val volumeTitleRegex = Regex(
    "^(?:第\\s*$NUMBER\\s*[卷部篇]|(?:Part|PART|Book|BOOK|Volume|VOLUME)\\s+(?:\\d+|[IVXLC]+))(?:$|[\\s:：、.．\\-—].{0,40}$)"
)

/** A line holding just a number, optionally with a dot and a short title: "12", "12." or "12. Rain". */
val numberedHeadingRegex = Regex("^(\\d{1,4})(?:[.、．]?|[.、．]\\s*\\S.{0,30})$")

/**
 * The length limit stops long body lines that merely start like a heading from matching.
 */
fun isChapterTitle(line: String): Boolean = line.length <= 60 && chapterTitleRegex.matches(line)

/** 0 for a part ("第一部", "Part 1"), 1 for a volume ("第一卷", "Volume 1"), null otherwise. */
fun volumeLevel(line: String): Int? {
    if (line.length > 60 || !volumeTitleRegex.matches(line)) return null
    // Lines starting with a 卷 number or Volume are level 1; the other volume-like lines, using 部,
    // 篇, Part or Book, are level 0.
    return if (Regex("^(?:第\\s*$NUMBER\\s*卷|Volume|VOLUME)").containsMatchIn(line)) 1 else 0
}
