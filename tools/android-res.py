#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for. Run by Maven (generate-sources) from the project root.

1. target/src = src/main/java plus stubs/ (the one source root).
2. Each AAR that maven-dependency-plugin copied to target/aar/ is unpacked next to itself, and its
   classes.jar (and libs/*.jar) into target/classes, where kotlinc, javac and surefire all find them.
3. What Debian's aapt (aapt1, API 29) cannot read in the AARs' res/ is rewritten.
4. aapt compiles src/main/res with all AAR res/ (and src/main/assets) into target/app.ap_, which Robolectric loads, and into
   R.java files in target/src: the app's and those of the packages in argv[1] (a:b) hold every
   resource; each AAR package's R holds the symbols of that AAR's R.txt, as with the Android plugin.
After changing dependencies, run `mvn clean`: nothing here removes stale output.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK, FRAMEWORK_API = "/usr/share/android-framework-res/framework-res.apk", 29
# android: attrs newer than API 29 that AAR resources name, with their ids
# (javap -constants -cp android-all-*.jar 'android.R$attr' | grep NAME)
NEWER_ANDROID_ATTRS = {"lStar": 0x01010647}


def sync_sources():
    shutil.rmtree("target/src", ignore_errors=True)
    for root in ("src/main/java", "stubs"):
        for f in glob.glob(f"{root}/**/*.*", recursive=True):
            rel = os.path.relpath(f, root)
            os.makedirs(os.path.dirname(f"target/src/{rel}"), exist_ok=True)
            shutil.copy2(f, f"target/src/{rel}")


def fix_res(res):
    for d in glob.glob(f"{res}/*-v[0-9]*"):  # variants for APIs newer than framework-res.apk
        if int(re.search(r"-v(\d+)$", d).group(1)) > FRAMEWORK_API:
            shutil.rmtree(d)
    files = glob.glob(f"{res}/*/*.xml")
    macros = {}
    for f in files:
        if "/values" in f:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()))
    expand = lambda m: re.sub(r"@macro/(\w+)", expand, macros[m.group(1)].strip())
    def dedupe(m):  # an attr listed twice in one declare-styleable
        seen = set()
        def one(a):
            dup = a.group(1) in seen
            seen.add(a.group(1))
            return "" if dup else a.group(0)
        return re.sub(r'\s*<attr name="([^"]+)"[^>]*/>', one, m.group(0))
    for f in files:
        s = t = open(f, encoding="utf-8").read()
        if "/values" in f:
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, t, flags=re.S)
            t = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda a: re.sub(r' format="[^"]*"', "", a.group(0)), t)
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        else:
            t = t.replace('"@id/', '"@+id/')  # aapt1 wants an id declared before it is referenced
        t = re.sub(r"@macro/(\w+)", expand, t)
        if t != s:
            open(f, "w", encoding="utf-8").write(t)


def android_extras():
    """A tiny resource package 'android' (id 0x01) holding NEWER_ANDROID_ATTRS; aapt takes it with a second -I."""
    d = "target/android-extras"
    os.makedirs(f"{d}/res/values", exist_ok=True)
    open(f"{d}/AndroidManifest.xml", "w").write('<manifest package="android"/>\n')
    open(f"{d}/res/values/public.xml", "w").write("<resources>\n" + "".join(
        f'<public type="attr" name="{n}" id="0x{i:08x}"/>\n<attr name="{n}" format="float"/>\n'
        for n, i in NEWER_ANDROID_ATTRS.items()) + "</resources>\n")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", f"{d}/AndroidManifest.xml", "-S", f"{d}/res",
                    "-F", f"{d}.apk"], check=True)
    return f"{d}.apk"


def write_r(pkg, symbols):
    """R.java for pkg from R.txt lines ('int[] styleable Foo { 0x.. }' / 'int attr bar 0x7f01..')."""
    classes = {}
    for line in symbols:
        jtype, rtype, name, value = line.split(" ", 3)
        classes.setdefault(rtype, []).append(f"    public static final {jtype} {name} = {value};")
    os.makedirs(f"target/src/{pkg.replace('.', '/')}", exist_ok=True)
    with open(f"target/src/{pkg.replace('.', '/')}/R.java", "w") as f:
        f.write(f"package {pkg};\n\npublic final class R {{\n")
        for rtype, fields in sorted(classes.items()):
            f.write(f"  public static final class {rtype} {{\n" + "\n".join(fields) + "\n  }\n")
        f.write("}\n")


def main():
    sync_sources()
    os.makedirs("target/classes", exist_ok=True)
    res, libs = [], {}
    for aar in sorted(glob.glob("target/aar/*.aar")):
        d = aar[:-4]
        if not os.path.isdir(d):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            for jar in [f"{d}/classes.jar"] + glob.glob(f"{d}/libs/*.jar"):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall("target/classes", [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])
            if os.path.isdir(f"{d}/res"):
                fix_res(f"{d}/res")
        if os.path.isdir(f"{d}/res"):
            res += ["-S", f"{d}/res"]
        if os.path.exists(f"{d}/R.txt") and os.path.getsize(f"{d}/R.txt"):
            pkg = re.search(r'package="([^"]+)"', open(f"{d}/AndroidManifest.xml").read()).group(1)
            libs.setdefault(pkg, set()).update(" ".join(l.split()[:3]) for l in open(f"{d}/R.txt"))
    os.makedirs("target/r", exist_ok=True)
    r = subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
                        "-S", "src/main/res", *res, "-A", "src/main/assets", "-I", FRAMEWORK, "-I", android_extras(),
                        "-J", "target/r", "--output-text-symbols", "target/r", "-F", "target/app.ap_"],
                       stderr=subprocess.PIPE, text=True)
    # aapt warns on every use of an extra attr ("ResourceType W ... beyond type entryCount"): keep the rest
    sys.stderr.write("".join(l for l in r.stderr.splitlines(True) if not l.startswith("ResourceType W")))
    if r.returncode:
        sys.exit(r.returncode)
    # R classes: the app's and argv[1]'s packages get every symbol, an AAR's package those of its R.txt
    final = {" ".join(l.split()[:3]): l.strip() for l in open("target/r/R.txt")}
    app = re.search(r'package="([^"]+)"', open("src/main/AndroidManifest.xml").read()).group(1)
    full = [app] + [p for p in (sys.argv[1:] or [""])[0].split(":") if p]
    for pkg in full:
        write_r(pkg, final.values())
    for pkg, keys in libs.items():
        if pkg not in full:
            write_r(pkg, [final[k] for k in sorted(keys) if k in final])


main()
