/*
 * Serializable wrapper around a list of refunded detail records, giving a null-safe size and a
 * debug string.
 */
package com.evmerel.theme.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class RefundedResVO implements Serializable {
    private ArrayList<RefundedResDetailVO> list = null;

    public ArrayList<RefundedResDetailVO> getList() {
        return this.list;
    }

    /**
     * Returns 0 when the list is null as well as when it is empty, so callers can test the size
     * without a null check.
     */
    public int getSize() {
        ArrayList<RefundedResDetailVO> arrayList = this.list;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public void setList(ArrayList<RefundedResDetailVO> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ArrayList<RefundedResDetailVO> arrayList = this.list;
        // The list shows up twice in the result: once through the list's own toString and once as
        // the details joined end to end with no separator.
        if (arrayList != null && arrayList.size() > 0) {
            Iterator<RefundedResDetailVO> iterator = this.list.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next());
            }
        }
        return "RefundedResVO{list=" + this.list + ", content is " + sb + '}';
    }
}
