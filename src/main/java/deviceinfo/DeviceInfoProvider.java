package deviceinfo;

/**
 * Marker for a provider of the device's identifiers.
 */
public interface DeviceInfoProvider {
}
