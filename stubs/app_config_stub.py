#!/usr/bin/env python3
"""Stand-in for the app's remote config host (a local replacement, not the real service).

Serves the update, notice and policy config (app-config.json, the JSON that
app/text/ConfigFetchCoroutine.kt reads) that it holds in the file given by --config. The file is
read again for every request, so whoever runs the stub can change what it offers while it runs.

  GET|HEAD <any prefix>/app-config.json[?t=...]  -> 200 with the file's JSON
                                                     (500 when the file is not valid JSON)
  any other path                                  -> 404

Usage: app_config_stub.py --config FILE [--port N]; port 0 picks a free one. Prints "PORT <n>"
once it listens on 127.0.0.1. The app reaches it through its config base URL setting
(system property "lumibooks.config.base_url", e.g. http://127.0.0.1:<n>/docs).
"""
import argparse
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

CONFIG_NAME = "app-config.json"


def make_handler(config_path):
    class Handler(BaseHTTPRequestHandler):
        def answer(self, with_body):
            path = urlsplit(self.path).path
            if path.rstrip("/").split("/")[-1] != CONFIG_NAME:
                self.send_error(404, "no such file")
                return
            try:
                with open(config_path, encoding="utf-8") as f:
                    config = json.load(f)
            except (OSError, ValueError) as e:
                self.send_error(500, "config unreadable: %s" % e)
                return
            body = json.dumps(config, ensure_ascii=False).encode("utf-8")
            self.send_response(200)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(body)))
            # The client busts caches hourly with ?t=; the stub itself never caches.
            self.send_header("Cache-Control", "no-store")
            self.end_headers()
            if with_body:
                self.wfile.write(body)

        def do_GET(self):
            self.answer(True)

        def do_HEAD(self):
            self.answer(False)

        def log_message(self, fmt, *args):
            sys.stderr.write("app_config_stub: " + fmt % args + "\n")

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--config", required=True, help="JSON file holding the config to serve")
    parser.add_argument("--port", type=int, default=0)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(args.config))
    print("PORT %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
