package app.io2

import common.Utils
import filesystem.FileSystem
import filesystem.Path

import serialization.ValueSerializer

class FileWriter(
    fileSystem: FileSystem,
    file: Path,
) : BaseWriter(fileSystem, file) {

    /**
     * Writes are refused once the writer is closed, before the file is opened.
     */
    override suspend fun writeFile(data: Any?) {
        // The check runs before opening, so a closed writer never creates or touches the file.
        if (closed.delegate.get()) error("This scope has already been closed.")
        fileSystem.openReadWrite(file).use { handle ->
            Utils.buffer(handle.sink()).use { bufferedSink ->
                ValueSerializer.writeTo(data, bufferedSink)
                handle.flush()
            }
        }
    }
}
