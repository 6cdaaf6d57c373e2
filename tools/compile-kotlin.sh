#!/usr/bin/env bash
# Compiles every Kotlin file of src/main/java and stubs/ as tools/whole-tree.sh does (Java files
# read as sources, Compose and Parcelize plugins on) and prints the Kotlin errors that fall in the
# given folders or files. Needs target/whole/kotlinc-cp.txt and cp.txt (tools/whole-tree.sh).
# Three runs at most at a time; the others wait. Usage: tools/compile-kotlin.sh [-a] FOLDER...
#   -a   print every Kotlin error, not only those of these folders
set -uo pipefail
cd "$(dirname "$0")/.."
all=0; [ "${1:-}" = "-a" ] && { all=1; shift; }
w=target/whole
out=$(mktemp -d)
rfiles='/R(\$[A-Za-z0-9_]+)?(\.[0-9]+)?\.(java|kt)$'
find src/main/java stubs -name '*.kt' -o -name '*.java' 2>/dev/null | grep -vE "$rfiles" \
  | { if [ -s tools/whole-tree-excluded.txt ]; then grep -vxF -f tools/whole-tree-excluded.txt; else cat; fi; } > "$out/files.txt"
compose=$(tr ':' '\n' < $w/kotlinc-cp.txt | grep kotlin-compose-compiler-plugin-embeddable)
parcelize=$(tr ':' '\n' < $w/kotlinc-cp.txt | grep kotlin-parcelize-compiler)
until { exec 9>/tmp/compile-kotlin.slot1 && flock -n 9; } || { exec 9>/tmp/compile-kotlin.slot2 && flock -n 9; } || { exec 9>/tmp/compile-kotlin.slot3 && flock -n 9; }; do sleep 5; done
java -Xmx6g -cp "$(cat $w/kotlinc-cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -jvm-target 17 -Xjvm-default=all-compatibility -Xnullability-annotations=@android.annotation:ignore -nowarn \
  -Xplugin="$compose" -Xplugin="$parcelize" -cp "target/r-classes:$(cat $w/cp.txt)" -d "$out/classes" \
  @"$out/files.txt" > "$out/log" 2>&1
exec 9>&-
pat=$(printf '%s\n' "$@" | sed -E 's#/$##; /^(src\/main\/java|stubs)\//!s#^#(src/main/java/|stubs/)#' | paste -sd'|')
if [ $all = 1 ]; then cat "$out/log"; else
  awk -v pat="^($pat)" '/^[^ ]+\.kt:[0-9]+:[0-9]+: error:/ {show = ($0 ~ pat)} /^[^ ]+\.(kt|java):[0-9]+(:[0-9]+)?: (warning|info)/ {show = 0} show' "$out/log"
fi
echo "== kotlin errors here: $(grep -E '^[^ ]+\.kt:[0-9]+:[0-9]+: error:' "$out/log" | grep -cE "^($pat)"), in all: $(grep -cE '^[^ ]+\.kt:[0-9]+:[0-9]+: error:' "$out/log")"
rm -rf "$out"
