#!/usr/bin/env bash
# Whole-tree mode: compiles all of src/main/java and stubs/, in the build or not, Kotlin first
# (kotlinc reads the Java files as sources), then javac with no limit on errors, and writes
# every error with its file to target/whole/kotlin-errors.txt and target/whole/java-errors.txt,
# with the count of files in error by folder in target/whole/summary.txt.
# Run from the project root after the build's first Maven run (README): tools/whole-tree.sh [--java-only]
set -uo pipefail
cd "$(dirname "$0")/.."
w=target/whole
mkdir -p "$w"
[ -f target/aar/unpacked ] || mvn -q generate-sources
mvn -q dependency:build-classpath -Dmdep.outputFile=$w/cp.txt -Dmdep.includeScope=test >/dev/null
mvn -q -Pkotlinc dependency:build-classpath -Dmdep.outputFile=$w/kotlinc-cp.txt -Dmdep.includeScope=test >/dev/null
cp="target/r-classes:$(cat $w/cp.txt)"
# The first commit's R files are a second copy of the R that aapt writes: they stay out.
rfiles='/R(\$[A-Za-z0-9_]+)?(\.[0-9]+)?\.(java|kt)$'
if [ "${1:-}" != "--java-only" ]; then
  rm -rf "$w/kotlin-classes"
  # Twins left out of the build (README) are listed one path a line in tools/whole-tree-excluded.txt;
  # kotlinc gets files, not folders (a folder brings in all its .kt), .java files as Java sources.
  find src/main/java stubs -name '*.kt' -o -name '*.java' 2>/dev/null | grep -vE "$rfiles" \
    | { if [ -s tools/whole-tree-excluded.txt ]; then grep -vxF -f tools/whole-tree-excluded.txt; else cat; fi; } > "$w/kt-files.txt"
  compose=$(tr ':' '\n' < $w/kotlinc-cp.txt | grep kotlin-compose-compiler-plugin-embeddable)
  parcelize=$(tr ':' '\n' < $w/kotlinc-cp.txt | grep kotlin-parcelize-compiler)
  java -Xmx12g -cp "$(cat $w/kotlinc-cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -jvm-target 17 -Xjvm-default=all-compatibility -Xnullability-annotations=@android.annotation:ignore -nowarn \
    -Xplugin="$compose" -Xplugin="$parcelize" -cp "$cp" -d "$w/kotlin-classes" \
    @"$w/kt-files.txt" > "$w/kotlin-errors.txt" 2>&1
  echo "kotlin: $(grep -cE '\.kt:[0-9]+:[0-9]+: error:' $w/kotlin-errors.txt) errors"
  # kotlinc writes no class while any error remains: for the Java pass, the Kotlin files in error
  # drop out (listed in kotlin-dropped.txt) until the rest compiles; kotlin-errors.txt keeps the first run.
  : > "$w/kotlin-dropped.txt"; log="$w/kotlin-errors.txt"
  for round in $(seq 1 20); do
    bad=$(grep -oP '^[^ :]+\.kt(?=:[0-9]+:[0-9]+: error:)' "$log" | sort -u)
    [ -n "$bad" ] || break
    echo "$bad" >> "$w/kotlin-dropped.txt"
    grep -vxF -f "$w/kotlin-dropped.txt" "$w/kt-files.txt" > "$w/kt-files-kept.txt"
    rm -rf "$w/kotlin-classes"
    java -Xmx12g -cp "$(cat $w/kotlinc-cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
      -no-stdlib -no-reflect -jvm-target 17 -Xjvm-default=all-compatibility -Xnullability-annotations=@android.annotation:ignore -nowarn \
      -Xplugin="$compose" -Xplugin="$parcelize" -cp "$cp" -d "$w/kotlin-classes" \
      @"$w/kt-files-kept.txt" > "$w/kotlin-drop.log" 2>&1
    log="$w/kotlin-drop.log"
    echo "kotlin: $(wc -l < $w/kotlin-dropped.txt) files dropped, $(grep -cE '\.kt:[0-9]+:[0-9]+: error:' $log) errors left"
  done
fi
find src/main/java stubs -name '*.java' 2>/dev/null | grep -vE "$rfiles" \
  | { if [ -s tools/whole-tree-excluded.txt ]; then grep -vxF -f tools/whole-tree-excluded.txt; else cat; fi; } > "$w/java-files.txt"
rm -rf "$w/classes"; mkdir -p "$w/classes"
javac -J-Xmx12g -J-Xss8m -XDshould-stop.ifError=FLOW -nowarn -encoding UTF-8 --release 17 -proc:none -Xmaxerrs 1000000 \
  -implicit:none -cp "$w/kotlin-classes:$cp" -d "$w/classes" @"$w/java-files.txt" > "$w/java-errors.txt" 2>&1
echo "java: $(grep -cE '\.java:[0-9]+: error:' $w/java-errors.txt) errors"
{
  echo "# files in error by folder (kotlin, then java)"
  grep -oP '^[^ :]+\.kt(?=:[0-9]+:[0-9]+: error:)' "$w/kotlin-errors.txt" | sort -u | sed -E 's#^(src/main/java|stubs)/(([^/]+/){1,3}).*#\1/\2#' | sort | uniq -c | sort -rn | sed 's/^/kotlin /'
  grep -oP '^[^ :]+\.java(?=:[0-9]+: error:)' "$w/java-errors.txt" | sort -u | sed -E 's#^(src/main/java|stubs)/(([^/]+/){1,3}).*#\1/\2#' | sort | uniq -c | sort -rn | sed 's/^/java /'
} > "$w/summary.txt"
echo "summary: $w/summary.txt"
