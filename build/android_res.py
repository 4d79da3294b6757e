#!/usr/bin/env python3
"""Android build step for Maven (generate-sources): unpacks the AAR dependencies, puts their classes
on the compile and test classpaths, runs Debian's aapt over the app's and the libraries' res, and
writes each library's R class from its R.txt with the ids of the merged table.

Usage: android_res.py <project dir> <output dir>; the output dir holds aars.txt and test-aars.txt
written by maven-dependency-plugin:build-classpath.
"""
import os
import re
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

APP_PACKAGE = "com.telvilio.whiteboard"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def read_paths(path):
    with open(path) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack(aar, dest):
    stamp = os.path.join(dest, ".unpacked")
    if os.path.exists(stamp):
        return
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    patch_res(dest)
    open(stamp, "w").close()


def patch_res(dest):
    """Rewrites what aapt v1 rejects in these AARs' res."""
    res = os.path.join(dest, "res")
    if not os.path.isdir(res):
        return
    declared = set()
    for folder in os.listdir(res):
        if not folder.startswith("values"):
            continue
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = re.sub(r"<id\s+name=", '<item type="id" name=', text)
            new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]*)"', r'<attr name="\1"', new)
            new = re.sub(r'<attr\s+name="(android:[^"]*)"\s+format="[^"]*"', r'<attr name="\1"', new)
            declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', new))
            declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', new))
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)
    # Layouts that use @id/x before the @+id/x that makes it: declare the library's ids first.
    rtxt = os.path.join(dest, "R.txt")
    if os.path.exists(rtxt):
        ids = [l.split()[2] for l in open(rtxt) if l.startswith("int id ")]
        ids = [i for i in ids if i not in declared]
        if ids:
            os.makedirs(os.path.join(res, "values"), exist_ok=True)
            with open(os.path.join(res, "values", "zz_declared_ids.xml"), "w") as f:
                f.write("<resources>\n")
                f.writelines(f'  <item type="id" name="{i}"/>\n' for i in ids)
                f.write("</resources>\n")


def extract_classes(dest, classes_dir):
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir)


def package_of(dest):
    return ET.parse(os.path.join(dest, "AndroidManifest.xml")).getroot().get("package")


def write_library_r(packages, merged, out):
    for package, lines in packages.items():
        body = []
        for kind, names in lines.items():
            fields = []
            for type_, name in names:
                value = merged.get((kind, type_, name))
                if value is not None:
                    fields.append(f"    public static {type_} {name} = {value};\n")
            body.append(f"  public static final class {kind} {{\n{''.join(fields)}  }}\n")
        path = os.path.join(out, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write(f"package {package};\n\npublic final class R {{\n{''.join(body)}}}\n")


def parse_rtxt(path):
    """Yields (java type, resource kind, name, value) for each line of an R.txt."""
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            yield parts[0], parts[1], parts[2], parts[3].strip()


def main():
    project, out = sys.argv[1], sys.argv[2]
    target = os.path.dirname(out)
    aars = read_paths(os.path.join(out, "aars.txt"))
    test_only = [a for a in read_paths(os.path.join(out, "test-aars.txt")) if a not in aars]

    res_dirs, packages = [], {}
    for aar, classes in [(a, "classes") for a in aars] + [(a, "test-classes") for a in test_only]:
        dest = os.path.join(out, "aars", os.path.basename(aar)[:-4])
        unpack(aar, dest)
        extract_classes(dest, os.path.join(target, classes))
        if classes == "test-classes":
            continue
        if os.path.isdir(os.path.join(dest, "res")):
            res_dirs.append(os.path.join(dest, "res"))
        rtxt = os.path.join(dest, "R.txt")
        package = package_of(dest)
        if os.path.exists(rtxt) and package != APP_PACKAGE:
            kinds = packages.setdefault(package, {})
            for type_, kind, name, _ in parse_rtxt(rtxt):
                entry = (type_, name)
                if entry not in kinds.setdefault(kind, []):
                    kinds[kind].append(entry)

    r_dir = os.path.join(out, "r")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(project, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(project, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    os.makedirs(r_dir, exist_ok=True)
    cmd += ["--custom-package", APP_PACKAGE, "-J", r_dir, "--output-text-symbols", out,
            "-F", os.path.join(out, "resources.ap_")]
    subprocess.run(cmd, check=True)

    merged = {(kind, type_, name): value for type_, kind, name, value in parse_rtxt(os.path.join(out, "R.txt"))}
    write_library_r(packages, merged, r_dir)


if __name__ == "__main__":
    main()
