#!/usr/bin/env python3
"""Finds the folders that compile on their own: the largest set of folders of src/main/java and
stubs/ whose Java files compile together against the libraries and R alone (no source path), by
dropping each folder with an error and compiling again. A folder is a top folder, a folder two
deep under app/ and com/<x>/, or three deep under com/evmerel/theme/. Prints one folder a line
(stubs/ ones with the prefix), the list that pom.xml's build-sources includes take.
Needs target/whole/cp.txt and target/r-classes (tools/whole-tree.sh, tools/aapt.sh). What tools/whole-tree-excluded.txt lists stays out.
With --files, it works file by file instead and prints files.
usage: tools/closed-set.py [--files] [FOLDER...]   (start from these folders; default: all)"""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(__file__), ".."))
R = re.compile(r"/R(\$\w+)?(\.\d+)?\.java$")

def unit(path):
    root, rel = ("stubs/", path[6:]) if path.startswith("stubs/") else ("", path[len("src/main/java/"):])
    parts = rel.split("/")[:-1]
    depth = 4 if parts[:3] == ["com", "evmerel", "theme"] else 3 if parts[:1] == ["com"] else 2 if parts[:1] == ["app"] else 1
    return root + ("/".join(parts[:depth]) or ".")

by_file = "--files" in sys.argv
args = [a for a in sys.argv[1:] if a != "--files"]
skip = set(open("tools/whole-tree-excluded.txt").read().split()) if os.path.exists("tools/whole-tree-excluded.txt") else set()
files = {}
for top in ("src/main/java", "stubs"):
    for d, _, names in os.walk(top):
        for n in names:
            p = os.path.join(d, n)
            if p.endswith(".java") and not R.search(p) and p not in skip:
                files.setdefault(unit(p), []).append(p)
units = set(args) or set(files)
if by_file:
    files = {p: [p] for u in units for p in files.get(u, [])}
    units = set(files)
    unit = lambda p: p
cp = "target/r-classes:" + open("target/whole/cp.txt").read().strip()
while units:
    todo = [p for u in sorted(units) for p in files.get(u, [])]
    with open("target/closed-files.txt", "w") as f:
        f.write("\n".join(todo))
    r = subprocess.run(["javac", "-J-Xmx8g", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-proc:none",
                        "-Xmaxerrs", "1000000", "-implicit:none", "-cp", cp, "-sourcepath", "",
                        "-d", "target/closed-classes", "@target/closed-files.txt"], capture_output=True, text=True)
    bad = {unit(p) for p in re.findall(r"^(\S+\.java):\d+: error:", r.stdout + r.stderr, re.M)}
    print(f"{len(units)} folders, {len(todo)} files: {len(bad)} with errors", file=sys.stderr)
    if not bad:
        break
    units -= bad
print("\n".join(sorted(units)))
