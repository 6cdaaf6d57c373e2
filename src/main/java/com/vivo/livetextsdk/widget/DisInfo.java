/*
 * Holds a section id, line id, position and two float distances, and prints all five in toString.
 */
package com.vivo.livetextsdk.widget;

import app.format.TextHelper;

public final class DisInfo {
    public int lineId;
    public int sectionId;
    /**
     * Both distances start at 2.14748365E9, far above any on-screen distance.
     */
    public float horDis = 2.14748365E9f;
    public float topDis = 2.14748365E9f;
    public int position = 0;

    @Override
    public final String toString() {
        return TextHelper.appendIntChar(new StringBuilder("DisInfo{sectionId=").append(this.sectionId).append(", lineId=").append(this.lineId).append(", horDis=").append(this.horDis).append(", topDis=").append(this.topDis).append(", position="), this.position, '}');
    }
}
