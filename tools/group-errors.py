#!/usr/bin/env python3
"""Groups kotlinc/javac errors of a Maven log by source file: group-errors.py LOG PREFIX [FILTER]."""
import re, sys, collections

log, prefix = sys.argv[1], sys.argv[2]
flt = sys.argv[3] if len(sys.argv) > 3 else ""
pat = re.compile(r"^\[ERROR\] (/\S+?\.(?:kt|java))(?::|: )\s*[\(\[](\d+),\s*(\d+)[\)\]]\s*(.*)$")
by_file = collections.OrderedDict()
other = []
for line in open(log, errors="replace"):
    line = re.sub(r"\x1b\[[0-9;]*m", "", line.rstrip("\n"))
    m = pat.match(line)
    if m:
        path = m.group(1).replace(prefix, "src/main/java/")
        by_file.setdefault(path, []).append(f"  {m.group(2)}:{m.group(3)} {m.group(4)}")
    elif line.startswith("[ERROR]") and ("BUILD FAILURE" in line or "Failed to execute" in line):
        other.append(line)
    elif ": error:" in line or line.startswith("ERROR:") or ": error " in line:
        other.insert(0, line)
shown = [(f, e) for f, e in by_file.items() if flt in f]
total = sum(len(e) for _, e in shown)
for f, errs in sorted(shown):
    print(f"{f} ({len(errs)})")
    print("\n".join(errs))
print(f"== {total} errors in {len(shown)} files" + (f" matching '{flt}'" if flt else "") +
      f" ({sum(len(e) for e in by_file.values())} in {len(by_file)} files in all)")
if not by_file:
    print("\n".join(other[:30]) or "== no compile errors")
