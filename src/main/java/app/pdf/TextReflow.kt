/*
 * Turns PDFBox's line-by-line text into paragraphs. Each line is cleaned, classified as a heading
 * or body text, and then either starts a new paragraph or is appended to the current one. The
 * finished paragraphs are joined with one empty line between them. joinSeparator applies the same
 * sentence-end and CJK rules across page boundaries, using endsSentence and isCjkScript.
 */
package app.pdf

/**
 * PDF 文本重排工具：把 PDF 逐行输出合并成段落。
 */
internal object TextReflow {

    /**
     * 中文章节标题 / 英文 chapter、part 标题，识别为标题后单独成段。
     */
    private val HEADING_PATTERNS = listOf(
        Regex("^第[一二三四五六七八九十百千万零〇两\\d]+[章节回卷篇部].*"),
        Regex("^(chapter|part)\\s+[\\divxlcdm]+.*", RegexOption.IGNORE_CASE)
    )

    fun reflowText(input: String): String {
        if (input.isBlank()) return ""

        val paragraphs = mutableListOf<String>()
        val paragraph = StringBuilder()
        // Trims the buffered paragraph, keeps it only if non-empty, and clears the buffer for the
        // next line.
        fun flushParagraph() {
            val text = paragraph.toString().trim()
            if (text.isNotEmpty()) paragraphs += text
            paragraph.setLength(0)
        }

        // Set by an empty line and consumed by the next non-empty one, so a run of blank lines
        // counts as a single break.
        var pendingBlankLine = false
        input.replace('\u0000', ' ')
            .replace("\r\n", "\n")
            .replace('\r', '\n')
            .lineSequence()
            .forEach { rawLine ->
                val line = rawLine.trim().replace(Regex("[\\t ]+"), " ")
                // 如果一行被空格密集分隔，可能是 PDF 给每个汉字插了空格（如 "你 明 白"）。
                // 判断：夹在两个 CJK 字符之间的空格至少有 2 个
                val cleanedLine = if (line.contains(' ')) {
                    // Example: "你 明 白" has two spaces each flanked by CJK characters, so it
                    // becomes "你明白". A line like "a 你 b" counts zero and keeps its spaces.
                    val cjkSpaceCount = line.indices.count { idx ->
                        val prev = line.getOrNull(idx - 1)
                        val next = line.getOrNull(idx + 1)
                        line[idx] == ' ' && prev != null && isCjkScript(prev) &&
                            next != null && isCjkScript(next)
                    }
                    if (cjkSpaceCount >= 2) {
                        // 去掉汉字之间紧邻的单个空格（相邻都是 CJK）
                        val sb = StringBuilder(line.length)
                        line.forEachIndexed { idx, ch ->
                            if (ch == ' ') {
                                val prev = line.getOrNull(idx - 1)
                                val next = line.getOrNull(idx + 1)
                                val bothCjk = prev != null && next != null &&
                                        isCjkScript(prev) && isCjkScript(next)
                                // A space beside any non-CJK character is kept, so Latin words
                                // inside such a line stay separated.
                                if (!bothCjk) sb.append(ch)
                            } else sb.append(ch)
                        }
                        sb.toString()
                    } else line
                } else line
                if (cleanedLine.isEmpty()) {
                    pendingBlankLine = true
                    return@forEach
                }

                val lineBreak = pendingBlankLine
                pendingBlankLine = false
                // A line is a heading when it has at most 80 characters and matches a chapter
                // pattern or a bullet. A line of at most 32 characters that starts with one to
                // three digits followed by '.', ')' or '、' also counts. The pending blank line is
                // used up either way.
                val heading = cleanedLine.length <= 80 && (
                    HEADING_PATTERNS.any { it.containsMatchIn(cleanedLine) } ||
                        BULLET_PATTERN.containsMatchIn(cleanedLine) ||
                        (cleanedLine.length <= 32 && NUMBERED_PATTERN.containsMatchIn(cleanedLine))
                )

                when {
                    heading -> {
                        // A heading closes the open paragraph and is added as its own entry
                        // without being buffered, so following lines start a new paragraph.
                        flushParagraph()
                        paragraphs += cleanedLine
                    }
                    paragraph.isEmpty() -> paragraph.append(cleanedLine)
                    // A new paragraph starts only when a blank line came before and the buffer
                    // ends a sentence. After an unfinished sentence, a blank line is ignored and
                    // the line is joined as usual.
                    lineBreak && paragraph.endsSentence() -> {
                        flushParagraph()
                        paragraph.append(cleanedLine)
                    }
                    else -> {
                        val previous = paragraph.lastOrNull()
                        val next = cleanedLine.firstOrNull()
                        when {
                            // Rejoins a word split by a hyphen when the next line starts
                            // lowercase, e.g. "exam-" and "ple" give "example".
                            previous == '-' && next?.isLowerCase() == true -> {
                                paragraph.deleteCharAt(paragraph.lastIndex)
                                paragraph.append(cleanedLine)
                            }
                            // No space is inserted when the character on either side of the join
                            // is CJK.
                            previous != null && next != null &&
                                (isCjkScript(previous) || isCjkScript(next)) -> {
                                paragraph.append(cleanedLine)
                            }
                            else -> paragraph.append(' ').append(cleanedLine)
                        }
                    }
                }
            }
        flushParagraph()
        return paragraphs.joinToString("\n\n")
    }

    private val BULLET_PATTERN = Regex("^(?:[•●○▪◦]|[-*])\\s*.+")
    private val NUMBERED_PATTERN = Regex("^\\d{1,3}[.)、]\\s*.+")

    private fun isCjkScript(ch: Char): Boolean {
        val script = Character.UnicodeScript.of(ch.code)
        return script == Character.UnicodeScript.HAN ||
            script == Character.UnicodeScript.HIRAGANA ||
            script == Character.UnicodeScript.KATAKANA ||
            script == Character.UnicodeScript.HANGUL
    }

    /**
     * Returns nothing if either page is blank and an empty line if the earlier page ends a
     * sentence. Otherwise it returns nothing when a CJK character meets the boundary and a single
     * space between other scripts.
     */
    fun joinSeparator(previousText: String, nextText: String): String {
        if (previousText.isBlank() || nextText.isBlank()) return ""
        if (previousText.endsSentence()) return "\n\n"
        val previous = previousText.lastOrNull { !it.isWhitespace() }
        val next = nextText.firstOrNull { !it.isWhitespace() }
        return when {
            previous == null || next == null -> ""
            isCjkScript(previous) || isCjkScript(next) -> ""
            else -> " "
        }
    }

    private fun CharSequence.endsSentence(): Boolean {
        val normalized = toString().trim()
        if (normalized.isEmpty()) {
            return false
        }
        // A closing parenthesis, ASCII or full-width, counts as a sentence end on its own.
        if (normalized.lastOrNull() == ')' || normalized.lastOrNull() == '）') {
            return true
        }
        // Trailing closing quotes and brackets are stripped first, so text ending in 。” still
        // counts as ended by 。.
        val end = normalized.trimEnd('”', '’', '"', '\'', '」', '』', '】', '》')
        return end.lastOrNull() in listOf('。', '！', '？', '!', '?', '.')
    }
}
