package com.vivo.vcodeimpl.desen;

import java.util.List;

// Stands in for com.vivo.vcodeimpl.desen.DesenText of the vendor SDK, which the build lacks.
public class DesenText {
    public List<Segment> getSegments() { return null; }
    public static class Match {
        public Object start;
        public Object end;
        public Object replacement;
    }

    public static class Segment {
        public CharSequence text;
        public Object offset;
    }

}
