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

# Framework attrs newer than framework-res were left out above, but library code still reads their
# styleable indices: put them back into each styleable, with ids from the android-all jar.
newer = {}
for f in sorted(glob.glob(os.path.join(aars, "*.aar"))):
    with zipfile.ZipFile(f) as z:
        for n in z.namelist():
            if re.match(r"res/values[^/]*/[^/]+\.xml$", n):
                for m in re.finditer(r'<declare-styleable name="(\w+)">(.*?)</declare-styleable>', z.read(n).decode("utf-8"), re.S):
                    for a in re.findall(r'<attr name="android:(\w+)"', m.group(2)):
                        if a not in known:
                            newer.setdefault(m.group(1), set()).add(a)
if newer:
    jar = glob.glob(os.path.expanduser("~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar"))[0]
    javap = subprocess.run(["javap", "-constants", "-cp", jar, "android.R$attr"], capture_output=True, text=True).stdout
    ids = {n: int(v) for n, v in re.findall(r"int (\w+) = (\d+);", javap)}
    for rjava in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        src = open(rjava, encoding="utf-8").read()
        for styleable, attrs in newer.items():
            arr = re.search(r"public static final int\[\] " + styleable + r" = \{([^}]*)\};", src)
            if not arr:
                continue
            old = [int(x, 16) for x in re.findall(r"0x[0-9a-f]+", arr.group(1))]
            new = sorted(set(old + [ids[a] for a in attrs if a in ids]))
            src = src.replace(arr.group(0), "public static final int[] " + styleable + " = { " + ", ".join("0x%08x" % x for x in new) + " };")
            src = re.sub(r"public static final int (" + styleable + r"_\w+) = (\d+);",
                          lambda m: "public static final int %s = %d;" % (m.group(1), new.index(old[int(m.group(2))])), src)
            for a in attrs:
                if a in ids and styleable + "_android_" + a not in src:
                    src = src.replace("public static final int[] " + styleable + " = {",
                                      "public static final int %s_android_%s = %d;\n        public static final int[] %s = {" % (styleable, a, new.index(ids[a]), styleable), 1)
        open(rjava, "w", encoding="utf-8").write(src)
