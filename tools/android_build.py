#!/usr/bin/env python3
"""Build steps Maven has no plugin for, run in generate-sources from the project's root.

1. Puts the classes of every AAR that maven-dependency-plugin copied to target/aars/ on the
   class path (target/classes; test-only AARs into target/test-classes) and copies their res/,
   rewritten for Debian's aapt (v1), to target/aar-res/.
2. Links src/main/java and stubs/, less the pom's build.excludes (none with BUILD_ALL=1), into
   target/src-main.
3. Runs aapt: R.java for the app, ru.welveria.ovsa and every library package with resources,
   and target/resources.ap_; writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
APP_PACKAGE = "ru.telralor.app"
EXTRA_PACKAGES = ["ru.welveria.ovsa"]


def unpack_aars():
    main = os.path.join(T, "aars", "main")
    test = os.path.join(T, "aars", "test")
    stamp = os.path.join(T, "aars", ".unpacked")
    names = sorted(os.listdir(main))
    packages = []
    res_dirs = []
    fresh = os.path.exists(stamp) and open(stamp).read() == "\n".join(names)
    for name in names + [n for n in sorted(os.listdir(test)) if n not in names]:
        src = os.path.join(main if name in names else test, name)
        dest = os.path.join(T, "classes" if name in names else "test-classes")
        base = name[:-4]
        with zipfile.ZipFile(src) as aar:
            entries = aar.namelist()
            if "AndroidManifest.xml" in entries:
                m = re.search(rb'package="([^"]+)"', aar.read("AndroidManifest.xml"))
                has_res = any(e.startswith("res/") and not e.endswith("/") for e in entries)
                if m and has_res and name in names:
                    packages.append(m.group(1).decode())
                    res_dirs.append(os.path.join(T, "aar-res", base, "res"))
            if fresh:
                continue
            for e in entries:
                if e == "classes.jar" or (e.startswith("libs/") and e.endswith(".jar")):
                    extract_jar(aar.read(e), dest)
                elif e.startswith("res/") and not e.endswith("/") and name in names:
                    out = os.path.join(T, "aar-res", base, e)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(aar.read(e))
    if not fresh:
        for d in res_dirs:
            rewrite_for_aapt(d)
        with open(stamp, "w") as f:
            f.write("\n".join(names))
    return packages, res_dirs


def extract_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for e in jar.namelist():
            if e.endswith("/") or e.upper().startswith("META-INF/MANIFEST") or e.upper().endswith((".SF", ".RSA", ".DSA")):
                continue
            if e.endswith("/R.class") or re.search(r"/R\$[a-z]+\.class$", e):
                continue
            if os.path.exists(os.path.join(ROOT, "stubs", re.sub(r"(\$.*)?\.class$", ".java", e))):
                continue  # a stand-in in stubs/ takes the served class's place
            out = os.path.join(dest, e)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(e))


def rewrite_for_aapt(res):
    """aapt v1 reads less than aapt2: rewrite the library's res/ in place (a copy in target/)."""
    macros = {}
    for dirpath, _, files in os.walk(res):
        for fn in files:
            p = os.path.join(dirpath, fn)
            if fn.endswith(".xml"):
                t = open(p, encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
                    macros[m.group(1)] = m.group(2).strip()
    for dirpath, _, files in os.walk(res):
        values = os.path.basename(dirpath).startswith("values")
        for fn in files:
            p = os.path.join(dirpath, fn)
            if not fn.endswith(".xml"):
                continue
            t = open(p, encoding="utf-8").read()
            o = t
            t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", t)
            t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            if values:
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<dimen name="([^"]+)">([^<]*%[^<]*)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
                t = re.sub(r'(<declare-styleable.*?</declare-styleable>)',
                           lambda m: re.sub(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?',
                                            r'<attr \1', m.group(1)),
                           t, flags=re.S)
            else:
                t = re.sub(r'"@id/', '"@+id/', t)
                t = inline_aapt_attrs(t, p, dirpath)
            if t != o:
                with open(p, "w", encoding="utf-8") as f:
                    f.write(t)


def inline_aapt_attrs(t, path, dirpath):
    n = [0]

    def repl(m):
        n[0] += 1
        attr, body = m.group(1), m.group(2).strip()
        name = os.path.basename(path)[:-4] + "_inline_%d" % n[0]
        res = os.path.dirname(dirpath)
        kind = "drawable"
        if body.startswith(("<objectAnimator", "<set", "<animator", "<propertyValuesHolder")):
            kind = "animator"
        if body.startswith("<set") and "objectAnimator" not in body and "animator" not in body:
            kind = "anim"
        out = os.path.join(res, kind, name + ".xml")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if "xmlns:android" not in body:
            body = re.sub(r'^<(\S+)', r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"', body, 1)
        with open(out, "w", encoding="utf-8") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n' + body)
        return '%s="@%s/%s"' % ("__INLINE__" + attr, kind, name)

    inlined = {}
    while True:
        m = re.search(r'<aapt:attr name="([^"]+)">(.*?)</aapt:attr>', t, re.S)
        if not m:
            break
        ref = repl(m)
        t = t[:m.start()] + t[m.end():]
        # put the attribute on the enclosing element (the nearest open tag before the match)
        open_tag = [x for x in re.finditer(r'<([A-Za-z][\w.:]*)\b[^<>]*?(?<!/)>', t[:m.start()])][-1]
        tag = open_tag.group(0)
        new_tag = tag[:-1] + " " + ref.replace("__INLINE__", "") + ">"
        t = t[:open_tag.start()] + new_tag + t[open_tag.end():]
    return t


def link_sources():
    pom = open(os.path.join(ROOT, "pom.xml"), encoding="utf-8").read()
    block = re.search(r"<build.excludes>(.*?)</build.excludes>", pom, re.S).group(1)
    excludes = {l.strip() for l in block.splitlines() if l.strip() and not l.strip().startswith("<!--")}
    if os.environ.get("BUILD_ALL"):  # BUILD_ALL=1 mvn compile: every file in, to list what still fails
        excludes = set(open(os.environ["BUILD_ALL"]).read().split()) if os.path.isfile(os.environ["BUILD_ALL"]) else set()
    farm = os.path.join(T, "src-main")
    shutil.rmtree(farm, ignore_errors=True)
    for top in ("src/main/java", "stubs"):
        base = os.path.join(ROOT, top)
        for dirpath, _, files in os.walk(base):
            for fn in files:
                p = os.path.join(dirpath, fn)
                rel = os.path.relpath(p, base)
                if top == "src/main/java" and rel in excludes:
                    continue
                if not fn.endswith((".java", ".kt")):
                    continue
                out = os.path.join(farm, top.replace("/", "_"), rel)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                os.symlink(p, out)


def run_aapt(packages, res_dirs):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    framework = os.path.join(T, "framework", "android-all-14-robolectric-10818077.jar")
    extra = sorted(set(packages + EXTRA_PACKAGES) - {APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-J", gen, "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", framework, "--extra-packages", ":".join(extra), "-F", os.path.join(T, "resources.ap_")]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr)
        sys.exit("aapt failed")
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    packages, res_dirs = unpack_aars()
    link_sources()
    run_aapt(packages, res_dirs)
