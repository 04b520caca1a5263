package app.tts

class PdfFilterLabel
