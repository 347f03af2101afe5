/*
 * Mirrors the settings of a video conversion device and sends changes to it over either a network
 * link or a serial port. Params maps each key of the device's STATUS reply to a parser object, and
 * Refresh feeds each reply line into the parser for its key. The getters read those parsed fields,
 * while the setters build command strings and pass them to sendCmd, which picks the link by
 * whether ComName starts with "Net". DataFetcherBeanInfo exposes these getter/setter pairs to a
 * property sheet, and the nested combo-box editors supply the labels that the setters translate. A
 * driver from initNetComm or initRs232Driver must exist before Connect, and getters show defaults
 * until a Refresh succeeds after Connect resets Params.
 */
package cytavel;

import com.l2fprod.common.beans.BaseBeanInfo;
import com.l2fprod.common.beans.ExtendedPropertyDescriptor;
import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

import cytavel.comm.DvirampCom;
import cytavel.comm.NetCom;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextArea;


public class DataFetcher {
	/**
	 * Serial link, used by sendCmd, sendBin, sendCmdLogged and Refresh whenever ComName does not
	 * start with "Net"; initRs232Driver creates it.
	 */
	public DvirampCom mCom;	// Serial port
	/**
	 * Routing key for all outgoing traffic. A "Net:" prefix, set by the network Connect, selects
	 * netCom, and any other value selects mCom.
	 */
	public String ComName;
	public boolean isConnected = false;

	/**
	 * STATUS key to ParameterParser. Getters cast entries to a concrete parser type without null
	 * checks, so each key read here must be registered by resetAllParams with that type, for
	 * example "REF DETECTED" as SdiOutput.
	 */
	Hashtable Params;

	public NetCom netCom;
	
	int changeStat = -1;
	
	/**
	 * DVI resolution labels mapped to full "WDI ..." command strings, filled once by the
	 * constructor.
	 */
	Hashtable DviRes;
	/**
	 * SDI labels prefixed "SD:", "HD:" or "DCI:" mapped to "WSR <token>". setSdiFormatA and
	 * setSdiFormatB keep only the word after "WSR".
	 */
	Hashtable SdiRes;
	/**
	 * Raw STATUS reply from the last Refresh that passed its "<STA:OK" check.
	 */
	String lastResp;
	
	
	/**
	 * The chosen label reaches setDVIOAOperationMode, which sends only its first letter, so the
	 * two entries become F and B.
	 */
	public static class DviOutAMode extends ComboBoxPropertyEditor{
		public DviOutAMode(){
			setAvailableValues(new String[]{
					"Framebuffer Mode",
					"Bypass Mode",
					});
		}
	}
	public static class SdiOutLut extends ComboBoxPropertyEditor{
		public SdiOutLut(){
			setAvailableValues(new String[]{
					"LINEAR", 
					"ITU 709",
					});
		}
	}
	/**
	 * The labels become C and B through setDVIOBOperationMode's first-letter rule.
	 */
	public static class DviOutBMode extends ComboBoxPropertyEditor{
		public DviOutBMode(){
			setAvailableValues(new String[]{
					"Copy OutA Mode",
					"Bypass Mode",
					});
		}
	}
	/**
	 * The chosen label is placed unchanged into the "WTP <label> SDIA/SDIB" command.
	 */
	public static class TpgEditor extends ComboBoxPropertyEditor{
		public TpgEditor(){
			setAvailableValues(new String[]{
					"OFF",
					"CBAR",
					"RAMP",
					});
		}
	}
	/**
	 * setSdiFormatA/B translate a label only if it is a substring of an SdiRes key. For example,
	 * "1280x720@50p" matches "HD: 1280x720@50p"; a label with no match is sent as is.
	 */
	public static class SdiEditor extends ComboBoxPropertyEditor{
		public SdiEditor(){
			setAvailableValues(new String[]{
					"SD-525",
					"SD-625",
					"1280x720@60p",
					"1280x720@59.94p",
					"1280x720@50p",
					"1920x1080@60i",
					"1920x1080@59.94i",
					"1920x1080@50i/25PsF",
					"1920x1080@24PsF",
					"1920x1080@23.98PsF",
					"1920x1080@25p",
					"1920x1080@24p",
					"1920x1080@23.98p",
					});
		}
	}
	/**
	 * setDviInMode maps these labels by the words they contain to DH, DL or SL.
	 */
	public static class DviModeEditor extends ComboBoxPropertyEditor{
		public DviModeEditor(){
			setAvailableValues(new String[]{
					"Single Link",
					"Dual Link",
					"Dual Head"});
		}

	}
	public static class xWindowSelEditor extends ComboBoxPropertyEditor{
		public xWindowSelEditor(){
			setAvailableValues(new String[]{
					"A",	// SDI Output 1
					"B",	// SDI Output 2
					});
		}
	}

	/**
	 * setRefMode maps these labels by substring to the I, L or F genlock codes.
	 */
	public static class RefModeEditor extends ComboBoxPropertyEditor{
		public RefModeEditor(){
			setAvailableValues(new String[]{
					"Freerun",
					"Linelock",
					"Sdilock"});
		}
	}
	
	
	/**
	 * Each addProperty name is resolved against DataFetcher by JavaBeans naming, so "version_r"
	 * binds to getVersion_r. A row with no matching setter shows as read-only. Renaming a getter
	 * or setter without changing its string here breaks the binding.
	 */
	public static class DataFetcherBeanInfo extends BaseBeanInfo{
		public DataFetcherBeanInfo()
		{
			super(DataFetcher.class);
			ExtendedPropertyDescriptor epd;
			
			epd = addProperty("version_r");
			epd.setDisplayName("Release Version");
			epd.setCategory("Info");
			
			epd = addProperty("version_h");
			epd.setDisplayName("Hardware Version");
			epd.setCategory("Info");
			
			epd = addProperty("version_n");
			epd.setDisplayName("SDI/DVI Version");
			epd.setCategory("Info");
			
			epd = addProperty("version_s");
			epd.setDisplayName("Genlock Version");
			epd.setCategory("Info");
			
	 		epd = addProperty("serialNumber");
	 		epd.setDisplayName("Serial Number");
	 		epd.setCategory("Info");

			// The property name must keep the exact spelling of getDVIOAPrefTimging for the
			// binding to work.
			epd = addProperty("DVIOAPrefTimging");
			epd.setDisplayName("DVI OUT A Prefered Timing");
			epd.setCategory("DVI Outputs");

			epd = addProperty("DVIOAOperationMode");
	 		epd.setDisplayName("DVI OUT A Mode");
	 		epd.setCategory("DVI Outputs");
	 		epd.setPropertyEditorClass(DviOutAMode.class);
	 		
	 		epd = addProperty("DVIOBPrefTimging");
			epd.setDisplayName("DVI OUT B Prefered Timing");
			epd.setCategory("DVI Outputs");
			
			epd = addProperty("DVIOBOperationMode");
	 		epd.setDisplayName("DVI OUT B Mode");
	 		epd.setCategory("DVI Outputs");
	 		epd.setPropertyEditorClass(DviOutBMode.class);

	 		epd = addProperty("DviInMode");
	 		epd.setDisplayName("Mode");
	 		epd.setCategory("DVI Inputs");
	 		epd.setPropertyEditorClass(DviModeEditor.class);

	 		epd = addProperty("DviInBits");
	 		epd.setDisplayName("DVI Bits");
	 		epd.setCategory("DVI Inputs");

	 		epd = addProperty("Dvii1");
	 		epd.setDisplayName("Dvi 1 Resolution");
	 		epd.setCategory("DVI Inputs");

	 		epd = addProperty("Dvii2");
	 		epd.setDisplayName("Dvi 2 Resolution");
	 		epd.setCategory("DVI Inputs");

	 		epd = addProperty("DviInFormatA");
	 		epd.setDisplayName("DVI-D IN A Prefered Timing");
	 		epd.setCategory("DVI Inputs");
			
	 		epd = addProperty("DviInFormatB");
	 		epd.setDisplayName("DVI-D IN B Prefered Timing");
	 		epd.setCategory("DVI Inputs");
			

			epd = addProperty("SdiFormatA");
			epd.setDisplayName("Format");
			epd.setCategory("SDI Output A");
			epd.setPropertyEditorClass(SdiEditor.class);

			epd = addProperty("LUTA");
			epd.setDisplayName("Lookup Table (LUT)");
			epd.setCategory("SDI Output A");
			epd.setPropertyEditorClass(SdiOutLut.class);
	 		
			epd = addProperty("LoopSdiInput");
			epd.setDisplayName("Loop SDI Input");
			epd.setCategory("SDI Output A");
			
			epd = addProperty("Relay");
	 		epd.setDisplayName("Bypass Relay On");
	 		epd.setCategory("SDI Output A");

	 		epd = addProperty("SdiBlankA");
			epd.setDisplayName("Blank Output (Black)");
			epd.setCategory("SDI Output A");

			epd = addProperty("FrameSyncA");
			epd.setDisplayName("Enable FrameSync");
			// The short description holds an HTML line break for the property sheet's tooltip
			// text.
			epd.setShortDescription("When enabled, Framebuffer will be in FrameSync mode.<br>When disabled, Minimum Delay mode is active on Framebuffer");
			epd.setCategory("SDI Output A");
			
			epd = addProperty("TPGA");
	 		epd.setDisplayName("Enable Testpattern");
	 		epd.setCategory("SDI Output A");
	 		epd.setPropertyEditorClass(TpgEditor.class);

	 		epd = addProperty("SdiFormatB");
			epd.setDisplayName("Format");
			epd.setCategory("SDI Output B");
			epd.setPropertyEditorClass(SdiEditor.class);

			epd = addProperty("LUTB");
			epd.setDisplayName("Lookup Table (LUT)");
			epd.setCategory("SDI Output B");
			epd.setPropertyEditorClass(SdiOutLut.class);
	 		
	 		epd = addProperty("SdiBlankB");
			epd.setDisplayName("Blank Output (Black)");
			epd.setCategory("SDI Output B");
			
			epd = addProperty("FrameSyncB");
			epd.setDisplayName("Enable FrameSync");
			epd.setShortDescription("When enabled, Framebuffer will be in FrameSync mode.<br>When disabled, Minimum Delay mode is active on Framebuffer");
			epd.setCategory("SDI Output B");

	 		epd = addProperty("TPGB");
	 		epd.setDisplayName("Enable Testpattern");
	 		epd.setCategory("SDI Output B");
	 		epd.setPropertyEditorClass(TpgEditor.class);

	 		epd = addProperty("SdiWindowAVals");
	 		epd.setDisplayName("Window A Dimensions");
	 		epd.setCategory("SDI Extraction Windows");

	 		epd = addProperty("SdiWindowBVals");
	 		epd.setDisplayName("Window B Dimensions");
	 		epd.setCategory("SDI Extraction Windows");

	 		epd = addProperty("RefStatus");
	 		epd.setDisplayName("Status");
	 		epd.setCategory("Reference");

	 		epd = addProperty("RefDetected");
	 		epd.setDisplayName("Detected");
	 		epd.setCategory("Reference");
	 		
	 		epd = addProperty("RefFormat");
	 		epd.setDisplayName("Configured");
	 		epd.setCategory("Reference");
	 		
	 		epd = addProperty("RefMode");
	 		epd.setDisplayName("Mode");
	 		epd.setCategory("Reference");
	 		epd.setPropertyEditorClass(RefModeEditor.class);
	 		
	 		epd = addProperty("sdiiDetected");
	 		epd.setDisplayName("Detected");
	 		epd.setCategory("SDI Input");

	 		epd = addProperty("sdiiMixer");
	 		epd.setDisplayName("Keyer On");
	 		epd.setCategory("SDI Input");

	 		epd = addProperty("sdiiInvertColor");
	 		epd.setDisplayName("Invert Key");
	 		epd.setCategory("SDI Input");
	 		
	 		epd = addProperty("sdiiDelay");
	 		epd.setDisplayName("Input Delay");
	 		epd.setCategory("SDI Input");

	 		epd = addProperty("ScalerCutoff");
	 		epd.setDisplayName("Cutoff");
	 		epd.setCategory("Scaler Options");

	 		epd = addProperty("ScalerBias");
	 		epd.setDisplayName("Bias (%)");
	 		epd.setCategory("Scaler Options");

		}
	}

	/**
	 * Case-insensitive substring test over the comma-separated OPTIONS fields, which exist only
	 * after Refresh has parsed an OPTIONS line.
	 */
	public boolean hasOption(String opt)
	{
		return ((Dr2OptionsParser) Params.get("OPTIONS")).hasOption(opt);
	}

	/**
	 * Index 0 sends the aspect option upper-cased, so (0, "fill") gives "WSC ASPECT FILL". Index 1
	 * sends the cutoff as given. Any other index sends nothing.
	 */
	public void setScalerOption(int index, String opt)
	{	
		String cmd = null;

		switch(index) {
			case 0:
				cmd = "WSC ASPECT " + opt.toUpperCase();
				break;
			case 1:
				cmd = "WSC CUTOFF " + opt;
				break;
			default:
				break;
		}
		
		if (cmd != null && cmd.length() > 0) {
			sendCmd(cmd, true);
		}
	}

	public String getScalerOptions()
	{
		return Params.get("SCALER OPTIONS").toString();
	}

	/**
	 * Returns the i-th comma-separated field of the SCALER OPTIONS line. getScalerCutoff reads
	 * field 1 and getScalerBias field 3, and an index past the last field throws.
	 */
	public String getScalerOption(int i)
	{
		return ((Dr2OptionsParser) Params.get("SCALER OPTIONS")).getOption(i);
	}

	public String getVersion_r()
	{
		return Params.get("VER RELEASE").toString();
	}

	/**
	 * An empty value is returned unchanged. Otherwise 3 is subtracted from the number, so "4.5"
	 * becomes "PCB1.50"; a non-numeric value throws NumberFormatException.
	 */
	public String getVersion_h()
	{
		String rval = Params.get("VER HARD").toString();
		if (rval.isEmpty())
			return rval;
		return String.format("PCB%3.2f",Float.parseFloat(rval)-3.0f);
	}

	public String getVersion_n()
	{
		return Params.get("VER SX35").toString();
	}

	public String getVersion_s()
	{
		return Params.get("VER 2VP2").toString();
	}
	
	public String getSerialNumber()
	{
		return Params.get("S/N").toString();
	}

	public String getDvii1()
	{
		return Params.get("DVII1").toString();
	}

	public String getDvii2()
	{
		return Params.get("DVII2").toString();
	}
	
	public String getDvii1ScanMode()
	{
		return Params.get("DVII1_SCAN").toString();
	}
	
	public String getDvii2ScanMode()
	{
		return Params.get("DVII2_SCAN").toString();
	}
	
	public String getDVIOAPrefTimging()
	{
		return Params.get("DVIOA PREF").toString();
	}
	public String getDVIOBPrefTimging()
	{
		return Params.get("DVIOB PREF").toString();
	}

	public String getDVIOAOperationMode()
	{
		// The bypass flag comes from the first comma field of the second token of the DVIOA status
		// line (see DviOutput.fromString).
		return ((DviOutput)Params.get("DVIOA")).bypass ? "Bypass Mode" : "Framebuffer Mode";
	}
	public void setDVIOAOperationMode(String mode)
	{
		// Only the first character is sent, so "Framebuffer Mode" becomes "WOS DVIA SRC F" and
		// "Bypass Mode" becomes "...SRC B".
		String cmd = "WOS DVIA SRC " + mode.charAt(0);
		sendCmd(cmd, true);
	}

	public String getDVIOBOperationMode()
	{
		return ((DviOutput)Params.get("DVIOB")).bypass ? "Bypass Mode" : "Copy OutA Mode";
	}
	public void setDVIOBOperationMode(String mode)
	{
		String cmd = "WOS DVIB SRC " + mode.charAt(0);
		sendCmd(cmd, true);
	}

	
	public void setDviInMode(String mode)
	{
		// Values of two characters or fewer are taken as device codes and sent unchanged. Longer
		// labels are mapped, so "Dual Head" gives DH, "Dual Link" gives DL and anything else gives
		// SL.
		if (mode.length() > 2)
		{
			if (mode.contains("Head"))
				mode = "DH";
			else if (mode.contains("Dual Link"))
				mode = "DL";
			else
				mode = "SL";
		}
		String cmd = "WIS DVI CON " + mode;
		sendCmd(cmd, true);
		
	}
	
	public String getDviInMode()
	{
		return Params.get("DVII MODE").toString();
	}
	
	public void setDviInBits(String bits)
	{
		// Non-numeric input and values outside 8..12 both fall back to 8, so "10" sends
		// "WIS:DVI,BIT=10" while "16" or "x" sends BIT=8.
		int bit=8;
		try
		{
			bit = Integer.parseInt(bits);
		}
		catch (NumberFormatException e)
		{
			bit = 8;
		}
		
		if (bit < 8 || bit > 12)
			bit = 8;
		String cmd = "WIS:DVI,BIT=" + bit;
		sendCmd(cmd, true);
	}

	public String getDviInBits()
	{
		return Params.get("DVII BITS").toString();
	}
	
	public int getDviInBitsInt()
	{
		// Falls back to 8 when the DVII BITS value is empty or not an integer.
		int val = 8;
		try
		{
			val = Integer.parseInt(Params.get("DVII BITS").toString());
		}
		catch (Exception e) {}
		return val;
	}
	
	public void setDviInFormatA(String s)
	{
		// A null format sends nothing; any other string goes unchanged after the input number.
		if (s == null)
			return;
		String cmd = "WDI:1:"+s;
		sendCmd(cmd, true);
	}
	public String getDviInFormatA()
	{
		return Params.get("DVIIA PREF").toString();
	}
	
	public void setDviInFormatB(String s)
	{
		if (s == null)
			return;
		String cmd = "WDI:2:"+s;
		sendCmd(cmd, true);
	}
	public String getDviInFormatB()
	{
		return Params.get("DVIIB PREF").toString();
	}
	
	
	public void setRelay(String s)
	{
		// new Boolean(String) is true only for "true" in any case, so every other string turns the
		// relay off.
		setRelay(new Boolean(s));
	}
	public void setRelay(Boolean b)
	{
		// Relay, loop and blanking all write the same SDIA SRC setting with different letters (R,
		// I, B), and turning any of them off sends F.
		String cmd = String.format("WOS SDIA SRC %s", b ? "R" : "F");
		sendCmd(cmd, true);
	}
	public Boolean getRelay()
	{
		return ((SdiOutput)Params.get("SDIA")).relay;
	}
	
	public void setLoopSdiInput(Boolean on) {
		sendCmd("WOS SDIA SRC " + (on ? "I" : "F"), true);
	}

	/**
	 * Asks the device directly instead of reading Params, and is true only when the reply contains
	 * "SRC=I".
	 */
	public Boolean getLoopSdiInput() {
		Boolean rval=false;
		String s = sendCmd("ROS SDIA SRC I",false);
		if (s.contains("SRC=I")) {
			rval = true;
		}
		return rval;
	}

	public void setSdiBlankA(String s)
	{
		setSdiBlankA(new Boolean(s));
	}
	public void setSdiBlankA(Boolean b)
	{
		String cmd = String.format("WOS SDIA SRC %s", b ? "B" : "F");
		sendCmd(cmd, true);
	}
	public void setSdiAOffset(int x, int y) {
		// Coordinates are zero-padded to four digits, so (5, 12) sends "WOS SDIA OFFSET 0005
		// 0012".
		String cmd = String.format("WOS SDIA OFFSET %04d %04d", x, y);
		sendCmd(cmd, true);
	}
	public Boolean getSdiBlankA()
	{
		return ((SdiOutput)Params.get("SDIA")).blanking;
	}
	
	public void setTPGA(String s)
	{
		// The pattern name is sent as given, so "CBAR" gives "WTP CBAR SDIA".
		String cmd = String.format("WTP %s SDIA", s);
		sendCmd(cmd, true);
	}
	public String getTPGA()
	{
		return Params.get("TPG SDIOA").toString();
	}
	public boolean getTPGA_On()
	{
		return ((SdiOutput)Params.get("SDIA")).tpgOn;
	}
	
	public void setFrameSyncA(String s) {
		setFrameSyncA(new Boolean(s));
	}
	public void setFrameSyncA(Boolean b) {
		String cmd = String.format("WMF:FSYNC:A:%s", b ? "1" : "0");
		sendCmd(cmd, true);
	}
	public Boolean getFrameSyncA() {
		return ((SdiOutput)Params.get("SDIA")).fSyncOn;
	}
	public void setAntiFlickerA(Boolean b) {
		String cmd = String.format("WFL:A:%s", b ? "1" : "0");
		sendCmd(cmd, true);
	}
	public Boolean getAntiFlickerA() {
		// True when the stored ANTI-FLICK value contains the character "1" anywhere.
		String s = Params.get("SDIA ANTI-FLICK").toString();
		if (s == null)
			return false;
		if (s.contains("1"))
			return true;
		else
			return false;
	}
	
	public void setSdiFormatA(String s)
	{
		if (s == null)
			return;

		// Map the displayed format to the device's resolution token
		Vector v = new Vector(SdiRes.keySet());
		Collections.sort(v);
		for (Enumeration e=v.elements(); e.hasMoreElements();) {
			String k = (String)e.nextElement();
			if (k.contains(s))
			{
				// Takes the word after "WSR", so "HD: 1280x720@50p" yields "1280x0720_50p" and
				// sends "WSR:1280x0720_50p".
				s = SdiRes.get(k).toString().split("\\s")[1];
				break;
			}
		}
		String cmd = "WSR:"+s;
		sendCmd(cmd, true);
	}

	public String getSdiFormatA()
	{
		return Params.get("SDIA").toString();
	}

	public void setLUTA(String s) {
		// Only labels starting with LINEAR or ITU send a command; any other label is ignored.
		if (s.startsWith("LINEAR")) {
			String cmd = "WSL A A LIN";
			sendCmd(cmd, true);
		}
		else if (s.startsWith("ITU")) {
			String cmd = "WSL A A 709";
			sendCmd(cmd, true);
		}
	}
	public String getLUTA()
	{
		return Params.get("SDIA LUT").toString();
	}

	
	public void setSdiBlankB(String s)
	{
		setSdiBlankB(new Boolean(s));
	}
	public void setSdiBlankB(Boolean b)
	{
		String cmd = String.format("WOS SDIB SRC %s", b ? "B" : "F");
		sendCmd(cmd, true);
	}
	public void setSdiBOffset(int x, int y) {
		String cmd = String.format("WOS SDIB OFFSET %04d %04d", x, y);
		sendCmd(cmd, true);
	}
	public Boolean getSdiBlankB()
	{
		return ((SdiOutput)Params.get("SDIB")).blanking;
	}

	public void setFrameSyncB(String s) {
		setFrameSyncB(new Boolean(s));
	}
	public void setFrameSyncB(Boolean b) {
		String cmd = String.format("WMF:FSYNC:B:%s", b ? "1" : "0");
		sendCmd(cmd, true);
	}
	public Boolean getFrameSyncB() {
		return ((SdiOutput)Params.get("SDIB")).fSyncOn;
	}
	public void setAntiFlickerB(Boolean b) {
		String cmd = String.format("WFL:B:%s", b ? "1" : "0");
		sendCmd(cmd, true);
	}
	public Boolean getAntiFlickerB() {
		String s = Params.get("SDIB ANTI-FLICK").toString();
		if (s == null)
			return false;
		if (s.contains("1"))
			return true;
		else
			return false;
	}

	public void setTPGB(String s)
	{
		String cmd = String.format("WTP %s SDIB", s);
		sendCmd(cmd, true);
	}
	public String getTPGB()
	{
		return Params.get("TPG SDIOB").toString();
	}
	public boolean getTPGB_On()
	{
		return ((SdiOutput)Params.get("SDIB")).tpgOn;
	}

	public void setSdiFormatB(String s)
	{
		if (s == null)
			return;

		// Map the displayed format to the device's resolution token
		Vector v = new Vector(SdiRes.keySet());
		Collections.sort(v);
		for (Enumeration e=v.elements(); e.hasMoreElements();) {
			String k = (String)e.nextElement();
			if (k.contains(s))
			{
				s = SdiRes.get(k).toString().split("\\s")[1];
				break;
			}
		}

		String cmd = "WSR:"+s;
		sendCmd(cmd, true);
	}
	
	public String getSdiFormatB()
	{
		return Params.get("SDIB").toString();
	}

	public void setLUTB(String s) {
		if (s.startsWith("LINEAR")) {
			String cmd = "WSL B A LIN";
			sendCmd(cmd, true);
		}
		else if (s.startsWith("ITU")) {
			String cmd = "WSL B A 709";
			sendCmd(cmd, true);
		}
	}
	public String getLUTB()
	{
		return Params.get("SDIB LUT").toString();
	}


	public void setSdiWindowSel1(String s)
	{
	}
	public String getSdiWindowSel1()
	{
		return ((SdiOutput)Params.get("SDIA")).Window;
	}
	
	public void setSdiWindowSel2(String s)
	{
	}
	public String getSdiWindowSel2()
	{
		return ((SdiOutput)Params.get("SDIA")).Window;
	}
	/**
	 * The dimensions string is sent unchanged; the getter reads it back from the device as four
	 * zero-padded, comma-joined numbers.
	 */
	public void setSdiWindowAVals(String s)
	{
		String cmd = "WPW A " + s;
		sendCmd(cmd, true);
	}
	public String getSdiWindowAVals()
	{
		return Params.get("EXTRACT A").toString();
	}
	
	public void setSdiWindowBVals(String s)
	{
		String cmd = "WPW B " + s;
		sendCmd(cmd, true);
	}
	public String getSdiWindowBVals()
	{
		return Params.get("EXTRACT B").toString();
	}
	
	public String getRefDetected()
	{
		return Params.get("REF DETECTED").toString();
	}
	public String getRefFormat()
	{
		return Params.get("REF FORMAT").toString();
	}
	
	public String getApplicationMode()
	{
		return Params.get("DR2 MODE").toString();
	}

	public void setRefMode(String s)
	{
		String cmd;
		// The checks run Sdilock first, then Linelock, and anything else is treated as free-run.
		if (s.contains("Sdilock"))
			cmd = "WGT:X,I";
		else if (s.contains("Linelock"))
			cmd = "WGT:X,L";
		else
			cmd = "WGT:X,F";
		sendCmd(cmd, true);
	}
	public String getRefMode()
	{
		// A stored mode containing "I" is checked before "L", so a value holding both letters
		// reads as Sdilock.
		if (Params.get("GENLOCK MODE").toString().contains("I"))
			return "Sdilock";
		else
			if (Params.get("GENLOCK MODE").toString().contains("L"))
				return "Linelock";
			else
				return "Freerun";
	}
	public String getRefStatus()
	{
		return Params.get("GENLOCK STATUS").toString();
	}	

	public String getSdiiDetected()
	{
		return Params.get("SDII FORMAT").toString();
	}
	
	public void setSdiiMixer(String s)
	{
		setSdiiMixer(new Boolean(s));
	}
	
	public void setSdiiMixer(Boolean b)
	{
		// These SDI-input commands use the lowercase colon-and-equals syntax, so true sends
		// "wis:sdii:mixer=1".
		String cmd = String.format("wis:sdii:mixer=%d", (b ? 1 : 0));
		sendCmd(cmd,true);
	}
	
	public Boolean getSdiiMixer()
	{
		return ((SdiiOpts)Params.get("SDII OPTIONS")).mixer_on;
	}

	public void setSdiiInvertColor(String s)
	{
		setSdiiInvertColor(new Boolean(s));
	}
	
	public void setSdiiInvertColor(Boolean b)
	{
		String cmd = String.format("wis:sdii:phase=%d", (b ? 1 : 0));
		sendCmd(cmd,true);
	}
	
	public Boolean getSdiiInvertColor()
	{
		return ((SdiiOpts)Params.get("SDII OPTIONS")).invertColor;
	}

	public void setSdiiDelay(String s)
	{
		// A non-numeric string throws NumberFormatException here, and nothing is sent.
		setSdiiDelay(Integer.parseInt(s));
	}
	
	public void setSdiiDelay(int v)
	{
		String cmd = String.format("wis:sdii:delay=%d", v);
		sendCmd(cmd,true);
	}
	
	public int getSdiiDelay()
	{
		return ((SdiiOpts)Params.get("SDII OPTIONS")).delay;
	}

	public void setScalerCutoff(String s)
	{
		// The text is read as hexadecimal and sent back in lowercase hex, so "1F" becomes 31 and
		// sends "wsc:cutoff:1f".
		setScalerCutoff(Integer.parseInt(s, 16));
	}
	
	public void setScalerCutoff(int v)
	{
		String cmd = String.format("wsc:cutoff:%x", v);
		sendCmd(cmd, true);
	}

	public String getScalerCutoff()
	{
		return getScalerOption(1);
	}
	public void setScalerBias(String s)
	{
		// Bias is parsed and sent in decimal, so "25" sends "wsc:bias:25".
		setScalerBias(Integer.parseInt(s));
	}
	
	public void setScalerBias(int v)
	{
		String cmd = String.format("wsc:bias:%d", v);
		sendCmd(cmd, true);
	}
	
	public String getScalerBias()
	{
		return getScalerOption(3);
	}

	
	/**
	 * Neither link driver is created here; initNetComm and initRs232Driver must run before
	 * Connect, Refresh or any setter.
	 */
	public DataFetcher(String comname)
	{
		ComName = comname;
		DviRes = new Hashtable();
		SdiRes = new Hashtable();
		resetAllParams();
		
		// DVI resolutions
		DviRes.put("1280x1024@50Hz"		, "WDI 1280x1024@5000");
		DviRes.put("1280x1024@59.94Hz"	, "WDI 1280x1024@5994");
		DviRes.put("1280x1024@60Hz"		, "WDI 1280x1024@6000");
		DviRes.put("1920x1080@50Hz"		, "WDI 1920x1080@5000");
		DviRes.put("1920x1080@59.94Hz"	, "WDI 1920x1080@5994");
		DviRes.put("1920x1080@60Hz"		, "WDI 1920x1080@6000");
		DviRes.put("1920x1200@50Hz"		, "WDI 1920x1200@5000");
		DviRes.put("1920x1200@59.94Hz"	, "WDI 1920x1200@5994");
		DviRes.put("1920x1200@60Hz"		, "WDI 1920x1200@6000");
		DviRes.put("2048x1080@50Hz"		, "WDI 2048x1080@5000");

		// SDI A & B resolutions
		SdiRes.put("SD: SD-525",		"WSR NTSC");
		SdiRes.put("SD: SD-625",		"WSR PAL");
		SdiRes.put("HD: 1280x720@50p",				"WSR 1280x0720_50p");
		SdiRes.put("HD: 1280x720@59.94p",			"WSR 1280x0720_59p");
		SdiRes.put("HD: 1280x720@60p",				"WSR 1280x0720_60p");
		SdiRes.put("HD:1920x1080@23.98PsF",		"WSR 1920x1080_23i");
		SdiRes.put("HD:1920x1080@23.98p",			"WSR 1920x1080_23p");
		SdiRes.put("HD:1920x1080@24PsF",			"WSR 1920x1080_24i");
		SdiRes.put("HD:1920x1080@24p",			"WSR 1920x1080_24p");
		SdiRes.put("HD:1920x1080@50i/25PsF",		"WSR 1920x1080_25i");
		SdiRes.put("HD:1920x1080@25p",			"WSR 1920x1080_25p");
		SdiRes.put("HD:1920x1080@59.94i",			"WSR 1920x1080_29i");
		SdiRes.put("HD:1920x1080@29.97p",			"WSR 1920x1080_29p");
		SdiRes.put("HD:1920x1080@60i",		"WSR 1920x1080_30i");
		SdiRes.put("HD:1920x1080@30p",		"WSR 1920x1080_30p");
		
		SdiRes.put("DCI:2048x1080@23.98PsF",		"WSR 2048x1080_23i");
		SdiRes.put("DCI:2048x1080@23.98p",		"WSR 2048x1080_23p");
		SdiRes.put("DCI:2048x1080@24PsF",		"WSR 2048x1080_24i");
		SdiRes.put("DCI:2048x1080@24p",			"WSR 2048x1080_24p");
		
	}
	
	public void resetAllParams()
	{
		// A fresh table drops every value parsed from an earlier connection. Refresh ignores
		// STATUS keys that are not registered here.
		Params = new Hashtable();

		// DR2 - version information
		Params.put("VER RELEASE", new StringParser());
		Params.put("VER HARD", new StringParser());
		Params.put("VER SX35", new StringParser());
		Params.put("VER 2VP2", new StringParser());
		Params.put("S/N", new StringParser());


		Params.put("DVII1", new DviInput());
		Params.put("DVII2", new DviInput());
		Params.put("DVII MODE", new StringParser());
		Params.put("DVII BITS", new StringParser());		
		Params.put("DVII1_SCAN", new StringParser());		
		Params.put("DVII2_SCAN", new StringParser());		

		Params.put("DVIOA", new DviOutput());
		Params.put("DVIOB", new DviOutput());

		Params.put("EDID MODE", new StringParser());
		Params.put("EDID IN1", new StringParser());
		Params.put("EDID IN2", new StringParser());
		Params.put("EDID OUT1", new StringParser());
		Params.put("EDID OUT2", new StringParser());
		
		Params.put("REF DETECTED", new SdiOutput());
		Params.put("REF FORMAT", new SdiOutput());
		Params.put("GENLOCK MODE", new StringParser());
		Params.put("GENLOCK STATUS", new StringParser());

		Params.put("SDIA", new SdiOutput());
		Params.put("SDIB", new SdiOutput());
		Params.put("SDIA ANTI-FLICK", new StringParser());
		Params.put("SDIB ANTI-FLICK", new StringParser());
		Params.put("SDIA LUT", new StringParser());
		Params.put("SDIB LUT", new StringParser());
		Params.put("EXTRACT A", new xWindow(1));
		Params.put("EXTRACT B", new xWindow(2));
		
		// Parsing "0 0 0" leaves the mixer off and the key not inverted, and sets the delay to 0,
		// not the field default of 15.
		Params.put("SDII OPTIONS", new SdiiOpts("0 0 0"));
		Params.put("SDII FORMAT", new SdiOutput());
		
		Params.put("DR2 MODE", new StringParser());
		
		Params.put("DVIIA PREF", new DviInput());
		Params.put("DVIIB PREF", new DviInput());
		Params.put("DVIOA PREF", new DviInput());
		Params.put("DVIOB PREF", new DviInput());

		Params.put("OPTIONS", new Dr2OptionsParser());
		
		Params.put("STAT", new StringParser());
		
		Params.put("TPG SDIOA", new StringParser());
		Params.put("TPG SDIOB", new StringParser());
		Params.put("TPG DVIOA", new StringParser());
		Params.put("TPG DVIOB", new StringParser());

		Params.put("SDIOA_OFFSET", new OffsetParser());
		Params.put("SDIOB_OFFSET", new OffsetParser());

		Params.put("SCALER OPTIONS", new Dr2OptionsParser());

		changeStat=-1;
		
	}
	
	public void loadFactoryDefaults() {
		sendCmd("WMF:FACTORY",true);
	}
	/**
	 * Closes whichever links exist and reports true in every case.
	 */
	public boolean Disconnect()
	{
		if (this.netCom != null)
			if (this.netCom.isConnected())
				this.netCom.Disconnect();
		if (this.mCom != null)
			mCom.close();
		isConnected = false;
		return true;
	}
	public boolean Connect(String comname) {
		boolean rval = false;
		try
		{
			// Tries the network link on port 23 first. On success ComName gets the "Net:" prefix
			// that routes all later traffic to netCom.
			if (netCom.Connect(comname, 23))
			{
				ComName="Net:"+comname;
				isConnected = true;
				resetAllParams();
				rval=true;
			}
			else
			{
				isConnected = false;
				ComName="";
				rval=false;
			}
		}
		catch(Exception e) {}
		// A failed or throwing network attempt falls through to the serial port, with an error
		// message box enabled.
		if (!isConnected)
		{
			rval = Connect(comname, true);
		}
		return rval;
	}
	public boolean Connect(String comname, boolean reportMsgbox)
	{
		isConnected = false;
		// On failure ComName keeps its old value. On success it is set without the "Net" prefix,
		// so sendCmd routes to mCom.
		isConnected = mCom.open(comname);
		if (isConnected == false)
		{
			// Report Error
			if (reportMsgbox)
				U.errmsg("Cannot open port " + comname + " : " + mCom.getErrorString());
		}
		else
		{
			ComName=comname;
			resetAllParams();
		}
		return isConnected;
	}

	public void initNetComm(JLabel t, JTextArea a)
	{
		netCom = new NetCom(t, a);
	}
	/**
	 * Closes and drops the previous driver before creating a new one. A native serial library that
	 * failed to load throws when the port is first created; it is reported through U.errmsg and mCom
	 * stays null.
	 */
	public void initRs232Driver(JLabel t, JTextArea a)
	{
		if (mCom != null)
		{
			mCom.close();
			mCom = null;
		}
		System.gc();
		try {
			mCom = new DvirampCom(null,t,a);
		} catch (LinkageError driverErr) {
			U.errmsg(driverErr.toString());
		}
	}
	
	public void sendBin(byte [] out)
	{
		// The same ComName prefix test as sendCmd picks the link for raw bytes.
		if (ComName.startsWith("Net"))
			netCom.sendBin(out);
		else
			mCom.sendBin(out);
	}

	public String sendCmdLogged(String inCmd)
	{
		if (ComName.startsWith("Net"))
			return netCom.sendCmdLogged(inCmd);
		else
			return mCom.sendCmdLogged(inCmd);
	}
	
	/**
	 * inVerbose is passed through to the chosen link unchanged.
	 */
	public String sendCmd(String inCmd, boolean inVerbose)
	{
		if (this.ComName.startsWith("Net"))
			return netCom.sendCmd(inCmd, inVerbose);
		else
			return mCom.sendCmd(inCmd, inVerbose);
	}
	
	/**
	 * Polls the device with STATUS and passes each "KEY:value" line to the parser registered under
	 * KEY in Params. Returns false without sending anything when the link that sendCmd routes to
	 * (the network for a "Net" ComName, else the serial port) is not open. Also
	 * returns false when the reply does not end exactly with "<STA:OK", and then no field is
	 * updated. Synchronized so two refreshes never parse into the same parsers at once.
	 */
	public synchronized boolean Refresh(boolean verbose)
	{
		boolean retval=true;
		if (ComName.startsWith("Net") ? !netCom.isConnected() : !mCom.isOpened())
			return false;
		String ret = sendCmd("STATUS", verbose);
		if (ret.endsWith("<STA:OK") == false)
			return false;

		// The reply is split on CRLF, so a reply using bare LF would reach the parsers as one
		// line.
		String[] lines = ret.split("\r\n");
		for (int i=0; i<lines.length; i++)
		{
			String line = lines[i].trim();
			// The split is on the first colon only, so values may contain colons. For example,
			// "WDI:1:x" gives key "WDI" and value "1:x".
			String [] keyval = line.split(":",2);
			
			// Lines whose key is not registered, including the closing "<STA:OK" line (key
			// "<STA"), are skipped.
			ParameterParser p = (ParameterParser)Params.get(keyval[0]);
			if (p != null)
			{
				// A registered key with no colon is reset by parsing the empty string.
				if (keyval.length > 1)
					p.fromString(keyval[1]);
				else
					p.fromString("");
			}
		}

		this.lastResp = ret;
		
		if (ret.trim().toUpperCase().endsWith("<STA:OK"))
			retval = true;
		else
			retval = false;
		
		return retval;
	}
	

	/**
	 * Refresh ignores the returned status code.
	 */
	public interface ParameterParser {
		public int fromString(String s);
	}
	/**
	 * Keeps the raw value text, which starts as "" until a Refresh sets it.
	 */
	public class StringParser implements ParameterParser {
		String s="";
		public int fromString(String s) {
			this.s = s;
			return 0;
		}
		public String toString() {
			return s;
		};
	}
	public class Dr2OptionsParser implements ParameterParser {
		String[] sarr;
		public int fromString(String s) {
			// Splits on commas with no trimming, so spaces after commas stay part of each option.
			this.sarr = s.split(",");
			return 0;
		}
		public String getOption(int index) {
			return sarr[index];
		}
		public boolean hasOption(String opt) {
			boolean rval = false;
			for (int i = 0; i < sarr.length; i++) {
				if (sarr[i].toUpperCase().contains(opt.toUpperCase())) {
					rval = true;
					break;
				}
			}
			return rval;
		}
		/**
		 * Each field is followed by a comma, so the fields "A" and "B" give "A,B,".
		 */
		public String toString() {
			String rval = "";
			for (int i = 0; i < sarr.length; i++)
				rval += sarr[i] + ",";
			return rval;
		}
	}
	public class OffsetParser implements ParameterParser {
		String s = "";
		int offsetX = 0;
		int offsetY = 0;

		public int fromString(String s) {
			this.s = s;
			// Fields split on a comma or a space. Fewer than two fields keep the previous offsets,
			// and a non-numeric field throws out of fromString.
			String[] sarr = s.split("[, ]");

			if (sarr.length >= 2) {
				offsetX = Integer.parseInt(sarr[0]);
				offsetY = Integer.parseInt(sarr[1]);
			}
			return 0;
		}

		public int getXoffset() {
			return offsetX;
		}
		public int getYoffset() {
			return offsetY;
		}

		public String toString() {
			// Parsing "12,3" prints as "0012 0003".
			return String.format("%04d %04d", offsetX, offsetY);
		}
	}

	public class xWindow implements ParameterParser {
		int x,y,w,h,id;
		public xWindow(int id)
		{
			x=y=w=h=0;
			this.id = id;
		}
		
		/**
		 * Parses first and sets id afterwards, so id is not used during parsing.
		 */
		public xWindow(int id, String s)
		{
			fromString(s);
			this.id = id;
		}
		public int fromString(String s) {
			int rval=0;
			try
			{
				x=y=w=h = 0;
				// The limit of 4 leaves any extra text in the fourth field. For example, "1,2,3,4
				// 5" parses x, y and w, then fails on h, leaving h at 0 and returning -1.
				String [] part = s.split("[, ]", 4);
				x = Integer.parseInt(part[0]);
				y = Integer.parseInt(part[1]);
				w = Integer.parseInt(part[2]);
				h = Integer.parseInt(part[3]);
			}
			catch(Exception e)
			{
				rval = -1;
			}
			return rval;
		}

		public String toString() {
			// Parsing "10,20,640,480" prints as "0010,0020,0640,0480".
			return String.format("%04d,%04d,%04d,%04d", x,y,w,h);
		}
	}

	
	
	public class SdiiOpts implements ParameterParser {
		boolean mixer_on=false;
		boolean invertColor=false;
		int delay = 15;	// default delay of 15
		public SdiiOpts(String s) {
			fromString(s);
		}
		public void setMixerOn(boolean b) {
			mixer_on = b;
		}
		public boolean getMixerOn() {
			return mixer_on;
		}
		public int fromString(String s) {
			// Whitespace-separated fields are read in the order mixer, invert, delay. Defaults are
			// set first, and fields parsed before a failure are kept.
			String [] t = s.split("\\s");
			// Set Defaults
			mixer_on = false;
			invertColor = false;
			delay = 15;
			try {
				// Now set parsed values 
				if (Integer.parseInt(t[0]) > 0) mixer_on = true;
				if (Integer.parseInt(t[1]) > 0) invertColor = true;
				// Only delays from 0 to 31 are accepted; otherwise 15 stays. For example, "1 0 40"
				// gives mixer on, invert off, delay 15.
				if (Integer.parseInt(t[2]) >= 0 && Integer.parseInt(t[2]) <= 31)
					delay = Integer.parseInt(t[2]);
			} catch(Exception e) {U.log("SdiiOpts.toString():" + e.toString());}
			return 0;
		}
		public String toString() {
			return String.format("mixer=%d, invertColor=%d, delay=%d", mixer_on ? 1 : 0, invertColor ? 1 : 0, delay);
		}
	}
	
	public class DviInput implements ParameterParser {
		int w, h, refresh_x100;
		boolean off = false;
		boolean tpgOn = false;
		String dviSrc = "B";
		
		public DviInput() {
			refresh_x100=0;
			w=h=0;
			off=false;
			tpgOn = false;
			dviSrc = "B";
		}
		public DviInput(String s) {
			fromString(s);
		}
		public int fromString(String s) {
			int rval=0;
			refresh_x100=0;
			w=h=0;
			off=false;
			tpgOn = false;
			dviSrc = "B";
			
			String [] t = s.split("\\s");
			// Any value starting with OFF (in any case) marks the input off and skips parsing.
			if (s.toUpperCase().startsWith("OFF"))
			{
				off = true;
			}
			else
			{
				// Width, height and rate are separated by x, X, comma, underscore, space or @. For
				// example, "1920x1080@6000" gives 1920, 1080 and 6000.
				String [] part = t[0].split("[xX,_ @]", 3);
				
				try
				{
					w = Integer.parseInt(part[0]);
					h = Integer.parseInt(part[1]);
					// The rate is the first four digits in hundredths of a hertz. A shorter rate
					// such as "60" throws, returning -1 with only the fields parsed so far set.
					refresh_x100 = Integer.parseInt(part[2].substring(0,4));
				}
				catch(Exception e)
				{
					rval = -1;
					return rval;
				}
			}
			return rval;
		}
		
		public String getResolution() {
			String s = "OFF";
			if (!off)
			{
				s = String.format("%dx%d@%1.2f",w,h, refresh_x100/100.0);
			}
			return s;
		}
		
		public String toString() {
			return getResolution();
		}
	}
	
	
	public class DviOutput implements ParameterParser {
		int w, h, refresh_x100;
		char scan=' ';
		boolean off = false;
		boolean tpgOn = false;
		boolean bypass = false;
		
		
		/*
		 *  Command types for setting parameters
		 */
		final int CmdWRITE_RESOLUTION 								= 0;
		final int CmdWRITE_OUTPUT_SRC 								= 1;
		
		public DviOutput() {
			refresh_x100=0;
			w=h=0;
			off=false;
			tpgOn = false;
			bypass = false;
		}
		public DviOutput(String s) {
			fromString(s);
		}
		public char getScan()
		{
			return scan;
		}
		public int fromString(String s) {
			int rval=0;
			refresh_x100=0;
			w=h=0;
			off=false;
			tpgOn = false;
			bypass = false;
			
			// The value must have a second whitespace token, because t[1] is read below even for
			// OFF; a single-token value throws there.
			String [] t = s.split("\\s");
			if (t[0].toUpperCase().startsWith("OFF"))
			{
				off = true;
			}
			else
			{
				// Unlike DviInput, only a lowercase x separates width from height here.
				String [] part = t[0].split("[x,_ @]", 3);
				
				try
				{
					w = Integer.parseInt(part[0]);
					h = Integer.parseInt(part[1]);
					refresh_x100 = Integer.parseInt(part[2].substring(0,4));
					char [] arr = part[2].toCharArray();
					if (arr.length > 4)
					{
						// check for scan mode (if applicable)
						scan = arr[4] == 'p' ? 'p' : arr[4] == 'i' ? 'i' : ' ';
					}
					else
						scan = ' ';
				}
				catch(Exception e)
				{
					if (t[0].equalsIgnoreCase("OFF"))
						off = true;
				}
			}
			// The second token is expected as "<source>,<pattern>". "BYPASS,TPG" sets both flags,
			// and with fewer than two fields the flags stay false.
			String [] p = t[1].split(",");
			if (p.length >= 2)
			{
				if (p[0].equalsIgnoreCase("BYPASS")) bypass = true; else bypass = false;
				if (p[1].equalsIgnoreCase("TPG")) tpgOn = true; else tpgOn = false;
			}
			return rval;
		}
		
		public String getResolution() {
			String s = "OFF";
			if (!off)
			{
				s = String.format("%dx%d@%1.2f%c",w,h, refresh_x100/100.0,scan);
			}
			return s;
		}
		
		public String toString() {
			return getResolution();
		}
	}

	
	public class SdiOutput implements ParameterParser {
		int w, h, refresh_x100;
		boolean interlaced=false;
		boolean off = false;
		boolean invalid = false;
		boolean video=true;
		boolean relay = false;
		boolean blanking = false;
		boolean tpgOn = false;
		/**
		 * Relay, blanking, test pattern and frame-sync flags change only when a status line
		 * carries property tokens, so lines without them keep earlier values.
		 */
		boolean	fSyncOn = true;
		String Window = "A";
		boolean antiFlickerOn = true;
		
		public SdiOutput() {
			w=0;
			h=0;
			refresh_x100=0;
			interlaced=false;
		}
		public SdiOutput(String s) {
			fromString(s);
		}
		public SdiOutput(int w, int h, int refresh_x100, boolean interlaced) {
			this.w = w;
			this.h = h;
			this.refresh_x100 = refresh_x100;
			this.interlaced = interlaced;
		}
		
		/**
		 * Picks a value by rate family, then width. For example, w=1920 at 2500 gives 2640 but at
		 * 5000 gives 2200, and w=1280 at 5994 gives 1650. Widths or rates not listed give 0.
		 */
		public int getHTotal()
		{
			int rval=0;
			if( refresh_x100==5994 ||
				refresh_x100==6000 ||
				refresh_x100==2997 ||
				refresh_x100==3000 )
			{
				if (w == 1280) 	
					rval=1650;
				else if (w == 1920 || w == 2048)
					rval=2200;
				else if (w == 720) 
					rval=858;
				else if (w == 1600)
					rval=1980;
			}
			else if (refresh_x100==5000 || refresh_x100==2500)
			{
				if (w == 1280)
					rval=1980;
				else if (w == 1920 || w == 2048)
					rval=(refresh_x100==2500) ? 2640:2200;
				else if (w == 720)
					rval=864;
			}
			else if (refresh_x100==2398 || refresh_x100==2400)
			{
				if (w == 1920 || w == 2048)
					rval=2750;
				else if (w == 720)
					rval=864;
			}

			return rval;
		}
		
		public int getVTotal()
		{
			int rval=0;
			
			// Every height other than 486, 487, 576 and 720, including 0, gives 1125.
			switch(h)
			{
			case 486:
			case 487:
				rval = 525;
				break;
			case 576:
				rval = 625;
				break;
			case 720:
				rval = 750;
				break;
			default:
				rval = 1125;
				break;
			}
			return rval;
		}
		
		public int getRefresh() {
			return refresh_x100;
		}
		
		public int fromString(String s) {
			int rval=0;
			refresh_x100=0;
			w=h=0;
			interlaced=false;
			off=false;
			invalid=false;
			
			if (s.toUpperCase().startsWith("NO"))
			{
				off=true;
			}
			else
				off=false;

			if (s.toUpperCase().startsWith("INVALID"))
			{
				invalid=true;
			}
			else
				invalid=false;
			
			/*
			 * Check if this is the default SD resolution
			 */
			if (s.toUpperCase().startsWith("SD-525"))
			{
				w=720;
				h=487;
				interlaced=true;
				refresh_x100=5994;
			}
			
			if (s.toUpperCase().startsWith("SD-625"))
			{
				w=720;
				h=576;
				interlaced=true;
				refresh_x100=5000;
			}

			String [] t = s.split("\\s");
			String [] part = t[0].split("[xX,_ @]", 3);
			
			try
			{
				w = Integer.parseInt(part[0]);
				h = Integer.parseInt(part[1]);
				// The last character (the scan letter) is dropped and the rest is read as
				// hundredths of a hertz.
				refresh_x100 = Integer.parseInt(part[2].substring(0,part[2].length()-1));
			}
			catch(Exception e)
			{
				rval = -1;
				return rval;
			}

			
			if (part[2].endsWith("i") || part[2].endsWith("I")) {
				interlaced = true;
				// Interlaced rates are doubled, so "1920x1080@2500i" stores 5000 and later prints
				// as "1920x1080@50i/25PsF".
				refresh_x100=refresh_x100*2;
			}
			else
				interlaced = false;

			
			if (t.length > 1)
			{
				// Properties
				if (t[1].toUpperCase().contains("FSYN"))
				{
					fSyncOn = true;
				} else
				fSyncOn = false;
			
				relay = false;
				blanking = false;
				// The third token must hold a comma, such as "RLY,TPG". Its first field selects
				// relay or blanking, its second turns the test pattern on, and video is true only
				// when all three are off.
				String [] y = t[2].split(",", 2);
				if (y[0].toUpperCase().contains("RLY"))
				{
					relay = true;
				} else if (y[0].toUpperCase().contains("BLK"))
					blanking = true;
				tpgOn = false;
				if (y[1].toUpperCase().startsWith("TPG"))
				{
					tpgOn = true;
				}
				if (relay == false && blanking == false && tpgOn == false)
					video = true;
				else
					video = false;
			}
			
			return rval;
		}
		
		public String getResolution() {
			String s = "No Signal";
			if (!off)
			{
				// The SD and HD special formats are tested first; the general format follows.
				if (h==576 && interlaced && refresh_x100==5000)
				{
					s="SD-625";
				}
				else if (h == 487 && interlaced && refresh_x100 == 5994)
				{
					s="SD-525";
				}
				else if (h == 1080 && interlaced && refresh_x100 == 5000)
				{
					// standard HD 25i
					s="1920x1080@50i/25PsF";
				}
				else if (h == 1080 && interlaced &&
						(refresh_x100 == 4796 || refresh_x100 == 4800))
				{
					// Progressive Segmented Frame
					if (refresh_x100%100 != 0)
						s=String.format("%03dx%03d@%4.2fPsF",w,h,refresh_x100 / 200.0f);
					else
						s=String.format("%03dx%03d@%dPsF",w,h,refresh_x100/200);
				}
				else
				{
					if (refresh_x100%100 != 0)
						s=String.format("%03dx%03d@%4.2f%c",w,h, refresh_x100 / 100.0f, ( interlaced ? 'i' : 'p'));
					else
						s=String.format("%03dx%03d@%d%c",w,h, refresh_x100 / 100, ( interlaced ? 'i' : 'p'));
				}
			}

			// An invalid flag overrides any text, including "No Signal".
			if (invalid)
				s="Invalid Signal";
			return s;
		}
		
		public String toString() {
			return getResolution();
		}
	}

	
	public boolean isResolutionCompatible(SdiOutput s1, SdiOutput s2, boolean one_to_one)
	{
		boolean rval = false;
		if (one_to_one)
		{
			// In one-to-one mode the formats match if their texts are equal, or if height, rate
			// and interlace agree, so 1920x1080 and 2048x1080 at the same rate count as
			// compatible.
			if (s1.toString().equalsIgnoreCase(s2.toString()))
				rval = true;
			else
				if (s1.h == s2.h
					&& s1.refresh_x100 == s2.refresh_x100
					&& s1.interlaced == s2.interlaced)
					rval = true;
				else
					rval = false;
		}
		else
		{
			// Otherwise only an SD source qualifies, with its rate family decided by s2's stored
			// rate. SD-525 accepts 2398, 2997, 4796 or 5994, so an s2 at 5000 is rejected.
			if (s1.toString().equalsIgnoreCase("SD-525"))
			{
				switch(s2.refresh_x100)
				{
				case 2398:
				case 2997:
				case 4796:
				case 5994:
					rval = true;
					break;
				default:
					rval = false;
					break;
				}
			}
			else
			if (s1.toString().equalsIgnoreCase("SD-625"))
			{
				// SD-625 accepts the whole-number rates, so an s2 stored at 5000, such as 1080
				// interlaced at 25 frames, is compatible.
				switch(s2.refresh_x100)
				{
				case 2400:
				case 2500:
				case 3000:
				case 4800:
				case 5000:
				case 6000:
					rval = true;
					break;
				default:
					rval = false;
					break;
				}
			}
			else
				rval = false;
		}
		return rval;
	}
}
