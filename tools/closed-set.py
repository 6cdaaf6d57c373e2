#!/usr/bin/env python3
"""Finds the folders that compile on their own: the largest set of folders of src/main/java and
stubs/ whose Java files compile together against the libraries and R alone (no source path), by
dropping each folder with an error and compiling again. A folder is a top folder, a folder two
deep under app/ and com/<x>/, or three deep under com/evmerel/theme/. Prints one folder a line
(stubs/ ones with the prefix), the list that pom.xml's build-sources includes take.
Needs target/whole/cp.txt and target/r-classes (tools/whole-tree.sh, tools/aapt.sh). What tools/whole-tree-excluded.txt lists stays out.
With --files, it works file by file instead and prints files; with --kotlin (and --files) it takes
the .kt files too: kotlinc compiles the Kotlin files of the set with its Java files as sources, the
Kotlin files with errors drop out until it compiles, then javac sees its classes; the two take turns
until neither drops anything (needs target/whole/kotlinc-cp.txt, which tools/whole-tree.sh writes).
usage: tools/closed-set.py [--files [--kotlin]] [FOLDER... | FILE...]   (start from these; default: all)"""
import os, re, shutil, subprocess, sys

os.chdir(os.path.join(os.path.dirname(__file__), ".."))
R = re.compile(r"/R(\$\w+)?(\.\d+)?\.java$")

def unit(path):
    root, rel = ("stubs/", path[6:]) if path.startswith("stubs/") else ("", path[len("src/main/java/"):])
    parts = rel.split("/")[:-1]
    depth = 4 if parts[:3] == ["com", "evmerel", "theme"] else 3 if parts[:1] == ["com"] else 2 if parts[:1] == ["app"] else 1
    return root + ("/".join(parts[:depth]) or ".")

by_file = "--files" in sys.argv
with_kotlin = "--kotlin" in sys.argv
args = [a for a in sys.argv[1:] if a not in ("--files", "--kotlin")]
skip = set(open("tools/whole-tree-excluded.txt").read().split()) if os.path.exists("tools/whole-tree-excluded.txt") else set()
files = {}
for top in ("src/main/java", "stubs"):
    for d, _, names in os.walk(top):
        for n in names:
            p = os.path.join(d, n)
            if (p.endswith(".java") or (with_kotlin and p.endswith(".kt"))) and not R.search(p) and p not in skip:
                files.setdefault(unit(p), []).append(p)
units = set(args) or set(files)
if by_file:
    files = {p: [p] for u in units for p in files.get(u, [u] if os.path.isfile(u) and u not in skip else [])}
    units = set(files)
    unit = lambda p: p
cp = "target/r-classes:" + open("target/whole/cp.txt").read().strip()

def kotlin(units):
    """Drops the Kotlin files that fail until kotlinc compiles the rest; returns the dropped ones."""
    dropped = set()
    kcp = open("target/whole/kotlinc-cp.txt").read().strip()
    # as in the build (tools/kotlinc.sh): with the Compose and Parcelize compiler plugins
    compose = [j for j in kcp.split(":") if "kotlin-compose-compiler-plugin-embeddable" in j or "kotlin-parcelize-compiler" in j]
    while True:
        todo = [p for p in sorted(units - dropped) if p.endswith((".kt", ".java"))]
        if not any(p.endswith(".kt") for p in todo):
            return dropped
        with open("target/closed-kt-files.txt", "w") as f:
            f.write("\n".join(todo))
        shutil.rmtree("target/closed-kotlin", ignore_errors=True)
        r = subprocess.run(["java", "-Xmx6g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                            "-no-stdlib", "-no-reflect", "-jvm-target", "17", "-Xjvm-default=all-compatibility", "-Xnullability-annotations=@android.annotation:ignore",
                            "-nowarn"] + ["-Xplugin=" + c for c in compose] +
                           ["-cp", cp, "-d", "target/closed-kotlin", "@target/closed-kt-files.txt"],
                           capture_output=True, text=True)
        bad = set(re.findall(r"^(\S+\.kt):\d+:\d+: error:", r.stdout + r.stderr, re.M))
        print(f"kotlin: {len(todo)} files: {len(bad)} .kt with errors", file=sys.stderr)
        if not bad:
            if r.returncode != 0:
                print(r.stdout[-2000:] + r.stderr[-2000:], file=sys.stderr)
                dropped |= {p for p in todo if p.endswith(".kt")}
            return dropped
        dropped |= bad

while units:
    kcls = ""
    if with_kotlin:
        units -= kotlin(units)
        kcls = "target/closed-kotlin:"
    todo = [p for u in sorted(units) for p in files.get(u, []) if p.endswith(".java")]
    with open("target/closed-files.txt", "w") as f:
        f.write("\n".join(todo))
    r = subprocess.run(["javac", "-J-Xmx8g", "-XDshould-stop.ifError=FLOW", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-proc:none",
                        "-Xmaxerrs", "1000000", "-implicit:none", "-cp", kcls + cp, "-sourcepath", "",
                        "-d", "target/closed-classes", "@target/closed-files.txt"], capture_output=True, text=True)
    bad = {unit(p) for p in re.findall(r"^(\S+\.java):\d+: error:", r.stdout + r.stderr, re.M)}
    print(f"{len(units)} folders, {len(todo)} files: {len(bad)} with errors", file=sys.stderr)
    if not bad:
        break
    units -= bad
print("\n".join(sorted(units)))
