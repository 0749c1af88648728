#!/usr/bin/env python3
"""Recomputes left-out.txt: compiles everything in a scratch build directory, leaves out each file
that has an error, and repeats until the rest compiles. Usage: python3 scripts/left-out.py [BUILD_DIR]
The files named in KEEP are always left out (see README)."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target-left-out')
KEEP = ['src/main/java/com/google/android/material/R$drawable.java',
        'src/main/java/com/meltarix/android/pcl/R$drawable.java']
ERROR = re.compile(r'/filtered/((?:src/main/java|stubs)/[^:\s]+\.(?:kt|java))')


def main():
    left = set(KEEP)
    listing = os.path.join(BUILD + '.txt')
    for round_ in range(1, 200):
        with open(listing, 'w') as f:
            f.write('\n'.join(sorted(left)) + '\n')
        env = dict(os.environ, LEFT_OUT=listing)
        env.pop('COMPILE_ALL', None)
        run = subprocess.run(['mvn', '-B', '-o', 'compile', f'-Dbuild.dir={BUILD}'], cwd=ROOT, env=env,
                             capture_output=True, text=True)
        bad = {m.group(1) for line in run.stdout.splitlines() if 'ERROR' in line or line.startswith('e:')
               for m in [ERROR.search(line)] if m}
        print(f'round {round_}: {len(bad)} files with errors, {len(left)} left out', flush=True)
        if run.returncode == 0:
            break
        if not bad:
            sys.stdout.write('\n'.join(l for l in run.stdout.splitlines() if 'error' in l.lower())[-3000:])
            sys.exit('the build failed with no file to leave out')
        left |= bad
    first = [p for p in sorted(left) if p not in KEEP]
    with open(os.path.join(ROOT, 'left-out.txt'), 'w') as f:
        f.write('# Sources that the build leaves out (scripts/prepare.py); README.md says why.\n')
        f.write('\n'.join(KEEP + first) + '\n')


if __name__ == '__main__':
    main()
