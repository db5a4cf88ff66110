#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied, makes their res/ readable by Debian's aapt (v1),
then runs aapt: R.java for the app and each library package, and the resources apk.
Usage: aapt.py AAR_DIR GEN_DIR APK"""
import glob, os, re, subprocess, sys, zipfile

aars, gen, apk = sys.argv[1:4]
res, packages = ["-S", "src/main/res"], []
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
known = set(re.findall(r"spec resource 0x\w+ android:attr/(\w+):", dump))
for f in sorted(glob.glob(os.path.join(aars, "*.aar"))):
    d = f[:-4]
    if not os.path.isdir(d):
        zipfile.ZipFile(f).extractall(d)
        for v in glob.glob(os.path.join(d, "res", "values*", "*.xml")):
            s = open(v, encoding="utf-8").read()
            s = re.sub(r"<id name=", '<item type="id" name=', s)   # aapt1 knows ids only as items
            s = re.sub(r"<macro [^>]*>[^<]*</macro>", "", s)        # nor macros
            s = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', s)  # nor framework attrs given anew
            def dedupe(m):                                          # nor repeated attrs in a styleable
                seen = set()
                def one(a):
                    name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
                    if name in seen:
                        return ""
                    seen.add(name)
                    return a.group(0)
                return re.sub(r"<attr [^>]*?(/>|>.*?</attr>)", one, m.group(0), flags=re.S)
            s = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, s, flags=re.S)
            # nor framework attrs newer than its framework-res
            s = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda a: a.group(0) if a.group(1) in known else "", s)
            s = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda a: a.group(0) if a.group(1) in known else "", s)
            open(v, "w", encoding="utf-8").write(s)
        for v in glob.glob(os.path.join(d, "res", "layout*", "*.xml")):
            s = open(v, encoding="utf-8").read()                    # aapt1 wants ids declared before use
            open(v, "w", encoding="utf-8").write(s.replace('"@id/', '"@+id/'))
    if os.path.isdir(os.path.join(d, "res")):
        res += ["-S", os.path.join(d, "res")]
    rtxt = os.path.join(d, "R.txt")
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        m = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read())
        packages.append(m.group(1))
os.makedirs(gen, exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", "src/main/AndroidManifest.xml",
                "-I", FRAMEWORK,
                "-J", gen, "-F", apk, "--extra-packages", ":".join(packages)] + res, check=True)
