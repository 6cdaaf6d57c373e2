/*
 * Holds a list of member benefits under one type code. Each nested MemBenefit carries its own type
 * code and a total amount stored as a long. Neither level checks the values it is given.
 */
package com.evmerel.theme.common;

import java.util.List;

public class MemBenefitsInfo {

    /**
     * Stays null until setBenefitList is called. The getter hands back this same reference.
     */
    private List<MemBenefit> benefitList;
    private int type;

    public List<MemBenefit> getBenefitList() {
        return benefitList;
    }

    public int getType() {
        return type;
    }

    public void setBenefitList(List<MemBenefit> benefitList) {
        this.benefitList = benefitList;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested class, so it can be created without an enclosing MemBenefitsInfo instance.
     */
    public static class MemBenefit {

        private long totalAmount;
        private int type;

        public long getTotalAmount() {
            return totalAmount;
        }

        public int getType() {
            return type;
        }

        public void setTotalAmount(long totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
