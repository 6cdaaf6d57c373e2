/*
 * Carries an edition total that defaults to zero; the setter returns this, so creating and
 * assigning can chain in one expression.
 */
package com.evmerel.theme.event;

public final class EditionCount {
	private int editionTotalNum = 0;

	public EditionCount(){
	}

	public final EditionCount setEditionTotalNum(int editionTotalNum) {
	    this.editionTotalNum = editionTotalNum;
	    return this;
	}

	public final int geteditionTotalNum() {
	    return editionTotalNum;
	}
}
