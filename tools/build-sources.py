#!/usr/bin/env python3
"""The build's source step (run by Maven in generate-sources): copies what is in the build to
target/src, the one source root that kotlinc and javac compile. tools/in-build.txt lists it, a
path a line: a file, or a folder (all its .java files below it, and its .kt files once the line
ends in /**.kt), of src/main/java or stubs/. The first commit's R files never come in: aapt
writes R."""
import os, re, shutil

os.chdir(os.path.join(os.path.dirname(__file__), ".."))
R = re.compile(r"/R(\$\w+)?(\.\d+)?\.(java|kt)$")
out = "target/src"
shutil.rmtree(out, ignore_errors=True)

def take(path):
    rel = path.split("/", 3)[3] if path.startswith("src/main/java/") else path[len("stubs/"):]
    os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
    shutil.copy2(path, os.path.join(out, rel))

for line in open("tools/in-build.txt"):
    line = line.strip()
    if not line or line.startswith("#"):
        continue
    kotlin = line.endswith("/**.kt")
    path = line[:-len("/**.kt")] if kotlin else line.rstrip("/")
    if os.path.isfile(path):
        take(path)
        continue
    for d, _, names in os.walk(path):
        for n in names:
            p = os.path.join(d, n)
            if (n.endswith(".java") or (kotlin and n.endswith(".kt"))) and not R.search(p):
                take(p)
