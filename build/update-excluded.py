#!/usr/bin/env python3
"""Recompute build/excluded-sources.txt: compile (mvn compile), add every source file the compilers reject to the
list, and repeat until the rest compiles. Usage: build/update-excluded.py [--from-scratch] [--max-rounds N]
After each round the files that name a class of a rejected file (by import, full name, or same-package simple
name) are taken out too, so that the rounds are few.
The list's first part, above the marker line, is kept by hand: files that stay out for good (README.md says why).
--from-scratch empties the generated part first (to see what compiles now); otherwise it starts from it.
Paths in the list are relative to src/main/java or stubs/ (both are copied to target/src-main)."""
import os, re, subprocess, sys
BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(BASE, 'build', 'excluded-sources.txt')
SRC = os.path.join(BASE, 'target', 'src-main') + '/'
ERR = re.compile(r'^(?:\[ERROR\] |e: )(?:file://)?' + re.escape(SRC) + r'(\S+?\.(?:kt|java))[:\[]')

MARK = '# --- does not compile yet (written by build/update-excluded.py) ---'

def read_list():
    """(the part kept by hand: files that stay out for good, as text; the generated part, as paths)"""
    if not os.path.exists(LIST):
        return '', []
    text = open(LIST).read()
    head, _, tail = text.partition(MARK)
    return head, [l.split('#')[0].strip() for l in tail.splitlines() if l.split('#')[0].strip()]

def fixed_paths(head):
    return {l.split('#')[0].strip() for l in head.splitlines() if l.split('#')[0].strip()}

def write_list(head, paths):
    with open(LIST, 'w') as f:
        f.write(head.rstrip('\n') + '\n\n' + MARK + '\n')
        for p in sorted(set(paths) - fixed_paths(head)):
            f.write(p + '\n')

DECL_KT = re.compile(r'^(?:(?:public|internal|private|open|abstract|sealed|data|enum|annotation|inline|value|inner|final|expect|actual)\s+)*(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)', re.M)
IMPORT = re.compile(r'^import\s+(?:static\s+)?([\w.]+)(?:\.\*)?', re.M)
TOKEN = re.compile(r'\b[A-Za-z_]\w*\b')

def sources():
    out = {}
    for root in (os.path.join(BASE, 'src', 'main', 'java'), os.path.join(BASE, 'stubs')):
        for d, _, fs in os.walk(root):
            for f in fs:
                if f.endswith(('.kt', '.java')):
                    path = os.path.join(d, f)
                    out[os.path.relpath(path, root)] = open(path, encoding='utf-8', errors='replace').read()
    return out

def propagate(excluded, srcs):
    """Add every file that names a top-level declaration of an excluded file, until nothing changes."""
    info = {}
    for rel, text in srcs.items():
        pkg = os.path.dirname(rel).replace('/', '.')
        names = {os.path.splitext(os.path.basename(rel))[0]} if rel.endswith('.java') else set(DECL_KT.findall(text))
        imports = set(IMPORT.findall(text))
        info[rel] = (pkg, names, imports, set(TOKEN.findall(text)), {i.rsplit('.', 1)[-1] for i in imports})
    changed = True
    while changed:
        changed = False
        gone_fqn, gone_simple = set(), {}
        for rel in excluded:
            if rel in info:
                pkg, names = info[rel][0], info[rel][1]
                gone_fqn |= {pkg + '.' + n for n in names}
                gone_simple.setdefault(pkg, set()).update(names)
        for rel, (pkg, names, imports, tokens, imported_simple) in info.items():
            if rel in excluded:
                continue
            hit = any(i in gone_fqn or i.rsplit('.', 1)[0] in gone_fqn for i in imports)
            if not hit:
                same = (gone_simple.get(pkg, set()) - names - imported_simple) & tokens
                hit = bool(same)
            if hit:
                excluded.add(rel)
                changed = True
    return excluded

def main():
    args = sys.argv[1:]
    head, generated = read_list()
    excluded = fixed_paths(head) | (set() if '--from-scratch' in args else set(generated))
    rounds = int(args[args.index('--max-rounds') + 1]) if '--max-rounds' in args else 40
    srcs = sources()
    for r in range(rounds):
        write_list(head, excluded)
        p = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dkotlin.compiler.daemon=false'], cwd=BASE,
                           stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        with open(os.path.join(BASE, 'target', 'update-excluded.log'), 'w') as log:
            log.write(p.stdout)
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
        before = len(excluded)
        propagate(excluded, srcs)
        print(f'  {len(excluded) - before} more files name a class of a rejected file', flush=True)
    return 1

sys.exit(main())
