#!/usr/bin/env bash
# The build's Kotlin step (Maven runs it in process-sources, before javac): compiles the .kt files of
# target/src, with its .java files as Java sources, into target/classes, with Kotlin's embeddable
# compiler and the Compose and Parcelize compiler plugins, which are served only for that compiler.
# usage: tools/kotlinc.sh COMPILER-CLASSPATH COMPILE-CLASSPATH
set -euo pipefail
cd "$(dirname "$0")/.."
kcp=$1; cp=$2
find target/src -name '*.kt' > target/kotlin-files.txt
[ -s target/kotlin-files.txt ] || exit 0
compose=$(tr ':' '\n' <<< "$kcp" | grep kotlin-compose-compiler-plugin-embeddable)
parcelize=$(tr ':' '\n' <<< "$kcp" | grep kotlin-parcelize-compiler)
find target/src -name '*.java' >> target/kotlin-files.txt
mkdir -p target/classes
java -Xmx6g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
  -Xjvm-default=all-compatibility -Xnullability-annotations=@android.annotation:ignore -nowarn \
  -Xplugin="$compose" -Xplugin="$parcelize" -cp "$cp" -d target/classes @target/kotlin-files.txt
