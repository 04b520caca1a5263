package app.reader2
