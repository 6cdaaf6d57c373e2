// Stands in for the video editor SDK's AIGCMeta: the AI-generated-content label of a media file,
// kept as JSON (Gson) in the file's metadata under the standard's field names.
package com.vivo.videoeditorsdk.business.metamark;

import com.google.gson.annotations.SerializedName;

public class AIGCMeta {
    @SerializedName("Label")
    private String label;
    @SerializedName("ContentProducer")
    private String contentProducer;
    @SerializedName("ProduceID")
    private String produceID;
    @SerializedName("ReservedCode1")
    private String reservedCode1;
    @SerializedName("ContentPropagator")
    private String contentPropagator;
    @SerializedName("PropagateID")
    private String propagateID;
    @SerializedName("ReservedCode2")
    private String reservedCode2;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContentProducer() {
        return contentProducer;
    }

    public void setContentProducer(String contentProducer) {
        this.contentProducer = contentProducer;
    }

    public String getProduceID() {
        return produceID;
    }

    public void setProduceID(String produceID) {
        this.produceID = produceID;
    }

    public String getReservedCode1() {
        return reservedCode1;
    }

    public void setReservedCode1(String reservedCode1) {
        this.reservedCode1 = reservedCode1;
    }

    public String getContentPropagator() {
        return contentPropagator;
    }

    public void setContentPropagator(String contentPropagator) {
        this.contentPropagator = contentPropagator;
    }

    public String getPropagateID() {
        return propagateID;
    }

    public void setPropagateID(String propagateID) {
        this.propagateID = propagateID;
    }

    public String getReservedCode2() {
        return reservedCode2;
    }

    public void setReservedCode2(String reservedCode2) {
        this.reservedCode2 = reservedCode2;
    }
}
