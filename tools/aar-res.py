#!/usr/bin/env python3
"""Copies each AAR's res (target/aar/<name>/res) to target/aar-res/<name> in a form that Debian's
aapt (aapt1, framework API 29) accepts: <id name=x/> becomes <item type="id" name="x"/>, a <macro>
is expanded where it is used, @id/ in files becomes @+id/, a repeated attr inside one
declare-styleable is dropped, a dimen in percent becomes a fraction item, folders for API 30 and
above are dropped, and so is every attribute, item or attr that names an android resource that
the framework (framework-res.apk) does not make public.

usage: aar-res.py target/aar target/aar-res"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def framework_names():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x\w+ android:(\w+/\w+): flags=0x4', out))


def too_new(folder):
    m = re.search(r'-v(\d+)$', folder)
    return m is not None and int(m.group(1)) > 29


def main(aar_dir, out_dir):
    known = framework_names()
    ref = re.compile(r'[@?](?:\*?android:)(?:(\w+)/)?(\w+)')

    def unknown_ref(text, default_type='attr'):
        for m in ref.finditer(text or ''):
            if (m.group(1) or default_type) + '/' + m.group(2) not in known:
                return True
        return False

    def unknown_attr(name):
        return name.startswith('android:') and 'attr/' + name[8:] not in known

    for prefix, uri in (('android', ANDROID_NS[1:-1]), ('app', 'http://schemas.android.com/apk/res-auto'),
                        ('tools', 'http://schemas.android.com/tools'), ('aapt', 'http://schemas.android.com/aapt')):
        ET.register_namespace(prefix, uri)
    shutil.rmtree(out_dir, ignore_errors=True)
    macros = {}
    for values in glob.glob(os.path.join(aar_dir, '*', 'res', 'values', '*.xml')):
        for el in ET.parse(values).getroot().iter('macro'):
            macros[el.get('name')] = (el.text or '').strip()
    macro = re.compile(r'@macro/(\w+)')

    def expand(text):
        while text and '@macro/' in text:
            text = macro.sub(lambda m: macros[m.group(1)], text)
        return text

    for name in sorted(os.listdir(aar_dir)):
        res = os.path.join(aar_dir, name, 'res')
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            if too_new(folder):
                continue
            src, dst = os.path.join(res, folder), os.path.join(out_dir, name, folder)
            os.makedirs(dst, exist_ok=True)
            for f in os.listdir(src):
                if not f.endswith('.xml'):
                    shutil.copy(os.path.join(src, f), dst)
                    continue
                tree = ET.parse(os.path.join(src, f))
                root = tree.getroot()
                for el in root.iter():
                    el.text = expand(el.text)
                    for a in el.attrib:
                        el.attrib[a] = expand(el.attrib[a])
                if folder.startswith('values'):
                    fix_values(root, unknown_ref, unknown_attr)
                else:
                    for el in root.iter():
                        for a in list(el.attrib):
                            el.attrib[a] = el.attrib[a].replace('@id/', '@+id/')
                            if a.startswith(ANDROID_NS) and 'attr/' + a[len(ANDROID_NS):] not in known \
                                    or unknown_ref(el.attrib[a]):
                                del el.attrib[a]
                text = ET.tostring(root, encoding='unicode')
                with open(os.path.join(dst, f), 'w', encoding='utf-8') as out:
                    out.write('<?xml version="1.0" encoding="utf-8"?>\n' + text)


def fix_values(root, unknown_ref, unknown_attr):
    for el in list(root):
        if el.tag == 'macro':
            root.remove(el)
        elif el.tag == 'id':
            el.tag = 'item'
            el.attrib = {'type': 'id', 'name': el.get('name')}
            el.text = None
        elif el.tag == 'declare-styleable':
            seen = set()
            for attr in list(el):
                n = attr.get('name') or ''
                if n in seen or unknown_attr(n):
                    el.remove(attr)
                elif n.startswith('android:'):
                    attr.attrib.pop('format', None)
                seen.add(n)
        elif el.tag == 'style':
            if unknown_ref(el.get('parent', ''), 'style'):
                root.remove(el)
                continue
            for item in list(el):
                if unknown_attr(item.get('name') or '') or unknown_ref(item.text):
                    el.remove(item)
        elif el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
            el.tag = 'item'
            el.attrib = {'type': 'dimen', 'name': el.get('name'), 'format': 'fraction'}
        elif el.tag == 'attr':
            if unknown_attr(el.get('name') or ''):
                root.remove(el)
        elif unknown_ref(el.text) or any(unknown_ref(c.text) for c in el):
            root.remove(el)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
