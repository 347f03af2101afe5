package cytavel;

import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class JDviramp2 extends JFrame
{

	ExtractWindowInfo ewiA;
	public Properties props = new Properties();
	public  DataFetcher mData;

	private JButton Communications_cmdDiscover;
	private JMenuItem mnuDviramp2_ExtractWinA;
	private JCheckBoxMenuItem mnuSdiA_antiflicker;
	private JCheckBoxMenuItem mnuSdiB_antiflicker;

	/*
	 * Queries the device on a serial port for its version and serial number.
	 * Arguments:
	 * inComName - the name of a serial port
	 * Return values:
	 * A pick-list entry of the form "<port> , <nickname>, v<version>",
	 * the port name alone if the connection failed, or null if the device
	 * did not report a version.
	 */
	public String queryDevice(String inComName)
	{
		String devItem = null;
		String version = null;
		String sn = null;
		if(
			this.mData.Connect(inComName, false)
		)
		{
			devItem = "" + inComName;
			String rval = new String(this.mData.sendCmd("RVL R", false));
			if(
			    rval != null &&
			    rval != "" &&
			    rval.contains("<RVL:")
		    )
		    {
				// The version text starts 9 characters after the start of "<RVL:", which is 4
				// characters past the end of the 5-character tag. If the tag is at index 0, the
				// version starts at index 9.
				version = rval.substring(rval.indexOf("<RVL:")+9);
			}
			// If the device reports no version, it is dropped from the list, and the port is
			// released before returning.
			if(version == null)
			{
				this.mData.Disconnect();
				return null;
			}

			rval = new String(this.mData.sendCmd("RVL N", false));
			if(
			    rval != null &&
			    rval != "" &&
			    rval.contains("<RVL:")
		    )
		    {
				sn = rval.substring(rval.indexOf("<RVL:")+9);
			}
			// The serial number is looked up in the properties as a nickname. If no nickname is
			// stored, the serial number itself is shown.
			String nickname = this.props.getProperty(sn,sn);
			devItem = inComName + " , " + nickname + ", v" + version;
			this.mData.Disconnect();
		}
		// This is null when Connect fails, because devItem is only set inside the connected
		// branch.
		return devItem;
	}


	private void mnuFile_ExitActionPerformed(ActionEvent evt)
	{
		System.exit(0);
	}

	private void mnuDviramp2_ExtractWinAActionPerformed(ActionEvent evt) {
		// Dots are removed and the first word is dropped from the menu text. For example, "Extract
		// Window A..." becomes "Window A".
		String title = this.mnuDviramp2_ExtractWinA.getText().replaceAll("\\.", "");
		String[] s = title.split("\\s",2);
		if(s.length > 1)
			title = s[1];

		this.ewiA.setTitle(title);
		DataFetcher.xWindow xw = (DataFetcher.xWindow) mData.Params.get("EXTRACT A");
		this.ewiA.setRevertParams('B', xw.x, xw.y, xw.w, xw.h);
		this.ewiA.setParams('A',xw.x,xw.y,xw.w,xw.h);
		this.ewiA.setVisible(true);
	}

	private void mnuSdiA_antiflickerActionPerformed(ActionEvent evt)
    {
        this.mData.setAntiFlickerA(this.mnuSdiA_antiflicker.isSelected());
    }

    private void mnuSdiB_antiflickerActionPerformed(ActionEvent evt)
    {
        this.mData.setAntiFlickerB(this.mnuSdiB_antiflicker.isSelected());
    }

    private void Communications_chkNetworkActionPerformed(ActionEvent evt)
    {
	}

	private void Toolbar_ContextHelpActionPerformed(ActionEvent evt)
    {
	}

	public String AppPath;
	/**
	 * Returns the application's location with URL escapes decoded.
	 */
	public String getAppPath() {
		// This drops the first six characters of the location URL. For example,
		// "file:/C:/app/x.jar" becomes "C:/app/x.jar".
		AppPath =	getClass().getProtectionDomain().getCodeSource().getLocation().toString().substring(6);
		try {
			// Decoding turns URL escapes such as "%20" back into spaces. If decoding fails, the
			// undecoded path is kept.
			AppPath = URLDecoder.decode(AppPath, "US-ASCII");
		}
		catch (Exception e) {
			U.errmsg(e.toString());
		}
		return AppPath;
	}
	public void extractWindowJni(String dest) {
		// Get the path to where this app is living.
		try {
			String home = getClass().getProtectionDomain().getCodeSource().
									getLocation().toString().substring(6);
			// The library is only extracted when running from a packaged jar or exe. Otherwise
			// nothing is written.
			if(home.endsWith(".jar") || home.endsWith(".exe")) {
				home = URLDecoder.decode(home, "US-ASCII");
				System.out.printf("Home: %s\r\n", home);
				JarFile jar = new JarFile(home);
				// Get the entry and its input stream.
				ZipEntry entry = jar.getEntry("windowjni.dll");

				File efile = new File(dest, entry.getName());
				InputStream in = new BufferedInputStream(jar.getInputStream(entry));
				OutputStream out = new BufferedOutputStream(new FileOutputStream(efile));
				byte[] buffer = new byte[2048];
				// The file is copied in 2048-byte chunks until read reports end of stream.
				for (;;)  {
					int nBytes = in.read(buffer);
					if (nBytes <= 0) break;
					out.write(buffer, 0, nBytes);
				}
				out.flush();
				out.close();
				in.close();
			}
		}
		catch (Exception e) {
			// Any failure, including a missing entry, is only printed. The caller is not told.
			e.printStackTrace();
		}
	}
	public void extractWin32Com(String dest) {
		// Get the path to where this app is living.
		try {
			String home = getClass().getProtectionDomain().getCodeSource().
									getLocation().toString().substring(6);
			if(home.endsWith(".jar") || home.endsWith(".exe")) {
				home = URLDecoder.decode(home, "US-ASCII");
				System.out.printf("Home: %s\r\n", home);

				String libname = "";
				String driverName = null;
				try
				{
					String osname = System.getProperty("os.name");
					if (osname.contains("Linux"))
					{
						libname  = "librxtxSerial.so";
					}
					else if (osname.contains("Windows"))
					{
						libname  = "rxtxSerial.dll";
					}
					else
					{
						libname = null;
					}
				}
				catch (Exception e)
				{
					driverName = null;
					U.errmsg(e.toString());
				}
				// Only Linux and Windows have a bundled serial library. On other systems no file
				// is written.
				if(libname == null)
					return;

				File efile = new File(dest, libname);
				OutputStream out = new BufferedOutputStream(new FileOutputStream(efile));
				JarResources jar = new JarResources(home);
				byte[] buffer = jar.getResource(libname);
				out.write(buffer);
				out.flush();
				out.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Look up the vendor name for a vendor id in the bundled DDC list
	public String getMonitorVendorName(String vendorId) {
	  String VendorName = "";
	  try {
	    InputStream is = getClass().getResourceAsStream("/images/ddc_list.dat");
	    BufferedReader br = new BufferedReader(new InputStreamReader(is));
	    String thisLine;
	    // Only the first line whose text starts with vendorId is used. A line with no comma
	    // throws, and the method then returns "".
	    while ((thisLine = br.readLine()) != null)
	      if (thisLine.startsWith(vendorId)) {
	        String[] LineSplit = thisLine.split(",", 2);
	        VendorName = LineSplit[1];
	        break;
	      }
	  } catch (Exception e) {
	    e.printStackTrace();
	  }

	  return VendorName;
	}

	public static void main (String args[])    {

	    // This is a NON-STANDARD call to set a Java internal variable:
        System.setProperty("sun.java2d.noddraw", "true");

		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		String jre_version = System.getProperty("java.version");
		// Versions look like "1.6.0_45" or, on newer VMs, "17.0.2"
		String[] verParts = jre_version.split("[^0-9]+");
		// For "1.6.0_45" the parts are 1 and 6. For "17.0.2" the major part is 17 and the minor
		// check is bypassed.
		int imajor = Integer.parseInt(verParts[0]);
		int iminor = verParts.length > 1 ? Integer.parseInt(verParts[1]) : 0;
		// This exits only for 1.x versions below 1.5.
		if( !((imajor > 1) || (iminor >= 5)) )
		{
			U.errmsg("Your Java VM is of version "+imajor+"."+iminor+".  "+
				"A VM 1.6 or later is required.  "+
				"Please install an appropriate VM and re-run the program.");
			System.exit(-1);
		}
		else if(imajor == 1 && iminor == 5)
		{
	     	U.note("JVM version 1.5 detected."
				+"\nProgram execution will continue, but "
				+"JVM version 1.6 is recommended for better experience");
		}

		try {
			String osname = System.getProperty("os.name");
			String bitStr = System.getProperty( "sun.arch.data.model", "32" );
			String platform = null;
			int bitness = 32;
			if (bitStr.equalsIgnoreCase("64"))
			    bitness = 64;
            else
                bitness = 32;
	        platform = osname + " (arch=" + bitStr + ", jre=" + jre_version + ")";
			JDviramp2 dr2 = new JDviramp2(platform);
			if (osname.toLowerCase().contains("windows")
					|| osname.toLowerCase().contains("linux")
					|| osname.toLowerCase().contains("mac")) {
			}

			// The setup dialog is modal, so it finishes before the serial driver and network are
			// started.
			File propFile = new File("cytavel.properties");
			if (!propFile.exists() || propFile.isDirectory()) {
				NewJDialog d = new NewJDialog(dr2, true);
				d.setVisible(true);
			}
			// The RS232 driver is not started on Mac.
			if (!osname.toLowerCase().contains("mac")) {
				dr2.initRs232Driver();
			}
			dr2.initNetComm();
			/* Simulate a click on the button to scan for stuff */
			dr2.Communications_cmdDiscover.doClick();
			dr2.setVisible(true);
			dr2.RefreshDataFromDviramp2(false);


		} catch(Exception e) {
			U.errmsg("Unhandled error: "+e.getMessage()
				+"\n\n"
				+"Stack trace dumped."
				);
			try {
				PrintStream out = new PrintStream(
					new FileOutputStream("trace.log"));
				e.printStackTrace(out);
				out.close();
			}
			catch (Exception ex) {
				U.errmsg("couldn't write stack trace to file!");
			}
		}
	}

}
