package app.book.importer

class EpubBuilder
