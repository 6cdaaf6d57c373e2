#!/usr/bin/env python3
"""Swaps two type ids of package 0x7f in a resource APK and in the R.java written with it.

aapt1 only builds a table whose first type (0x01) is attr; the first commit's table has anim at
0x01 and attr at 0x04. res/values/public.xml therefore pins attr to 0x7f01xxxx and anim to
0x7f04xxxx, and this swaps the two back: in resources.arsc (the type and type-spec chunks, the
type names, each reference, bag key and parent) and in each compiled XML file (its resource map
and attribute values), and in the R.java constants.

usage: swap-types.py resources.ap_ R.java"""
import re
import struct
import sys
import zipfile

A, B = 0x01, 0x04
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (A, B):
        return (v & 0xff00ffff) | ((B if (v >> 16) & 0xff == A else A) << 16)
    return v


def swap_u32(buf, off):
    struct.pack_into('<I', buf, off, swap_id(struct.unpack_from('<I', buf, off)[0]))


def swap_value(buf, off):
    """Res_value at off: u16 size, u8 res0, u8 dataType, u32 data."""
    if buf[off + 3] in REF_TYPES:
        swap_u32(buf, off + 4)


def chunks(buf, start, end):
    while start < end:
        typ, hsize, size = struct.unpack_from('<HHI', buf, start)
        yield start, typ, hsize, size
        start += size


def fix_type_chunk(buf, off, hsize):
    count, entries_start = struct.unpack_from('<II', buf, off + 12)
    flags = buf[off + 9]
    if flags & 0x01:
        raise SystemExit('sparse type chunks are not handled')
    for i in range(count):
        eo = struct.unpack_from('<I', buf, off + hsize + 4 * i)[0]
        if eo == 0xffffffff:
            continue
        e = off + entries_start + eo
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:
            swap_u32(buf, e + 8)  # parent
            n = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                swap_u32(buf, m)  # name (an attr)
                swap_value(buf, m + 4)
                m += 12
        else:
            swap_value(buf, e + esize)


def fix_arsc(data):
    buf = bytearray(data)
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for off, typ, phsize, psize in chunks(buf, hsize, size):
        if typ != 0x0200 or struct.unpack_from('<I', buf, off + 8)[0] != 0x7f:
            continue
        type_strings = off + struct.unpack_from('<I', buf, off + 268)[0]
        offsets = type_strings + struct.unpack_from('<H', buf, type_strings + 2)[0]
        a, b = offsets + 4 * (A - 1), offsets + 4 * (B - 1)
        va, vb = struct.unpack_from('<I', buf, a)[0], struct.unpack_from('<I', buf, b)[0]
        struct.pack_into('<I', buf, a, vb)
        struct.pack_into('<I', buf, b, va)
        for coff, ctyp, chsize, csize in chunks(buf, off + phsize, off + psize):
            if ctyp in (0x0201, 0x0202):
                if buf[coff + 8] in (A, B):
                    buf[coff + 8] = B if buf[coff + 8] == A else A
                if ctyp == 0x0201:
                    fix_type_chunk(buf, coff, chsize)
    return bytes(buf)


def fix_xml(data):
    buf = bytearray(data)
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for off, typ, chsize, csize in chunks(buf, hsize, min(size, len(buf))):
        if typ == 0x0180:  # resource map
            for o in range(off + chsize, off + csize, 4):
                swap_u32(buf, o)
        elif typ == 0x0102:  # start element
            ext = off + chsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                swap_value(buf, ext + astart + i * asize + 12)
        elif typ == 0x0104:  # cdata
            swap_value(buf, off + chsize + 4)
    return bytes(buf)


def main(apk, rjava):
    with zipfile.ZipFile(apk) as z:
        entries = [(i, z.read(i.filename)) for i in z.infolist()]
    with zipfile.ZipFile(apk + '.tmp', 'w') as z:
        for info, data in entries:
            if info.filename == 'resources.arsc':
                data = fix_arsc(data)
            elif info.filename.endswith('.xml') and data[:4] == b'\x03\x00\x08\x00':
                data = fix_xml(data)
            z.writestr(info, data)
    import os
    os.replace(apk + '.tmp', apk)
    text = open(rjava, encoding='utf-8').read()
    text = re.sub(r'0x7f0([14])([0-9a-f]{4})\b',
                  lambda m: '0x7f0%s%s' % ('4' if m.group(1) == '1' else '1', m.group(2)), text)
    open(rjava, 'w', encoding='utf-8').write(text)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
