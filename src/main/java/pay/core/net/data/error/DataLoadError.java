package pay.core.net.data.error;

/**
 * A failed pay request: the server's error code and message, and the inner code and message of
 * the step that failed. A code alone leaves the messages empty and the inner code "0".
 */
public class DataLoadError {
    public String errorCode;
    public String errorMsg = "";
    public String innerCode = "0";
    public String innerMsg = "";

    public DataLoadError(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "DataLoadError{errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", innerCode=" + innerCode
                + ", innerMsg=" + innerMsg + '}';
    }
}
