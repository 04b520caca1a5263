#!/usr/bin/env python3
"""Stand-in for the report service (feedback and diagnostic reports; a local replacement, not the real one).

POST /reports with JSON {"kind": "feedback"|"diagnostic", "text": str, "contact": str|null,
"screenshots": [base64, ...]} stores the report and answers 201 {"id": "<n>"}; a report without
a known kind or with blank text gets 400. GET /reports lists the stored reports (screenshots as
their decoded sizes in bytes), GET /reports/<id> gives one. With --dir each report is also written
there as <id>.json.

Usage: report_service_stub.py [--port N] [--dir DIR]; port 0 picks a free one. Prints "PORT <n>"
once it listens on 127.0.0.1.
"""
import argparse
import base64
import binascii
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

reports = []
lock = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        if self.path.rstrip("/") != "/reports":
            return self.answer(404, {"error": "not found"})
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
            kind, text = body.get("kind"), (body.get("text") or "").strip()
            shots = [len(base64.b64decode(s, validate=True)) for s in body.get("screenshots") or []]
        except (ValueError, binascii.Error, AttributeError):
            return self.answer(400, {"error": "malformed report"})
        if kind not in ("feedback", "diagnostic") or not text:
            return self.answer(400, {"error": "a report needs a kind and a text"})
        with lock:
            report = {"id": str(len(reports) + 1), "kind": kind, "text": text,
                      "contact": body.get("contact"), "screenshots": shots}
            reports.append(report)
        if self.server.dir:
            with open(os.path.join(self.server.dir, report["id"] + ".json"), "w") as out:
                json.dump(report, out)
        self.answer(201, {"id": report["id"]})

    def do_GET(self):
        parts = self.path.strip("/").split("/")
        with lock:
            if parts == ["reports"]:
                return self.answer(200, reports)
            if len(parts) == 2 and parts[0] == "reports":
                found = [r for r in reports if r["id"] == parts[1]]
                if found:
                    return self.answer(200, found[0])
        self.answer(404, {"error": "not found"})

    def log_message(self, *args):
        pass


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=0)
    parser.add_argument("--dir")
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.dir = args.dir
    print("PORT", server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    sys.exit(main())
