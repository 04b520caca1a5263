package app.book.importer

class PdfParser
