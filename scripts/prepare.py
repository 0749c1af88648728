#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks every AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
   libs/*.jar go into a fresh target/classes (so kotlinc, javac and Surefire see them), its res/ is kept
   with the few aapt2-only forms that Debian's aapt 10 rejects rewritten to equivalent aapt forms.
2. Runs aapt once over the app's res and every library's res: the app's R classes (all of its
   R packages, one id space), resources.ap_ and R.txt.
3. Writes each library's R class with the symbols of its own R.txt and aapt's ids.
4. Copies src/main/java, stubs/ and src/test/java to target/filtered (the stand-in servers of
   stubs/localserver and the store of stubs/store to a test source root of their own), leaving out what
   left-out.txt names, and hands aapt's output to Robolectric (test_config.properties).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
if not os.path.isdir(AARS):
    AARS = os.path.join(ROOT, 'target', 'aars')
UNPACKED = os.path.join(TARGET, 'aar')
CLASSES = os.path.join(TARGET, 'classes')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
SYMBOLS = os.path.join(TARGET, 'r-txt')
APK = os.path.join(TARGET, 'resources.ap_')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
RES = os.path.join(ROOT, 'src', 'main', 'res')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'de.web.mobile.android.mail'
# The app's other R packages: the sources import or use all of them, and they share the app's ids.
APP_R_PACKAGES = [
    'com.meltarix.portal.mail',
    'com.meltarix.portal.android.onlinestorage.module',
    'com.meltarix.portal.android.onlinestorage.module.cloudcore',
    'com.meltarix.portal.android.mail.login',
    'com.meltarix.portal.android.mail.compose',
    'com.meltarix.portal.android.mail.outboxsync',
    'com.meltarix.portal.android.mail.feedbackdialog',
    'com.meltarix.portal.android.mail.mailutils',
    'com.meltarix.portal.android.inapppurchase',
    'com.meltarix.portal.android.database',
    'com.meltarix.android.pcl',
    'com.meltarix.android.loginlogic',
    'de.daltalix.android.qdslib',
]


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(UNPACKED, name)
    stamp = os.path.join(dest, '.done')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return dest
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    res = os.path.join(dest, 'res')
    if os.path.isdir(res):
        for folder in os.listdir(res):
            for f in os.listdir(os.path.join(res, folder)):
                if folder.startswith('values'):
                    fix_values(os.path.join(res, folder, f))
                elif f.endswith('.xml'):
                    fix_id_references(os.path.join(res, folder, f))
    open(stamp, 'w').close()
    return dest


def extract_classes(dest):
    jars = [os.path.join(dest, 'classes.jar')]
    libs = os.path.join(dest, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith('/') or re.match(r'META-INF/.*\.(SF|RSA|DSA)$', entry):
                        continue
                    z.extract(entry, CLASSES)


def fix_values(path):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)

    def styleable(m):
        return re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                      lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0))
    new = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, new, flags=re.S)
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)


def fix_id_references(path):
    # aapt2 accepts a reference to an id that the same file declares further down; aapt wants @+id.
    with open(path, encoding='utf-8') as f:
        text = f.read()
    new = text.replace('"@id/', '"@+id/')
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)


def package_of(dest):
    manifest = os.path.join(dest, 'AndroidManifest.xml')
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt rows: (type, class, name, value)."""
    rows = []
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            rows.append(tuple(parts))
    return rows


def write_library_r(package, rtxt, ids):
    by_class = {}
    for kind, cls, name, _ in read_symbols(rtxt):
        value = ids.get((cls, name))
        if value is None:
            continue
        by_class.setdefault(cls, []).append((kind, name, value[1]))
    if not by_class:
        return
    out = [f'package {package};', '', 'public final class R {']
    for cls in sorted(by_class):
        out.append(f'  public static final class {cls} {{')
        for kind, name, value in by_class[cls]:
            out.append(f'    public static final {kind} {name} = {value};')
        out.append('  }')
    out.append('}')
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(out) + '\n')


def filter_sources():
    filtered = os.path.join(TARGET, 'filtered')
    shutil.rmtree(filtered, ignore_errors=True)
    for src, dst in (('src/main/java', 'src/main/java'), ('stubs', 'stubs'), ('src/test/java', 'src/test/java')):
        os.makedirs(os.path.dirname(os.path.join(filtered, dst)), exist_ok=True)
        if os.path.isdir(os.path.join(ROOT, src)):
            subprocess.run(['cp', '-a', os.path.join(ROOT, src), os.path.join(filtered, dst)], check=True)
        else:
            os.makedirs(os.path.join(filtered, dst))
    # The stand-in servers (stubs/localserver) and store (stubs/store) are compiled with the tests only: a source
    # root of their own.
    os.makedirs(os.path.join(filtered, 'server'))
    for name in ('localserver', 'store'):
        shutil.move(os.path.join(filtered, 'stubs', name), os.path.join(filtered, 'server', name))
    listed = os.environ.get('LEFT_OUT') or os.path.join(ROOT, 'left-out.txt')
    if os.path.exists(listed) and not os.environ.get('COMPILE_ALL'):
        for line in open(listed, encoding='utf-8'):
            path = line.split('#')[0].strip()
            if path:
                target = os.path.join(filtered, path)
                if os.path.isdir(target):
                    shutil.rmtree(target)
                elif os.path.exists(target):
                    os.remove(target)


def main():
    # Classes of an earlier build would stand in for sources that are now left out: start afresh.
    shutil.rmtree(CLASSES, ignore_errors=True)
    shutil.rmtree(os.path.join(TARGET, 'test-classes'), ignore_errors=True)
    os.makedirs(CLASSES)
    aars = sorted(os.path.join(AARS, a) for a in os.listdir(AARS) if a.endswith('.aar'))
    libraries = []
    for aar in aars:
        dest = unpack(aar)
        extract_classes(dest)
        libraries.append((dest, package_of(dest)))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    os.makedirs(SYMBOLS, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-S', RES]
    for dest, _ in libraries:
        if os.path.isdir(os.path.join(dest, 'res')):
            cmd += ['-S', os.path.join(dest, 'res')]
    cmd += ['-I', FRAMEWORK, '-J', GEN, '--extra-packages', ':'.join(APP_R_PACKAGES),
            '--output-text-symbols', SYMBOLS, '-F', APK]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')
    ids = {(cls, name): (kind, value) for kind, cls, name, value in read_symbols(os.path.join(SYMBOLS, 'R.txt'))}
    done = {APP_PACKAGE, *APP_R_PACKAGES}
    for dest, package in libraries:
        rtxt = os.path.join(dest, 'R.txt')
        if package and package not in done and os.path.exists(rtxt):
            done.add(package)
            write_library_r(package, rtxt, ids)
    filter_sources()
    config = os.path.join(CLASSES, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\n'
                f'android_resource_apk={APK}\n'
                f'android_merged_assets={ASSETS}\n'
                f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main()
