#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks every AAR that Maven copied to target/aar/{main,test}/ and puts its classes (classes.jar
   and libs/*.jar) into target/classes or target/test-classes, so that javac, kotlinc and the tests see them.
2. Copies each library's res/ with the rewrites Debian's aapt1 needs, then runs aapt over the app's
   res/ and every library's: R.java for the app package and every library package, and the resource
   apk that Robolectric reads.
3. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID = '{http://schemas.android.com/apk/res/android}'


def unpack_classes(kind, dest):
    base = os.path.join(T, 'aar', kind)
    os.makedirs(dest, exist_ok=True)
    names = sorted(n for n in os.listdir(base) if n.endswith('.aar')) if os.path.isdir(base) else []
    stamp = os.path.join(dest, '.aar-classes-' + kind)
    if os.path.isfile(stamp) and open(stamp).read() == '\n'.join(names):
        return [os.path.join(base, n[:-4]) for n in names]
    found = []
    for name in names:
        lib = os.path.join(base, name[:-4])
        shutil.rmtree(lib, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(base, name)) as z:
            z.extractall(lib, [n for n in z.namelist() if n == 'classes.jar' or n == 'AndroidManifest.xml'
                               or n.startswith('res/') or (n.startswith('libs/') and n.endswith('.jar'))])
        jars = [os.path.join(lib, 'classes.jar')]
        libs = os.path.join(lib, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(dest, [n for n in z.namelist() if not n.startswith('META-INF/')
                                        or n.startswith('META-INF/services/') or n.endswith('.kotlin_module')])
        found.append(lib)
    with open(stamp, 'w') as fh:
        fh.write('\n'.join(names))
    return found


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    if 'name="android:lStar"' in text:
        text = text.replace('name="android:lStar"', 'name="android_lStar"')
        text = text.replace('</resources>', '<attr name="android_lStar" format="float"/></resources>', 1)
    return text


def copy_res(src, dest):
    for folder in os.listdir(src):
        m = re.search(r'-v(\d+)(-|$)', folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dest, folder, f)
            if f.endswith('.xml'):
                with open(s, encoding='utf-8') as fh:
                    text = fh.read()
                if folder.startswith('values'):
                    text = rewrite_values(text)
                elif folder.startswith('layout'):
                    text = text.replace('"@id/', '"@+id/')
                with open(d, 'w', encoding='utf-8') as fh:
                    fh.write(text)
            else:
                shutil.copyfile(s, d)


def package_of(manifest):
    return ET.parse(manifest).getroot().get('package')


def newest(*paths):
    times = [os.path.getmtime(__file__)]
    for p in paths:
        for d, _, files in os.walk(p):
            times += [os.path.getmtime(os.path.join(d, f)) for f in files] + [os.path.getmtime(d)]
        if os.path.isfile(p):
            times.append(os.path.getmtime(p))
    return max(times)


def main():
    unpack_classes('test', os.path.join(T, 'test-classes'))
    libs = unpack_classes('main', os.path.join(T, 'classes'))
    apk = os.path.join(T, 'resources.ap_')
    src = os.path.join(ROOT, 'src', 'main')
    if os.path.isfile(apk) and os.path.getmtime(apk) > newest(
            os.path.join(src, 'res'), os.path.join(src, 'assets'), os.path.join(src, 'AndroidManifest.xml'),
            os.path.join(T, 'classes', '.aar-classes-main')):
        return
    res_dirs, packages = [], []
    shutil.rmtree(os.path.join(T, 'aar-res'), ignore_errors=True)
    for lib in libs:
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        pkg = package_of(manifest) if os.path.isfile(manifest) else None
        if pkg and pkg not in packages:
            packages.append(pkg)
        res = os.path.join(lib, 'res')
        if os.path.isdir(res) and os.listdir(res):
            dest = os.path.join(T, 'aar-res', os.path.basename(lib))
            copy_res(res, dest)
            res_dirs.append(dest)
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    app_package = package_of(manifest)
    extra = [p for p in packages + ['res', 'app.core'] if p != app_package]
    gen = os.path.join(T, 'generated-sources', 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', apk,
           '--extra-packages', ':'.join(extra), '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in res_dirs:
        cmd += ['-S', d]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as fh:
        fh.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                 % (manifest, apk, app_package))


if __name__ == '__main__':
    main()
