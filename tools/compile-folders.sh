#!/usr/bin/env bash
# Compiles the Java files of the given folders of src/main/java (or stubs/), with the rest of
# the tree on the source path, and prints the errors that fall in those folders.
# Needs target/whole/cp.txt (tools/whole-tree.sh writes it) and, for Kotlin classes, the last
# whole-tree run's target/whole/kotlin-classes. Usage: tools/compile-folders.sh [-a] FOLDER...
#   -a   print the errors of every file that javac reached, not only of these folders
set -uo pipefail
cd "$(dirname "$0")/.."
all=0; [ "${1:-}" = "-a" ] && { all=1; shift; }
out=$(mktemp -d)
files=$(for f in "$@"; do if [ -d "src/main/java/$f" ] || [ -d "stubs/$f" ]; then find "src/main/java/$f" "stubs/$f" -name '*.java' 2>/dev/null; elif [ -d "$f" ]; then find "$f" -name '*.java'; fi; done | grep -vE '/R(\$[A-Za-z0-9_]+)?(\.[0-9]+)?\.java$' | sort -u)
[ -s tools/whole-tree-excluded.txt ] && files=$(grep -vxF -f tools/whole-tree-excluded.txt <<< "$files")
[ -n "$files" ] || { echo "no Java files in: $*"; exit 1; }
# the source path as the whole-tree run sees it: without the twins of tools/whole-tree-excluded.txt
sp="$out.src"; mkdir -p "$sp"; cp -rs "$PWD/src/main/java" "$sp/main"; cp -rs "$PWD/stubs" "$sp/stubs"
[ -s tools/whole-tree-excluded.txt ] && sed -E 's#^src/main/java/#main/#' tools/whole-tree-excluded.txt | (cd "$sp" && xargs -r rm -f)
javac -J-Xmx3g -nowarn -encoding UTF-8 --release 17 -proc:none -Xmaxerrs 1000000 -implicit:none \
  -sourcepath "$sp/main:$sp/stubs" -cp "target/whole/kotlin-classes:target/r-classes:$(cat target/whole/cp.txt)" \
  -d "$out" $files 2>&1 | sed -E "s#^$sp/main/#src/main/java/#; s#^$sp/stubs/#stubs/#" > "$out.log"
# the errors of the given folders: a folder name under src/main/java or stubs, or a path given whole
pat=$(printf '%s\n' "$@" | sed -E 's#/$##; /^(src\/main\/java|stubs)\//!s#^#(src/main/java/|stubs/)#' | paste -sd'|')
if [ $all = 1 ]; then cat "$out.log"; else
  awk -v pat="^($pat)/" '/^[^ ]+\.java:[0-9]+: error:/ {show = ($0 ~ pat)} show' "$out.log"
fi
echo "== errors here: $(grep -E '^[^ ]+\.java:[0-9]+: error:' "$out.log" | grep -cE "^($pat)/"), in all: $(grep -cE '^[^ ]+\.java:[0-9]+: error:' "$out.log")"
rm -rf "$out" "$out.log" "$sp"
