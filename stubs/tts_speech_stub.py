#!/usr/bin/env python3
"""Stand-in for the external TTS service (a local replacement, not the real API).

Two request forms, each with an "Authorization: Bearer <key>" header (a key other than --key gets 401):
- POST <any prefix>/audio/speech with JSON {"model", "input", "voice", "response_format": "pcm"}: it
  speaks "input" with espeak-ng and returns raw PCM, signed 16-bit little-endian, 24 kHz, mono (audio/pcm).
- POST <any prefix>/chat/completions with JSON {"model", "messages", "audio": {"format": "pcm16", "voice"}}:
  it speaks the content of the last assistant message and answers a chat completion whose
  choices[0].message.audio.data holds that PCM in base64.

Usage: tts_speech_stub.py [--port N] [--key KEY]; port 0 picks a free one. Prints "PORT <n>" once
it listens on 127.0.0.1.
"""
import argparse
import array
import base64
import io
import json
import subprocess
import sys
import wave
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

RATE = 24000


def speak(text, voice):
    """espeak-ng's WAV for text, as 16-bit samples at RATE Hz (linear resampling)."""
    command = ["espeak-ng", "--stdout"]
    if voice:
        command += ["-v", voice]
    result = subprocess.run(command + [text], capture_output=True)
    if result.returncode != 0 or not result.stdout:
        # An unknown voice name falls back to espeak-ng's default voice.
        result = subprocess.run(["espeak-ng", "--stdout", text], capture_output=True, check=True)
    with wave.open(io.BytesIO(result.stdout)) as wav:
        source_rate = wav.getframerate()
        samples = array.array("h", wav.readframes(wav.getnframes()))
    if sys.byteorder == "big":
        samples.byteswap()
    count = len(samples) * RATE // source_rate
    out = array.array("h", bytes(2 * count))
    for i in range(count):
        position = i * source_rate / RATE
        left = int(position)
        right = min(left + 1, len(samples) - 1)
        fraction = position - left
        out[i] = int(samples[left] * (1 - fraction) + samples[right] * fraction)
    if sys.byteorder == "big":
        out.byteswap()
    return out.tobytes()


class Handler(BaseHTTPRequestHandler):
    key = None

    def answer(self, status, body, content_type="application/json"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def error(self, status, message):
        self.answer(status, json.dumps({"error": {"message": message}}).encode())

    def do_POST(self):
        path = self.path.rstrip("/")
        chat = path.endswith("/chat/completions")
        if not chat and not path.endswith("/audio/speech"):
            return self.error(404, "unknown path")
        if self.key is not None and self.headers.get("Authorization") != "Bearer " + self.key:
            return self.error(401, "invalid api key")
        try:
            request = json.loads(self.rfile.read(int(self.headers.get("Content-Length", "0"))))
        except ValueError:
            return self.error(400, "body is not JSON")
        if chat:
            return self.chat(request)
        text = request.get("input")
        if not isinstance(text, str) or not text.strip():
            return self.error(400, "input is required")
        if request.get("response_format", "pcm") != "pcm":
            return self.error(400, "only pcm is served")
        self.answer(200, speak(text, request.get("voice")), "audio/pcm")

    def chat(self, request):
        spoken = [m.get("content") for m in request.get("messages") or [] if isinstance(m, dict) and m.get("role") == "assistant"]
        if not spoken or not isinstance(spoken[-1], str) or not spoken[-1].strip():
            return self.error(400, "an assistant message with the text is required")
        audio = request.get("audio") or {}
        if audio.get("format", "pcm16") != "pcm16":
            return self.error(400, "only pcm16 is served")
        data = base64.b64encode(speak(spoken[-1], audio.get("voice"))).decode()
        message = {"role": "assistant", "content": None, "audio": {"id": "audio_0", "data": data}}
        answer = {"object": "chat.completion", "model": request.get("model"), "choices": [{"index": 0, "message": message, "finish_reason": "stop"}]}
        self.answer(200, json.dumps(answer).encode())

    def log_message(self, *args):
        pass


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=0)
    parser.add_argument("--key")
    options = parser.parse_args()
    Handler.key = options.key
    server = ThreadingHTTPServer(("127.0.0.1", options.port), Handler)
    print("PORT", server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
