#!/usr/bin/env python3
"""Builds the app's resource package with Debian's aapt (v1).

Usage: aapt.py <project dir> <target dir> <framework-res.apk>

Reads the AAR resources that scripts/unpack-aars.sh left in <target>/aar-res, rewrites on copies
what aapt v1 rejects, links them with src/main/res and src/main/assets into <target>/resources.ap_
(the package Robolectric loads) and writes the library R classes to
<target>/generated-sources/aapt. The app's own R.java is the given one, so aapt's copy is dropped.

The app's fonts are copies of Debian's (fonts-droid-fallback, fonts-dejavu-core), made here into
<target>/generated-res/font (after the app's res) and <target>/generated-assets/fonts (with a copy
of src/main/assets, as aapt takes one -A), so they are not kept in the repository.
"""
import os
import re
import shutil
import subprocess
import sys

project, target, framework = sys.argv[1:4]
aar_res = os.path.join(target, "aar-res")
fixed = os.path.join(target, "aar-res-fixed")
gen = os.path.join(target, "generated-sources", "aapt")
app_res = os.path.join(project, "src", "main", "res")
assets = os.path.join(project, "src", "main", "assets")
manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
gen_res = os.path.join(target, "generated-res")
gen_assets = os.path.join(target, "generated-assets")

# name, Debian font file, extension in assets/fonts (the code opens fonts/din.otf).
FONTS = [("ali_puhui", "/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf", "ttf"),  # CJK
         ("alkatip", "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf", "ttf"),  # covers Uyghur
         ("din", "/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf", "otf")]

# Users before their dependencies: with --auto-add-overlay the first -S wins.
ORDER = ["material", "constraintlayout", "flexbox", "utilcodex", "picasso-transformations",
         "appcompat-resources", "appcompat", "viewpager2", "recyclerview", "swiperefreshlayout",
         "cardview", "coordinatorlayout", "transition", "fragment", "activity", "drawerlayout",
         "dynamicanimation", "databinding-adapters", "databinding-runtime", "vectordrawable-animated",
         "vectordrawable", "viewpager", "customview", "loader", "lifecycle", "savedstate", "startup",
         "core"]


def rank(name):
    for i, prefix in enumerate(ORDER):
        if name.startswith(prefix + "-") or name.startswith(prefix):
            return i
    return len(ORDER)


def too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) >= 30


def rewrite_values(text, macros):
    text = re.sub(r"<id ([^>]*?)/>", r'<item type="id" \1/>', text)
    text = re.sub(r"<macro [^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r'<dimen (name="[^"]*")>(-?[0-9.]+%)</dimen>', r'<item \1 type="dimen">\2</item>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)

    def styleable(m):
        return re.sub(r'<attr [^>]*name="android:[^>]*>',
                      lambda a: re.sub(r'\s*format="[^"]*"', "", a.group(0)), m.group(0))
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    return replace_macros(text, macros)


def replace_macros(text, macros):
    return re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def collect_macros(res):
    macros = {}
    for folder in os.listdir(res):
        if folder.startswith("values"):
            for f in os.listdir(os.path.join(res, folder)):
                with open(os.path.join(res, folder, f), encoding="utf-8") as fh:
                    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', fh.read(), re.S):
                        macros[m.group(1)] = m.group(2).strip()
    return macros


def fix_library(name):
    src = os.path.join(aar_res, name, "res")
    dst = os.path.join(fixed, name)
    stamp = dst + ".done"
    if os.path.exists(stamp):
        return dst
    shutil.rmtree(dst, ignore_errors=True)
    macros = collect_macros(src)
    for folder in os.listdir(src):
        if too_new(folder):
            continue
        os.makedirs(os.path.join(dst, folder))
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith(".xml"):
                shutil.copy(s, d)
                continue
            with open(s, encoding="utf-8") as fh:
                text = fh.read()
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            else:
                text = replace_macros(text, macros)
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                if folder.startswith("layout"):
                    text = re.sub(r'"@id/', '"@+id/', text)
            with open(d, "w", encoding="utf-8") as fh:
                fh.write(text)
    open(stamp, "w").close()
    return dst


TEST_ONLY = ("monitor-", "espresso-")
names = sorted((n for n in os.listdir(aar_res) if os.path.isdir(os.path.join(aar_res, n))
                and not n.startswith(TEST_ONLY)), key=lambda n: (rank(n), n))
libraries = [n for n in names if os.path.isdir(os.path.join(aar_res, n, "res"))
             and os.listdir(os.path.join(aar_res, n, "res"))]
packages = []
for n in names:
    rtxt = os.path.join(aar_res, n, "R.txt")
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        with open(os.path.join(aar_res, n, "AndroidManifest.xml"), encoding="utf-8") as fh:
            packages.append(re.search(r'package="([^"]+)"', fh.read()).group(1))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)

shutil.rmtree(gen_res, ignore_errors=True)
shutil.rmtree(gen_assets, ignore_errors=True)
os.makedirs(os.path.join(gen_res, "font"))
if os.path.isdir(assets):
    shutil.copytree(assets, gen_assets)
os.makedirs(os.path.join(gen_assets, "fonts"), exist_ok=True)
for name, source, ext in FONTS:
    if not os.path.exists(source):
        sys.exit("%s is missing: install fonts-droid-fallback and fonts-dejavu-core" % source)
    shutil.copyfile(source, os.path.join(gen_res, "font", name + ".ttf"))
    shutil.copyfile(source, os.path.join(gen_assets, "fonts", "%s.%s" % (name, ext)))
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", framework,
       "-F", os.path.join(target, "resources.ap_"), "-J", gen,
       "--extra-packages", ":".join(packages)]
if os.path.isdir(app_res):
    cmd += ["-S", app_res]
cmd += ["-S", gen_res]
for n in libraries:
    cmd += ["-S", fix_library(n)]
cmd += ["-A", gen_assets]
subprocess.run(cmd, check=True)

# The given cn.com.garmerio.psr_pda.R is compiled instead of aapt's copy.
os.remove(os.path.join(gen, "cn", "com", "garmerio", "psr_pda", "R.java"))

# android:lStar was dropped above, yet androidx.core reads its styleable index: point it at lStar.
for root, _, files in os.walk(gen):
    for f in files:
        path = os.path.join(root, f)
        with open(path, encoding="utf-8") as fh:
            text = fh.read()
        m = re.search(r"public static final int ColorStateListItem_lStar = (\d+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(m.group(0), m.group(0) +
                                "\n        public static final int ColorStateListItem_android_lStar = %s;" % m.group(1))
            with open(path, "w", encoding="utf-8") as fh:
                fh.write(text)
