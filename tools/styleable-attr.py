#!/usr/bin/env python3
"""Adds a framework attr that aapt1's framework (API 29) lacks to a styleable of an R.java: its id
goes into the array in id order, the indices after it move up by one, and <styleable>_<name>
gives its index. A library of the build reads it (androidx.core: ColorStateListItem_android_lStar).

usage: styleable-attr.py R.java STYLEABLE NAME ID   (e.g. ColorStateListItem android_lStar 0x01010647)"""
import re
import sys


def main(rjava, styleable, name, attr_id):
    text = open(rjava, encoding='utf-8').read()
    if re.search(r'int %s_%s = ' % (styleable, name), text):
        return
    m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\})' % styleable, text)
    if not m:
        raise SystemExit('no styleable %s in %s' % (styleable, rjava))
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    new = int(attr_id, 16)
    at = sum(1 for x in ids if x < new)
    ids.insert(at, new)
    text = text[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % x for x in ids) + '\n        ' + text[m.end(2):]

    def shift(mm):
        index = int(mm.group(2))
        return mm.group(1) + str(index + 1 if index >= at else index) + ';'
    text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable, shift, text)
    anchor = re.search(r'public static final int %s_\w+ = \d+;\n' % styleable, text)
    text = text[:anchor.start()] + 'public static final int %s_%s = %d;\n        ' % (styleable, name, at) + text[anchor.start():]
    open(rjava, 'w', encoding='utf-8').write(text)


if __name__ == '__main__':
    main(*sys.argv[1:5])
