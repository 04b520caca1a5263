package com.alrevio.lumibooks.domain.model

/** Trims a suite name and folds each run of whitespace inside it to one space. */
fun normalizeReaderThemeSuiteName(name: String): String = name.trim().replace(Regex("\\s+"), " ")

/** Length of a suite name in code points, so an emoji counts once. */
fun readerThemeSuiteNameCodePointCount(name: String): Int = name.codePointCount(0, name.length)
