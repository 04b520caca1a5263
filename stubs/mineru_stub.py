#!/usr/bin/env python3
"""Stand-in for the PDF conversion service (a local replacement, not the real service).

Speaks the API that mineru.MineruClient calls, every answer JSON {"code": 0, "msg", "data"}:
  POST /api/v4/file-urls/batch      {"files": [{"name", "data_id"}]}, "Authorization: Bearer <token>"
                                    -> {"batch_id", "file_urls": [<upload address>]}
  POST /api/v1/agent/parse/file     {"file_name"} -> {"task_id", "file_url": <upload address>}
  PUT  /upload/<id>                 the PDF
  GET  /api/v4/extract-results/batch/<id> -> {"extract_result": [{"state", "full_zip_url", "err_msg",
                                    "extract_progress": {"extracted_pages", "total_pages"}}]}
  GET  /api/v1/agent/parse/<id>     -> {"state", "markdown_url", "err_msg", "extracted_pages", "total_pages"}
  GET  /results/<id>.zip | .md      the result: full.md with images/ (batch), or the Markdown (agent)
It converts what it is sent with poppler-utils: each page's text (pdftotext) becomes paragraphs, a
short line standing alone becomes a "#" heading, and the images of the page (pdfimages) follow it.
Batch jobs need --token (else 401); agent jobs take at most 20 pages and 10 MB (else 422 / 413).

Usage: mineru_stub.py [--port N] [--token TOKEN]; port 0 picks a free one. Prints "PORT <n>" once
it listens on 127.0.0.1.
"""
import argparse
import io
import json
import os
import re
import subprocess
import sys
import tempfile
import threading
import uuid
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

WORK = tempfile.mkdtemp(prefix="mineru_stub_")
JOBS = {}
LOCK = threading.Lock()


def page_count(pdf):
    info = subprocess.run(["pdfinfo", pdf], capture_output=True, text=True).stdout
    match = re.search(r"^Pages:\s+(\d+)", info, re.M)
    return int(match.group(1)) if match else 0


def to_markdown(pdf, out_dir, with_images):
    """The Markdown of pdf; with_images puts each page's images under out_dir/images."""
    parts = []
    for page in range(1, page_count(pdf) + 1):
        text = subprocess.run(["pdftotext", "-f", str(page), "-l", str(page), "-enc", "UTF-8", pdf, "-"],
                              capture_output=True, text=True).stdout
        for block in re.split(r"\n\s*\n", text.replace("\f", "")):
            lines = [line.strip() for line in block.splitlines() if line.strip()]
            if not lines:
                continue
            joined = " ".join(lines)
            if len(lines) == 1 and len(joined) <= 60 and not re.search(r"[.!?:;,。！？]$", joined):
                parts.append("# " + joined)
            else:
                parts.append(joined)
        if with_images:
            images = os.path.join(out_dir, "images")
            os.makedirs(images, exist_ok=True)
            subprocess.run(["pdfimages", "-png", "-f", str(page), "-l", str(page), pdf,
                            os.path.join(images, "p%d" % page)], capture_output=True)
            for name in sorted(os.listdir(images)):
                if name.startswith("p%d-" % page):
                    parts.append("![](images/%s)" % name)
    return "\n\n".join(parts) + "\n"


def convert(job):
    pdf = job["pdf"]
    out_dir = os.path.join(WORK, job["id"])
    os.makedirs(out_dir, exist_ok=True)
    job["total"] = page_count(pdf)
    markdown = to_markdown(pdf, out_dir, job["kind"] == "batch")
    if not markdown.strip():
        job.update(state="failed", error="no content found")
        return
    if job["kind"] == "batch":
        buffer = io.BytesIO()
        with zipfile.ZipFile(buffer, "w") as archive:
            archive.writestr("full.md", markdown)
            images = os.path.join(out_dir, "images")
            for name in sorted(os.listdir(images)) if os.path.isdir(images) else []:
                archive.write(os.path.join(images, name), "images/" + name)
        job["result"] = ("zip", buffer.getvalue())
    else:
        job["result"] = ("md", markdown.encode("utf-8"))
    job.update(state="done", extracted=job["total"])


class Handler(BaseHTTPRequestHandler):
    token = ""

    def log_message(self, *args):
        pass

    def reply(self, status, data=None, code=0, msg="ok"):
        body = json.dumps({"code": code, "msg": msg, "data": data}).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def base(self):
        return "http://%s" % self.headers.get("Host")

    def authorized(self):
        return self.headers.get("Authorization", "") == "Bearer " + self.token

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def new_job(self, kind):
        job = {"id": uuid.uuid4().hex, "kind": kind, "state": "waiting-file", "error": "", "extracted": 0, "total": 0}
        with LOCK:
            JOBS[job["id"]] = job
        return job

    def do_POST(self):
        request = json.loads(self.body() or b"{}")
        if self.path == "/api/v4/file-urls/batch":
            if not self.authorized():
                return self.reply(401, code=-10001, msg="invalid token")
            if not request.get("files"):
                return self.reply(400, code=-10002, msg="no files")
            job = self.new_job("batch")
            return self.reply(200, {"batch_id": job["id"], "file_urls": [self.base() + "/upload/" + job["id"]]})
        if self.path == "/api/v1/agent/parse/file":
            job = self.new_job("agent")
            return self.reply(200, {"task_id": job["id"], "file_url": self.base() + "/upload/" + job["id"]})
        self.reply(404, code=-1, msg="unknown path")

    def do_PUT(self):
        job = JOBS.get(self.path.rsplit("/", 1)[-1]) if self.path.startswith("/upload/") else None
        if job is None:
            return self.reply(404, code=-1, msg="unknown upload")
        data = self.body()
        job["pdf"] = os.path.join(WORK, job["id"] + ".pdf")
        with open(job["pdf"], "wb") as out:
            out.write(data)
        if job["kind"] == "agent" and len(data) > 10 * 1024 * 1024:
            job.update(state="failed", error="file too large")
        elif job["kind"] == "agent" and page_count(job["pdf"]) > 20:
            job.update(state="failed", error="too many pages")
        else:
            job["state"] = "running"
            threading.Thread(target=convert, args=(job,), daemon=True).start()
        self.send_response(200)
        self.send_header("Content-Length", "0")
        self.end_headers()

    def do_GET(self):
        if self.path.startswith("/results/"):
            name = self.path.rsplit("/", 1)[-1]
            job = JOBS.get(name.split(".")[0])
            if job is None or "result" not in job:
                return self.reply(404, code=-1, msg="no result")
            kind, data = job["result"]
            self.send_response(200)
            self.send_header("Content-Type", "application/zip" if kind == "zip" else "text/markdown")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            return self.wfile.write(data)
        match = re.match(r"^/api/(v4/extract-results/batch|v1/agent/parse)/(\w+)$", self.path)
        job = JOBS.get(match.group(2)) if match else None
        if job is None:
            return self.reply(404, code=-1, msg="unknown job")
        if job["kind"] == "batch":
            if not self.authorized():
                return self.reply(401, code=-10001, msg="invalid token")
            result = {"file_name": "document.pdf", "state": job["state"], "err_msg": job["error"],
                      "full_zip_url": self.base() + "/results/%s.zip" % job["id"] if job["state"] == "done" else "",
                      "extract_progress": {"extracted_pages": job["extracted"], "total_pages": job["total"]}}
            return self.reply(200, {"batch_id": job["id"], "extract_result": [result]})
        self.reply(200, {"task_id": job["id"], "state": job["state"], "err_msg": job["error"],
                         "markdown_url": self.base() + "/results/%s.md" % job["id"] if job["state"] == "done" else "",
                         "extracted_pages": job["extracted"], "total_pages": job["total"]})


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=0)
    parser.add_argument("--token", default="")
    args = parser.parse_args()
    Handler.token = args.token
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("PORT %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    sys.exit(main())
