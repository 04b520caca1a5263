package app.text

import java.text.SimpleDateFormat
import java.util.Locale

/** Date formats shared by the reading records and the statistics. */
object DateFormats {
    /** The day key of a reading record, "yyyy-MM-dd". */
    val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
