package com.vivo.vcodeimpl.desen;

import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.vcodeimpl.desen.DesenText of the vendor SDK, which the build lacks:
// a text cut into segments, and the ranges found in it with the text that replaces each.
public class DesenText {
    public final List<Segment> segments = new ArrayList<>();
    public final List<Match> matches = new ArrayList<>();

    public List<Segment> getSegments() { return segments; }

    public void addMatch(int start, int end, String replacement) {
        matches.add(new Match(start, end, replacement));
    }

    public static class Match {
        public int start;
        public int end;
        public String replacement;

        public Match(int start, int end, String replacement) {
            this.start = start;
            this.end = end;
            this.replacement = replacement;
        }
    }

    public static class Segment {
        public String text;
        public int offset;
    }

}
