package cytavel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class DviRamp2Locator {
    private  DviRamp2LocationList dr2list = new DviRamp2LocationList();
  
    // Broadcast a "SOFF" packet and collect the hostname, release and serial number
    // of every responding DviRamp2 until no reply arrives within 500 ms.
    // Entries already in the list are skipped; returns true if any device replied.
    public boolean search()
    {
        boolean rval = false;
        byte[] buf = new byte[256];
        String str = new String();
        short count = 0;
        
        // The socket is closed however the search ends.
        try (DatagramSocket socket = new DatagramSocket()) {
            str = "SOFF";
            buf = str.getBytes();
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            // Connecting only aims the broadcast send. Disconnecting afterwards lets replies
            // arrive from any device address.
            // The system property dr2.DiscoveryAddress sends it elsewhere, e.g. 127.0.0.1.
            socket.connect(new InetSocketAddress(System.getProperty("dr2.DiscoveryAddress", "255.255.255.255"), 5841));
            socket.send(packet);
            socket.disconnect();
            while(true)
            {
                buf = new byte[256];
                packet = new DatagramPacket(buf, buf.length);
                // Each receive waits at most 500 ms. The resulting timeout exception is an
                // IOException and is the normal way out of the loop.
                socket.setSoTimeout(500);
                socket.receive(packet);
                buf = packet.getData();
            
                // A reply must read "hostname:release:serial". One with fewer than three fields
                // is skipped.
                String[] dr2info = new String(buf, 0, packet.getLength()).split(":");
                if (dr2info.length < 3)
                    continue;
                DviRamp2Location dr2loc = new DviRamp2Location();
                dr2loc.setIpAddr(packet.getAddress().toString());
                dr2loc.setHostname(dr2info[0]);
                dr2loc.setReleaseNumber(dr2info[1]);
                dr2loc.setSerialNumber(dr2info[2]);
                if(isDuplicate(dr2loc) == false)
                    dr2list.add(dr2loc);
                // Duplicates are counted too, so true means some device replied, not that a new
                // entry was added.
                count++;
            }
        }
        catch (IOException e)
        {
            if(count > 0)
                rval = true;
            else
                rval = false;
        }
        return(rval);
    }
    /**
     * Compares by toString, so only IP and release number matter; hostname and serial are ignored.
     */
    public boolean isDuplicate(DviRamp2Location dr2loc)
    {
        boolean rval = false;
        for(int i=0; i<dr2list.size(); i++)
        {
            String s1 = dr2list.get(i).toString();
            if(s1.equals(dr2loc.toString()))
            {
                rval = true;
                break;
            }
        }
        return rval;
    }
    public void RemoveDuplicates()
    {
        // Remove an entry only if an earlier entry matches it
        for(int i = dr2list.size() - 1; i > 0; i--)
        {
            String s1 = dr2list.get(i).toString();
            for(int j = 0; j < i; j++)
            {
                if(dr2list.get(j).toString().equals(s1))
                {
                    dr2list.remove(i);
                    break;
                }
            }
        }
    }
    public DviRamp2LocationList getList()
    {
        return(dr2list);
    }
}
