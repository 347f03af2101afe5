package cytavel;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class JDviramp2 extends JFrame {
    public DataFetcher mData;
    
    String Dr2Mode = "UNKWN";
    
    /** 
     * Update Setup Window
     * Query DVIRamp2 and update the main interface accordingly
     */
    public boolean RefreshDataFromDviramp2(boolean verbose){
        String Tmp="";
        String tooltip;
        
        // A failed device refresh returns false before any widget is touched, so the window keeps
        // its previous state.
        if (!mData.Refresh(verbose)) return false;
        
        // relayOff true means normal processing. Most SDI status widgets below are shown only in
        // that case.
        boolean relayOff = !mData.getRelay();// relay on=bypass               
        
        /* 
        * ===================GUI Redraw======================
        */
        Dr2Mode=mData.Params.get("DR2 MODE").toString();
        // The mode is kept in the field because the SDI input, reference button and SDI-out B
        // states below test it by substring.
        setupInterfaceForMode(Dr2Mode);

        String tagDvi1="";
        String tagDvi2="";
        // The scan mode tag is appended only when the input is not reported as "OFF", compared
        // without regard to case.
        if (!mData.getDvii1().equalsIgnoreCase("OFF")) tagDvi1=mData.getDvii1ScanMode();
        if (!mData.getDvii2().equalsIgnoreCase("OFF"))tagDvi2=mData.getDvii2ScanMode();
        Tmp=mData.getDvii1();
        String tmpa[] =mData.getDvii1().split(" ");
        String tmpb[] =mData.getDvii2().split(" ");
        String dviiatext=mData.getDvii1() + tagDvi1;
        String dviibtext=mData.getDvii2() + tagDvi2;
        
        Setup_lblDVI_IN1.setText("DVI A: "+ dviiatext);
        Setup_lblDVI_IN1.setToolTipText(Setup_lblDVI_IN1.getText());
        Setup_lblDVI_IN2.setText("DVI B: " + dviibtext);
        Setup_lblDVI_IN2.setToolTipText(Setup_lblDVI_IN2.getText());
        // Inside the HTML tooltip the leading newline renders as a space.
        String bits="\nUsing: " + mData.getDviInBits()+ " bits";
        
        //Dual Link
        if(mnuDviInMode_DualLink.getText().contains(mData.getDviInMode())){
            // This block and the two after it are separate ifs, tested in order against the menu
            // labels with contains. A mode string matching several labels leaves the last matching
            // block in effect; an empty string matches all three, so Single Link would win.
            Setup_lblDviInMode.setText("Dual Link (" +mData.getDviInBits()+"bit operation)");
            Setup_imgDviInMode.setIcon(new ImageIcon(getClass().getResource("/images/dvi_input_dl.png")));
            Setup_lblDVI_IN2.setVisible(false);
            mnuDviInMode_DualLink.setSelected(true);
                  
        }
        
        //Dual Head
        if(mnuDviInMode_DualHead.getText().contains(mData.getDviInMode())){
            Setup_lblDviInMode.setText("Dual Head (" +mData.getDviInBits()+"bit operation)");
            Setup_imgDviInMode.setIcon(new ImageIcon(getClass().getResource("/images/dvi_input_dh.png")));
            Setup_lblDVI_IN2.setVisible(true);
            mnuDviInMode_DualHead.setSelected(true);
        }
        
        //Single LInk
        if(mnuDviInMode_SingleLink.getText().contains(mData.getDviInMode())){
            // Single Link always reports 8-bit operation, whatever getDviInBits returns.
            Setup_lblDviInMode.setText("Single Link (8bit operation)");
            Setup_imgDviInMode.setIcon(new ImageIcon(getClass().getResource("/images/dvi_input_sl.png")));    
            Setup_lblDVI_IN2.setVisible(false);
            mnuDviInMode_SingleLink.setSelected(true);
        }
        
        tooltip="<html><b>DVI IN Mode</b><br>";    
        tooltip+="Mode: " + Setup_lblDviInMode.getText() + "<br>";    
        tooltip+= bits + "<br>";
        // Only the part before the first comma is shown. A value with no comma is shown whole.
        tooltip+= "Preferred Timing DVI-D IN A: "+ mData.getDviInFormatA().split(",")[0] + "<br>";
        tooltip+= "Preferred Timing DVI-D IN B: "+ mData.getDviInFormatB().split(",")[0] + "<br>";
        tooltip+="</html>";
        Setup_cmdDviInMode.setToolTipText(tooltip);

        if(mData.hasOption("SDI-IN")){
            mnuDr2Mode_FillKey.setText("Dual Extraction - Fill & Key + Keyer");                       
            if(relayOff){
                Setup_lblSdiInput.setText(mData.getSdiiDetected());
            }else Setup_lblSdiInput.setText("<html><font color=#990900><b>Bypass Mode");
            Setup_cmdSdiInput.setVisible(true);
            mnuSdiA_chkRelay.setVisible(true);
            
            if(Dr2Mode.contains("FILL")){
                // An input label containing "Signal" is taken to mean no or invalid signal. In
                // bypass the label reads "Bypass Mode", so this always falls through to the
                // valid-format branch.
                if(Setup_lblSdiInput.getText().contains("Signal")){
                    tooltip="<html><b>SD/HD SDI INPUT</b><br>";        
                    tooltip+="No or Invalid Signal.<br>";        
                    tooltip+="</html>";
                    Setup_cmdSdiInput.setEnabled(true);
                    Setup_imgSdiInput.setIcon(new ImageIcon(getClass().getResource("/images/status_disabled.png")));
                    Setup_imgSdiInput.setToolTipText(tooltip);
                }else{
                    tooltip="<html><b>SD/HD SDI INPUT</b><br>";        
                    tooltip+="Format: " + Setup_lblSdiInput.getText() + "<br>";        
                    tooltip+="</html>";
                    Setup_cmdSdiInput.setEnabled(true);
                    Setup_imgSdiInput.setIcon(new ImageIcon(getClass().getResource("/images/sdi_input.png")));  
                    Setup_imgSdiInput.setToolTipText(null);
                }
            }else {
                // Outside FILL modes the tooltip still lists the format, but the button is
                // disabled and the input icon removed.
                tooltip="<html><b>SD/HD SDI INPUT</b><br>";        
                tooltip+="Format: " + Setup_lblSdiInput.getText() + "<br>";        
                tooltip+="</html>";
                Setup_imgSdiInput.setIcon(null);
                Setup_imgSdiInput.setToolTipText(null);
                Setup_cmdSdiInput.setEnabled(false);
            }
            Setup_cmdSdiInput.setToolTipText(tooltip);
        }else{
            mnuDr2Mode_FillKey.setText("Dual Extraction - Fill & Key");            
            Setup_cmdSdiInput.setEnabled(false);
            Setup_imgSdiInput.setVisible(false);
            Setup_lblSdiInput.setText("");
            Setup_cmdSdiInput.setVisible(false);
            mnuSdiA_chkRelay.setVisible(false);            
        }
        
        // If Params.get returns null for any key read in this method, toString throws a
        // NullPointerException and the window is left partly updated. These keys must all be
        // present after a successful Refresh.
        String s = mData.Params.get("GENLOCK STATUS").toString();
        String m = mData.Params.get("GENLOCK MODE").toString();
        String r = mData.Params.get("REF DETECTED").toString();
        String sdir = mData.getSdiiDetected();
        
        Setup_imgRefStatus.setIcon(null);
        Setup_imgRefStatus.setToolTipText("");
        
        // Show the detected house reference format
        if(r.contains("SD-525")){
           Setup_lblRefIn.setText("NTSC");
        }else if(r.contains("SD-625")){
            Setup_lblRefIn.setText("PAL");
        }else { 
            Setup_lblRefIn.setText(r);
        }
        
        // Right alignment is the default and must be set before the mode check. The else branch
        // below switches to left when no reference image is shown next to the status icon.
        Setup_imgRefStatus.setHorizontalAlignment(SwingConstants.RIGHT);  
        // The reference input cannot be changed in 3D mode or in FILL&KEY with the mixer on.
        if((Dr2Mode.contains("FILL&KEY") && mData.getSdiiMixer())
                || Dr2Mode.contains("3D")) 
            Setup_cmdRefIn.setEnabled(false);
        else Setup_cmdRefIn.setEnabled(true);       
        if(mData.getRefMode().contains("Sdilock")){
            Setup_imgRefIn.setIcon(new ImageIcon(getClass().getResource("/images/ref_in_sdi.png"))); 
            Setup_imgRefIn.setVisible(true);            
        }else if(mData.getRefMode().contains("Linelock")) {
            Setup_imgRefIn.setIcon(new ImageIcon(getClass().getResource("/images/ref_in.png"))); 
            Setup_imgRefIn.setVisible(true);
        }else {
            Setup_imgRefIn.setVisible(false);
            Setup_imgRefStatus.setHorizontalAlignment(SwingConstants.LEFT);
        }      
        
        boolean uncompatible=false;
        if(s.equalsIgnoreCase("UNLOCKED") && (m.equalsIgnoreCase("L")||
                m.equalsIgnoreCase("I"))){
            Setup_imgRefStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_disabled.png")));                
            if(m.equalsIgnoreCase("I"))
                Setup_imgRefStatus.setToolTipText("<html>Detecting invalid or uncompatible SDI Input!<br>Make sure cable is well plugged and correct format is present.");
            else Setup_imgRefStatus.setToolTipText("<html>Detecting invalid or uncompatible SDI Input!<br>Make sure cable is well plugged, terminated and correct format is present.");            
            uncompatible=true;
        }else if(s.contains("REF")){
            // When the status contains "REF", the REF DETECTED and SDIA values must be
            // DataFetcher.SdiOutput objects, or this cast throws. The same REF DETECTED object
            // supplied the text in r above.
            DataFetcher.SdiOutput s1=(DataFetcher.SdiOutput)mData.Params.get("REF DETECTED");
            DataFetcher.SdiOutput s2=(DataFetcher.SdiOutput)mData.Params.get("SDIA");
            // The non-short-circuit | always runs both checks. The reference counts as compatible
            // if either flag value passes, whereas the SDI-lock branch below accepts only the true
            // variant.
            if(mData.isResolutionCompatible(s1,s2, true) | mData.isResolutionCompatible(s1,s2, false)){
                Setup_imgRefStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_ok.png")));                
                Setup_imgRefStatus.setToolTipText("House Reference compatible and locked.");
            }else {
                Setup_imgRefStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_warning.png")));
                Setup_imgRefStatus.setToolTipText("Locked on uncompatible House Reference.");
                uncompatible=true;
            }
        }else if(s.contains("SDI")){//Locked on a valid SDI Input
            DataFetcher.SdiOutput s1=(DataFetcher.SdiOutput)mData.Params.get("SDII FORMAT");
            DataFetcher.SdiOutput s2=(DataFetcher.SdiOutput)mData.Params.get("SDIA");
            if(mData.isResolutionCompatible(s1,s2, true)) {
                Setup_imgRefStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_ok.png")));
                Setup_imgRefStatus.setToolTipText("SDI Input compatible and Locked.");
            }else {
                Setup_imgRefStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_warning.png")));
                Setup_imgRefStatus.setToolTipText("Locked on uncompatible SDI Input.");
                uncompatible=true;
            }            
        }else if(s.equalsIgnoreCase("FREERUN")) {
            String avail="";
            if (mData.hasOption("SDI-IN")) avail="/SDI";
            // Non-short-circuit |. The warning applies when at least one of the house reference or
            // SDI input texts lacks "Signal", meaning some source is detected. The disabled icon
            // shows only when both lack a source.
            if(!r.contains("Signal") | !sdir.contains("Signal")){
                Setup_imgRefStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_warning.png")));
                Setup_imgRefStatus.setToolTipText("Freerun Mode. House"+avail+" Reference available.");
           }else {
                Setup_imgRefStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_disabled.png")));                
                Setup_imgRefStatus.setToolTipText("No House"+avail+" Reference, running in Freerun mode.");
           }            
        }
        
        tooltip="<html><b>REF INPUT</b><br>";        
        tooltip+="Mode: " + mData.getRefMode() + "<br>";    
        tooltip+="Status: " + (s.toUpperCase().contains("UNLOCKED") ? "Unlocked" : "Locked") + "<br>"; 
        tooltip+="House Reference: "+r+"<br>";
        if(mData.hasOption("SDI-IN"))
            tooltip+="SDI Input: "+sdir+"<br>";
        // No expected reference is listed in freerun. The red bold opened for an incompatible
        // reference covers only this last line, since nothing else follows before </html>.
        if(!mData.getRefMode().equalsIgnoreCase("freerun")){
            if (uncompatible)tooltip +="<font color=#990900><b>";   
            tooltip+="Expected Reference: "+mData.getRefFormat()+"<br>";
        }
        tooltip+="</html>";
        Setup_cmdRefIn.setToolTipText(tooltip);         
        
        mData.Params.get("DVIOA").toString();
        
        Setup_lblDVI_OUTA.setText("<html><center>" + mData.Params.get("DVIOA").toString());   
        // In the HTML label the "\n" renders as a space before "[Copy]".
        Setup_lblDVI_OUTB.setText("<html><center>" + mData.Params.get("DVIOB").toString()+ (mData.getDVIOBOperationMode().startsWith("C") ? "\n[Copy]" : ""));  
        if(mData.getDVIOBOperationMode().startsWith("C")) 
            Setup_imgDviOut.setIcon(new ImageIcon(getClass().getResource("/images/dvi_out_copy.png")));
        else Setup_imgDviOut.setIcon(new ImageIcon(getClass().getResource("/images/dvi_out.png")));
        
        tooltip="<html><b>DVI-OUT A</b><br>";   
        tooltip+="Operation: " + mData.getDVIOAOperationMode()+ "<br>"; 
        tooltip+="Resolution: " + mData.Params.get("DVIOA").toString() + "<br>"; 
        tooltip+="</html>";
        Setup_cmdDviOutA.setToolTipText(tooltip);
        
        tooltip="<html><b>DVI-OUT B</b><br>";    
        tooltip+="Operation: " + mData.getDVIOBOperationMode() + "<br>";
        tooltip+="Resolution: " + mData.Params.get("DVIOB").toString() + "<br>";
        tooltip+="</html>";
        Setup_cmdDviOutB.setToolTipText(tooltip);
        
        // Operation modes are recognised by first letter: B is bypass, F is framebuffer and C is
        // copy. A mode starting with any other letter leaves both items of that output unselected.
        mnuDviOutA_Bypass.setSelected(mData.getDVIOAOperationMode().startsWith("B"));
        mnuDviOutA_Framebuffer.setSelected(mData.getDVIOAOperationMode().startsWith("F"));
        mnuDviOutB_Bypass.setSelected(mData.getDVIOBOperationMode().startsWith("B"));
        mnuDviOutB_Copy.setSelected(mData.getDVIOBOperationMode().startsWith("C"));
                
        /* Parse EDID Monitor A*/                
        String mon=mData.Params.get("EDID OUT1").toString();
        // A limit of 2 keeps later commas in the model part, so "X,Y,Z" gives "X" and "Y,Z". Text
        // without a comma, such as "No Monitor", yields a single element and is shown as is.
        String monsplit[]=mon.split(",", 2);
        if(monsplit.length >= 2){
           mon=getMonitorVendorName(monsplit[0]) + "<br>[" + monsplit[1] + "]"; 
        }
        Setup_lblDVI_MONITORA.setText("<html><center>" + mon + "</center></html>");

        tooltip="<html><b>Monitor A</b><br>";    
        if(monsplit.length >= 2){
            tooltip+="Manufacturer: " + getMonitorVendorName(monsplit[0]) + "<br>";
            tooltip+="Model: " + monsplit[1] + "<br>";
            tooltip+="Preferred Timing: " + mData.getDVIOAPrefTimging().split(",")[0]+"<br>";
        }else {
            if(mon.equalsIgnoreCase("No Monitor")){
                tooltip+="No Monitor Connected.<br>";
            }else tooltip+=mon+"<br>";            
        }
        tooltip+="</html>";
        Setup_lblDVI_MONITORA.setToolTipText(tooltip);
        Setup_imgDVI_MONITORA.setToolTipText(tooltip);

        mon=mData.Params.get("EDID OUT2").toString();
        monsplit=mon.split(",", 2);
        if(monsplit.length >= 2){                
           mon=getMonitorVendorName(monsplit[0]) + "<br>[" + monsplit[1] + "]";
        }
        Setup_lblDVI_MONITORB.setText("<html><center>" + mon + "</center></html>");
        
        
        tooltip="<html><b>Monitor B</b><br>";    
        if(monsplit.length >= 2){
            tooltip+="Manufacturer: " + getMonitorVendorName(monsplit[0]) + "<br>";
            tooltip+="Model: " + monsplit[1] + "<br>";
            tooltip+="Preferred Timing: " + mData.getDVIOBPrefTimging().split(",")[0]+"<br>";
        }else {
            if(mon.equalsIgnoreCase("No Monitor")){
                tooltip+="No Monitor Connected.<br>";
            }else tooltip+=mon+"<br>";
        }
        tooltip+="</html>";
        Setup_lblDVI_MONITORB.setToolTipText(tooltip);
        Setup_imgDVI_MONITORB.setToolTipText(tooltip);

        if(relayOff){
            Setup_lblSdiOutA.setText(mData.getSdiFormatA());              
        } else Setup_lblSdiOutA.setText("<html><font color=#990900><b>Bypass Mode");
         
        // The label for the SDI A scaler setting follows the output scan type. Interlaced output
        // shows "Anti-Flicker", and progressive output shows "Sharpness".
        if(!((DataFetcher.SdiOutput)mData.Params.get("SDIA")).interlaced){
            Scaler_text.setText("Sharpness:");
        }else Scaler_text.setText("Anti-Flicker:");
                
        Setup_lblSdiOutB.setText(mData.getSdiFormatB());              
        mnuSdiA_chkRelay.setSelected(mData.getRelay());
        mnuSdiA_chkBlank.setSelected(mData.getSdiBlankA());
        mnuSdiA_chkFSync.setSelected(mData.getFrameSyncA());
        mnuSdiA_antiflicker.setSelected(mData.getAntiFlickerA());
        
        mnuSdiB_chkBlank.setSelected(mData.getSdiBlankB());
        mnuSdiB_chkFSync.setSelected(mData.getFrameSyncB());
        mnuSdiB_antiflicker.setSelected(mData.getAntiFlickerB());
        
        if(Dr2Mode.contains("SCALER")){ //Hide SDI channel B for scaler modes
            Setup_cmdSdiOutB.setVisible(false);
            Setup_lblSdiOutB.setVisible(false);
        }else{
            Setup_cmdSdiOutB.setVisible(true);
            Setup_lblSdiOutB.setVisible(true);        
            // SDI out B stays visible but cannot be configured in 3D, PIX2PIX, or any FILL mode
            // with the mixer on.
            if(Dr2Mode.contains("3D") ||Dr2Mode.contains("PIX2PIX")||
                 ((Dr2Mode.contains("FILL") && mData.getSdiiMixer())) )
                Setup_cmdSdiOutB.setEnabled(false);  
            else Setup_cmdSdiOutB.setEnabled(true);
        }
        // Both status icons are cleared so an output that is neither blanked nor on a test pattern
        // shows no icon.
        Setup_imgSdiAStatus.setIcon(null);
        Setup_imgSdiBStatus.setIcon(null);
        
        // Any LUT name without "709" selects the Linear item.
        if(mData.getLUTA().contains("709")) mnuSdiA_Lut_709.setSelected(true);
        else mnuSdiA_Lut_Linear.setSelected(true);            
        if(mData.getLUTB().contains("709"))mnuSdiB_Lut_709.setSelected(true);
        else mnuSdiB_Lut_Linear.setSelected(true);

        Setup_imgRelayOn.setVisible(!relayOff);
        
        Setup_imgSdiAStatus.setVisible(relayOff);
        if(mData.hasOption("SDI-IN"))
            Setup_imgSdiInput.setVisible(relayOff);            
        else Setup_imgSdiInput.setVisible(false);
        // This must run after the SDI input label is set above. In bypass, output A shows the
        // input label's text: "Bypass Mode" when SDI-IN is fitted, and an empty string when it is
        // not.
        if(!relayOff)Setup_lblSdiOutA.setText(Setup_lblSdiInput.getText());
        Setup_imgSdiBStatus.setVisible(relayOff);
        Setup_imgSdiOutMode.setVisible(relayOff);
            
        if(relayOff){
            Setup_imgRelayOn.setVisible(false);
            
            // Blanking takes precedence over the test pattern. "CBAR" gets the colour bar icon,
            // and any other pattern name gets the ramp icon.
            if(mData.getSdiBlankA()){                
                Setup_imgSdiAStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_blank.png")));                
                Setup_imgSdiAStatus.setToolTipText("Blanked Output [Black]"); 
            }else{
                if(mData.getTPGA_On()){
                    if(mData.getTPGA().equalsIgnoreCase("CBAR"))
                        Setup_imgSdiAStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_tpg.png")));
                    else Setup_imgSdiAStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_tpg_ramp.png")));
                    Setup_imgSdiAStatus.setToolTipText("Testpattern ON");
                }
            }
        }
        //Check out status for channel B
        if(mData.getSdiBlankB()){                
            Setup_imgSdiBStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_blank.png")));                
            Setup_imgSdiBStatus.setToolTipText("Blanked Output [Black]"); 
        } else{
             if(mData.getTPGB_On()){
                if(mData.getTPGB().equalsIgnoreCase("CBAR"))
                    Setup_imgSdiBStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_tpg.png")));
                else Setup_imgSdiBStatus.setIcon(new ImageIcon(getClass().getResource("/images/status_tpg_ramp.png")));
                Setup_imgSdiBStatus.setToolTipText("Testpattern ON");
            }
        }
            
        tooltip="<html><b>SD/HD SDI OUT A</b><br>";        
        tooltip+="FrameBuffer mode: " + (mData.getFrameSyncA() ? "Frame Sync" : "Minimum Delay") + "<br>";
        tooltip+="Format: " + mData.getSdiFormatA() + "<br>";
        tooltip+="Output Blank: " + (mData.getSdiBlankA() ? "YES" : "NO") + "<br>";
        // Relay ON here means SDI output A is in bypass.
        tooltip+="Relay: " + (mData.getRelay() ? "ON" : "OFF") + "<br>";
        tooltip+="Look-up Table: "+mData.getLUTA() +"<br>";
        tooltip+="</html>";
        Setup_cmdSdiOutA.setToolTipText(tooltip);
                    
        tooltip="<html><b>SD/HD SDI OUT B</b><br>";        
        tooltip+="FrameBuffer mode: " + (mData.getFrameSyncB() ? "Frame Sync" : "Minimum Delay") + "<br>";
        tooltip+="Format: " + mData.getSdiFormatB() + "<br>";
        tooltip+="Output Blank: " + (mData.getSdiBlankB() ? "YES" : "NO") + "<br>";
        tooltip+="Look-up Table: "+mData.getLUTB() +"<br>";
        tooltip+="</html>";
        Setup_cmdSdiOutB.setToolTipText(tooltip);
                    
        return true;
    }

   private javax.swing.JLabel Scaler_text;
   private javax.swing.JButton Setup_cmdDviInMode;
   private javax.swing.JButton Setup_cmdDviOutA;
   private javax.swing.JButton Setup_cmdDviOutB;
   private javax.swing.JButton Setup_cmdRefIn;
   private javax.swing.JButton Setup_cmdSdiInput;
   private javax.swing.JButton Setup_cmdSdiOutA;
   private javax.swing.JButton Setup_cmdSdiOutB;
   private javax.swing.JLabel Setup_imgDVI_MONITORA;
   private javax.swing.JLabel Setup_imgDVI_MONITORB;
   private javax.swing.JLabel Setup_imgDviInMode;
   private javax.swing.JLabel Setup_imgDviOut;
   private javax.swing.JLabel Setup_imgRefIn;
   private javax.swing.JLabel Setup_imgRefStatus;
   private javax.swing.JLabel Setup_imgRelayOn;
   private javax.swing.JLabel Setup_imgSdiAStatus;
   private javax.swing.JLabel Setup_imgSdiBStatus;
   private javax.swing.JLabel Setup_imgSdiInput;
   private javax.swing.JLabel Setup_imgSdiOutMode;
   private javax.swing.JLabel Setup_lblDVI_IN1;
   private javax.swing.JLabel Setup_lblDVI_IN2;
   private javax.swing.JLabel Setup_lblDVI_MONITORA;
   private javax.swing.JLabel Setup_lblDVI_MONITORB;
   private javax.swing.JLabel Setup_lblDVI_OUTA;
   private javax.swing.JLabel Setup_lblDVI_OUTB;
   private javax.swing.JLabel Setup_lblDviInMode;
   private javax.swing.JLabel Setup_lblRefIn;
   private javax.swing.JLabel Setup_lblSdiInput;
   private javax.swing.JLabel Setup_lblSdiOutA;
   private javax.swing.JLabel Setup_lblSdiOutB;
   
   private javax.swing.JCheckBoxMenuItem mnuDr2Mode_FillKey;
    private javax.swing.JCheckBoxMenuItem mnuDviInMode_DualHead;
    private javax.swing.JCheckBoxMenuItem mnuDviInMode_DualLink;
    private javax.swing.JCheckBoxMenuItem mnuDviInMode_SingleLink;
    private javax.swing.JCheckBoxMenuItem mnuDviOutA_Bypass;
    private javax.swing.JCheckBoxMenuItem mnuDviOutA_Framebuffer;
    private javax.swing.JCheckBoxMenuItem mnuDviOutB_Bypass;
    private javax.swing.JCheckBoxMenuItem mnuDviOutB_Copy;
    private javax.swing.JCheckBoxMenuItem mnuSdiA_Lut_709;
    private javax.swing.JCheckBoxMenuItem mnuSdiA_Lut_Linear;
    private javax.swing.JCheckBoxMenuItem mnuSdiA_antiflicker;
    private javax.swing.JCheckBoxMenuItem mnuSdiA_chkBlank;
    private javax.swing.JCheckBoxMenuItem mnuSdiA_chkFSync;

    private javax.swing.JCheckBoxMenuItem mnuSdiA_chkRelay;
    private javax.swing.JCheckBoxMenuItem mnuSdiB_Lut_709;
    private javax.swing.JCheckBoxMenuItem mnuSdiB_Lut_Linear;

    private javax.swing.JCheckBoxMenuItem mnuSdiB_antiflicker;
    private javax.swing.JCheckBoxMenuItem mnuSdiB_chkBlank;
    private javax.swing.JCheckBoxMenuItem mnuSdiB_chkFSync;
}
