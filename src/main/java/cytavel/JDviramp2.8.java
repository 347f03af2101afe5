package cytavel;

import cytavel.propertypage.PropertySheetPage2;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.AbstractButton;

import jssc.SerialPortList;

/**
 * Main Form
 * 
 * This class represents the main form for DVI-RAMP2 Control
 * 
 */
public class JDviramp2 extends javax.swing.JFrame {
    protected String[] mPorts = null;
    PropertySheetPage2 pspage;  // Advanced settings for single Dr2
    public DataFetcher mData;   // All data about single Dr2
    public DataUpdater mDataUpdater;
    ExtractWindowInfo ewiB;
    String Dr2Mode = "UNKWN";   // Internal text variable for operation mode (Short)
    String Dr2ModeStr = "Unknown";  // Internal text variable for operation mode (Long)
    boolean isMac = false; // Flag for compatibility with OS X builds
    private javax.swing.JCheckBox Advanced_chkAutoPoll;
    private javax.swing.JButton Advanced_cmdRun;
    private javax.swing.JTextField Advanced_txtCmd;
    public javax.swing.JTextArea Advanced_txtCmdOutput;
    private javax.swing.JCheckBox Communications_chkNetwork;
    private javax.swing.JComboBox Communications_cmbPorts;
    private javax.swing.JButton Communications_cmdConnect;
    private javax.swing.JButton Communications_cmdDiscover;
    private javax.swing.JPanel JPanel_Advanced;
    private javax.swing.JPanel JPanel_Console;
    private javax.swing.JPanel JPanel_NotConnected;
    private javax.swing.JPanel JPanel_Setup;
    private javax.swing.JPanel Scaler_Calib;
    private javax.swing.JSlider Scaler_Slider;
    private javax.swing.JLabel Scaler_Value;
    private javax.swing.JButton Setup_cmdDviramp2Processing;
    private javax.swing.JButton Setup_cmdOperationMode;
    private javax.swing.JLabel Setup_imgSdiOutMode;
    private javax.swing.JLabel Setup_lblOperationMode;
    private javax.swing.JLabel Status_txtStatus;
    private javax.swing.JTabbedPane TabbedPane_Main;
    private javax.swing.JButton Toolbar_Disconnect;
    private javax.swing.JButton Toolbar_Load;
    private javax.swing.JButton Toolbar_Refresh;
    private javax.swing.JButton Toolbar_Save;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JLabel lblList;
    private javax.swing.JCheckBoxMenuItem mnuDr2Mode_FillKey;
    private javax.swing.ButtonGroup mnuDr2Mode_Grp;
    private javax.swing.JCheckBoxMenuItem mnuDr2Mode_Scaler;
    private javax.swing.JMenuItem mnuDviramp2_ExtractWinA;
    private javax.swing.JMenuItem mnuDviramp2_ExtractWinB;
    private javax.swing.JMenuItem mnuFile_Load;
    private javax.swing.JMenuItem mnuFile_Save;
    private javax.swing.JMenuItem mnuTools_TsReport;
    private javax.swing.JMenuItem mnuTools_Updater;

    /**
     * Set up GUI elements for the given operation mode
     * @param mode 
     */
    public void setupInterfaceForMode(String mode) {
        @SuppressWarnings("unchecked")
        Enumeration<AbstractButton> en = mnuDr2Mode_Grp.getElements();
        AbstractButton b = null;
        String Display;
        Dr2ModeStr = "Unknown";
        // First set up the menus and controls for the current mode
        if (mData.hasOption("SDI-IN"))
            mnuDr2Mode_FillKey.setText("Dual Extraction - Fill & Key + Keyer");
        else
            mnuDr2Mode_FillKey.setText("Dual Extraction - Fill & Key");
        mnuDr2Mode_Scaler.setEnabled(mData.hasOption("SCALER"));
        if ("".equals(mode)) {
            Setup_lblOperationMode.setText("Application: Unknown");
        } else {
            // The mode group must hold at least one item, since the first element is taken without
            // checking hasMoreElements.
            b = en.nextElement();
            // Loop through the Operation Mode Menu and select the proper mode
            while (true) {
                // This is a substring match on the action command, so the label and Dr2ModeStr end
                // up with the last item whose command contains the mode.
                if (b.getActionCommand().contains(mode)) {
                    Setup_lblOperationMode.setText(b.getText());
                    b.setSelected(true);
                    Dr2ModeStr = b.getText();
                } else {
                    b.setSelected(false);
                }
                if (!en.hasMoreElements()) {
                    break;
                }
                b = en.nextElement();
            }
            // Load different icons for SDI outputs based on the current mode
            if (mode.equalsIgnoreCase("SD/HD") || (mode.equalsIgnoreCase("PIX2PIX")
                    && mData.getDviInBitsInt() > 8))
                Setup_imgSdiOutMode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/sdi_dupout.png")));
            if (mode.equalsIgnoreCase("SD/HD") || mode.equalsIgnoreCase("SCALER")) {
                mnuDviramp2_ExtractWinA.setText("Define Extraction Window...");
                if (mode.equalsIgnoreCase("SCALER")) {
                    Setup_imgSdiOutMode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/sdi_singleout.png")));
                } else {
                    Setup_imgSdiOutMode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/sdi_dupout.png")));
                }
                mnuDviramp2_ExtractWinB.setVisible(false);
                Scaler_Calib.setVisible(true);
                // Set up the value on the front panel for the Scaler_Value slider
                if (mData.getScalerOption(1).equalsIgnoreCase("FF")) {
                    // Do nothing!
                } else {
                    Integer sendvalue = 0;
                    try {
                        sendvalue = Integer.parseInt(mData.getScalerOption(1));
                    } catch (Exception e) {
                        // An unparsable option falls back to 4. The label set here is overwritten
                        // below with the possibly mirrored value.
                        sendvalue = 4;
                        Scaler_Value.setText("4");
                    }
                    // Sets the text label beside the slider control
                    if (!((DataFetcher.SdiOutput) mData.Params.get("SDIA")).interlaced) {
                        sendvalue = 7 - sendvalue;
                    }
                    Scaler_Value.setText(sendvalue.toString());
                    Scaler_Slider.setValue(sendvalue);
                }
            } else if (mode.equalsIgnoreCase("INDEP")) {
                mnuDviramp2_ExtractWinA.setText("Define Extraction Window A...");
                mnuDviramp2_ExtractWinB.setText("Define Extraction Window B...");
                if (mData.getDvii1().contains("OFF"))
                    mnuDviramp2_ExtractWinA.setEnabled(false);
                else
                    mnuDviramp2_ExtractWinA.setEnabled(true);
                if (mData.getDvii2().contains("OFF"))
                    mnuDviramp2_ExtractWinB.setEnabled(false);
                else
                    mnuDviramp2_ExtractWinB.setEnabled(true);
                mnuDviramp2_ExtractWinB.setVisible(true);
                Setup_imgSdiOutMode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/sdi_sepout.png")));
                Scaler_Calib.setVisible(false);
            } else if (mode.equalsIgnoreCase("FILL&KEY")) {
                if (!mnuDviramp2_ExtractWinB.isVisible())
                    mnuDviramp2_ExtractWinB.setVisible(true);
                // Any depth other than 8 bits splits the fill across two windows, MSB in A and LSB
                // plus key in B.
                switch (mData.getDviInBitsInt()) {
                    case 8:
                        mnuDviramp2_ExtractWinA.setText("Define Fill Window...");
                        mnuDviramp2_ExtractWinB.setText("Define Key Window...");
                        break;
                    default:
                        mnuDviramp2_ExtractWinA.setText("Define Fill MSB Window...");
                        mnuDviramp2_ExtractWinB.setText("Define Fill LSB + Key Window...");
                        break;
                }
                if (mData.getSdiiMixer() == true) {
                    Setup_imgSdiOutMode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/sdi_dupout.png")));
                } else {
                    Setup_imgSdiOutMode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/sdi_sepout.png")));
                }
                Scaler_Calib.setVisible(false);
            } else if (mode.equalsIgnoreCase("PIX2PIX")) {
                switch (mData.getDviInBitsInt()) {
                    case 8:
                        mnuDviramp2_ExtractWinA.setText("Define Extraction Window...");
                        mnuDviramp2_ExtractWinB.setVisible(false);
                        break;
                    default:
                        mnuDviramp2_ExtractWinA.setText("Define MSB Extraction Window...");
                        mnuDviramp2_ExtractWinB.setText("Define LSB Extraction Window...");
                        mnuDviramp2_ExtractWinB.setVisible(true);
                        break;
                }
                Setup_imgSdiOutMode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/sdi_dupout.png")));
                Scaler_Calib.setVisible(false);
            }
        }
        // The tooltips are rebuilt even when the mode is empty, so mData must already hold window
        // and testpattern values.
        Display = "<html><b>DVI-Ramp<sup>2</sup> Processing Options</b><br>";     // Build the tooltip for the setup menu
        Display += "Extraction Window A: " + mData.getSdiWindowAVals() + "<br>";
        Display += "Extraction Window B: " + mData.getSdiWindowBVals() + "<br>";
        Display += "Testpattern: " + (mData.getTPGA_On() ? "ON" : "OFF") + "<br>";
        if (mData.hasOption("SDI-IN")) {
            Display += "Keyer: " + (mData.getSdiiMixer() ? "ON" : "OFF") + "<br>";
            Display += "Inverted Keyer: " + (mData.getSdiiInvertColor() ? "ON" : "OFF") + "<br>";
        }
        Display += "</html>";
        Setup_cmdDviramp2Processing.setToolTipText(Display);
        Display = "<html><b>DVI-Ramp<sup>2</sup> Operation Mode</b><br>";// Build the tooltip for the mode menu
        Display += "Operation Mode: " + Dr2ModeStr + "<br>";
        Setup_cmdOperationMode.setToolTipText(Display);
        // Any mode containing "3D" disables the 3D-affected controls. Every other mode, including
        // an empty one, enables them.
        if (mode.contains("3D"))
            setEnableOfControlsFor3D(false);
        else
            setEnableOfControlsFor3D(true);

}

    /**
     * Select a separate DVI/IPP Input
     * @param evt 
     */
    private void mnuDviIn2_Select(java.awt.event.ActionEvent evt) {                                          
        // The mode is everything after the first whitespace of the menu text, e.g. "X Y Z" gives
        // "Y Z". The text must contain whitespace, or the index 1 lookup throws.
        String mode = ((javax.swing.AbstractButton)evt.getSource()).getText().split("\\s", 2)[1];
        mData.setDviInMode(mode);
    }
    
    private void mnuDviramp2_ExtractWinBActionPerformed(java.awt.event.ActionEvent evt) {                                                
        // Get title from menu text and strip out formattings
        String title = mnuDviramp2_ExtractWinB.getText().replaceAll("\\.","");
        String s[] = title.split("\\s",2);
        if (s.length > 1) {
            title = s[1];
        } 
        // Set up and show the extraction window form
        ewiB.setTitle(title);
        DataFetcher.xWindow xw = (DataFetcher.xWindow)mData.Params.get("EXTRACT B");
        DataFetcher.xWindow xw2 = (DataFetcher.xWindow)mData.Params.get("EXTRACT A");
        // In fill and key modes window B takes its position from B but its width and height from
        // A, so the second window always matches the fill size.
        if (Dr2Mode.contains("FILL")) {
            ewiB.setRevertParams('B', xw.x, xw.y, xw2.w, xw2.h);
            ewiB.setParams('B', xw.x, xw.y, xw2.w, xw2.h);
        } else {
            ewiB.setRevertParams('B', xw.x, xw.y, xw.w, xw.h);
            ewiB.setParams('B', xw.x, xw.y, xw.w, xw.h);
        }
        ewiB.setVisible(true);
    } 

    private void Advanced_cmdRunActionPerformed(java.awt.event.ActionEvent evt) {                                                
        if (mData.isConnected) {
            mData.sendCmdLogged(Advanced_txtCmd.getText());
            // The sent command is left selected so the next typed command replaces it.
            Advanced_txtCmd.select(0, Advanced_txtCmd.getText().length());
        } else {
            U.errmsg("Software isn't connected to a unit!");
        }
    }       
    
    /**
      * Take actions based on what tab was activated.
      * 
      * If the Advanced Settings were going to be activated, issue a read
      * out to make sure that the data being displayed to the user is current.
      */
     private void TabbedPane_MainStateChanged(javax.swing.event.ChangeEvent evt) {
         // Every tab change suppresses property page refreshes. Only showing the Advanced tab
         // clears the flag, and that path assumes pspage is not null.
         if (pspage != null)
             pspage.dontRefresh = true;
         getRootPane().setDefaultButton(null); // Stops frame from focusing on buttons making keyboard navigation choppy
         if (TabbedPane_Main.getSelectedComponent() != JPanel_NotConnected) {
             if (TabbedPane_Main.getSelectedComponent() == JPanel_Console) {
                 // Enter on the Console tab runs the typed command.
                 getRootPane().setDefaultButton(Advanced_cmdRun);
             } else if (TabbedPane_Main.getSelectedComponent() == JPanel_Advanced) {
                 pspage.dontRefresh = false;
                 pspage.Refresh();
             }
         }
     }

     /**
      * Activates the animation to shift the toolbar out of view when not connected
      * to a device and then shift it back down when connecting.
      * @param animID Current unique id for the animation
      */
     private void launchAnimation(int animID, String param) {
        // Only animID 0 has an animation. Any other value starts no thread. Param must not be null
        // for animID 0.
        Runnable run = null;
        final String myParam = param;
        switch (animID) {
            case 0: 
                //Toolbar animation as it attaches or detaches from the form
                run = new Runnable() {
                    public void run() {
                        int dir = 8;
                        int Ypos = 30;
                        if (myParam.equalsIgnoreCase("UP")) {
                            dir = -8;
                            Ypos = 55;
                        }
                        if (dir > 0)
                            jToolBar2.setVisible(true);
                        // DOWN draws at 30, 38 and 46 before settling at 51. UP draws at 55, 47,
                        // 39 and 31, then hides the bar and parks it at 30. Each step waits 75 ms.
                        while ((Ypos <= 50 && dir > 0) || (Ypos >= 30 && dir < 0)) {
                            jToolBar2.setLocation(0, Ypos); Ypos += dir;
                            try {Thread.sleep(75);} catch(Exception e) { }
                        }
                        jToolBar2.validate();
                        if (dir < 0) {
                            jToolBar2.setVisible(false);
                            jToolBar2.setLocation(0,30);
                        } else
                            jToolBar2.setLocation(0,51);
                    }
                };
        }
        if (run != null) {
            // The animation runs on its own thread, so the caller goes on rebuilding tabs while
            // the toolbar moves.
            Thread t = new Thread(run);
            t.start();
        }
     }
    /**
     * What to do when connecting/disconnecting from a DVI-RAMP2
     * 
     * When the Connect/Disconnect button is pressed this is the method that 
     * should be called.  This method determines if it is connecting or 
     * disconnecting, and then connects or disconnects accordingly.
     */
    private void Communications_cmdConnectActionPerformed(java.awt.event.ActionEvent evt) {                                                     
        Advanced_txtCmdOutput.setText("");
        if (!mData.isConnected) {
             // Read the port chosen by the user from the combo-box
             String item = (String) Communications_cmbPorts.getSelectedItem();
             // Entries have the form "port, nickname", e.g. "COM3, Lab" gives port "COM3" and
             // nickname " Lab" with its leading space kept.
             String[] itemElements = item.split(",");
             String comName = itemElements[0].trim();
             // Connect
             mData.Connect(comName);
             // Entries without a nickname (e.g. "None Found") leave the title unset
             String nickname = itemElements.length > 1 ? itemElements[1] : null;
             setTitle(nickname);
             // On a false result the unit is disconnected again and the toolbar is sent up.
             if (RefreshDataFromDviramp2(false)) {
                Communications_cmdConnect.setMnemonic('D');
                Communications_cmdConnect.setText("Disconnect");
                Communications_cmdDiscover.setEnabled(false);
                Communications_cmbPorts.setEnabled(false);
                // Build tabbed menu
                TabbedPane_Main.removeAll();
                TabbedPane_Main.repaint();
                launchAnimation(0, "DOWN");
                TabbedPane_Main.addTab("Setup", JPanel_Setup);
                TabbedPane_Main.addTab("Console", JPanel_Console);
                TabbedPane_Main.addTab("Advanced",JPanel_Advanced);

                // Build the tooltip for the disconnect button
                String tooltip = "<html><b>Disconnect</b><br>";
                tooltip += "Currently connected to " + mData.ComName + "<br>";
                tooltip += "Unit Release Version: " + mData.getVersion_r() + "<br>";
                tooltip += "Unit Serial Number: " + mData.getSerialNumber() + "<br>";
                tooltip += "</html>";
                Toolbar_Disconnect.setToolTipText(tooltip);
                Status_txtStatus.setText("Connected to " + mData.ComName);

                // Polling resumes only when auto poll is ticked. A SecurityException from the
                // updater is ignored, and the connection stays up.
                if (Advanced_chkAutoPoll.isSelected()) {
                    try {                    
                        mDataUpdater.resumeUpdate();
                    } catch (SecurityException se) { }
                }
            } else {
                launchAnimation(0, "UP");
                mData.Disconnect();
                U.errmsg("Couldn't find Dviramp2 unit on Port "+mData.ComName+"\n"
                    + "Comport has nothing connected on it.");
                Status_txtStatus.setText("Disconnected");
                Toolbar_Disconnect.setToolTipText(null);
            }
        } else {
            // Disconnect if currently connected to a Dviramp2
            mData.Disconnect();
            setTitle(null);
            Communications_cmdDiscover.setEnabled(true);
            Communications_cmbPorts.setEnabled(true);
            Communications_cmdConnect.setMnemonic('C');
            Communications_cmdConnect.setText("Connect");
            Toolbar_Disconnect.setToolTipText(null);
            // Build appropriate tabbed menu
            TabbedPane_Main.removeAll();
            TabbedPane_Main.addTab("Not Connected", JPanel_NotConnected);
            Status_txtStatus.setText("Disconnected");
            launchAnimation(0, "UP");
            try {                    
                mDataUpdater.stopUpdate();
            } catch (SecurityException se) { }
        }

        // Disable or Enable buttons based on Connected status
        Toolbar_Load.setEnabled(mData.isConnected);
        Toolbar_Save.setEnabled(mData.isConnected);
        Toolbar_Refresh.setEnabled(mData.isConnected);
        mnuFile_Load.setEnabled(mData.isConnected);
        mnuFile_Save.setEnabled(mData.isConnected);
        mnuTools_TsReport.setEnabled(mData.isConnected);
        Toolbar_Disconnect.setEnabled(mData.isConnected);
        JPanel_Setup.setEnabled(mData.isConnected);
    }         

    /**
     * Check and see if a device is listed
     * @param str Check for this device entry
     * @return true if device is already listed
     */
    private boolean alreadyListed(String str) {
        boolean rval = false;

        // Matching is on the whole entry text, ignoring case.
        for (int i = 0; i < Communications_cmbPorts.getItemCount(); i++) {
            if (Communications_cmbPorts.getItemAt(i).toString().equalsIgnoreCase(str)) {
                rval = true;
                break;
            }
        }

        return rval;
    }

    private void Communications_cmdDiscoverActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        Toolbar_Disconnect.setToolTipText(null);
        // Disable this button to prevent interference with discovery
        final AbstractButton b = (AbstractButton)evt.getSource();
        b.setEnabled(false);
        lblList.setText("<html>Locating DVI-Ramp<sup>2</sup>s...</html>");
        lblList.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/status_wait.png")));
        Thread t = new Thread(new Runnable() {
            public void run() {
                // Discovery runs on a worker thread, and the combo box and labels are changed from
                // that thread.
                mnuTools_Updater.setEnabled(false);
                String rval = "";
                String comStr = "";
                // On a Mac the list is not cleared here, so earlier entries stay and network
                // results are appended to them.
                if (!isMac) { // Serial ports are queried directly except on Mac
                    // Put port names in combo-box
                    mPorts = SerialPortList.getPortNames();
                    // Only ports for which queryDevice returns a non-null entry are listed.
                    Communications_cmbPorts.removeAllItems();
                    for (int i=0; i<mPorts.length; i++) {
                        String devItem = queryDevice(mPorts[i]);
                        if (devItem != null) Communications_cmbPorts.addItem(devItem);
                    }
                }
                if (Communications_chkNetwork.isSelected()) {
                    DviRamp2Locator dr2l = new DviRamp2Locator();
                    // Search several times so units missed in one pass
                    // are still found.
                    int tries = 5;
                    int lastNETcount = 0;
                    while (tries-- > 0) {
                        // A pass whose search returns false adds nothing.
                        if (dr2l.search()) {
                            for (Iterator it = dr2l.getList().listIterator(); it.hasNext(); ) {
                                DviRamp2Location loc = (DviRamp2Location)it.next();
                                // Skip units already listed by an earlier search
                                if (!alreadyListed(loc.toString())) {
                                    Communications_cmbPorts.addItem(loc.toString());
                                }
                            }
                        }
                    }
                }
                // "None Found" is added as a placeholder only when neither serial ports nor the
                // network gave an entry.
                if (Communications_cmbPorts.getItemCount() == 0) {
                    Communications_cmbPorts.addItem("None Found");
                }
                // Activate search again when search is completed
                b.setEnabled(true);
                lblList.setText("<html>Available DVI-Ramp<sup>2</sup>s:</html>");
                lblList.setIcon(null);
                Communications_cmbPorts.grabFocus();
                mnuTools_Updater.setEnabled(true);
            }
        });
        t.start();
    }
}
