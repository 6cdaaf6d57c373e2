/*
 * A CaptureRequestInfoManager subclass that adds only a public no-argument constructor.
 */
package net.fendalix;

public final class DefaultReportInfo extends CaptureRequestInfoManager {
    
    public DefaultReportInfo(){
        
    }
    
    
}
