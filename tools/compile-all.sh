#!/usr/bin/env bash
# Compiles the whole tree (build-tools/left-out.txt ignored) in a build folder of its own and
# prints the compiler's errors grouped by file. It takes android-libs and the stubs modules as
# last installed: run `mvn -o -q install -DskipTests` (or `-pl stubs/android install`) after changing them.
# usage: tools/compile-all.sh [PATH_FILTER]   (e.g. fragment/shop: only files whose path has it)
set -u
root=$(cd "$(dirname "$0")/.." && pwd)
out=$(mktemp -d /tmp/whole-tree.XXXXXX)
cd "$root"
# at most two whole-tree compiles at once on this machine
exec 9>/tmp/compile-all.slot$(( RANDOM % 2 ))
flock 9
MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g}" mvn -o -B -Pwhole-tree -pl app compile -Dapp.build.dir="$out" >"$out/build.log" 2>&1
python3 tools/group-errors.py "$out/build.log" "$out/selected-sources/" "${1:-}"
rm -rf "$out"
