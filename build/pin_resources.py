#!/usr/bin/env python3
"""Developer helper: pins in src/main/res/values/public.xml every resource of the built apk
(target/resources.ap_, app and AAR overlays) whose name a hand-written R class holds, at that R's id.
Run after a build that added resources: python3 build/pin_resources.py, then build again."""
import re, subprocess, os
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
java = os.path.join(root, 'src/main/java')
ids = {}
for r in ['com/brisavan/ageco/R.java', 'com/vallevel/standard/activity/R.java', 'com/vallevel/standard/service/sdk/R.java']:
    src = open(os.path.join(java, r)).read()
    for m in re.finditer(r'public\s+static\s+final\s+class\s+(\w+)\s*\{', src):
        t, j, d = m.group(1), m.end(), 1
        while d:
            d += (src[j] == '{') - (src[j] == '}'); j += 1
        for f in re.finditer(r'(?:int\s+)?\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', src[m.end():j - 1]):
            ids.setdefault((t, f.group(1)), int(f.group(2), 0))
dump = subprocess.run(['aapt', 'dump', 'resources', os.path.join(root, 'target/resources.ap_')],
                      capture_output=True, text=True, check=True).stdout
present = set(re.findall(r'spec resource 0x[0-9a-f]+ [\w.]+:(\w+)/(\w+):', dump))
pub = os.path.join(root, 'src/main/res/values/public.xml')
text = open(pub).read()
pinned = set(re.findall(r'type="(\w+)" name="(\w+)"', text))
new = sorted((t, n) for t, n in present if (t, n) in ids and (t, n) not in pinned)
lines = ''.join('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, n, ids[(t, n)]) for t, n in new)
open(pub, 'w').write(text.replace('</resources>', lines + '</resources>'))
# aapt takes a public id only when a values file declares it
idx = os.path.join(root, 'src/main/res/values/ids.xml')
text = open(idx).read()
declared = set(re.findall(r'type="id" name="(\w+)"', text))
items = ''.join('    <item type="id" name="%s" />\n' % n for t, n in sorted(pinned | set(new)) if t == 'id' and n not in declared)
open(idx, 'w').write(text.replace('</resources>', items + '</resources>'))
print('pinned', len(new))
