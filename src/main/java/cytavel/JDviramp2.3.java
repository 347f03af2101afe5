package cytavel;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.MouseInfo;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Main class: The DVIramp2 Control Center
 *
 */
public class JDviramp2 extends javax.swing.JFrame {

    public DataFetcher mData;
    String versionStr="v8.12";
    /**
     * Device operation mode text. Extract-window reset checks it for "FILL".
     */
    String Dr2Mode="UNKWN";
    /**
     * Pattern generator mode per SDI output. TPGModeA starting as "OFF" makes the first pattern
     * choice save the extract windows.
     */
    String TPGModeA="OFF";  /// TPG stuff
    String TPGModeB="OFF";
    public Properties props=new Properties();
    private JPopupMenu mnuDviramp2;
    private JCheckBoxMenuItem mnuSdiA_chkBlank;
    private JCheckBoxMenuItem mnuSdiA_chkFSync;
    private JCheckBoxMenuItem mnuSdiB_chkBlank;
    private JCheckBoxMenuItem mnuSdiB_chkFSync;

   
    private void Scaler_SliderMouseDragged(java.awt.event.MouseEvent evt) {
        Integer sendvalue = Scaler_Slider.getValue();
        // When SDI A is not interlaced the device scale is the reverse of the slider, so the value
        // sent is 7 minus the slider position (slider 2 sends CUTOFF 5). The label always shows
        // the slider position, not the value sent.
        if(! ((DataFetcher.SdiOutput)mData.Params.get("SDIA")).interlaced){
           sendvalue=7-Scaler_Slider.getValue();
        }
        // A command is sent on every drag event, not only when the drag ends.
        SendCmd2Dviramp2(">WSC CUTOFF "+sendvalue,false);
        Scaler_Value.setText((Integer.toString(Scaler_Slider.getValue())));
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        // NetworkSupport records whether the network checkbox is visible, not whether it is
        // ticked.
        props.setProperty("dr2.IncludeNetworkSearch",new Boolean(Communications_chkNetwork.isSelected()).toString());
        props.setProperty("dr2.NetworkSupport",new Boolean(Communications_chkNetwork.isVisible()).toString());
        try {
          // Settings are written to the working directory on close. Any failure is ignored, so the
          // window still closes.
          props.store(new FileOutputStream("cytavel.properties"), "Dviramp2 Control Software Settings");
        } catch (Exception e){}
    }

    private void Toolbar2_ProcessingActionPerformed(java.awt.event.ActionEvent evt) {
        // The menu is rebuilt each time so it reflects the current state before it is shown below
        // the button.
        BuildProcessingMenu(mnuDviramp2);
        mnuDviramp2.show((javax.swing.JComponent)evt.getSource(),0,((javax.swing.JComponent)evt.getSource()).getHeight());
    }

 
private void Toolbar2_ChangeDVIInputActionPerformed(java.awt.event.ActionEvent evt) {
        JPopupMenu m=buildDviInModes();
        // Gives the popup the button's width and shows it directly under the button's bottom edge.
        m.setSize(((javax.swing.JComponent)evt.getSource()).getWidth(),1);
        m.show((javax.swing.JComponent)evt.getSource(),0,((javax.swing.JComponent)evt.getSource()).getHeight());
    }

    private void Toolbar2_ChangeResolutionActionPerformed(java.awt.event.ActionEvent evt) {
        JMenu m =buildSdiResMenu("A",true);
        JPopupMenu pm=m.getPopupMenu();
        pm.setSize(((javax.swing.JComponent)evt.getSource()).getWidth(),1);
        pm.show((javax.swing.JComponent)evt.getSource(),0,((javax.swing.JComponent)evt.getSource()).getHeight());
    }

    /**
     * Both branches move the slider up by one within 0..7. In progressive mode that means the
     * cutoff sent drops by one: slider 3 sends CUTOFF 3, then the slider shows 4. At slider 7
     * nothing is sent.
     */
    private void Scaler_PlusActionPerformed(java.awt.event.ActionEvent evt) {
        if(! ((DataFetcher.SdiOutput)mData.Params.get("SDIA")).interlaced){
          Integer sendvalue = 7-Scaler_Slider.getValue();
            sendvalue+=-1;
            if (sendvalue>=0){
                SendCmd2Dviramp2(">WSC CUTOFF "+sendvalue,false);
                sendvalue= 7-sendvalue;
                Scaler_Value.setText(sendvalue.toString());
                Scaler_Slider.setValue(sendvalue);}
        }
        else{
            Integer sendvalue = Scaler_Slider.getValue();
            sendvalue+=+1;
            if(sendvalue<=7){
                SendCmd2Dviramp2(">WSC CUTOFF "+sendvalue,false);
                Scaler_Value.setText(sendvalue.toString());
                Scaler_Slider.setValue(sendvalue);
            }
        }
    }


/**
 * This mirrors the plus handler: the slider moves down by one within 0..7. In progressive mode the
 * cutoff sent rises by one (slider 4 sends CUTOFF 4, then the slider shows 3). At slider 0 nothing
 * is sent.
 */
private void Scaler_MinusActionPerformed(java.awt.event.ActionEvent evt) {
        if(! ((DataFetcher.SdiOutput)mData.Params.get("SDIA")).interlaced){
            Integer sendvalue = 7-Scaler_Slider.getValue();
            sendvalue+=1;
            if(sendvalue<=7){
                SendCmd2Dviramp2(">WSC CUTOFF "+sendvalue,false);
                sendvalue=7-sendvalue;
                Scaler_Value.setText(sendvalue.toString());
                Scaler_Slider.setValue(sendvalue);
            }
        }
        else{
            Integer sendvalue = Scaler_Slider.getValue();
            sendvalue+=-1;
            if(sendvalue>=0) {
                SendCmd2Dviramp2(">WSC CUTOFF "+sendvalue,false);
                Scaler_Value.setText(sendvalue.toString());
                Scaler_Slider.setValue(sendvalue);
            }
        }

    }



private void mnuSdiB_TpgType_OFFActionPerformed(java.awt.event.ActionEvent evt) {
    TPGModeB="OFF";
    mData.setTPGB(TPGModeB);
}
/**
 * Extract window strings saved when the SDI A pattern generator was turned on, as four zero-padded
 * fields "x y w h". An empty string means nothing is saved.
 */
String oldWinAstr="";
String oldWinBstr="";
private void mnuSdiA_TpgType_OFFActionPerformed(java.awt.event.ActionEvent evt) {
    TPGModeA="OFF";
    mData.setTPGA(TPGModeA);
    // Outside expert mode, output B always follows output A's pattern setting.
    if(!Advanced_chkExpertMode.isSelected()) {mData.setTPGB(TPGModeA);}
    // Restores only if a snapshot exists, then clears it so a later OFF does not reapply stale
    // windows. Turning off pattern B alone never restores windows.
    if(oldWinAstr.length()>0) {mData.setSdiWindowAVals(oldWinAstr);mData.setSdiWindowBVals(oldWinBstr);} // revert to previous when turning off TPG
    oldWinAstr="";
    oldWinBstr="";
}

private void Setup_cmdOperationModeActionPerformed(java.awt.event.ActionEvent evt) {
    mnuApplication.show((javax.swing.JComponent)evt.getSource(),0,((javax.swing.JComponent)evt.getSource()).getHeight());
}

 private void cmdClrLogActionPerformed(ActionEvent evt) {
        Advanced_txtCmdOutput.setText("");
        Advanced_txtCmd.grabFocus();
    }

    private void mnuSdiB_TpgType_RAMPActionPerformed(java.awt.event.ActionEvent evt) {                                                      
    TPGModeB="RAMP";
    mData.setTPGB(TPGModeB);
    }

    private void mnuSdiB_TpgType_CBARActionPerformed(java.awt.event.ActionEvent evt) {
    TPGModeB="CBAR";
    mData.setTPGB(TPGModeB);
    }

 private void mnuSdiA_TpgType_RAMPActionPerformed(java.awt.event.ActionEvent evt) {                                                      
     // The extract windows are saved only when leaving OFF. Switching straight from CBAR to RAMP
     // keeps the first saved windows rather than the ones the pattern may have set.
     if(TPGModeA.equalsIgnoreCase("OFF")) {
         DataFetcher.xWindow xw=(DataFetcher.xWindow)mData.Params.get("EXTRACT A");
         oldWinAstr=String.format("%04d %04d %04d %04d", xw.x,xw.y,xw.w,xw.h);
         xw=(DataFetcher.xWindow)mData.Params.get("EXTRACT B");
         oldWinBstr=String.format("%04d %04d %04d %04d", xw.x,xw.y,xw.w,xw.h);
     }
     TPGModeA="RAMP";
     mData.setTPGA(TPGModeA);
     if(!Advanced_chkExpertMode.isSelected()) {mData.setTPGB(TPGModeA);}
    }

    private void mnuSdiA_TpgType_CBARActionPerformed(java.awt.event.ActionEvent evt) {
    // Same snapshot rule as the RAMP handler, so either pattern can be turned off and restore the
    // windows in use before any pattern was on.
    if(TPGModeA.equalsIgnoreCase("OFF")) {
         DataFetcher.xWindow xw=(DataFetcher.xWindow)mData.Params.get("EXTRACT A");
         oldWinAstr=String.format("%04d %04d %04d %04d", xw.x,xw.y,xw.w,xw.h);
         xw=(DataFetcher.xWindow)mData.Params.get("EXTRACT B");
         oldWinBstr=String.format("%04d %04d %04d %04d", xw.x,xw.y,xw.w,xw.h);
     }
     TPGModeA="CBAR";
     mData.setTPGA(TPGModeA);
     if(!Advanced_chkExpertMode.isSelected()) {mData.setTPGB(TPGModeA);}
    }

    private void mnuDviramp2_ResetExtractWindowsActionPerformed(java.awt.event.ActionEvent evt) {

    if(Dr2Mode.contains("FILL")) {
        DataFetcher.DviInput dvii1=(DataFetcher.DviInput)mData.Params.get("DVII1");
        mData.setSdiWindowAVals("0000 0000 9999 9999");
        if(mData.getDviInMode().contains("Single Link")){
            mData.setSdiWindowBVals("0000 0000 9999 9999");
        } else {
            // In a non-single-link fill mode, window B starts where input 1 ends. A width of 1920
            // gives "1920 0000 9999 9999". A width over 9999 would print more than four digits.
            mData.setSdiWindowBVals(String.valueOf(String.format("%04d",dvii1.w))+" 0000 9999 9999");
        }
    } else {
        mData.setSdiWindowAVals("0000 0000 9999 9999");
        mData.setSdiWindowBVals("0000 0000 9999 9999");
    }
    }

    private void mnuHelp_AboutActionPerformed(java.awt.event.ActionEvent evt) {
        frmAbout f=new frmAbout(versionStr);
        f.setVisible(true);
    }

  private void mnuSdiB_Lut_709ActionPerformed(java.awt.event.ActionEvent evt) {
      SendCmd2Dviramp2("WSL B A 709");
  }

  private void mnuSdiB_Lut_LinearActionPerformed(java.awt.event.ActionEvent evt) {
  SendCmd2Dviramp2("WSL B A LIN");
  }

    private void mnuSdiA_Lut_709ActionPerformed(java.awt.event.ActionEvent evt) {
        SendCmd2Dviramp2("WSL A A 709");
    }

    private void mnuSdiA_Lut_LinearActionPerformed(java.awt.event.ActionEvent evt) {
        SendCmd2Dviramp2("WSL A A LIN");
    }


    private void Advanced_cmdSaveNVActionPerformed(java.awt.event.ActionEvent evt) {
        SendCmd2Dviramp2("WNV");
    }

    private void mnuFile_SaveActionPerformed(java.awt.event.ActionEvent evt) {
        saveConfig();
    }

    private void mnuFile_LoadActionPerformed(java.awt.event.ActionEvent evt) {
        loadConfig();
    }

    private void Toolbar_LoadActionPerformed(java.awt.event.ActionEvent evt) {
        loadConfig();
    }

    private void Toolbar_SaveActionPerformed(java.awt.event.ActionEvent evt) {
        saveConfig();
    }

    private void mnuTools_UpdaterActionPerformed(java.awt.event.ActionEvent evt) {
        // Runs the connect button's handler while a connection is open, before the updater dialog
        // opens.
        if(mData.isConnected) Communications_cmdConnectActionPerformed(evt);
        // This frame exists only to own the modal dialog and give it the updater icon.
        JFrame dummy=new JFrame();
        Toolkit.getDefaultToolkit();
        ImageIcon img = new ImageIcon(getClass().getResource("/images/updater.png"));
        dummy.setIconImage(img.getImage());
        Dviramp2Updater dru = new Dviramp2Updater(dummy, true);
        for(int i=0;i<Communications_cmbPorts.getItemCount();i++) dru.addComport((String)Communications_cmbPorts.getItemAt(i));
        // The port name is the text before the first '=' or whitespace of the selected entry, so
        // "COM3 = ..." gives "COM3".
        dru.setComName(((String)Communications_cmbPorts.getSelectedItem()).split("[=\\s]")[0].trim());
        dru.setSelectedPort(((String)Communications_cmbPorts.getSelectedItem()).split("[=\\s]")[0].trim());
        dru.setModal(true);
        // Modal, so this call blocks until the updater is closed.
        dru.setVisible(true);
    }

    private void mnuDviOutB_CopyActionPerformed(java.awt.event.ActionEvent evt) {
         mData.setDVIOBOperationMode("C");
    }

    private void mnuDviOutB_BypassActionPerformed(java.awt.event.ActionEvent evt) {
        mData.setDVIOBOperationMode("B");
    }

    private void mnuDviOutA_FramebufferActionPerformed(java.awt.event.ActionEvent evt) {
        mData.setDVIOAOperationMode("F");
    }

    private void mnuDviOutA_BypassActionPerformed(java.awt.event.ActionEvent evt) {
        mData.setDVIOAOperationMode("B");
    }

    private void Communications_cmdUpdateActionPerformed(java.awt.event.ActionEvent evt) {
         JFrame dummy=new JFrame();
        Toolkit.getDefaultToolkit();
        ImageIcon img = new ImageIcon(getClass().getResource("/images/updater.png"));
        dummy.setIconImage(img.getImage());
        Dviramp2Updater dru = new Dviramp2Updater(dummy, true);
        for(int i=0;i<Communications_cmbPorts.getItemCount();i++) dru.addComport((String)Communications_cmbPorts.getItemAt(i));
        dru.setComName(((String)Communications_cmbPorts.getSelectedItem()).split("[=\\s]")[0].trim());
        dru.setSelectedPort(((String)Communications_cmbPorts.getSelectedItem()).split("[=\\s]")[0].trim());
        dru.setModal(true);
        dru.setVisible(true);
        // These run only after the modal updater closes. The update button is hidden and a new
        // device discovery starts.
        Communications_cmdUpdate.setVisible(false);
        Communications_cmdDiscover.doClick();
    }

    private void mnuSdiB_chkBlankActionPerformed(java.awt.event.ActionEvent evt) {
        mData.setSdiBlankB(mnuSdiB_chkBlank.isSelected());
    }

    private void mnuSdiA_chkBlankActionPerformed(java.awt.event.ActionEvent evt) {
       mData.setSdiBlankA(mnuSdiA_chkBlank.isSelected());
    }

    private void mnuSdiB_chkFSyncActionPerformed(java.awt.event.ActionEvent evt) {
        mData.setFrameSyncB(mnuSdiB_chkFSync.isSelected());
    }

    private void mnuSdiA_chkFSyncActionPerformed(java.awt.event.ActionEvent evt) {
        mData.setFrameSyncA(mnuSdiA_chkFSync.isSelected());
    }
    ContextHelp ch=new ContextHelp();
    private void Toolbar_ContextHelpMouseReleased(java.awt.event.MouseEvent evt) {
        javax.swing.AbstractButton b=(javax.swing.AbstractButton)evt.getSource();
        this.setCursor(Cursor.DEFAULT_CURSOR);
        // Swing delivers the release to the button where the press began, so the event point is
        // relative to this button even after dragging elsewhere. Adding the button's position and
        // subtracting the tab pane's moves it into the tab pane's frame.
        int x=b.getX()+evt.getX()-TabbedPane_Main.getX();
        int y=b.getY()+evt.getY()-TabbedPane_Main.getY();
        java.awt.Component c=TabbedPane_Main.getSelectedComponent().getComponentAt(x,y);
        // Only named components get help; the component name is the key passed to the help window.
        if(c!=null && c.getName()!=null)
        {
            java.awt.Point p= MouseInfo.getPointerInfo().getLocation();
            ch.displayContextHelp((int)p.getX(),(int)p.getY(),c.getName());
            ch.grabFocus();
        }
    }

 
    Component lastComponent=null;

   private JButton Advanced_LoadFactoryDefaults;
    private JButton Advanced_LoadScript;
    private JCheckBox Advanced_chkAutoPoll;
    private JCheckBox Advanced_chkExpertMode;
    private JButton Advanced_cmdRun;
    private JButton Advanced_cmdSaveNV;
    private JTextField Advanced_txtCmd;
    public JTextArea Advanced_txtCmdOutput;
    private JCheckBox Communications_chkNetwork;
    private JComboBox Communications_cmbPorts;
    private JButton Communications_cmdConnect;
    private JButton Communications_cmdDiscover;
    private JButton Communications_cmdUpdate;
    private JPanel JPanel_Advanced;
    private JPanel JPanel_Console;
    private JPanel JPanel_ExpertTable;
    private JPanel JPanel_ExpertToolbar;
    private JPanel JPanel_NotConnected;
    private JPanel JPanel_Setup;
    private JMenuBar MainMenuBar;
    private JPanel Scaler_Calib;
    private JButton Scaler_Minus;
    private JButton Scaler_Plus;
    private JPanel Scaler_SharpnessPanel;
    private JSlider Scaler_Slider;
    private JLabel Scaler_Value;
    private JLabel Scaler_text;
    private JButton Setup_cmdDviInMode;
    private JButton Setup_cmdDviOutA;
    private JButton Setup_cmdDviOutB;
    private JButton Setup_cmdDviramp2Processing;
    private JButton Setup_cmdOperationMode;
    private JButton Setup_cmdRefIn;
    private JButton Setup_cmdSdiInput;
    private JButton Setup_cmdSdiOutA;
    private JButton Setup_cmdSdiOutB;
    private JLabel Setup_imgDVI_MONITORA;
    private JLabel Setup_imgDVI_MONITORB;
    private JLabel Setup_imgDviInMode;
    private JLabel Setup_imgDviOut;
    private JLabel Setup_imgDviramp2;
    private JLabel Setup_imgPC;
    private JLabel Setup_imgRefIn;
    private JLabel Setup_imgRefStatus;
    private JLabel Setup_imgRelayOn;
    private JLabel Setup_imgSdiAStatus;
    private JLabel Setup_imgSdiBStatus;
    private JLabel Setup_imgSdiInput;
    private JLabel Setup_imgSdiOutMode;
    private JLabel Setup_lblDVI_IN1;
    private JLabel Setup_lblDVI_IN2;
    private JLabel Setup_lblDVI_MONITORA;
    private JLabel Setup_lblDVI_MONITORB;
    private JLabel Setup_lblDVI_OUTA;
    private JLabel Setup_lblDVI_OUTB;
    private JLabel Setup_lblDviInMode;
    private JLabel Setup_lblOperationMode;
    private JLabel Setup_lblRefIn;
    private JLabel Setup_lblSdiInput;
    private JLabel Setup_lblSdiOutA;
    private JLabel Setup_lblSdiOutB;
    private JLabel Status_txtStatus;
    private JTabbedPane TabbedPane_Main;
    private JButton Toolbar2_ChangeDVIInput;
    private JButton Toolbar2_ChangeResolution;
    private JButton Toolbar2_Processing;
    private JButton Toolbar_ContextHelp;
    private JButton Toolbar_Disconnect;
    private JButton Toolbar_Load;
    private JButton Toolbar_Refresh;
    private JButton Toolbar_Save;
    private JButton cmdClrLog;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel7;
    private JRadioButtonMenuItem jRadioButtonMenuItem14;
    private JRadioButtonMenuItem jRadioButtonMenuItem17;
    private JRadioButtonMenuItem jRadioButtonMenuItem18;
    private JRadioButtonMenuItem jRadioButtonMenuItem6;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator4;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JLabel lbl1;
    private JLabel lbl2;
    private JLabel lbl3;
    private JLabel lbl4;
    private JLabel lbl5;
    private JLabel lblList;
    private JLabel lblUpdateRequired;
    private JLabel mContextLabel;
    private JPopupMenu mnuApplication;
  
}
