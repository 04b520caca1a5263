#!/usr/bin/env python3
"""Stand-in for the contributors list of the GitHub REST API (a local replacement, not GitHub).

Holds the contributors of each repository it is given in --data, a JSON file
{"owner/name": [{"login": str, "contributions": int, ...}, ...]}, and answers
GET /repos/<owner>/<name>/contributors?per_page=N&page=P as GitHub does: most contributions first,
N to a page (30 by default, 100 at most), each with its login, contributions, avatar_url and
html_url (made from this server's address when the data gives none). An unknown repository gets 404.

Usage: contributors_stub.py --data FILE [--port N]; port 0 picks a free one. Prints "PORT <n>" once
it listens on 127.0.0.1.
"""
import argparse
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        parts = url.path.strip("/").split("/")
        if len(parts) != 4 or parts[0] != "repos" or parts[3] != "contributors":
            return self.answer(404, {"message": "Not Found"})
        people = self.server.repos.get(parts[1] + "/" + parts[2])
        if people is None:
            return self.answer(404, {"message": "Not Found"})
        query = parse_qs(url.query)
        try:
            per_page = min(max(int(query.get("per_page", ["30"])[0]), 1), 100)
            page = max(int(query.get("page", ["1"])[0]), 1)
        except ValueError:
            return self.answer(400, {"message": "Bad Request"})
        host = "http://%s:%d" % self.server.server_address
        ordered = sorted(people, key=lambda p: -int(p.get("contributions", 0)))
        chunk = ordered[(page - 1) * per_page:page * per_page]
        self.answer(200, [{
            "login": p["login"],
            "contributions": int(p.get("contributions", 0)),
            "avatar_url": p.get("avatar_url") or "%s/avatars/%s" % (host, p["login"]),
            "html_url": p.get("html_url") or "%s/%s" % (host, p["login"]),
        } for p in chunk])

    def log_message(self, *args):
        pass


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=0)
    parser.add_argument("--data", required=True)
    args = parser.parse_args()
    with open(args.data) as source:
        repos = json.load(source)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.repos = repos
    print("PORT", server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    sys.exit(main())
