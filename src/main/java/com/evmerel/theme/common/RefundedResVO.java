/*
 * Wraps a list of RefundedResDetailVO entries and adds a size getter that tolerates a missing
 * list, plus a toString that prints the list and then each entry's own text run together.
 */
package com.evmerel.theme.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class RefundedResVO implements Serializable {
    private ArrayList<RefundedResDetailVO> list = null;

    public ArrayList<RefundedResDetailVO> getList() {
        return this.list;
    }

    /**
     * Returns 0 instead of throwing when no list has been set.
     */
    public int getSize() {
        ArrayList<RefundedResDetailVO> detailList = this.list;
        if (detailList != null) {
            return detailList.size();
        }
        return 0;
    }

    public void setList(ArrayList<RefundedResDetailVO> detailList) {
        this.list = detailList;
    }

    @Override
    public String toString() {
        Iterator<RefundedResDetailVO> it;
        StringBuilder sb = new StringBuilder();
        ArrayList<RefundedResDetailVO> detailList = this.list;
        // A null or empty list skips the loop, so nothing is appended to the content part.
        if (detailList != null && detailList.size() > 0 && (it = this.list.iterator()) != null) {
            while (it.hasNext()) {
                sb.append(it.next());
            }
        }
        // The entries appear twice in the result: once through the list's own toString and once as
        // the concatenated entry strings.
        return "RefundedResVO{list=" + this.list + ", content is " + ((Object) sb) + "}";
    }
}
