package app.reader2

object PunctuationUtils {
  /**
   * Includes the vertical forms that toVerticalForm gives, so text already converted by it still
   * matches.
   */
  val closingPunctuation: Set<Char> =
    setOf('\u3001', '\u3002', '\uff0c', '\uff0e', '\uff1a', '\uff1b', '\uff01', '\uff1f', '\uff09', '\uff3d', '\u3011', '\u3015', '\u3009', '\u300b', '\u300d', '\u300f', '\u201d', '\u2019', '\u2026', '\u2014', '\u30fb', '\ufe10', '\ufe11', '\ufe12', '\ufe13', '\ufe14', '\ufe15', '\ufe16', '\ufe31', '\ufe36', '\ufe3a', '\ufe3c', '\ufe3e', '\ufe40', '\ufe42', '\ufe44')
  val openingPunctuation: Set<Char> =
    setOf('\uff08', '\uff3b', '\u3010', '\u3014', '\u3008', '\u300a', '\u300c', '\u300e', '\u201c', '\u2018', '\ufe35', '\ufe37', '\ufe39', '\ufe3b', '\ufe3d', '\ufe3f', '\ufe41', '\ufe43')

  // Latin, Greek and Cyrillic clusters count as well as clusters made only of digits and common symbols.
  fun isDigitOrSymbolCluster(cluster: String): Boolean {
    // An empty cluster has no first code point, so it is rejected before codePointAt.
    if (cluster.isEmpty()) return false
    // Only the first code point decides the script; later code points in a Latin, Greek or
    // Cyrillic cluster are not checked.
    val script = Character.UnicodeScript.of(cluster.codePointAt(0))
    if (script == Character.UnicodeScript.LATIN || script == Character.UnicodeScript.GREEK || script == Character.UnicodeScript.CYRILLIC) return true
    // A cluster passes only if every char is a digit or one of these symbols, so "12%" is true and
    // "1.5" is false.
    for (char in cluster) if (!char.isDigit() && char !in "+-=/%#@&*_") return false
    return true
  }

  // Maps punctuation to its vertical presentation form; anything else is returned unchanged.
  fun toVerticalForm(text: String): String {
    // Matches the whole string, so a multi-character string is never converted even if it starts
    // with punctuation.
    return when (text) {
      "\uff0c" -> "\ufe10"
      "\u3001" -> "\ufe11"
      "\u3002" -> "\ufe12"
      "\uff1a" -> "\ufe13"
      "\uff1b" -> "\ufe14"
      "\uff01" -> "\ufe15"
      "\uff1f" -> "\ufe16"
      "\uff08" -> "\ufe35"
      "\uff09" -> "\ufe36"
      "\u300a" -> "\ufe3d"
      "\u300b" -> "\ufe3e"
      "\u3008" -> "\ufe3f"
      "\u3009" -> "\ufe40"
      "\u3014" -> "\ufe39"
      "\u3015" -> "\ufe3a"
      "\u3010" -> "\ufe3b"
      "\u3011" -> "\ufe3c"
      "\u300c" -> "\ufe41"
      "\u300d" -> "\ufe42"
      "\u300e" -> "\ufe43"
      "\u300f" -> "\ufe44"
      "\u2014" -> "\ufe31"
      "\u2013" -> "\ufe32"
      "\u2018" -> "\ufe41"
      "\u2019" -> "\ufe42"
      "\u201c" -> "\ufe43"
      "\u201d" -> "\ufe44"
      else -> text
    }
  }
}
