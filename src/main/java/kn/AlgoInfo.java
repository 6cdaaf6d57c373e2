package kn;

import com.vivo.vivo3rdalgoservice.CaptureResultComposition;

/**
 * One algorithm the algo service offers: its name, label and optional extras.
 */
public final class AlgoInfo {
    public String name;
    public String label;
    public CaptureResultComposition extras;
}
