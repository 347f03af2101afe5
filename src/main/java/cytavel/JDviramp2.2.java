package cytavel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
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
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.openide.explorer.propertysheet.PropertySheetSettings;

/**
 * Main control window: menus, toolbars and the tab panels.
 */
public class JDviramp2 extends javax.swing.JFrame {

    // <editor-fold defaultstate="collapsed" desc="Componentes - Generado">
    private JPopupMenu mnuApplication;
    private JCheckBoxMenuItem mnuDr2Mode_3D;
    private JCheckBoxMenuItem mnuDr2Mode_FillKey;
    private ButtonGroup mnuDr2Mode_Grp;
    private JCheckBoxMenuItem mnuDr2Mode_Independant;
    private JCheckBoxMenuItem mnuDr2Mode_Pix2Pix;
    private JCheckBoxMenuItem mnuDr2Mode_Scaler;
    private ButtonGroup mnuDviIn2_DviSrcGrp;
    private JPopupMenu mnuDviInA;
    private JPopupMenu mnuDviInB;
    private JRadioButtonMenuItem jRadioButtonMenuItem14;
    private JRadioButtonMenuItem jRadioButtonMenuItem17;
    private JRadioButtonMenuItem jRadioButtonMenuItem18;
    private JRadioButtonMenuItem jRadioButtonMenuItem6;
    /**
     * Builds every component, menu and listener of the frame. All fields are created first and set
     * up afterwards, so a listener that fires during setup finds every field non-null, though
     * possibly not yet configured.
     */
    private void initComponents() {

        mnuApplication = new JPopupMenu();
        mnuDr2Mode_Pix2Pix = new JCheckBoxMenuItem();
        mnuDr2Mode_Scaler = new JCheckBoxMenuItem();
        mnuDr2Mode_FillKey = new JCheckBoxMenuItem();
        mnuDr2Mode_Independant = new JCheckBoxMenuItem();
        mnuDr2Mode_3D = new JCheckBoxMenuItem();
        mnuDviInA = new JPopupMenu();
        mnuDviInB = new JPopupMenu();
        mnuDviInMode = new JPopupMenu();
        mnuDviInMode_SingleLink = new JCheckBoxMenuItem();
        mnuDviInMode_DualLink = new JCheckBoxMenuItem();
        mnuDviInMode_DualHead = new JCheckBoxMenuItem();
        mnuSdiA = new JPopupMenu();
        mnuSdiA_Res = new JMenu();
        jRadioButtonMenuItem6 = new JRadioButtonMenuItem();
        jRadioButtonMenuItem14 = new JRadioButtonMenuItem();
        mnuSdiA_Lut = new JMenu();
        mnuSdiA_Lut_Linear = new JCheckBoxMenuItem();
        mnuSdiA_Lut_709 = new JCheckBoxMenuItem();
        mnuSdiA_Sep1 = new JSeparator();
        mnuSdiA_chkRelay = new JCheckBoxMenuItem();
        mnuSdiA_chkBlank = new JCheckBoxMenuItem();
        mnuSdiA_chkFSync = new JCheckBoxMenuItem();
        mnuSdiA_TpgType = new JMenu();
        mnuSdiA_TpgType_OFF = new JCheckBoxMenuItem();
        mnuSdiA_TpgType_CBAR = new JCheckBoxMenuItem();
        mnuSdiA_TpgType_RAMP = new JCheckBoxMenuItem();
        mnuSdiA_antiflicker = new JCheckBoxMenuItem();
        mnuSdiB = new JPopupMenu();
        mnuSdiB_Res = new JMenu();
        jRadioButtonMenuItem17 = new JRadioButtonMenuItem();
        jRadioButtonMenuItem18 = new JRadioButtonMenuItem();
        mnuSdiB_Lut = new JMenu();
        mnuSdiB_Lut_Linear = new JCheckBoxMenuItem();
        mnuSdiB_Lut_709 = new JCheckBoxMenuItem();
        mnuSdiB_Sep1 = new JSeparator();
        mnuSdiB_chkBlank = new JCheckBoxMenuItem();
        mnuSdiB_chkFSync = new JCheckBoxMenuItem();
        mnuSdiB_TpgType = new JMenu();
        mnuSdiB_TpgType_OFF = new JCheckBoxMenuItem();
        mnuSdiB_TpgType_CBAR = new JCheckBoxMenuItem();
        mnuSdiB_TpgType_RAMP = new JCheckBoxMenuItem();
        mnuSdiB_antiflicker = new JCheckBoxMenuItem();
        mnuDviOutA = new JPopupMenu();
        mnuDviOutA_Bypass = new JCheckBoxMenuItem();
        mnuDviOutA_Framebuffer = new JCheckBoxMenuItem();
        mnuDviOutA_Sep1 = new JSeparator();
        mnuDviOutA_TpgON = new JCheckBoxMenuItem();
        mnuDviOutB = new JPopupMenu();
        mnuDviOutB_Bypass = new JCheckBoxMenuItem();
        mnuDviOutB_Copy = new JCheckBoxMenuItem();
        mnuDviOutB_Sep1 = new JSeparator();
        mnuDviOutB_TpgON = new JCheckBoxMenuItem();
        mnuDviramp2 = new JPopupMenu();
        mnuDviramp2_ExtractWinA = new JMenuItem();
        mnuDviramp2_ExtractWinB = new JMenuItem();
        mnuDviramp2_ResetExtractWindows = new JMenuItem();
        mnuSdiA_ResBtnGrp = new ButtonGroup();
        mnuDviIn2_DviSrcGrp = new ButtonGroup();
        mnuDr2Mode_Grp = new ButtonGroup();
        mnuSdiA_LutGrp = new ButtonGroup();
        mnuSdiB_LutGrp = new ButtonGroup();
        propertySheetSettings1 = new PropertySheetSettings();
        jToolBar1 = new JToolBar();
        Toolbar_Load = new JButton();
        Toolbar_Save = new JButton();
        Toolbar_Refresh = new JButton();
        Toolbar_Disconnect = new JButton();
        Toolbar_ContextHelp = new JButton();
        jLabel4 = new JLabel();
        jPanel7 = new JPanel();
        jLabel1 = new JLabel();
        jToolBar2 = new JToolBar();
        jLabel3 = new JLabel();
        Toolbar2_ChangeDVIInput = new JButton();
        Toolbar2_ChangeResolution = new JButton();
        Toolbar2_Processing = new JButton();
        TabbedPane_Main = new JTabbedPane();
        JPanel_NotConnected = new JPanel();
        jLabel2 = new JLabel();
        Communications_cmbPorts = new JComboBox<String>();
        Communications_cmdDiscover = new JButton();
        Communications_cmdConnect = new JButton();
        lblList = new JLabel();
        lblUpdateRequired = new JLabel();
        Communications_chkNetwork = new JCheckBox();
        Communications_cmdUpdate = new JButton();
        JPanel_Setup = new JPanel();
        lbl1 = new JLabel();
        Setup_cmdOperationMode = new JButton();
        Setup_lblOperationMode = new JLabel();
        lbl2 = new JLabel();
        Setup_imgPC = new JLabel();
        Setup_lblDVI_IN1 = new JLabel();
        Setup_lblDVI_IN2 = new JLabel();
        lbl3 = new JLabel();
        Setup_cmdDviInMode = new JButton();
        Setup_lblDviInMode = new JLabel();
        Setup_imgDviInMode = new JLabel();
        lbl4 = new JLabel();
        Setup_cmdSdiInput = new JButton();
        Setup_imgRelayOn = new JLabel();
        Setup_imgSdiInput = new JLabel();
        Setup_lblSdiInput = new JLabel();
        Setup_imgRefStatus = new JLabel();
        Setup_cmdRefIn = new JButton();
        Setup_imgRefIn = new JLabel();
        Setup_lblRefIn = new JLabel();
        lbl5 = new JLabel();
        Setup_lblDVI_MONITORB = new JLabel();
        Setup_lblDVI_MONITORA = new JLabel();
        Setup_imgDVI_MONITORA = new JLabel();
        Setup_imgDVI_MONITORB = new JLabel();
        Setup_imgDviOut = new JLabel();
        Setup_cmdDviOutA = new JButton();
        Setup_lblDVI_OUTA = new JLabel();
        Setup_cmdDviOutB = new JButton();
        Setup_lblDVI_OUTB = new JLabel();
        Setup_cmdSdiOutA = new JButton();
        Setup_lblSdiOutA = new JLabel();
        Setup_cmdSdiOutB = new JButton();
        Setup_lblSdiOutB = new JLabel();
        Setup_imgSdiAStatus = new JLabel();
        Setup_imgSdiBStatus = new JLabel();
        Setup_imgSdiOutMode = new JLabel();
        Setup_imgDviramp2 = new JLabel();
        Setup_cmdDviramp2Processing = new JButton();
        Scaler_Calib = new JPanel();
        Scaler_text = new JLabel();
        Scaler_SharpnessPanel = new JPanel();
        Scaler_Minus = new JButton();
        Scaler_Slider = new JSlider();
        Scaler_Plus = new JButton();
        Scaler_Value = new JLabel();
        JPanel_Console = new JPanel();
        Advanced_txtCmd = new JTextField();
        Advanced_cmdRun = new JButton();
        Advanced_LoadScript = new JButton();
        jScrollPane3 = new JScrollPane();
        Advanced_txtCmdOutput = new JTextArea();
        jLabel8 = new JLabel();
        cmdClrLog = new JButton();
        JPanel_Advanced = new JPanel();
        JPanel_ExpertToolbar = new JPanel();
        Advanced_chkExpertMode = new JCheckBox();
        Advanced_chkAutoPoll = new JCheckBox();
        Advanced_cmdSaveNV = new JButton();
        Advanced_LoadFactoryDefaults = new JButton();
        mContextLabel = new JLabel();
        JPanel_ExpertTable = new JPanel();
        jPanel1 = new JPanel();
        Status_txtStatus = new JLabel();
        MainMenuBar = new JMenuBar();
        mnuFile = new JMenu();
        mnuFile_Load = new JMenuItem();
        mnuFile_Save = new JMenuItem();
        jSeparator4 = new JSeparator();
        mnuFile_Exit = new JMenuItem();
        mnuTools = new JMenu();
        mnuTools_TsReport = new JMenuItem();
        mnuTools_Updater = new JMenuItem();
        mnuHelp = new JMenu();
        mnuHelp_About = new JMenuItem();

        // Every application-mode item calls the same handler, so the event's action command or
        // source is all that tells the five apart; keep each command string distinct. In a
        // ButtonGroup at most one item is checked, and clicking a checked item does not uncheck
        // it. None is selected here.
        mnuDr2Mode_Grp.add(mnuDr2Mode_Pix2Pix);
        mnuDr2Mode_Pix2Pix.setText("Single Extraction - Pixel-to-Pixel");
        mnuDr2Mode_Pix2Pix.setActionCommand("WOS SDI FUNC PIX2PIX");
        mnuDr2Mode_Pix2Pix.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDr2Mode_setModeActionPerformed(evt);
            }
        });
        mnuApplication.add(mnuDr2Mode_Pix2Pix);

        mnuDr2Mode_Grp.add(mnuDr2Mode_Scaler);
        mnuDr2Mode_Scaler.setText("Single Extraction - Scaling");
        mnuDr2Mode_Scaler.setActionCommand("WOS SDI FUNC SCALER");
        mnuDr2Mode_Scaler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDr2Mode_setModeActionPerformed(evt);
            }
        });
        mnuApplication.add(mnuDr2Mode_Scaler);

        mnuDr2Mode_Grp.add(mnuDr2Mode_FillKey);
        mnuDr2Mode_FillKey.setText("Dual Extraction - Fill & Key");
        mnuDr2Mode_FillKey.setActionCommand("WOS SDI FUNC FILL&KEY");
        mnuDr2Mode_FillKey.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDr2Mode_setModeActionPerformed(evt);
            }
        });
        mnuApplication.add(mnuDr2Mode_FillKey);

        mnuDr2Mode_Grp.add(mnuDr2Mode_Independant);
        mnuDr2Mode_Independant.setText("Dual Extraction - Pixel-to-Pixel");
        mnuDr2Mode_Independant.setActionCommand("WOS SDI FUNC INDEP");
        mnuDr2Mode_Independant.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDr2Mode_setModeActionPerformed(evt);
            }
        });
        mnuApplication.add(mnuDr2Mode_Independant);

        mnuDr2Mode_Grp.add(mnuDr2Mode_3D);
        mnuDr2Mode_3D.setText("Dual Extraction - 3D");
        mnuDr2Mode_3D.setActionCommand("WOS_SDI_FUNC_3D");
        mnuDr2Mode_3D.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDr2Mode_setModeActionPerformed(evt);
            }
        });
        mnuApplication.add(mnuDr2Mode_3D);

        // Same pattern as the mode items: the three DVI input modes share mnuDviIn2_Select and are
        // told apart by action command, and the group keeps at most one checked.
        mnuDviIn2_DviSrcGrp.add(mnuDviInMode_SingleLink);
        mnuDviInMode_SingleLink.setText("Mode: Single Link");
        mnuDviInMode_SingleLink.setActionCommand("OFF");
        mnuDviInMode_SingleLink.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDviIn2_Select(evt);
            }
        });
        mnuDviInMode.add(mnuDviInMode_SingleLink);

        mnuDviIn2_DviSrcGrp.add(mnuDviInMode_DualLink);
        mnuDviInMode_DualLink.setText("Mode: Dual Link");
        mnuDviInMode_DualLink.setActionCommand("DVIA-S");
        mnuDviInMode_DualLink.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDviIn2_Select(evt);
            }
        });
        mnuDviInMode.add(mnuDviInMode_DualLink);

        mnuDviIn2_DviSrcGrp.add(mnuDviInMode_DualHead);
        mnuDviInMode_DualHead.setText("Mode: Dual Head");
        mnuDviInMode_DualHead.setActionCommand("DVIB-P");
        mnuDviInMode_DualHead.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDviIn2_Select(evt);
            }
        });
        mnuDviInMode.add(mnuDviInMode_DualHead);

        mnuSdiA_Res.setText("Select Resolution");

        mnuSdiA_ResBtnGrp.add(jRadioButtonMenuItem6);
        jRadioButtonMenuItem6.setText("1080 60i");
        mnuSdiA_Res.add(jRadioButtonMenuItem6);

        mnuSdiA_ResBtnGrp.add(jRadioButtonMenuItem14);
        jRadioButtonMenuItem14.setText("720 60p");
        mnuSdiA_Res.add(jRadioButtonMenuItem14);

        mnuSdiA.add(mnuSdiA_Res);

        mnuSdiA_Lut.setText("SDI LUT");

        // The LUT group holds only Linear and ITU 709, so at most one of the two is checked; each
        // has its own handler.
        mnuSdiA_LutGrp.add(mnuSdiA_Lut_Linear);
        mnuSdiA_Lut_Linear.setText("Linear");
        mnuSdiA_Lut_Linear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiA_Lut_LinearActionPerformed(evt);
            }
        });
        mnuSdiA_Lut.add(mnuSdiA_Lut_Linear);

        mnuSdiA_LutGrp.add(mnuSdiA_Lut_709);
        mnuSdiA_Lut_709.setText("ITU 709");
        mnuSdiA_Lut_709.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiA_Lut_709ActionPerformed(evt);
            }
        });
        mnuSdiA_Lut.add(mnuSdiA_Lut_709);

        mnuSdiA.add(mnuSdiA_Lut);
        mnuSdiA.add(mnuSdiA_Sep1);

        // Not in any group, so relay, blank and frame sync each toggle on their own. The action
        // event comes after the checked state has flipped, so the handler reads the new state.
        mnuSdiA_chkRelay.setText("Bypass Relay");
        mnuSdiA_chkRelay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiA_chkRelayActionPerformed(evt);
            }
        });
        mnuSdiA.add(mnuSdiA_chkRelay);

        mnuSdiA_chkBlank.setText("Blank Output");
        mnuSdiA_chkBlank.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiA_chkBlankActionPerformed(evt);
            }
        });
        mnuSdiA.add(mnuSdiA_chkBlank);

        mnuSdiA_chkFSync.setText("Frame Sync");
        mnuSdiA_chkFSync.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiA_chkFSyncActionPerformed(evt);
            }
        });
        mnuSdiA.add(mnuSdiA_chkFSync);

        mnuSdiA_TpgType.setText("Test Pattern");

        // Not grouped: OFF, Color Bar and Ramp each toggle on their own, and only their handlers
        // can clear the others.
        mnuSdiA_TpgType_OFF.setText("OFF");
        mnuSdiA_TpgType_OFF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiA_TpgType_OFFActionPerformed(evt);
            }
        });
        mnuSdiA_TpgType.add(mnuSdiA_TpgType_OFF);

        mnuSdiA_TpgType_CBAR.setText("Color Bar");
        // getResource returns null for a missing resource, and ImageIcon then throws on the null
        // URL. Every image path used in this method must exist on the classpath, or building the
        // frame fails.
        mnuSdiA_TpgType_CBAR.setIcon(new ImageIcon(getClass().getResource("/images/status_tpg_small.png"))); // NOI18N
        mnuSdiA_TpgType_CBAR.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiA_TpgType_CBARActionPerformed(evt);
            }
        });
        mnuSdiA_TpgType.add(mnuSdiA_TpgType_CBAR);

        mnuSdiA_TpgType_RAMP.setText("Black/White Ramp");
        mnuSdiA_TpgType_RAMP.setIcon(new ImageIcon(getClass().getResource("/images/status_tpg_ramp_small.png"))); // NOI18N
        mnuSdiA_TpgType_RAMP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiA_TpgType_RAMPActionPerformed(evt);
            }
        });
        mnuSdiA_TpgType.add(mnuSdiA_TpgType_RAMP);

        mnuSdiA.add(mnuSdiA_TpgType);

        mnuSdiA_antiflicker.setText("Flicker filter");
        mnuSdiA_antiflicker.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiA_antiflickerActionPerformed(evt);
            }
        });
        mnuSdiA.add(mnuSdiA_antiflicker);

        mnuSdiB_Res.setText("Select Resolution");

        mnuSdiA_ResBtnGrp.add(jRadioButtonMenuItem17);
        jRadioButtonMenuItem17.setText("1080 60i");
        mnuSdiB_Res.add(jRadioButtonMenuItem17);

        mnuSdiA_ResBtnGrp.add(jRadioButtonMenuItem18);
        jRadioButtonMenuItem18.setText("720 60p");
        mnuSdiB_Res.add(jRadioButtonMenuItem18);

        mnuSdiB.add(mnuSdiB_Res);

        mnuSdiB_Lut.setText("SDI LUT");

        mnuSdiB_LutGrp.add(mnuSdiB_Lut_Linear);
        mnuSdiB_Lut_Linear.setText("Linear");
        mnuSdiB_Lut_Linear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiB_Lut_LinearActionPerformed(evt);
            }
        });
        mnuSdiB_Lut.add(mnuSdiB_Lut_Linear);

        mnuSdiB_LutGrp.add(mnuSdiB_Lut_709);
        mnuSdiB_Lut_709.setText("ITU 709");
        mnuSdiB_Lut_709.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiB_Lut_709ActionPerformed(evt);
            }
        });
        mnuSdiB_Lut.add(mnuSdiB_Lut_709);

        mnuSdiB.add(mnuSdiB_Lut);
        mnuSdiB.add(mnuSdiB_Sep1);

        mnuSdiB_chkBlank.setText("Blank Output");
        mnuSdiB_chkBlank.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiB_chkBlankActionPerformed(evt);
            }
        });
        mnuSdiB.add(mnuSdiB_chkBlank);

        mnuSdiB_chkFSync.setText("Frame Sync");
        mnuSdiB_chkFSync.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiB_chkFSyncActionPerformed(evt);
            }
        });
        mnuSdiB.add(mnuSdiB_chkFSync);

        mnuSdiB_TpgType.setText("Test Pattern Type");

        mnuSdiB_TpgType_OFF.setText("OFF");
        mnuSdiB_TpgType_OFF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiB_TpgType_OFFActionPerformed(evt);
            }
        });
        mnuSdiB_TpgType.add(mnuSdiB_TpgType_OFF);

        mnuSdiB_TpgType_CBAR.setText("Color Bar");
        mnuSdiB_TpgType_CBAR.setIcon(new ImageIcon(getClass().getResource("/images/status_tpg_small.png"))); // NOI18N
        mnuSdiB_TpgType_CBAR.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiB_TpgType_CBARActionPerformed(evt);
            }
        });
        mnuSdiB_TpgType.add(mnuSdiB_TpgType_CBAR);

        mnuSdiB_TpgType_RAMP.setText("Black/White Ramp");
        mnuSdiB_TpgType_RAMP.setIcon(new ImageIcon(getClass().getResource("/images/status_tpg_ramp_small.png"))); // NOI18N
        mnuSdiB_TpgType_RAMP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiB_TpgType_RAMPActionPerformed(evt);
            }
        });
        mnuSdiB_TpgType.add(mnuSdiB_TpgType_RAMP);

        mnuSdiB.add(mnuSdiB_TpgType);

        // setSelected fires no action event, so mnuSdiB_antiflickerActionPerformed does not run
        // for this starting state; the line only sets how the item is drawn.
        mnuSdiB_antiflicker.setSelected(true);
        mnuSdiB_antiflicker.setText("Flicker filter");
        mnuSdiB_antiflicker.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiB_antiflickerActionPerformed(evt);
            }
        });
        mnuSdiB.add(mnuSdiB_antiflicker);

        // Bypass and Frame Buffer are not in a ButtonGroup and each has its own handler, so
        // keeping only one checked is left to those handlers.
        mnuDviOutA_Bypass.setText("DVI-D IN A Bypass");
        mnuDviOutA_Bypass.setActionCommand("setDVIOAOperationMode:B");
        mnuDviOutA_Bypass.setName("mnuDviOutA_Bypass"); // NOI18N
        mnuDviOutA_Bypass.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDviOutA_BypassActionPerformed(evt);
            }
        });
        mnuDviOutA.add(mnuDviOutA_Bypass);

        mnuDviOutA_Framebuffer.setText("Frame Buffer Mode");
        mnuDviOutA_Framebuffer.setActionCommand("setDVIOAOperationMode:F");
        mnuDviOutA_Framebuffer.setName("mnuDviOutA_Framebuffer"); // NOI18N
        mnuDviOutA_Framebuffer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDviOutA_FramebufferActionPerformed(evt);
            }
        });
        mnuDviOutA.add(mnuDviOutA_Framebuffer);
        mnuDviOutA.add(mnuDviOutA_Sep1);

        mnuDviOutA_TpgON.setText("Test Pattern");
        mnuDviOutA.add(mnuDviOutA_TpgON);

        mnuDviOutB_Bypass.setText("DVI-D IN B Bypass");
        mnuDviOutB_Bypass.setActionCommand("setDVIOBOperationMode:B");
        mnuDviOutB_Bypass.setName("mnuDviOutA_Bypass"); // NOI18N
        mnuDviOutB_Bypass.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDviOutB_BypassActionPerformed(evt);
            }
        });
        mnuDviOutB.add(mnuDviOutB_Bypass);

        mnuDviOutB_Copy.setText("DVI-D OUT A Copy");
        mnuDviOutB_Copy.setActionCommand("setDVIOBOperationMode:C");
        mnuDviOutB_Copy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDviOutB_CopyActionPerformed(evt);
            }
        });
        mnuDviOutB.add(mnuDviOutB_Copy);
        mnuDviOutB.add(mnuDviOutB_Sep1);

        mnuDviOutB_TpgON.setText("Test Pattern");
        mnuDviOutB.add(mnuDviOutB_TpgON);

        mnuDviramp2_ExtractWinA.setText("Define Extract Window A...");
        mnuDviramp2_ExtractWinA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDviramp2_ExtractWinAActionPerformed(evt);
            }
        });
        mnuDviramp2.add(mnuDviramp2_ExtractWinA);

        mnuDviramp2_ExtractWinB.setText("Define Extract Window B...");
        mnuDviramp2_ExtractWinB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDviramp2_ExtractWinBActionPerformed(evt);
            }
        });
        mnuDviramp2.add(mnuDviramp2_ExtractWinB);

        mnuDviramp2_ResetExtractWindows.setText("Reset Extraction Windows");
        mnuDviramp2_ResetExtractWindows.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDviramp2_ResetExtractWindowsActionPerformed(evt);
            }
        });
        mnuDviramp2.add(mnuDviramp2_ResetExtractWindows);

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("DVI-Ramp2 Control Software v7.00 RC1");
        setLocationByPlatform(true);
        // Not resizable, because every child sits at fixed bounds and would not follow a resized
        // window.
        setResizable(false);
        // With EXIT_ON_CLOSE, JFrame first hands the closing event to listeners like this one and
        // only then exits. So formWindowClosing cannot cancel the exit, and any cleanup in it must
        // finish before it returns.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // With no layout manager, every child of the content pane needs setBounds. A child added
        // without it keeps a size of 0 by 0 and never shows, and minimum, maximum and preferred
        // sizes are ignored.
        getContentPane().setLayout(null);

        // Not floatable, so the toolbar cannot be dragged out of the fixed layout.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setDoubleBuffered(true);

        // Load, Save, Refresh and Disconnect start disabled, and nothing in this method enables
        // them. setFocusable(false) keeps a click from taking keyboard focus from the field that
        // had it.
        Toolbar_Load.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_open.png"))); // NOI18N
        Toolbar_Load.setToolTipText("Load Settings...");
        Toolbar_Load.setBorderPainted(false);
        Toolbar_Load.setEnabled(false);
        Toolbar_Load.setFocusable(false);
        Toolbar_Load.setOpaque(false);
        Toolbar_Load.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Toolbar_LoadActionPerformed(evt);
            }
        });
        jToolBar1.add(Toolbar_Load);

        Toolbar_Save.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_save.png"))); // NOI18N
        Toolbar_Save.setToolTipText("Save Settings...");
        Toolbar_Save.setBorderPainted(false);
        Toolbar_Save.setEnabled(false);
        Toolbar_Save.setFocusable(false);
        Toolbar_Save.setOpaque(false);
        Toolbar_Save.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Toolbar_SaveActionPerformed(evt);
            }
        });
        jToolBar1.add(Toolbar_Save);

        Toolbar_Refresh.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_refresh.png"))); // NOI18N
        Toolbar_Refresh.setToolTipText("Refresh Data from Unit");
        Toolbar_Refresh.setBorderPainted(false);
        Toolbar_Refresh.setEnabled(false);
        Toolbar_Refresh.setFocusable(false);
        Toolbar_Refresh.setOpaque(false);
        Toolbar_Refresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Toolbar_RefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(Toolbar_Refresh);

        Toolbar_Disconnect.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_disconnect.png"))); // NOI18N
        Toolbar_Disconnect.setBorderPainted(false);
        Toolbar_Disconnect.setEnabled(false);
        Toolbar_Disconnect.setFocusable(false);
        Toolbar_Disconnect.setOpaque(false);
        // Shares its handler with Communications_cmdConnect, so any change to
        // Communications_cmdConnectActionPerformed changes what both buttons do.
        Toolbar_Disconnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Communications_cmdConnectActionPerformed(evt);
            }
        });
        jToolBar1.add(Toolbar_Disconnect);

        Toolbar_ContextHelp.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_question.png"))); // NOI18N
        Toolbar_ContextHelp.setToolTipText("<html><b>Context Help</b><br>Drag this icon on top of a<br> button to get help.</html>"); // NOI18N
        Toolbar_ContextHelp.setBorderPainted(false);
        Toolbar_ContextHelp.setFocusable(false);
        Toolbar_ContextHelp.setOpaque(false);
        // During a drag, AWT keeps sending mouse events to the component where the button was
        // pressed. The release after dragging onto another control therefore arrives here, with
        // coordinates relative to this button and not to the control under the pointer.
        Toolbar_ContextHelp.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                Toolbar_ContextHelpMouseReleased(evt);
            }
        });
        Toolbar_ContextHelp.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                Toolbar_ContextHelpMouseDragged(evt);
            }
        });
        // A plain click, or a drag released back over this button, also fires an action event, so
        // in that case this handler runs as well as the mouse-released one.
        Toolbar_ContextHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Toolbar_ContextHelpActionPerformed(evt);
            }
        });
        jToolBar1.add(Toolbar_ContextHelp);

        // Four spaces of text serve as a fixed gap after the help button.
        jLabel4.setText("    ");
        jToolBar1.add(jLabel4);

        // An empty, transparent panel that only pushes the logo toward the right end of the
        // toolbar.
        jPanel7.setMinimumSize(new Dimension(241, 51));
        jPanel7.setOpaque(false);
        jPanel7.setPreferredSize(new Dimension(270, 51));

        jToolBar1.add(jPanel7);

        // Font style 1 is Font.BOLD, the style used for every font in this method. This label
        // shows only an icon, so its font has no visible effect.
        jLabel1.setFont(new Font("Tahoma", 1, 30)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_dviramp2.png"))); // NOI18N
        jToolBar1.add(jLabel1);

        getContentPane().add(jToolBar1);
        // This toolbar spans y 0 to 53 and jToolBar2 starts at y 30, so the two share 23 pixel
        // rows. The one added first is painted on top.
        jToolBar1.setBounds(0, 0, 865, 53);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setDoubleBuffered(true);
        // A 5 pixel left margin. The fixed widths inside add up to 100 + 130 + 130 + 150 = 510,
        // well inside the 855 width.
        jToolBar2.setMargin(new Insets(0, 5, 0, 0));
        jToolBar2.setMaximumSize(new Dimension(855, 25));
        jToolBar2.setMinimumSize(new Dimension(855, 25));
        jToolBar2.setPreferredSize(new Dimension(855, 25));

        jLabel3.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel3.setForeground(SystemColor.controlDkShadow);
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Common Tasks:");
        jLabel3.setMaximumSize(new Dimension(100, 14));
        jLabel3.setMinimumSize(new Dimension(100, 14));
        jLabel3.setPreferredSize(new Dimension(100, 14));
        jToolBar2.add(jLabel3);

        Toolbar2_ChangeDVIInput.setIcon(new ImageIcon(getClass().getResource("/images/littlearrow_blue.png"))); // NOI18N
        Toolbar2_ChangeDVIInput.setText("DVI Input Mode");
        Toolbar2_ChangeDVIInput.setFocusPainted(false);
        Toolbar2_ChangeDVIInput.setHorizontalAlignment(SwingConstants.LEFT);
        Toolbar2_ChangeDVIInput.setMaximumSize(new Dimension(130, 20));
        Toolbar2_ChangeDVIInput.setMinimumSize(new Dimension(130, 20));
        Toolbar2_ChangeDVIInput.setPreferredSize(new Dimension(130, 20));
        Toolbar2_ChangeDVIInput.setRequestFocusEnabled(false);
        Toolbar2_ChangeDVIInput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Toolbar2_ChangeDVIInputActionPerformed(evt);
            }
        });
        jToolBar2.add(Toolbar2_ChangeDVIInput);

        Toolbar2_ChangeResolution.setIcon(new ImageIcon(getClass().getResource("/images/littlearrow_orange.png"))); // NOI18N
        Toolbar2_ChangeResolution.setText("SDI Resolution");
        Toolbar2_ChangeResolution.setFocusPainted(false);
        Toolbar2_ChangeResolution.setHorizontalAlignment(SwingConstants.LEFT);
        Toolbar2_ChangeResolution.setMaximumSize(new Dimension(130, 20));
        Toolbar2_ChangeResolution.setMinimumSize(new Dimension(130, 20));
        Toolbar2_ChangeResolution.setPreferredSize(new Dimension(130, 20));
        Toolbar2_ChangeResolution.setRequestFocusEnabled(false);
        Toolbar2_ChangeResolution.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Toolbar2_ChangeResolutionActionPerformed(evt);
            }
        });
        jToolBar2.add(Toolbar2_ChangeResolution);

        Toolbar2_Processing.setIcon(new ImageIcon(getClass().getResource("/images/littlearrow_mauve.png"))); // NOI18N
        Toolbar2_Processing.setText("Extraction Windows");
        Toolbar2_Processing.setFocusPainted(false);
        Toolbar2_Processing.setHorizontalAlignment(SwingConstants.LEFT);
        Toolbar2_Processing.setMaximumSize(new Dimension(150, 20));
        Toolbar2_Processing.setMinimumSize(new Dimension(150, 20));
        Toolbar2_Processing.setPreferredSize(new Dimension(150, 20));
        Toolbar2_Processing.setRequestFocusEnabled(false);
        Toolbar2_Processing.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Toolbar2_ProcessingActionPerformed(evt);
            }
        });
        jToolBar2.add(Toolbar2_Processing);

        getContentPane().add(jToolBar2);
        // y 30 plus a height of 25 ends at 55, which is where TabbedPane_Main starts.
        jToolBar2.setBounds(0, 30, 865, 25);

        TabbedPane_Main.setTabPlacement(SwingConstants.BOTTOM);
        TabbedPane_Main.setDoubleBuffered(true);
        TabbedPane_Main.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        // These size hints have no effect under the content pane's null layout; setBounds further
        // down makes the pane 855 by 540.
        TabbedPane_Main.setMaximumSize(new Dimension(850, 510));
        TabbedPane_Main.setMinimumSize(new Dimension(850, 510));
        TabbedPane_Main.setPreferredSize(new Dimension(850, 510));
        // The listener is attached before any tab exists. The first addTab makes tab 0 selected
        // and fires a change event, so TabbedPane_MainStateChanged already runs while
        // initComponents is still going and the Setup, Console and Advanced tabs are not yet
        // added.
        TabbedPane_Main.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                TabbedPane_MainStateChanged(evt);
            }
        });

        JPanel_NotConnected.setOpaque(false);
        // AbsoluteConstraints take x, y, width and height; -1 for a width or height means the
        // component's preferred size on that axis.
        JPanel_NotConnected.setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/images/big_disconnect.png"))); // NOI18N
        jLabel2.setText("Not Connected.");
        // A gap of -15 draws the text 15 pixels into the icon.
        jLabel2.setIconTextGap(-15);
        JPanel_NotConnected.add(jLabel2, new AbsoluteConstraints(265, 115, -1, -1));

        Communications_cmbPorts.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Communications_cmbPorts.setName("Communications_cmbPorts"); // NOI18N
        // Wheel movement over the box goes to its own handler, apart from the selection handler
        // below.
        Communications_cmbPorts.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                Communications_cmbPortsMouseWheelMoved(evt);
            }
        });
        Communications_cmbPorts.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Communications_cmbPortsActionPerformed(evt);
            }
        });
        JPanel_NotConnected.add(Communications_cmbPorts, new AbsoluteConstraints(280, 220, 185, 25));

        Communications_cmdDiscover.setMnemonic('s');
        Communications_cmdDiscover.setText("Discover");
        Communications_cmdDiscover.setName("Communications_cmdDiscover"); // NOI18N
        Communications_cmdDiscover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Communications_cmdDiscoverActionPerformed(evt);
            }
        });
        JPanel_NotConnected.add(Communications_cmdDiscover, new AbsoluteConstraints(475, 205, 110, 60));

        Communications_cmdConnect.setMnemonic('C');
        Communications_cmdConnect.setText("Connect");
        // Connect starts disabled; nothing in this method enables it.
        Communications_cmdConnect.setEnabled(false);
        Communications_cmdConnect.setName("Communications_cmdConnect"); // NOI18N
        Communications_cmdConnect.setPreferredSize(new Dimension(73, 27));
        Communications_cmdConnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Communications_cmdConnectActionPerformed(evt);
            }
        });
        JPanel_NotConnected.add(Communications_cmdConnect, new AbsoluteConstraints(280, 270, 310, 27));

        lblList.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        lblList.setIcon(new ImageIcon(getClass().getResource("/images/status_wait.png"))); // NOI18N
        lblList.setText("<html>Locating DVI-Ramp<sup>2</sup>s...");
        lblList.setVerticalAlignment(SwingConstants.TOP);
        lblList.setHorizontalTextPosition(SwingConstants.LEFT);
        JPanel_NotConnected.add(lblList, new AbsoluteConstraints(280, 200, 175, -1));

        lblUpdateRequired.setVerticalAlignment(SwingConstants.TOP);
        lblUpdateRequired.setRequestFocusEnabled(false);
        JPanel_NotConnected.add(lblUpdateRequired, new AbsoluteConstraints(290, 301, 255, 70));

        Communications_chkNetwork.setMnemonic('N');
        // Starts checked. setSelected fires no action event, so
        // Communications_chkNetworkActionPerformed does not run for this default. setLabel on a
        // button sets the same text as setText.
        Communications_chkNetwork.setSelected(true);
        Communications_chkNetwork.setLabel("Include Network Search");
        Communications_chkNetwork.setOpaque(false);
        Communications_chkNetwork.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Communications_chkNetworkActionPerformed(evt);
            }
        });
        JPanel_NotConnected.add(Communications_chkNetwork, new AbsoluteConstraints(280, 245, -1, -1));

        Communications_cmdUpdate.setMnemonic('U');
        Communications_cmdUpdate.setText("Update...");
        Communications_cmdUpdate.setName("Communications_cmdConnect"); // NOI18N
        Communications_cmdUpdate.setPreferredSize(new Dimension(79, 27));
        Communications_cmdUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Communications_cmdUpdateActionPerformed(evt);
            }
        });
        JPanel_NotConnected.add(Communications_cmdUpdate, new AbsoluteConstraints(280, 375, 275, 27));

        // Tabs are indexed in the order added: 0 Not Connected, 1 Setup, 2 Console, 3 Advanced.
        // Code that selects or enables tabs by index depends on this order.
        TabbedPane_Main.addTab("Not Connected", JPanel_NotConnected);

        JPanel_Setup.setFont(new Font("Tahoma", 1, 11));
        JPanel_Setup.setOpaque(false);
        JPanel_Setup.setLayout(new AbsoluteLayout());

        lbl1.setFont(new Font("Tahoma", 1, 36)); // NOI18N
        // Without a displayed mnemonic, setLabelFor only links the label to the button for
        // accessibility; no key selects it.
        lbl1.setLabelFor(Setup_cmdOperationMode);
        lbl1.setText("1.");
        JPanel_Setup.add(lbl1, new AbsoluteConstraints(20, 30, -1, -1));

        Setup_cmdOperationMode.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_cmdOperationMode.setIcon(new ImageIcon(getClass().getResource("/images/mnu_arrow.png"))); // NOI18N
        Setup_cmdOperationMode.setMnemonic('l');
        Setup_cmdOperationMode.setText("Application");
        Setup_cmdOperationMode.setHorizontalTextPosition(SwingConstants.LEADING);
        Setup_cmdOperationMode.setName("Setup_cmdOperationMode"); // NOI18N
        Setup_cmdOperationMode.setPreferredSize(new Dimension(113, 27));
        Setup_cmdOperationMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Setup_cmdOperationModeActionPerformed(evt);
            }
        });
        JPanel_Setup.add(Setup_cmdOperationMode, new AbsoluteConstraints(75, 40, 140, -1));

        Setup_lblOperationMode.setFont(new Font("Tahoma", 1, 22)); // NOI18N
        Setup_lblOperationMode.setForeground(new Color(153, 0, 153));
        Setup_lblOperationMode.setText("Unknown");
        JPanel_Setup.add(Setup_lblOperationMode, new AbsoluteConstraints(225, 40, -1, -1));

        lbl2.setFont(new Font("Tahoma", 1, 36)); // NOI18N
        lbl2.setText("2.");
        JPanel_Setup.add(lbl2, new AbsoluteConstraints(20, 225, -1, -1));

        Setup_imgPC.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_imgPC.setIcon(new ImageIcon(getClass().getResource("/images/pc_shuttle.png"))); // NOI18N
        Setup_imgPC.setFocusable(false);
        JPanel_Setup.add(Setup_imgPC, new AbsoluteConstraints(90, 90, -1, -1));

        Setup_lblDVI_IN1.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_lblDVI_IN1.setHorizontalAlignment(SwingConstants.LEFT);
        JPanel_Setup.add(Setup_lblDVI_IN1, new AbsoluteConstraints(215, 120, 180, 17));

        Setup_lblDVI_IN2.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_lblDVI_IN2.setHorizontalAlignment(SwingConstants.LEFT);
        JPanel_Setup.add(Setup_lblDVI_IN2, new AbsoluteConstraints(215, 170, 180, 17));

        lbl3.setFont(new Font("Tahoma", 1, 36)); // NOI18N
        lbl3.setText("3.");
        JPanel_Setup.add(lbl3, new AbsoluteConstraints(20, 371, -1, -1));

        Setup_cmdDviInMode.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_cmdDviInMode.setIcon(new ImageIcon(getClass().getResource("/images/mnu_arrow.png"))); // NOI18N
        Setup_cmdDviInMode.setMnemonic('i');
        Setup_cmdDviInMode.setText("DVI-D INPUT A/B");
        Setup_cmdDviInMode.setHorizontalTextPosition(SwingConstants.LEADING);
        Setup_cmdDviInMode.setName("Setup_cmdDviInMode"); // NOI18N
        Setup_cmdDviInMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Setup_cmdDviInModeActionPerformed(evt);
            }
        });
        JPanel_Setup.add(Setup_cmdDviInMode, new AbsoluteConstraints(70, 235, 195, 27));

        Setup_lblDviInMode.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_lblDviInMode.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel_Setup.add(Setup_lblDviInMode, new AbsoluteConstraints(70, 265, 195, 17));

        // Added after Setup_lblDVI_IN1 and Setup_lblDVI_IN2, whose bounds reach into this image's
        // area, 215,130 to 420,305. The earlier-added labels are painted over the image.
        Setup_imgDviInMode.setIcon(new ImageIcon(getClass().getResource("/images/dvi_input_dh.png"))); // NOI18N
        Setup_imgDviInMode.setRequestFocusEnabled(false);
        JPanel_Setup.add(Setup_imgDviInMode, new AbsoluteConstraints(215, 130, 205, 175));

        lbl4.setFont(new Font("Tahoma", 1, 36)); // NOI18N
        lbl4.setText("4.");
        JPanel_Setup.add(lbl4, new AbsoluteConstraints(795, 340, -1, -1));

        Setup_cmdSdiInput.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_cmdSdiInput.setIcon(new ImageIcon(getClass().getResource("/images/mnu_arrow.png"))); // NOI18N
        Setup_cmdSdiInput.setMnemonic('s');
        Setup_cmdSdiInput.setHorizontalTextPosition(SwingConstants.LEADING);
        Setup_cmdSdiInput.setLabel("SD/HD SDI IN");
        Setup_cmdSdiInput.setName("Setup_cmdSdiInput"); // NOI18N
        Setup_cmdSdiInput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Setup_cmdSdiInputActionPerformed(evt);
            }
        });
        JPanel_Setup.add(Setup_cmdSdiInput, new AbsoluteConstraints(70, 326, 140, 27));

        // Setup_imgRelayOn and Setup_imgSdiInput share the corner at 220,330, and Setup_imgRefIn
        // starts at 220,332. Where they overlap, Swing paints the child added first on top, so
        // changing the add order changes what shows.
        Setup_imgRelayOn.setIcon(new ImageIcon(getClass().getResource("/images/relay_on.png"))); // NOI18N
        JPanel_Setup.add(Setup_imgRelayOn, new AbsoluteConstraints(220, 330, 410, 30));

        Setup_imgSdiInput.setIcon(new ImageIcon(getClass().getResource("/images/sdi_input.png"))); // NOI18N
        JPanel_Setup.add(Setup_imgSdiInput, new AbsoluteConstraints(220, 330, -1, -1));

        Setup_lblSdiInput.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_lblSdiInput.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel_Setup.add(Setup_lblSdiInput, new AbsoluteConstraints(70, 355, 140, 17));

        Setup_imgRefStatus.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_imgRefStatus.setHorizontalAlignment(SwingConstants.RIGHT);
        Setup_imgRefStatus.setFocusable(false);
        Setup_imgRefStatus.setPreferredSize(new Dimension(24, 24));
        JPanel_Setup.add(Setup_imgRefStatus, new AbsoluteConstraints(219, 384, 55, -1));

        Setup_cmdRefIn.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_cmdRefIn.setIcon(new ImageIcon(getClass().getResource("/images/mnu_arrow.png"))); // NOI18N
        Setup_cmdRefIn.setMnemonic('r');
        Setup_cmdRefIn.setText("REF IN");
        Setup_cmdRefIn.setHorizontalTextPosition(SwingConstants.LEADING);
        Setup_cmdRefIn.setName("Setup_cmdRefIn"); // NOI18N
        Setup_cmdRefIn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Setup_cmdRefInActionPerformed(evt);
            }
        });
        JPanel_Setup.add(Setup_cmdRefIn, new AbsoluteConstraints(70, 381, 140, 27));

        Setup_imgRefIn.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_imgRefIn.setIcon(new ImageIcon(getClass().getResource("/images/ref_in_sdi.png"))); // NOI18N
        Setup_imgRefIn.setVerticalAlignment(SwingConstants.BOTTOM);
        Setup_imgRefIn.setFocusable(false);
        JPanel_Setup.add(Setup_imgRefIn, new AbsoluteConstraints(220, 332, 87, 75));

        Setup_lblRefIn.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_lblRefIn.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel_Setup.add(Setup_lblRefIn, new AbsoluteConstraints(70, 414, 140, 17));

        lbl5.setFont(new Font("Tahoma", 1, 36)); // NOI18N
        lbl5.setText("5.");
        JPanel_Setup.add(lbl5, new AbsoluteConstraints(330, 410, -1, -1));

        // Each monitor caption is added before its monitor image at the same x and lower down
        // inside it, y 135 against 110, so the caption is painted over the image.
        Setup_lblDVI_MONITORB.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_lblDVI_MONITORB.setHorizontalAlignment(SwingConstants.CENTER);
        Setup_lblDVI_MONITORB.setText("No Monitor");
        Setup_lblDVI_MONITORB.setName("Setup_imgDVI_MONITORB"); // NOI18N
        JPanel_Setup.add(Setup_lblDVI_MONITORB, new AbsoluteConstraints(665, 135, 120, 30));

        Setup_lblDVI_MONITORA.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_lblDVI_MONITORA.setHorizontalAlignment(SwingConstants.CENTER);
        Setup_lblDVI_MONITORA.setText("No Monitor");
        Setup_lblDVI_MONITORA.setName("Setup_imgDVI_MONITORB"); // NOI18N
        JPanel_Setup.add(Setup_lblDVI_MONITORA, new AbsoluteConstraints(520, 135, 120, 30));

        Setup_imgDVI_MONITORA.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_imgDVI_MONITORA.setIcon(new ImageIcon(getClass().getResource("/images/dvi_screen16x9_new.png"))); // NOI18N
        Setup_imgDVI_MONITORA.setFocusable(false);
        Setup_imgDVI_MONITORA.setName("Setup_imgDVI_MONITORA"); // NOI18N
        JPanel_Setup.add(Setup_imgDVI_MONITORA, new AbsoluteConstraints(520, 110, 130, 125));

        Setup_imgDVI_MONITORB.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_imgDVI_MONITORB.setIcon(new ImageIcon(getClass().getResource("/images/dvi_screen16x9_new.png"))); // NOI18N
        Setup_imgDVI_MONITORB.setFocusable(false);
        Setup_imgDVI_MONITORB.setName("Setup_imgDVI_MONITORB"); // NOI18N
        JPanel_Setup.add(Setup_imgDVI_MONITORB, new AbsoluteConstraints(665, 110, 130, 125));

        // Passing null clears any explicit minimum and maximum, so the label falls back to sizes
        // from its contents; the AbsoluteConstraints below fix its size anyway.
        Setup_imgDviOut.setIcon(new ImageIcon(getClass().getResource("/images/dvi_out.png"))); // NOI18N
        Setup_imgDviOut.setMaximumSize(null);
        Setup_imgDviOut.setMinimumSize(null);
        Setup_imgDviOut.setVerticalTextPosition(SwingConstants.TOP);
        JPanel_Setup.add(Setup_imgDviOut, new AbsoluteConstraints(440, 130, 225, 175));

        Setup_cmdDviOutA.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_cmdDviOutA.setIcon(new ImageIcon(getClass().getResource("/images/mnu_arrow.png"))); // NOI18N
        Setup_cmdDviOutA.setMnemonic('O');
        Setup_cmdDviOutA.setText("DVI-D OUT A");
        Setup_cmdDviOutA.setHorizontalTextPosition(SwingConstants.LEADING);
        Setup_cmdDviOutA.setName("Setup_cmdDviOutA"); // NOI18N
        Setup_cmdDviOutA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Setup_cmdDviOutAActionPerformed(evt);
            }
        });
        JPanel_Setup.add(Setup_cmdDviOutA, new AbsoluteConstraints(530, 270, 125, 27));

        Setup_lblDVI_OUTA.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_lblDVI_OUTA.setHorizontalAlignment(SwingConstants.CENTER);
        Setup_lblDVI_OUTA.setVerticalAlignment(SwingConstants.TOP);
        JPanel_Setup.add(Setup_lblDVI_OUTA, new AbsoluteConstraints(530, 235, 125, 30));

        Setup_cmdDviOutB.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_cmdDviOutB.setIcon(new ImageIcon(getClass().getResource("/images/mnu_arrow.png"))); // NOI18N
        Setup_cmdDviOutB.setMnemonic('u');
        Setup_cmdDviOutB.setText("DVI-D OUT B");
        Setup_cmdDviOutB.setHorizontalTextPosition(SwingConstants.LEADING);
        Setup_cmdDviOutB.setName("Setup_cmdDviOutB"); // NOI18N
        Setup_cmdDviOutB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Setup_cmdDviOutBActionPerformed(evt);
            }
        });
        JPanel_Setup.add(Setup_cmdDviOutB, new AbsoluteConstraints(660, 270, 125, 27));

        Setup_lblDVI_OUTB.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_lblDVI_OUTB.setHorizontalAlignment(SwingConstants.CENTER);
        Setup_lblDVI_OUTB.setVerticalAlignment(SwingConstants.TOP);
        JPanel_Setup.add(Setup_lblDVI_OUTB, new AbsoluteConstraints(665, 235, 125, 30));

        Setup_cmdSdiOutA.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_cmdSdiOutA.setIcon(new ImageIcon(getClass().getResource("/images/mnu_arrow.png"))); // NOI18N
        Setup_cmdSdiOutA.setMnemonic('a');
        Setup_cmdSdiOutA.setHorizontalTextPosition(SwingConstants.LEADING);
        Setup_cmdSdiOutA.setLabel("SD/HD SDI OUT A");
        Setup_cmdSdiOutA.setName("Setup_cmdSdiOutA"); // NOI18N
        Setup_cmdSdiOutA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Setup_cmdSdiOutAActionPerformed(evt);
            }
        });
        JPanel_Setup.add(Setup_cmdSdiOutA, new AbsoluteConstraints(635, 326, 150, 27));

        Setup_lblSdiOutA.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_lblSdiOutA.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel_Setup.add(Setup_lblSdiOutA, new AbsoluteConstraints(635, 355, 150, 17));

        Setup_cmdSdiOutB.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_cmdSdiOutB.setIcon(new ImageIcon(getClass().getResource("/images/mnu_arrow.png"))); // NOI18N
        Setup_cmdSdiOutB.setMnemonic('b');
        Setup_cmdSdiOutB.setText("SD/HD SDI OUT B");
        Setup_cmdSdiOutB.setHorizontalTextPosition(SwingConstants.LEADING);
        Setup_cmdSdiOutB.setName("Setup_cmdSdiOutB"); // NOI18N
        Setup_cmdSdiOutB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Setup_cmdSdiOutBActionPerformed(evt);
            }
        });
        JPanel_Setup.add(Setup_cmdSdiOutB, new AbsoluteConstraints(635, 381, 150, 27));

        Setup_lblSdiOutB.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_lblSdiOutB.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel_Setup.add(Setup_lblSdiOutB, new AbsoluteConstraints(635, 410, 150, 17));

        Setup_imgSdiAStatus.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_imgSdiAStatus.setFocusable(false);
        Setup_imgSdiAStatus.setPreferredSize(new Dimension(24, 24));
        JPanel_Setup.add(Setup_imgSdiAStatus, new AbsoluteConstraints(580, 330, -1, -1));

        Setup_imgSdiBStatus.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_imgSdiBStatus.setFocusable(false);
        Setup_imgSdiBStatus.setPreferredSize(new Dimension(24, 24));
        JPanel_Setup.add(Setup_imgSdiBStatus, new AbsoluteConstraints(580, 385, -1, -1));

        Setup_imgSdiOutMode.setIcon(new ImageIcon(getClass().getResource("/images/sdi_dupout.png"))); // NOI18N
        JPanel_Setup.add(Setup_imgSdiOutMode, new AbsoluteConstraints(535, 330, -1, -1));

        Setup_imgDviramp2.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_imgDviramp2.setIcon(new ImageIcon(getClass().getResource("/images/dviramp2.png"))); // NOI18N
        Setup_imgDviramp2.setFocusable(false);
        JPanel_Setup.add(Setup_imgDviramp2, new AbsoluteConstraints(315, 305, 220, 105));

        Setup_cmdDviramp2Processing.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Setup_cmdDviramp2Processing.setIcon(new ImageIcon(getClass().getResource("/images/mnu_arrow.png"))); // NOI18N
        Setup_cmdDviramp2Processing.setMnemonic('p');
        Setup_cmdDviramp2Processing.setText("Processing");
        Setup_cmdDviramp2Processing.setHorizontalTextPosition(SwingConstants.LEADING);
        Setup_cmdDviramp2Processing.setName("Setup_cmdDviramp2Processing"); // NOI18N
        Setup_cmdDviramp2Processing.setPreferredSize(new Dimension(113, 27));
        Setup_cmdDviramp2Processing.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Setup_cmdDviramp2ProcessingActionPerformed(evt);
            }
        });
        JPanel_Setup.add(Setup_cmdDviramp2Processing, new AbsoluteConstraints(375, 420, 140, -1));

        Scaler_Calib.setOpaque(false);
        // FlowLayout with no gaps puts the 80 pixel caption and the 220 pixel sharpness panel side
        // by side, 300 of the 325 width set below.
        Scaler_Calib.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        Scaler_text.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Scaler_text.setHorizontalAlignment(SwingConstants.RIGHT);
        Scaler_text.setText("Sharpness:");
        Scaler_text.setVerticalAlignment(SwingConstants.TOP);
        Scaler_text.setMaximumSize(new Dimension(80, 14));
        Scaler_text.setMinimumSize(new Dimension(80, 14));
        Scaler_text.setPreferredSize(new Dimension(80, 14));
        Scaler_Calib.add(Scaler_text);

        Scaler_SharpnessPanel.setMaximumSize(new Dimension(300, 40));
        Scaler_SharpnessPanel.setMinimumSize(new Dimension(300, 40));
        Scaler_SharpnessPanel.setOpaque(false);
        Scaler_SharpnessPanel.setPreferredSize(new Dimension(220, 40));
        // Null layout: the buttons, slider and value label are each placed by the setBounds call
        // that follows their add.
        Scaler_SharpnessPanel.setLayout(null);

        Scaler_Minus.setText("-");
        Scaler_Minus.setMaximumSize(new Dimension(37, 27));
        Scaler_Minus.setMinimumSize(new Dimension(37, 27));
        Scaler_Minus.setPreferredSize(new Dimension(37, 27));
        Scaler_Minus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Scaler_MinusActionPerformed(evt);
            }
        });
        Scaler_SharpnessPanel.add(Scaler_Minus);
        Scaler_Minus.setBounds(5, 4, 40, 27);

        // The minimum stays at the JSlider default of 0, so with a maximum of 7 there are eight
        // steps, 0 through 7. Snapping makes a drag settle on a tick.
        Scaler_Slider.setMajorTickSpacing(1);
        Scaler_Slider.setMaximum(7);
        Scaler_Slider.setMinorTickSpacing(1);
        Scaler_Slider.setPaintTicks(true);
        Scaler_Slider.setSnapToTicks(true);
        Scaler_Slider.setValue(4);
        Scaler_Slider.setMaximumSize(new Dimension(75, 25));
        Scaler_Slider.setMinimumSize(new Dimension(75, 25));
        Scaler_Slider.setOpaque(false);
        Scaler_Slider.setPreferredSize(new Dimension(75, 25));
        // The slider reports only mouse drags here. A value set by code, by keys or by a click in
        // the track does not call Scaler_SliderMouseDragged.
        Scaler_Slider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                Scaler_SliderMouseDragged(evt);
            }
        });
        Scaler_SharpnessPanel.add(Scaler_Slider);
        Scaler_Slider.setBounds(50, 5, 105, 24);

        Scaler_Plus.setLabel("+");
        Scaler_Plus.setMaximumSize(new Dimension(41, 27));
        Scaler_Plus.setMinimumSize(new Dimension(41, 27));
        Scaler_Plus.setPreferredSize(new Dimension(41, 27));
        Scaler_Plus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Scaler_PlusActionPerformed(evt);
            }
        });
        Scaler_SharpnessPanel.add(Scaler_Plus);
        Scaler_Plus.setBounds(160, 5, 40, 27);

        Scaler_Value.setHorizontalAlignment(SwingConstants.CENTER);
        // Must agree with the slider's starting value of 4 until a handler changes it.
        Scaler_Value.setText("4");
        Scaler_Value.setMaximumSize(new Dimension(75, 14));
        Scaler_Value.setMinimumSize(new Dimension(75, 14));
        Scaler_Value.setPreferredSize(new Dimension(75, 14));
        Scaler_SharpnessPanel.add(Scaler_Value);
        // Same x and width as the slider, 50 and 105, so the number is centered under it. Minus
        // spans 5 to 45 and Plus starts at 160, each 5 pixels clear of the slider's 50 to 155.
        Scaler_Value.setBounds(50, 30, 105, 10);

        Scaler_Calib.add(Scaler_SharpnessPanel);

        JPanel_Setup.add(Scaler_Calib, new AbsoluteConstraints(260, 455, 325, 40));

        TabbedPane_Main.addTab("Setup", JPanel_Setup);

        JPanel_Console.setOpaque(false);
        JPanel_Console.setLayout(new AbsoluteLayout());

        Advanced_txtCmd.setName("Advanced_txtCmd"); // NOI18N
        JPanel_Console.add(Advanced_txtCmd, new AbsoluteConstraints(90, 25, 250, 25));

        Advanced_cmdRun.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Advanced_cmdRun.setIcon(new ImageIcon(getClass().getResource("/images/cmd_run.png"))); // NOI18N
        Advanced_cmdRun.setMnemonic('s');
        Advanced_cmdRun.setText("Send");
        Advanced_cmdRun.setName("Advanced_cmdRun"); // NOI18N
        Advanced_cmdRun.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Advanced_cmdRunActionPerformed(evt);
            }
        });
        JPanel_Console.add(Advanced_cmdRun, new AbsoluteConstraints(350, 25, 90, 25));

        Advanced_LoadScript.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Advanced_LoadScript.setIcon(new ImageIcon(getClass().getResource("/images/cmd_script.png"))); // NOI18N
        Advanced_LoadScript.setMnemonic('l');
        Advanced_LoadScript.setText("Load Script ...");
        Advanced_LoadScript.setName("Advanced_LoadScript"); // NOI18N
        Advanced_LoadScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Advanced_LoadScriptActionPerformed(evt);
            }
        });
        JPanel_Console.add(Advanced_LoadScript, new AbsoluteConstraints(450, 25, 130, 25));

        jScrollPane3.setName("Advanced_txtCmdOutput"); // NOI18N

        Advanced_txtCmdOutput.setBackground(new Color(153, 204, 255));
        // Not editable, so the log changes only through code. The field is public, so other
        // classes can write to it.
        Advanced_txtCmdOutput.setEditable(false);
        Advanced_txtCmdOutput.setFont(new Font("Arial", 1, 12)); // NOI18N
        Advanced_txtCmdOutput.setForeground(new Color(0, 0, 102));
        Advanced_txtCmdOutput.setName("Advanced_txtCmdOutput"); // NOI18N
        jScrollPane3.setViewportView(Advanced_txtCmdOutput);

        JPanel_Console.add(jScrollPane3, new AbsoluteConstraints(30, 65, 780, 375));

        // Through setLabelFor, the displayed mnemonic C moves focus to Advanced_txtCmd.
        jLabel8.setDisplayedMnemonic('c');
        jLabel8.setLabelFor(Advanced_txtCmd);
        jLabel8.setText("Command:");
        JPanel_Console.add(jLabel8, new AbsoluteConstraints(25, 30, 60, -1));

        cmdClrLog.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        cmdClrLog.setIcon(new ImageIcon(getClass().getResource("/images/cmd_clrLog.png"))); // NOI18N
        cmdClrLog.setMnemonic('r');
        cmdClrLog.setText("Clear Log");
        cmdClrLog.setPreferredSize(new Dimension(127, 25));
        cmdClrLog.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdClrLogActionPerformed(evt);
            }
        });
        JPanel_Console.add(cmdClrLog, new AbsoluteConstraints(590, 25, -1, -1));

        TabbedPane_Main.addTab("Console", JPanel_Console);

        JPanel_Advanced.setOpaque(false);
        // Vertical gap of 25 between rows. The 633 wide toolbar and the 840 wide table don't fit
        // on one line of the tab, so each takes its own row.
        JPanel_Advanced.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 25));

        JPanel_ExpertToolbar.setMinimumSize(new Dimension(633, 70));
        JPanel_ExpertToolbar.setPreferredSize(new Dimension(633, 70));

        Advanced_chkExpertMode.setMnemonic('x');
        Advanced_chkExpertMode.setText("Enable Expert mode");
        Advanced_chkExpertMode.setOpaque(false);
        // Has no listener, so only code that reads isSelected() sees this box.
        JPanel_ExpertToolbar.add(Advanced_chkExpertMode);

        Advanced_chkAutoPoll.setMnemonic('A');
        // Starts checked, and as with the other preset check boxes no action event fires, so
        // Advanced_chkAutoPollActionPerformed is not called for the default.
        Advanced_chkAutoPoll.setSelected(true);
        Advanced_chkAutoPoll.setText("Auto Poll ON");
        Advanced_chkAutoPoll.setName("Advanced_chkAutoPoll"); // NOI18N
        Advanced_chkAutoPoll.setOpaque(false);
        Advanced_chkAutoPoll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Advanced_chkAutoPollActionPerformed(evt);
            }
        });
        JPanel_ExpertToolbar.add(Advanced_chkAutoPoll);

        Advanced_cmdSaveNV.setIcon(new ImageIcon(getClass().getResource("/images/cmd_savePowerup.png"))); // NOI18N
        Advanced_cmdSaveNV.setText("Save Power-UP Defaults");
        Advanced_cmdSaveNV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Advanced_cmdSaveNVActionPerformed(evt);
            }
        });
        JPanel_ExpertToolbar.add(Advanced_cmdSaveNV);

        Advanced_LoadFactoryDefaults.setIcon(new ImageIcon(getClass().getResource("/images/cmd_factory.png"))); // NOI18N
        Advanced_LoadFactoryDefaults.setText("Load Factory Defaults");
        Advanced_LoadFactoryDefaults.setName("Advanced_LoadFactoryDefaults"); // NOI18N
        Advanced_LoadFactoryDefaults.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Advanced_LoadFactoryDefaultsActionPerformed(evt);
            }
        });
        JPanel_ExpertToolbar.add(Advanced_LoadFactoryDefaults);

        mContextLabel.setText("Context: ");
        mContextLabel.setToolTipText("");
        JPanel_ExpertToolbar.add(mContextLabel);

        JPanel_Advanced.add(JPanel_ExpertToolbar);

        JPanel_ExpertTable.setOpaque(false);
        JPanel_ExpertTable.setPreferredSize(new Dimension(840, 400));
        // BorderLayout lets a single component added to this panel fill the whole 840 by 400 area.
        JPanel_ExpertTable.setLayout(new BorderLayout());
        JPanel_Advanced.add(JPanel_ExpertTable);

        JPanel_Advanced.add(jPanel1);

        TabbedPane_Main.addTab("Advanced", JPanel_Advanced);

        getContentPane().add(TabbedPane_Main);
        // y 55 plus a height of 540 ends at 595, where the status line starts.
        TabbedPane_Main.setBounds(5, 55, 855, 540);

        Status_txtStatus.setFont(new Font("Dialog", 1, 11)); // NOI18N
        Status_txtStatus.setVerticalAlignment(SwingConstants.TOP);
        // The preferred height of 100 is ignored under the null layout; setBounds below makes the
        // line 25 pixels high.
        Status_txtStatus.setPreferredSize(new Dimension(0, 100));
        getContentPane().add(Status_txtStatus);
        Status_txtStatus.setBounds(5, 595, 780, 25);

        mnuFile.setMnemonic('f');
        mnuFile.setText("File");

        mnuFile_Load.setIcon(new ImageIcon(getClass().getResource("/images/cmd_open.png"))); // NOI18N
        mnuFile_Load.setText("Load Configuration...");
        // Load, Save, Generate Report and Updater start disabled. While disabled, their Ctrl+R and
        // Ctrl+U accelerators do nothing either.
        mnuFile_Load.setEnabled(false);
        mnuFile_Load.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuFile_LoadActionPerformed(evt);
            }
        });
        mnuFile.add(mnuFile_Load);

        mnuFile_Save.setIcon(new ImageIcon(getClass().getResource("/images/cmd_save.png"))); // NOI18N
        mnuFile_Save.setText("Save Configuration...");
        mnuFile_Save.setEnabled(false);
        mnuFile_Save.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuFile_SaveActionPerformed(evt);
            }
        });
        mnuFile.add(mnuFile_Save);
        mnuFile.add(jSeparator4);

        mnuFile_Exit.setIcon(new ImageIcon(getClass().getResource("/images/menu_exit.png"))); // NOI18N
        mnuFile_Exit.setText("Exit");
        mnuFile_Exit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuFile_ExitActionPerformed(evt);
            }
        });
        mnuFile.add(mnuFile_Exit);

        MainMenuBar.add(mnuFile);

        mnuTools.setMnemonic('T');
        mnuTools.setText("Tools");

        mnuTools_TsReport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        mnuTools_TsReport.setIcon(new ImageIcon(getClass().getResource("/images/mnu_report.png"))); // NOI18N
        mnuTools_TsReport.setMnemonic('r');
        mnuTools_TsReport.setText("Generate Report");
        mnuTools_TsReport.setEnabled(false);
        mnuTools_TsReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuTools_TsReportActionPerformed(evt);
            }
        });
        mnuTools.add(mnuTools_TsReport);
        // Screen readers announce "Create Report..." while the item itself reads "Generate
        // Report".
        mnuTools_TsReport.getAccessibleContext().setAccessibleName("Create Report...");

        mnuTools_Updater.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
        mnuTools_Updater.setIcon(new ImageIcon(getClass().getResource("/images/updater.png"))); // NOI18N
        mnuTools_Updater.setMnemonic('u');
        mnuTools_Updater.setText("<html>DVI-Ramp<sup>2</sup> Updater</html>");
        mnuTools_Updater.setEnabled(false);
        mnuTools_Updater.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuTools_UpdaterActionPerformed(evt);
            }
        });
        mnuTools.add(mnuTools_Updater);

        MainMenuBar.add(mnuTools);

        mnuHelp.setMnemonic('h');
        mnuHelp.setText("Help");

        mnuHelp_About.setMnemonic('a');
        mnuHelp_About.setText("About");
        mnuHelp_About.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuHelp_AboutActionPerformed(evt);
            }
        });
        mnuHelp.add(mnuHelp_About);

        MainMenuBar.add(mnuHelp);

        setJMenuBar(MainMenuBar);

        pack();
    }// </editor-fold>

    private JToolBar jToolBar1;
    private JButton Toolbar_Load;
    private JButton Toolbar_Save;
    private JButton Toolbar_Refresh;
    private JButton Toolbar_Disconnect;
    private JButton Toolbar_ContextHelp;
    private JLabel jLabel4;
    private JPanel jPanel7;
    private JLabel jLabel1;
    private JToolBar jToolBar2;
    private JLabel jLabel3;
    private JButton Toolbar2_ChangeDVIInput;
    private JButton Toolbar2_ChangeResolution;
    private JButton Toolbar2_Processing;
    private JTabbedPane TabbedPane_Main;
    private JPanel JPanel_NotConnected;
    private JLabel jLabel2;
    private JComboBox Communications_cmbPorts;
    private JButton Communications_cmdDiscover;
    private JButton Communications_cmdConnect;
    private JLabel lblList;
    private JLabel lblUpdateRequired;
    private JCheckBox Communications_chkNetwork;
    private JButton Communications_cmdUpdate;
    private JPanel JPanel_Setup;
    private JLabel lbl1;
    private JButton Setup_cmdOperationMode;
    private JLabel Setup_lblOperationMode;
    private JLabel lbl2;
    private JLabel Setup_imgPC;
    private JLabel Setup_lblDVI_IN1;
    private JLabel Setup_lblDVI_IN2;
    private JLabel lbl3;
    private JButton Setup_cmdDviInMode;
    private JLabel Setup_lblDviInMode;
    private JLabel Setup_imgDviInMode;
    private JLabel lbl4;
    private JButton Setup_cmdSdiInput;
    private JLabel Setup_imgRelayOn;
    private JLabel Setup_imgSdiInput;
    private JLabel Setup_lblSdiInput;
    private JLabel Setup_imgRefStatus;
    private JButton Setup_cmdRefIn;
    private JLabel Setup_imgRefIn;
    private JLabel Setup_lblRefIn;
    private JLabel lbl5;
    private JLabel Setup_lblDVI_MONITORB;
    private JLabel Setup_lblDVI_MONITORA;
    private JLabel Setup_imgDVI_MONITORA;
    private JLabel Setup_imgDVI_MONITORB;
    private JLabel Setup_imgDviOut;
    private JButton Setup_cmdDviOutA;
    private JLabel Setup_lblDVI_OUTA;
    private JButton Setup_cmdDviOutB;
    private JLabel Setup_lblDVI_OUTB;
    private JButton Setup_cmdSdiOutA;
    private JLabel Setup_lblSdiOutA;
    private JButton Setup_cmdSdiOutB;
    private JLabel Setup_lblSdiOutB;
    private JLabel Setup_imgSdiAStatus;
    private JLabel Setup_imgSdiBStatus;
    private JLabel Setup_imgSdiOutMode;
    private JLabel Setup_imgDviramp2;
    private JButton Setup_cmdDviramp2Processing;
    private JPanel Scaler_Calib;
    private JLabel Scaler_text;
    private JPanel Scaler_SharpnessPanel;
    private JButton Scaler_Minus;
    private JSlider Scaler_Slider;
    private JButton Scaler_Plus;
    private JLabel Scaler_Value;
    private JPanel JPanel_Console;
    private JTextField Advanced_txtCmd;
    private JButton Advanced_cmdRun;
    private JButton Advanced_LoadScript;
    private JScrollPane jScrollPane3;
    public JTextArea Advanced_txtCmdOutput;
    private JLabel jLabel8;
    private JButton cmdClrLog;
    private JPanel JPanel_Advanced;
    private JPanel JPanel_ExpertToolbar;
    private JCheckBox Advanced_chkExpertMode;
    private JCheckBox Advanced_chkAutoPoll;
    private JButton Advanced_cmdSaveNV;
    private JButton Advanced_LoadFactoryDefaults;
    private JLabel mContextLabel;
    private JPanel JPanel_ExpertTable;
    private JPanel jPanel1;
    private JLabel Status_txtStatus;
    private JMenuBar MainMenuBar;
    private JSeparator jSeparator4;

}
