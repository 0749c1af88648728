#!/usr/bin/env python3
"""Recomputes left-out.txt: compiles everything (test sources too) in a scratch build directory,
leaves out each file that has an error together with the files that refer to what it declares,
and repeats until the rest compiles. Usage: python3 scripts/left-out.py [BUILD_DIR [OUTPUT]]
The files named in KEEP are always left out (see README)."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target-left-out')
KEEP = ['src/main/java/com/google/android/material/R$drawable.java',
        'src/main/java/com/meltarix/android/pcl/R$drawable.java',
        'src/main/java/com/meltarix/portal/android/inapppurchase/ui/ComposableSingletonsViewPagerIndicatorKt.kt',
        'src/main/java/com/meltarix/portal/android/inapppurchase/ui/ViewPagerIndicatorLambda1.kt']
ERROR = re.compile(r'/filtered/((?:src/main/java|src/test/java|stubs)/[^:\s]+\.(?:kt|java))')
DECLARED = re.compile(r'^(?:[\w@ ]+ )?(?:class|interface|object|enum class|enum|typealias|fun(?: <[^>]*>)?(?: [\w.<>?]+\.)?) +`?(\w+)', re.M)


def sources():
    index = {}
    for top in ('src/main/java', 'stubs', 'src/test/java'):
        for folder, _, files in os.walk(os.path.join(ROOT, top)):
            for name in files:
                if name.endswith(('.kt', '.java')):
                    path = os.path.relpath(os.path.join(folder, name), ROOT)
                    text = open(os.path.join(ROOT, path), encoding='utf-8', errors='replace').read()
                    m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
                    names = set(DECLARED.findall(text)) | {name.rsplit('.', 1)[0]}
                    index[path] = (m.group(1) if m else '', names, set(re.findall(r'\w+', text)), text)
    return index


def dependents(index, left, new):
    """The files that name something declared in a newly left-out file (one step)."""
    gone = [(index[p][0], index[p][1]) for p in new if p in index]
    found = set()
    for path, (package, _, words, text) in index.items():
        if path in left or path in new:
            continue
        for pkg, names in gone:
            if words & names and (pkg == package or pkg in text):
                found.add(path)
                break
    return found


def main():
    left = set(KEEP)
    listing = os.path.join(BUILD + '.txt')
    index = sources()
    for round_ in range(1, 200):
        with open(listing, 'w') as f:
            f.write('\n'.join(sorted(left)) + '\n')
        env = dict(os.environ, LEFT_OUT=listing)
        env.pop('COMPILE_ALL', None)
        run = subprocess.run(['mvn', '-B', '-o', 'test-compile', f'-Dbuild.dir={BUILD}'], cwd=ROOT, env=env,
                             capture_output=True, text=True)
        with open(f'{BUILD}-round{round_}.log', 'w') as log:
            log.write(run.stdout)
        bad = {m.group(1) for line in run.stdout.splitlines() if 'ERROR' in line or line.startswith('e:')
               for m in [ERROR.search(line)] if m}
        print(f'round {round_}: {len(bad)} files with errors, {len(left)} left out', flush=True)
        if run.returncode == 0:
            break
        if not bad:
            sys.stdout.write('\n'.join(l for l in run.stdout.splitlines() if 'error' in l.lower())[-3000:])
            sys.exit('the build failed with no file to leave out')
        more = dependents(index, left, bad)
        print(f'  and {len(more)} files that refer to them', flush=True)
        left |= bad | more
    first = [p for p in sorted(left) if p not in KEEP]
    with open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, 'left-out.txt'), 'w') as f:
        f.write('# Sources that the build leaves out (scripts/prepare.py); README.md says why.\n')
        f.write('\n'.join(KEEP + first) + '\n')


if __name__ == '__main__':
    main()
