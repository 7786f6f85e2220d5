#!/usr/bin/env bash
# sources.sh <basedir> <build-dir> [excludes] — lays out the compiled sources: <build-dir>/sources mirrors
# src/main/java with a link per file, less the files that the excludes file (default tools/build-excludes.txt) names (shell
# patterns relative to src/main/java, one a line, # comments). kotlinc and javac both read it.
set -euo pipefail
src=$1/src/main/java
out=$2/sources
rm -rf "$out"; mkdir -p "$out"
mapfile -t pats < <(grep -v '^[[:space:]]*\(#\|$\)' "${3:-$1/tools/build-excludes.txt}" 2>/dev/null || true)
n=0; skipped=0
while IFS= read -r -d '' f; do
  rel=${f#"$src"/}
  for p in "${pats[@]}"; do
    # shellcheck disable=SC2053
    if [[ $rel == $p ]]; then skipped=$((skipped + 1)); continue 2; fi
  done
  mkdir -p "$out/$(dirname "$rel")"
  ln -s "$f" "$out/$rel"
  n=$((n + 1))
done < <(find "$src" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
echo "sources.sh: $n source files in the build, $skipped left out (${3:-tools/build-excludes.txt})"
