#!/usr/bin/env python3
"""Resolve the transitive closure of Android (Google-published) Maven artifacts
the way Gradle would (highest version wins), using only Maven to download POMs.

Why: Google's Gradle-published POMs list AAR dependencies WITHOUT <type>aar</type>,
so plain Maven looks for a .jar and fails.  This script reads the POMs itself,
and prints a flat <dependency> list (type aar / jar, each with a wildcard exclusion)
to paste into android-libs/pom.xml.

usage: tools/aar-closure.py g:a:v [g:a:v ...]     (roots; repeat a g:a to force a version)
"""
import os, subprocess, sys, tempfile, xml.etree.ElementTree as ET

REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"

def pom_path(g, a, v):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")

def fetch_poms(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        for g, a, v in gavs)
    d = tempfile.mkdtemp()
    with open(os.path.join(d, "pom.xml"), "w") as f:
        f.write(f"""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version><packaging>pom</packaging>
<dependencies>{deps}</dependencies></project>""")
    subprocess.run(["mvn", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"], check=True)

def vkey(v):
    out = []
    for p in v.replace("-", ".").split("."):
        out.append((0, int(p), "") if p.isdigit() else (-1, 0, p))  # 1.0.0 > 1.0.0-rc01
    return out

def read(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    pk = root.find(NS + "packaging")
    packaging = pk.text.strip() if pk is not None else "jar"
    deps = []
    for d in root.findall(f"{NS}dependencies/{NS}dependency"):
        get = lambda t: (d.find(NS + t).text.strip() if d.find(NS + t) is not None else None)
        scope = get("scope") or "compile"
        if scope not in ("compile", "runtime") or get("optional") == "true":
            continue
        ver = get("version")
        if get("groupId").startswith(("com.android.support", "android.arch")):
            continue
        if ver is None or "${" in ver:
            continue
        ver = ver.strip("[]")  # e.g. [1.7.10] -> 1.7.10
        deps.append((get("groupId"), get("artifactId"), ver))
    return packaging, deps

def main(roots):
    chosen = {}          # (g,a) -> version (highest seen)
    forced = {}
    for r in roots:
        g, a, v = r.split(":")
        forced[(g, a)] = v
        chosen[(g, a)] = v
    while True:
        fetch_poms([(g, a, v) for (g, a), v in chosen.items()])
        changed = False
        for (g, a), v in list(chosen.items()):
            _, deps = read(g, a, v)
            for dg, da, dv in deps:
                k = (dg, da)
                if k in forced:
                    continue
                if k not in chosen or vkey(dv) > vkey(chosen[k]):
                    chosen[k] = dv
                    changed = True
        if not changed:
            break
    # consumers before their dependencies (aapt: earlier -S dirs win on duplicate resources)
    edges = {k: [(dg, da) for dg, da, _ in read(k[0], k[1], v)[1] if (dg, da) in chosen and (dg, da) != k]
             for k, v in chosen.items()}
    indeg = {k: 0 for k in chosen}
    for k, ds in edges.items():
        for d in ds:
            indeg[d] += 1
    order, ready = [], sorted(k for k, n in indeg.items() if n == 0)
    while ready:
        k = ready.pop(0)
        order.append(k)
        for d in edges[k]:
            indeg[d] -= 1
            if indeg[d] == 0:
                ready.append(d)
                ready.sort()
    order += sorted(k for k in chosen if k not in order)  # cycles, if any
    for (g, a) in order:
        v = chosen[(g, a)]
        packaging, _ = read(g, a, v)
        typ = "aar" if packaging == "aar" else "jar"
        t = "<type>aar</type>" if typ == "aar" else ""
        print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")

if __name__ == "__main__":
    main(sys.argv[1:])
