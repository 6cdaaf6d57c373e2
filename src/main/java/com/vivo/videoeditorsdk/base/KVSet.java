/*
 * Stores parameters as a map from int keys to objects, created on first write. An optional
 * KVSetFilter sits between callers and the map: set hands each write to it and stores the value
 * only when it returns 0, and get asks it for a value when the map holds none. The copy helpers
 * (setFrom, moveFrom and their IfNull forms) write through set, so the filter sees those entries
 * too, while update bypasses it. The sync methods lock on the instance; the others take no lock.
 */
package com.vivo.videoeditorsdk.base;

import java.util.HashMap;
import java.util.Map;

public final class KVSet {
    public interface KVSetFilter {
        int changeKVSetContent(KVSet kv, int k, Object v);

        <T> T getKVSetContent(KVSet kv, int k);
    }

    private Map<Integer, Object> mIItems = null;

    KVSetFilter mFilter = null;

    public void clear() {
        if (mIItems != null) {
            mIItems.clear();
        }
    }

    /**
     * A stored null and a missing key look the same here, and both fall through to the filter.
     */
    public <T> T get(int k) {
        T value = null;
        if (mIItems != null) {
            value = (T) mIItems.get(k);
        }
        if (value == null && mFilter != null) {
            value = mFilter.getKVSetContent(this, k);
        }
        return value;
    }

    /**
     * Acts only when this set lacks the key; the value then moves out of src, which loses the key,
     * and vdf is stored only when src has no value. For example, with k absent here and src
     * holding 5 under k, this set gets 5 and src no longer has k.
     */
    public KVSet moveFromIfNull(int k, KVSet src, Object vdf) {
        if (contain(k) == false) {
            Object v = src.get(k);
            if (v != null) {
                set(k, v);
                src.clear(k);
            } else if (vdf != null) {
                set(k, vdf);
            }
        }
        return this;
    }

    /**
     * Unlike setFromIfNull this always writes, so a null vdf stores null under k unless a filter
     * rejects it.
     */
    public KVSet setFrom(int k, KVSet src, Object vdf) {
        Object v = src.get(k);
        if (v != null) {
            set(k, v);
        } else {
            set(k, vdf);
        }
        return this;
    }

    public synchronized <T> T syncGet(int k) {
        return get(k);
    }

    public synchronized KVSet syncSet(int k, Object v) {
        return set(k, v);
    }

    public void clear(int k) {
        if (mIItems != null) {
            mIItems.remove(k);
        }
    }

    public synchronized <T> T syncGet(int k, T defaultValue) {
        return get(k, defaultValue);
    }

    public synchronized KVSet syncSet(int k, KVSet src, Object vdf) {
        return setFrom(k, src, vdf);
    }

    /**
     * When no map exists yet, the default is returned without asking the filter.
     */
    public <T> T get(int k, T defaultValue) {
        if (mIItems == null) {
            return defaultValue;
        }
        Object v = get(k);
        return v != null ? (T) v : defaultValue;
    }

    public KVSet setFrom(int k, KVSet src) {
        Object v = src.get(k);
        if (v != null) {
            set(k, v);
        }
        return this;
    }

    public KVSet moveFromIfNull(int k, KVSet src) {
        return moveFromIfNull(k, src, null);
    }

    private Map<Integer, Object> container() {
        return mIItems;
    }

    /**
     * Takes over the other set's map object itself rather than a copy, so later writes through
     * either set are seen by both. The filter is told about every entry, but its return value is
     * ignored because the entries are already in the map.
     */
    public void assign(KVSet other) {
        if (other != null) {
            mIItems = other.container();
            if (mIItems != null && mFilter != null) {
                for (Map.Entry<Integer, Object> v : mIItems.entrySet()) {
                    mFilter.changeKVSetContent(this, v.getKey(), v.getValue());
                }
            }
        }
    }

    public boolean contain(int k) {
        return (mIItems != null && mIItems.size() > 0 && mIItems.containsKey(k));
    }

    /**
     * Without a filter all entries are copied at once; with one, each goes through set so the
     * filter can accept or reject it.
     */
    public void extend(KVSet other) {
        if (other.container() == null) {
            return;
        }
        if (mIItems == null) {
            mIItems = new HashMap<>();
        }
        if (mFilter == null) {
            mIItems.putAll(other.container());
        } else {
            for (Map.Entry<Integer, Object> v : other.container().entrySet()) {
                set(v.getKey(), v.getValue());
            }
        }
    }

    /**
     * Collects entries whose masked key equals kv; for example kv 0x10000 with mask 0xffff0000
     * picks keys 0x10000 to 0x1ffff. Returns null, not an empty set, when nothing matches, and
     * needs the map to exist.
     */
    public KVSet find(int kv, int mask) {
        KVSet find = null;
        for (Map.Entry<Integer, Object> v : mIItems.entrySet()) {
            if ((v.getKey() & mask) == kv) {
                if (find == null) {
                    find = new KVSet();
                }
                find.set(v.getKey(), v.getValue());
            }
        }
        return find;
    }

    /**
     * Stops at the first entry for which the handle returns false.
     */
    public void foreach(VE.ForeachHandle handle) {
        if (mIItems != null) {
            for (Map.Entry<Integer, Object> it : mIItems.entrySet()) {
                if (!handle.foreach(it)) {
                    break;
                }
            }
        }
    }

    public KVSet moveFrom(int k, KVSet src) {
        Object v = src.get(k);
        if (v != null) {
            set(k, v);
            src.clear(k);
        }
        return this;
    }

    public KVSet set(int key, Object value) {
        if (mIItems == null) {
            mIItems = new HashMap<>();
        }
        if (mFilter == null) {
            mIItems.put(key, value);
        } else {
            if (mFilter.changeKVSetContent(this, key, value) == 0) {
                mIItems.put(key, value);
            }
        }
        return this;
    }

    public void setFilter(KVSetFilter filter) {
        mFilter = filter;
    }

    public KVSet setFromIfNull(int k, KVSet src, Object vdf) {
        if (contain(k) == false) {
            Object v = src.get(k);
            if (v != null) {
                set(k, v);
            } else if (vdf != null) {
                set(k, vdf);
            }
        }
        return this;
    }

    public KVSet setIfNull(int key, Object value) {
        return contain(key) == false ? set(key, value) : this;
    }

    public int size() {
        return mIItems != null ? mIItems.size() : 0;
    }

    public KVSet update(int k, Object v) {
        if (mIItems == null) {
            mIItems = new HashMap<>();
        }
        mIItems.put(k, v);
        return this;
    }

    /**
     * Builds JSON-like text with each key shown by its VEUtils parameter name; nested KVSets are
     * dumped recursively without quotes, and the map must exist.
     */
    public String dump() {
        StringBuilder printAttrs = new StringBuilder();
        printAttrs.append("{");

        for (Map.Entry<Integer, Object> v : mIItems.entrySet()) {
            int k = v.getKey();
            Object value = v.getValue();
            String name = VEUtils.getParamName(k);
            if (v.getValue() instanceof KVSet) {
                KVSet sv = (KVSet) value;
                printAttrs.append("\"");
                printAttrs.append(name);
                printAttrs.append("\":");
                printAttrs.append(sv.dump());
                printAttrs.append(",");
            } else if ((k & 0xffff) == 55 && value instanceof Integer) {
                Integer iv = (Integer) value;
                if (iv.intValue() > 0xffff) {
                    printAttrs.append("\"");
                    printAttrs.append(name);
                    printAttrs.append("\":\"");
                    printAttrs.append(VEUtils.getParamName(iv.intValue()));
                    printAttrs.append("\",");
                } else {
                    printAttrs.append("\"");
                    printAttrs.append(name);
                    printAttrs.append("\":\"");
                    printAttrs.append(value);
                    printAttrs.append("\",");
                }
            } else if (JavaUtils.isPrimitiveArray(value)) {
                printAttrs.append("\"");
                printAttrs.append(name);
                printAttrs.append("\":\"");
                printAttrs.append(JavaUtils.primitiveArrayToString(value));
                printAttrs.append("\",");
            } else if (k == 22 && value instanceof Integer) {
                printAttrs.append("\"");
                printAttrs.append(name);
                printAttrs.append("\":\"");
                printAttrs.append(VEUtils.getFormatName(((Integer) value).intValue()));
                printAttrs.append("\",");
            } else {
                printAttrs.append("\"");
                printAttrs.append(name);
                printAttrs.append("\":\"");
                printAttrs.append(v.getValue());
                printAttrs.append("\",");
            }
        }
        // Replaces the trailing comma with the closing brace; an empty map gives "{}".
        if (printAttrs.length() > 1) {
            printAttrs.setCharAt(printAttrs.length() - 1, '}');
        } else {
            printAttrs.append("}");
        }

        return printAttrs.toString();
    }

    /**
     * Checks only the keys present in other, comparing by reference with ==, so extra keys in this
     * set do not make the result false.
     */
    public boolean equal(KVSet other) {
        final boolean[] result = new boolean[] {true};
        other.foreach(
                new VE.ForeachHandle() {
                    @Override
                    public boolean foreach(Object e) {
                        Map.Entry<Integer, Object> kv = (Map.Entry<Integer, Object>) e;
                        if (KVSet.this.get(kv.getKey()) == kv.getValue()) {
                            return true;
                        }
                        result[0] = false;
                        return false;
                    }
                });
        return result[0];
    }
}
