#!/usr/bin/env bash
# Compiles the whole tree (build-tools/left-out.txt ignored) in a build folder of its own and
# prints the compiler's errors grouped by file. It takes android-libs and the stubs modules as
# last installed: run `mvn -o -q install -DskipTests` (or `-pl stubs/android install`) after changing them.
# usage: tools/compile-all.sh [PATH_FILTER]   (e.g. fragment/shop: only files whose path has it)
set -u
root=$(cd "$(dirname "$0")/.." && pwd)
out=$(mktemp -d /tmp/whole-tree.XXXXXX)
cd "$root"
# at most three whole-tree compiles at once on this machine
for slot in 0 1 2 wait; do
  [ $slot = wait ] && { exec 9>/tmp/compile-all.slot$(( RANDOM % 3 )); flock 9; break; }
  exec 9>/tmp/compile-all.slot$slot
  flock -n 9 && break
done
MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g}" mvn -o -B -Pwhole-tree -pl app compile -Dapp.build.dir="$out" >"$out/build.log" 2>&1
python3 tools/group-errors.py "$out/build.log" "$out/selected-sources/" "${1:-}"
rm -rf "$out"
