#!/usr/bin/env python3
"""Recompute build/excluded-sources.txt: compile (mvn compile), add every source file the compilers reject to the
list, and repeat until the rest compiles. Usage: build/update-excluded.py [--from-scratch] [--max-rounds N]
--from-scratch starts from an empty list (to see what compiles now); otherwise it starts from the current list.
Paths in the list are relative to src/main/java or stubs/ (both are copied to target/src-main)."""
import os, re, subprocess, sys
BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(BASE, 'build', 'excluded-sources.txt')
SRC = os.path.join(BASE, 'target', 'src-main') + '/'
ERR = re.compile(r'^(?:\[ERROR\] |e: )(?:file://)?' + re.escape(SRC) + r'(\S+?\.(?:kt|java))[:\[]')

def read_list():
    if not os.path.exists(LIST):
        return []
    return [l.split('#')[0].strip() for l in open(LIST) if l.split('#')[0].strip()]

def write_list(paths):
    with open(LIST, 'w') as f:
        f.write('# Files kept out of the build, for kotlinc and javac alike (paths relative to src/main/java or stubs/).\n'
                '# Written by build/update-excluded.py; the list only shrinks. Why files stay out for good: README.md.\n')
        for p in sorted(set(paths)):
            f.write(p + '\n')

def main():
    args = sys.argv[1:]
    excluded = set() if '--from-scratch' in args else set(read_list())
    rounds = int(args[args.index('--max-rounds') + 1]) if '--max-rounds' in args else 40
    for r in range(rounds):
        write_list(excluded)
        p = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dkotlin.compiler.daemon=false'], cwd=BASE,
                           stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        bad = set()
        for line in p.stdout.splitlines():
            m = ERR.match(line)
            if m:
                bad.add(m.group(1))
        print(f'round {r}: rc={p.returncode}, {len(bad)} files rejected, {len(excluded)} excluded before', flush=True)
        if p.returncode == 0:
            return 0
        if not bad:
            print('\n'.join(p.stdout.splitlines()[-40:]))
            return 1
        excluded |= bad
    return 1

sys.exit(main())
