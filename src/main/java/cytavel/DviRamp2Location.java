/*
 * Holds the address, hostname, release and serial number reported by one discovered device; the
 * setters trim whitespace.
 */
package cytavel;

public class DviRamp2Location {
    private String Hostname = "";
    private String SerialNumber = "";
    private String IpAddr;
    private String ReleaseNumber;
   
    
    @Override
    public String toString() 
    {
        // DviRamp2Locator compares entries by this string, so two entries with the same address
        // and release count as duplicates.
        return IpAddr + " REL=" + ReleaseNumber;
    }
    public String getHostname() {
        return Hostname;
    }

    public String getReleaseNumber() {
        return ReleaseNumber;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }
    
    public String getIpAddr(){
        return IpAddr;
    }
    public void setHostname(String value) {
        this.Hostname = value.trim();
    }

    public void setReleaseNumber(String value) {
        this.ReleaseNumber = value.trim();
    }

    public void setSerialNumber(String value) {
        this.SerialNumber = value.trim();
    }
    public void setIpAddr(String value)
    {
        if(value.startsWith("/"))
            value = value.substring(1);
        
        this.IpAddr = value.trim();
    }
    
}
