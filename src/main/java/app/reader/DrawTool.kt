package app.reader

/** The ink tools of the PDF reader. */
enum class DrawTool { PEN, HIGHLIGHTER, ERASER }
