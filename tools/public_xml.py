#!/usr/bin/env python3
"""Rewrites src/main/res/values/public.xml so that each resource under src/main/res keeps the id
that the first commit's R.java gives it, and values/ids.xml, which declares the layouts' ids (aapt
pins only declared ids). Run from the project root after adding a resource."""
import glob
import os
import re

R = open('src/main/java/com/welromex/stressrelief/R.java').read()
ids = {}
for typ, body in re.findall(r'static final class (\w+) \{(.*?)\n    \}', R, re.S):
    for name, value in re.findall(r'int (\w+) = (\d+);', body):
        ids[(typ, name)] = int(value)

present = set()
for path in glob.glob('src/main/res/*/*'):
    folder, file = path.split(os.sep)[-2:]
    typ = folder.split('-')[0]
    if typ == 'values':
        if file in ('public.xml', 'ids.xml'):
            continue
        text = open(path).read()
        for tag, name in re.findall(r'<(string-array|integer-array|array|string|color|style|item type="id")\s+name="(\w+)"', text):
            present.add(({'string-array': 'array', 'integer-array': 'array', 'item type="id"': 'id'}.get(tag, tag), name))
    else:
        present.add((typ, file.split('.')[0]))
        if typ == 'layout':
            present.update(('id', n) for n in re.findall(r'@\+id/(\w+)', open(path).read()))

layout_ids = sorted(name for typ, name in present if typ == 'id' and ('id', name) in ids)
open('src/main/res/values/ids.xml', 'w').write('\n'.join(
    ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/public_xml.py. -->', '<resources>']
    + ['    <item type="id" name="%s" />' % name for name in layout_ids] + ['</resources>']) + '\n')

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Pins each resource to its id in R.java. Written by tools/public_xml.py. -->', '<resources>']
for (typ, name), value in sorted(ids.items(), key=lambda item: item[1]):
    if (typ, name) in present:
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (typ, name, value))
lines.append('</resources>')
open('src/main/res/values/public.xml', 'w').write('\n'.join(lines) + '\n')
missing = sorted(n for n in present if n not in ids and n[0] != 'id')
if missing:
    print('not in R.java:', missing)
