/*
 * Builds and runs the main Swing window that controls one unit over a serial port or the network,
 * through a DataFetcher in mData that a DataUpdater thread polls. The user discovers units, picks
 * one in the port list and connects; on success the Not Connected tab gives way to Setup, Console
 * and Advanced tabs. Menu actions send raw command strings through SendCmd2Dviramp2, or go through
 * setParamByReflection, where an action command "method:value" names a one-String setter on the
 * DataFetcher. After a change, RefreshDataFromDviramp2 and RefreshDataAdvanced re-read the unit
 * and redraw labels, icons, tooltips and menu checks. Discovery, scripts, uploads, reports and
 * mode changes run on worker threads.
 */
package cytavel;

import cytavel.propertypage.PropertySheetPage2;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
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
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import jssc.SerialPortList;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.openide.explorer.propertysheet.PropertySheetSettings;

/**
 * Main class: The DVIramp2 Control Center.
 * Main control window: menus, toolbars and the tab panels.
 */
public class JDviramp2 extends JFrame {

    /**
     * Console log area. It is public and is handed to the DataFetcher by both init methods. Script
     * WAIT lines append to it as well, and the Clear Log button empties it.
     */
    public JTextArea Advanced_txtCmdOutput;
    /**
     * Visible only when the dr2.NetworkSupport property is true. When ticked, discovery also runs
     * the network locator after the serial scan. Its visibility and its ticked state are both
     * written back to the properties file when the window closes.
     */
    private JCheckBox Communications_chkNetwork;
    private JButton Communications_cmdUpdate;
    private JPanel JPanel_ExpertTable;
    private JPanel JPanel_NotConnected;
    private JButton Setup_cmdDviOutA;
    private JButton Setup_cmdDviOutB;
    private JLabel Setup_imgRelayOn;
    private JLabel Status_txtStatus;
    private JTabbedPane TabbedPane_Main;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JToolBar jToolBar2;
    private JLabel mContextLabel;
    private JSeparator mnuDviOutA_Sep1;
    private JCheckBoxMenuItem mnuDviOutA_TpgON;
    private JSeparator mnuDviOutB_Sep1;
    private JCheckBoxMenuItem mnuDviOutB_TpgON;
    public String AppPath;
    /**
     * Serial port names found by the last discovery pass. It stays null on Mac, where serial ports
     * are never scanned.
     */
    protected String[] mPorts = null;
    PropertySheetPage2 pspage;  // Advanced settings for single Dr2
    public DataFetcher mData; //< Manages the Network/RS232 connection: all data about single Dr2
    public DataUpdater mDataUpdater; //< Thread started on mData to handle the Network/RS232 responses
    /**
     * Set by AddSdiInputMenu to the unit's SDI input delay from getSdiiDelay() less 15.
     */
    public int SdiInputDelay = 0;
    ExtractWindowInfo ewiA; //< Used for DVIOut A When an Extract Input is selected
    ExtractWindowInfo ewiB; //< Used for DVIOut B When an Extract Input is selected
    /**
     * Together with BUILD_NUMBER this forms the title prefix, e.g. "v8.12-build7". versionStr also
     * goes to the About dialog.
     */
    String versionStr = "v8.12";
    int BUILD_NUMBER = 7;
    /**
     * Device operation mode text (short). Extract-window reset checks it for "FILL".
     * "UNKWN" matches neither PIX2PIX nor FILL&KEY, so no bits spinner is offered until a real mode
     * is stored here.
     */
    String Dr2Mode = "UNKWN";
    String Dr2ModeStr = "Unknown";  // Internal text variable for operation mode (Long)
    /**
     * Last test pattern chosen from each SDI menu: OFF, RAMP or CBAR. While TPGModeA is OFF,
     * switching a pattern on first saves both extraction windows so that turning it off again can
     * restore them.
     */
    String TPGModeA = "OFF";  /// TPG stuff
    String TPGModeB = "OFF";
    boolean isMac = false; // Flag for compatibility with OS X builds
    /**
     * Loaded in the constructor from cytavel.properties in the working directory. Besides the two
     * dr2.* flags, any key equal to a unit's serial number holds a nickname for the port list,
     * used by listEntry. Every loaded key is written back on close, so nicknames survive a
     * session.
     */
    public Properties props = new Properties();

    /** Creates new form JDviramp2 */
    public JDviramp2(String inPlatform) {
        // Reads the settings file; a missing or unreadable file is ignored
        try {
            try (FileInputStream in = new FileInputStream("cytavel.properties")) {
                props.load(in);
            }
        } catch (Exception e) {
        }

        // initComponents must run first, because every widget field used below is null until it
        // builds them. It also calls setTitle with a fixed text, which the override in this class
        // prefixes; the setTitle(null) call further down replaces that title with the bare prefix.
        initComponents();


        // Mac detection is a substring test on the lower-cased os.name, e.g. "Mac OS X" becomes
        // "mac os x" and matches. isMac later skips serial discovery and forces network search on.
        if (System.getProperty("os.name").toLowerCase().contains("mac")) {
            // MAC OS Specific things
            isMac = true;

        }
        setTitle(null);
        // The platform string built in main (OS name, data model, JRE version) is shown in the
        // Advanced tab's toolbar label.
        mContextLabel.setText(inPlatform);
        // The relay-bypass image stays hidden until a refresh finds the relay on; it overlays the
        // SDI input image at the same position.
        Setup_imgRelayOn.setVisible(false);
        // Lets focus traversal move down into the components of the tabbed pane
        LayoutFocusTraversalPolicy ftp = new LayoutFocusTraversalPolicy();
        ftp.setImplicitDownCycleTraversal(true);
        TabbedPane_Main.setFocusTraversalPolicy(ftp);

        // Invisible basic commands
        Setup_cmdDviOutA.setVisible(false);
        Setup_cmdDviOutB.setVisible(false);

        // The test pattern items and their separators in both DVI out menus are hidden; test
        // patterns are offered through the SDI output and processing menus.
        mnuDviOutA_Sep1.setVisible(false);
        mnuDviOutA_TpgON.setVisible(false);
        mnuDviOutB_Sep1.setVisible(false);
        mnuDviOutB_TpgON.setVisible(false);

        // Network related items
        Communications_chkNetwork.setVisible(Boolean.parseBoolean(props.getProperty("dr2.NetworkSupport")));
        Communications_chkNetwork.setSelected(Boolean.parseBoolean(props.getProperty("dr2.IncludeNetworkSearch")));
        // On Mac serial ports are never scanned, so the network search is forced on whatever the
        // stored setting; otherwise a Mac discovery pass would only ever list "None Found".
        if (isMac) {
            Communications_chkNetwork.setSelected(true);
        }
        // The Update button appears only after a selected entry reports a release below the
        // minimum, in Communications_cmbPortsActionPerformed.
        Communications_cmdUpdate.setVisible(false);


        // This panel is shown by default
        TabbedPane_Main.removeAll();
        TabbedPane_Main.addTab("Not Connected", JPanel_NotConnected);

        // The common-tasks toolbar stays hidden until launchAnimation slides it down after
        // connecting.
        jToolBar2.setVisible(false);

        ImageIcon img = new ImageIcon(getClass().getResource("/images/DVI-Ramp.png"));
        setIconImage(img.getImage());
        Dimension size = getPreferredSize();
        // The window is pinned to 870 by 665 by setting current, preferred, minimum and maximum
        // sizes alike. With setResizable(false) and the absolute positions from initComponents,
        // every child's bounds assume this size.
        size.width = 870;
        size.height = 665;
        setSize(size);
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
        pack();



        // When this UIManager key is not set, c is null, the brightness test is skipped and the
        // icon set in initComponents stays.
        Color c = UIManager.getColor("JXTitledPanel.title.foreground");
        if (c != null) {
            // Calculate the perceived brightness
            float brightness = (c.getRed() / 255f * 299 + c.getGreen() / 255f * 587 + c.getBlue() / 255f * 114) / 1000;
            // Brightness weights the 0–1 channels by 299, 587 and 114 per thousand, giving 0 to 1.
            // Pure white gives (299+587+114)/1000 = 1.0, so the light toolbar image is used; black
            // gives 0 and picks the dark image.
            if (brightness > 0.5) {
                jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_dviramp2.png")));
            } else {
                jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_dviramp2_dark.png")));
            }
        }
        // Applied even when c is null; Swing then takes this label's foreground from its parent.
        jLabel3.setForeground(c);
    }

    /**
     * Every title gets the version and build prefix; a non-null unit name adds " : " and the name,
     * e.g. setTitle("Studio") ends in "-build7 : Studio". Passing null leaves the prefix alone.
     */
    @Override
    public void setTitle(String inUnitName) {
        String prefix = "DVI-Ramp2 Panel " + versionStr + "-build" + BUILD_NUMBER;
        if (inUnitName != null) {
            super.setTitle(prefix + " : " + inUnitName);
        } else {
            super.setTitle(prefix);
        }
    }

    /**
     * Creates the shared data objects only if no earlier init made them. main calls
     * initRs232Driver first on non-Mac systems, so there this only adds network communication to
     * the existing DataFetcher. On Mac it also starts the updater thread, puts the property sheet
     * into the Advanced panel and builds the two extraction-window editors, A in orange and B in
     * green.
     */
    public void initNetComm() {
        if (mData == null) {
            mData = new DataFetcher("");
            mDataUpdater = new DataUpdater(mData, this);
            mDataUpdater.start();
            pspage = new PropertySheetPage2(mData);
            JPanel_ExpertTable.add(pspage, BorderLayout.CENTER);
            ewiA = new ExtractWindowInfo(this, 'A', 0, 0, 100, 100, Color.ORANGE);
            ewiB = new ExtractWindowInfo(this, 'B', 0, 0, 100, 100, Color.GREEN);
        }
        mData.initNetComm(Status_txtStatus, Advanced_txtCmdOutput);
    }

    /**
     * Unlike initNetComm, this always builds a new DataFetcher, starts a new DataUpdater thread
     * and adds another property sheet, so it must run at most once and before initNetComm, as main
     * does. The connection status label and console area are passed to the serial setup.
     */
    public void initRs232Driver() {
        mData = new DataFetcher("");
        mData.initRs232Driver(Status_txtStatus, Advanced_txtCmdOutput);
        mDataUpdater = new DataUpdater(mData, this);
        mDataUpdater.start();
        pspage = new PropertySheetPage2(mData);
        JPanel_ExpertTable.add(pspage, BorderLayout.CENTER);

        ewiA = new ExtractWindowInfo(this, 'A', 0, 0, 100, 100, Color.ORANGE);
        ewiB = new ExtractWindowInfo(this, 'B', 0, 0, 100, 100, Color.GREEN);

    }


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
     * Builds every widget, menu and listener and places them at absolute coordinates. Several
     * popups made here are emptied and refilled on each use by the build* methods, and some items,
     * such as the link-mode and test-pattern entries, are shared and moved between popups. The
     * mode items' action commands are literal device commands, later sent unchanged by
     * SendMenuCommand.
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

        // The five application modes share one ButtonGroup. Each action command is sent as-is by
        // mnuDr2Mode_setModeActionPerformed, and setupInterfaceForMode later checks the item whose
        // command contains the mode name the unit reports.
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
        // Unlike the other four, this command uses underscores; setupInterfaceForMode and the mode
        // handler only need it to contain "3D".
        mnuDr2Mode_3D.setActionCommand("WOS_SDI_FUNC_3D");
        mnuDr2Mode_3D.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDr2Mode_setModeActionPerformed(evt);
            }
        });
        mnuApplication.add(mnuDr2Mode_3D);

        // The three link-mode items all dispatch to mnuDviIn2_Select, which reads the label text
        // after "Mode: "; the action commands set on them are not read by that handler.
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

        // The relay item appears in the SDI A menu only; a refresh hides it when the unit lacks
        // the SDI-IN option and checks it from getRelay().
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

        // Test pattern items are not in a ButtonGroup; buildSdiOutAMenu, buildSdiOutBMenu and
        // BuildProcessingMenu set all three checks from the unit's current pattern each time the
        // menu is built.
        mnuSdiA_TpgType_OFF.setText("OFF");
        mnuSdiA_TpgType_OFF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiA_TpgType_OFFActionPerformed(evt);
            }
        });
        mnuSdiA_TpgType.add(mnuSdiA_TpgType_OFF);

        mnuSdiA_TpgType_CBAR.setText("Color Bar");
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

        // B's flicker filter starts checked here, but every refresh overwrites the check from
        // getAntiFlickerB().
        mnuSdiB_antiflicker.setSelected(true);
        mnuSdiB_antiflicker.setText("Flicker filter");
        mnuSdiB_antiflicker.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuSdiB_antiflickerActionPerformed(evt);
            }
        });
        mnuSdiB.add(mnuSdiB_antiflicker);

        // These action commands follow the "method:value" form used by setParamByReflection, but
        // the handlers wired below call the DataFetcher setters directly.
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

        // The three extraction items are moved into mnuDviramp2 again by BuildProcessingMenu each
        // time it opens; setupInterfaceForMode renames them per mode and may hide or disable the B
        // item.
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

        // Closing the window exits the JVM after the window listener below has saved the
        // properties; window listeners run before the default close operation.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // This call already goes through the setTitle override in this class; the constructor
        // later replaces the result with setTitle(null).
        setTitle("DVI-Ramp2 Control Software v7.00 RC1");
        setLocationByPlatform(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // Null layout: every direct child of the content pane is placed by setBounds, so sizes and
        // positions below must fit the fixed window size.
        getContentPane().setLayout(null);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setDoubleBuffered(true);

        Toolbar_Load.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_open.png"))); // NOI18N
        Toolbar_Load.setToolTipText("Load Settings...");
        Toolbar_Load.setBorderPainted(false);
        // Load, Save, Refresh and Disconnect start disabled; the connect handler sets all four to
        // mData.isConnected after each connect or disconnect.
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
        // The disconnect button reuses the connect handler, which decides between connecting and
        // disconnecting from the current connection state.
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
        // Context help is a drag gesture: dragging shows a question cursor and outlines named
        // controls, releasing opens help for the control under the pointer.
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
        Toolbar_ContextHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Toolbar_ContextHelpActionPerformed(evt);
            }
        });
        jToolBar1.add(Toolbar_ContextHelp);

        jLabel4.setText("    ");
        jToolBar1.add(jLabel4);

        jPanel7.setMinimumSize(new Dimension(241, 51));
        jPanel7.setOpaque(false);
        jPanel7.setPreferredSize(new Dimension(270, 51));

        jToolBar1.add(jPanel7);

        jLabel1.setFont(new Font("Tahoma", 1, 30)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_dviramp2.png"))); // NOI18N
        jToolBar1.add(jLabel1);

        getContentPane().add(jToolBar1);
        // The main toolbar spans the top 53 pixels; the second toolbar placed at y=30 starts
        // hidden and is slid down to y=51 by launchAnimation once connected.
        jToolBar1.setBounds(0, 0, 865, 53);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setDoubleBuffered(true);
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
        jToolBar2.setBounds(0, 30, 865, 25);

        // The tabs sit at (5,55), 855 by 540, below both toolbars; the status label follows at
        // y=595.
        TabbedPane_Main.setTabPlacement(SwingConstants.BOTTOM);
        TabbedPane_Main.setDoubleBuffered(true);
        TabbedPane_Main.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        TabbedPane_Main.setMaximumSize(new Dimension(850, 510));
        TabbedPane_Main.setMinimumSize(new Dimension(850, 510));
        TabbedPane_Main.setPreferredSize(new Dimension(850, 510));
        // The change listener decides whether the Advanced property sheet may refresh and which
        // button the Enter key presses.
        TabbedPane_Main.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                TabbedPane_MainStateChanged(evt);
            }
        });

        JPanel_NotConnected.setOpaque(false);
        JPanel_NotConnected.setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/images/big_disconnect.png"))); // NOI18N
        jLabel2.setText("Not Connected.");
        jLabel2.setIconTextGap(-15);
        JPanel_NotConnected.add(jLabel2, new AbsoluteConstraints(265, 115, -1, -1));

        Communications_cmbPorts.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        Communications_cmbPorts.setName("Communications_cmbPorts"); // NOI18N
        // Wheel scrolling over the port list changes the selection without opening the list; each
        // selection change fires the action listener that runs the version check.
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
        // Connect stays disabled until a discovered entry passes the version check in
        // Communications_cmbPortsActionPerformed and discovery has finished.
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
        // This default is replaced in the constructor by the stored dr2.IncludeNetworkSearch
        // value, or forced on for Mac.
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

        // Setup, Console and Advanced are added below so their layout is built now, but the
        // constructor strips every tab except this one.
        TabbedPane_Main.addTab("Not Connected", JPanel_NotConnected);

        // The Setup tab lays out the signal path as numbered steps; many controls here carry a
        // name so context help can find them by that name.
        JPanel_Setup.setFont(new Font("Tahoma", 1, 11));
        JPanel_Setup.setOpaque(false);
        JPanel_Setup.setLayout(new AbsoluteLayout());

        lbl1.setFont(new Font("Tahoma", 1, 36)); // NOI18N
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

        // The relay image overlays the SDI input image at the same origin; a refresh makes only
        // one of them visible, depending on the relay state.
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

        // The sharpness row is shown only in SD/HD and SCALER modes by setupInterfaceForMode, and
        // hidden in 3D by setEnableOfControlsFor3D.
        Scaler_Calib.setOpaque(false);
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

        // The slider runs from the JSlider default minimum of 0 to 7 and snaps to whole steps.
        // Only dragging sends a command; the plus and minus buttons move it in code, and a
        // setValue call does not fire the drag listener.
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
        Scaler_Value.setText("4");
        Scaler_Value.setMaximumSize(new Dimension(75, 14));
        Scaler_Value.setMinimumSize(new Dimension(75, 14));
        Scaler_Value.setPreferredSize(new Dimension(75, 14));
        Scaler_SharpnessPanel.add(Scaler_Value);
        Scaler_Value.setBounds(50, 30, 105, 10);

        Scaler_Calib.add(Scaler_SharpnessPanel);

        JPanel_Setup.add(Scaler_Calib, new AbsoluteConstraints(260, 455, 325, 40));

        TabbedPane_Main.addTab("Setup", JPanel_Setup);

        // The console tab sends free-typed commands or whole script files and shows the log area
        // that the DataFetcher writes into.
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
        Advanced_txtCmdOutput.setEditable(false);
        Advanced_txtCmdOutput.setFont(new Font("Arial", 1, 12)); // NOI18N
        Advanced_txtCmdOutput.setForeground(new Color(0, 0, 102));
        Advanced_txtCmdOutput.setName("Advanced_txtCmdOutput"); // NOI18N
        jScrollPane3.setViewportView(Advanced_txtCmdOutput);

        JPanel_Console.add(jScrollPane3, new AbsoluteConstraints(30, 65, 780, 375));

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
        JPanel_Advanced.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 25));

        JPanel_ExpertToolbar.setMinimumSize(new Dimension(633, 70));
        JPanel_ExpertToolbar.setPreferredSize(new Dimension(633, 70));

        Advanced_chkExpertMode.setMnemonic('x');
        Advanced_chkExpertMode.setText("Enable Expert mode");
        Advanced_chkExpertMode.setOpaque(false);
        JPanel_ExpertToolbar.add(Advanced_chkExpertMode);

        Advanced_chkAutoPoll.setMnemonic('A');
        // Auto poll starts on. Toggling it resumes or stops the DataUpdater, and the mode-change
        // handler clicks it off and back on around a mode switch.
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
        // The property sheet page is placed in the centre of this panel by initNetComm or
        // initRs232Driver.
        JPanel_ExpertTable.setPreferredSize(new Dimension(840, 400));
        JPanel_ExpertTable.setLayout(new BorderLayout());
        JPanel_Advanced.add(JPanel_ExpertTable);

        JPanel_Advanced.add(jPanel1);

        TabbedPane_Main.addTab("Advanced", JPanel_Advanced);

        getContentPane().add(TabbedPane_Main);
        TabbedPane_Main.setBounds(5, 55, 855, 540);

        // Connection messages and refresh notices are shown in this single status line under the
        // tabs.
        Status_txtStatus.setFont(new Font("Dialog", 1, 11)); // NOI18N
        Status_txtStatus.setVerticalAlignment(SwingConstants.TOP);
        Status_txtStatus.setPreferredSize(new Dimension(0, 100));
        getContentPane().add(Status_txtStatus);
        Status_txtStatus.setBounds(5, 595, 780, 25);

        mnuFile.setMnemonic('f');
        mnuFile.setText("File");

        mnuFile_Load.setIcon(new ImageIcon(getClass().getResource("/images/cmd_open.png"))); // NOI18N
        mnuFile_Load.setText("Load Configuration...");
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

        // Ctrl+R and Ctrl+U only work while their items are enabled: the report after connecting,
        // the updater once discovery has completed.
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
    private JButton Toolbar2_ChangeDVIInput;
    private JButton Toolbar2_ChangeResolution;
    private JButton Toolbar2_Processing;
    private JLabel jLabel2;
    private JComboBox Communications_cmbPorts;
    private JButton Communications_cmdDiscover;
    private JButton Communications_cmdConnect;
    private JLabel lblList;
    private JLabel lblUpdateRequired;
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
    private JLabel Setup_lblDVI_OUTA;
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
    private JLabel jLabel8;
    private JButton cmdClrLog;
    private JPanel JPanel_Advanced;
    private JPanel JPanel_ExpertToolbar;
    private JCheckBox Advanced_chkExpertMode;
    private JCheckBox Advanced_chkAutoPoll;
    private JButton Advanced_cmdSaveNV;
    private JButton Advanced_LoadFactoryDefaults;
    private JPanel jPanel1;
    private JMenuBar MainMenuBar;
    private JSeparator jSeparator4;


    private JPopupMenu mnuDviramp2;
    private JCheckBoxMenuItem mnuSdiA_chkBlank;
    private JCheckBoxMenuItem mnuSdiA_chkFSync;
    private JCheckBoxMenuItem mnuSdiB_chkBlank;
    private JCheckBoxMenuItem mnuSdiB_chkFSync;

   
    /**
     * Sends the slider position as the CUTOFF setting on every drag event. With progressive SDI A
     * the scale is reversed, so slider 5 sends 7-5 = 2; with interlaced SDI A the value is sent as
     * is. refresh=false keeps each drag step from re-reading the whole unit.
     */
    private void Scaler_SliderMouseDragged(java.awt.event.MouseEvent evt) {
        Integer sendvalue = Scaler_Slider.getValue();
        if(! ((DataFetcher.SdiOutput)mData.Params.get("SDIA")).interlaced){
           sendvalue=7-Scaler_Slider.getValue();
        }
        SendCmd2Dviramp2(">WSC CUTOFF "+sendvalue,false);
        // The label shows the slider position, not the value sent, so in progressive mode they
        // differ: slider 5, label 5, command 2.
        Scaler_Value.setText((Integer.toString(Scaler_Slider.getValue())));
    }

    /**
     * Stores the network checkbox state and visibility, then writes all props to
     * cytavel.properties in the working directory. Write errors are ignored, so the window closes
     * either way.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        props.setProperty("dr2.IncludeNetworkSearch",Boolean.toString(Communications_chkNetwork.isSelected()));
        props.setProperty("dr2.NetworkSupport",Boolean.toString(Communications_chkNetwork.isVisible()));
        try {
          try (FileOutputStream out = new FileOutputStream("cytavel.properties")) {
            props.store(out, "Dviramp2 Control Software Settings");
          }
        } catch (Exception e){}
    }

    /**
     * The processing popup is rebuilt for the current mode before it is shown directly under the
     * pressed button.
     */
    private void Toolbar2_ProcessingActionPerformed(java.awt.event.ActionEvent evt) {
        BuildProcessingMenu(mnuDviramp2);
        mnuDviramp2.show((javax.swing.JComponent)evt.getSource(),0,((javax.swing.JComponent)evt.getSource()).getHeight());
    }

 
/**
 * Shows a fresh link-mode popup under the toolbar button, sized to the button's width before it is
 * shown.
 */
private void Toolbar2_ChangeDVIInputActionPerformed(java.awt.event.ActionEvent evt) {
        JPopupMenu m=buildDviInModes();
        m.setSize(((javax.swing.JComponent)evt.getSource()).getWidth(),1);
        m.show((javax.swing.JComponent)evt.getSource(),0,((javax.swing.JComponent)evt.getSource()).getHeight());
    }

    /**
     * Shows SDI A's resolution list, built fresh from mData.SdiRes, as a dropdown under the
     * toolbar button.
     */
    private void Toolbar2_ChangeResolutionActionPerformed(java.awt.event.ActionEvent evt) {
        JMenu m =buildSdiResMenu("A",true);
        JPopupMenu pm=m.getPopupMenu();
        pm.setSize(((javax.swing.JComponent)evt.getSource()).getWidth(),1);
        pm.show((javax.swing.JComponent)evt.getSource(),0,((javax.swing.JComponent)evt.getSource()).getHeight());
    }

    /**
     * Moves the slider one step right in both scan modes. Progressive: the device value is 7 minus
     * the slider, so slider 4 sends 7-4-1 = 2 and the slider becomes 7-2 = 5; at slider 7 the
     * value would be -1 and nothing is sent. Interlaced: slider 4 sends 5, and at slider 7 the
     * next value 8 is refused.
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
 * Mirror of the plus button, one step left. Progressive: slider 4 sends 7-4+1 = 4 and the slider
 * becomes 3; at slider 0 the value 8 is refused. Interlaced: slider 4 sends 3, and at slider 0 the
 * value -1 is refused.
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



/**
 * Turns only SDI B's pattern off; unlike the A handler it neither restores nor clears the saved
 * extraction windows.
 */
private void mnuSdiB_TpgType_OFFActionPerformed(java.awt.event.ActionEvent evt) {
    TPGModeB="OFF";
    mData.setTPGB(TPGModeB);
}
/**
 * Extraction windows of A and B saved as "xxxx yyyy wwww hhhh" when A's test pattern is switched
 * on from OFF, and cleared when it is switched off. They are saved only on leaving OFF, so going
 * from RAMP to CBAR keeps the original windows.
 */
String oldWinAstr="";
String oldWinBstr="";
/**
 * Turns A's pattern off, and B's too outside expert mode, then writes back the windows saved when
 * the pattern was switched on. The length check skips the restore when OFF is chosen while no
 * snapshot exists.
 */
private void mnuSdiA_TpgType_OFFActionPerformed(java.awt.event.ActionEvent evt) {
    TPGModeA="OFF";
    mData.setTPGA(TPGModeA);
    if(!Advanced_chkExpertMode.isSelected()) {mData.setTPGB(TPGModeA);}
    if(oldWinAstr.length()>0) {mData.setSdiWindowAVals(oldWinAstr);mData.setSdiWindowBVals(oldWinBstr);} // revert to previous when turning off TPG
    oldWinAstr="";
    oldWinBstr="";
}

/**
 * Shows the application-mode popup directly below the pressed button, offset by the button's
 * height.
 */
private void Setup_cmdOperationModeActionPerformed(java.awt.event.ActionEvent evt) {
    mnuApplication.show((javax.swing.JComponent)evt.getSource(),0,((javax.swing.JComponent)evt.getSource()).getHeight());
}

 /**
  * Empties the console log and returns focus to the command field for the next entry.
  */
 private void cmdClrLogActionPerformed(ActionEvent evt) {
        Advanced_txtCmdOutput.setText("");
        Advanced_txtCmd.grabFocus();
    }

    /**
     * B's pattern handlers only store and send the new mode; they do not snapshot the extraction
     * windows the way A's handlers do.
     */
    private void mnuSdiB_TpgType_RAMPActionPerformed(java.awt.event.ActionEvent evt) {                                                      
    TPGModeB="RAMP";
    mData.setTPGB(TPGModeB);
    }

    private void mnuSdiB_TpgType_CBARActionPerformed(java.awt.event.ActionEvent evt) {
    TPGModeB="CBAR";
    mData.setTPGB(TPGModeB);
    }

 /**
  * Entering a pattern from OFF first snapshots both windows; a window at x=0, y=0, w=1920, h=1080
  * is saved as "0000 0000 1920 1080". Outside expert mode B is given the same pattern as A.
  */
 private void mnuSdiA_TpgType_RAMPActionPerformed(java.awt.event.ActionEvent evt) {                                                      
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

    /**
     * Same as the RAMP handler but selects the colour bar; a pattern that is already on leaves the
     * snapshot untouched.
     */
    private void mnuSdiA_TpgType_CBARActionPerformed(java.awt.event.ActionEvent evt) {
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

    /**
     * Resets both extraction windows. In FILL modes with two links, B starts at input 1's width: a
     * width of 1920 gives B "1920 0000 9999 9999" while A gets "0000 0000 9999 9999". With Single
     * Link, and in every other mode, both get that same full string.
     */
    private void mnuDviramp2_ResetExtractWindowsActionPerformed(java.awt.event.ActionEvent evt) {

    if(Dr2Mode.contains("FILL")) {
        DataFetcher.DviInput dvii1=(DataFetcher.DviInput)mData.Params.get("DVII1");
        mData.setSdiWindowAVals("0000 0000 9999 9999");
        if(mData.getDviInMode().contains("Single Link")){
            mData.setSdiWindowBVals("0000 0000 9999 9999");
        } else {
            mData.setSdiWindowBVals(String.format("%04d",dvii1.w)+" 0000 9999 9999");
        }
    } else {
        mData.setSdiWindowAVals("0000 0000 9999 9999");
        mData.setSdiWindowBVals("0000 0000 9999 9999");
    }
    }

    /**
     * Opens the About dialog with the version string from versionStr.
     */
    private void mnuHelp_AboutActionPerformed(java.awt.event.ActionEvent evt) {
        frmAbout f=new frmAbout(versionStr);
        f.setVisible(true);
    }

  /**
   * LUT handlers send a text command with the default refresh, so the Setup tab re-reads the unit
   * and re-checks the LUT items afterwards.
   */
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


    /**
     * Sent through SendCmd2Dviramp2, which shows an error dialog instead when no unit is
     * connected.
     */
    private void Advanced_cmdSaveNVActionPerformed(java.awt.event.ActionEvent evt) {
        SendCmd2Dviramp2("WNV");
    }

    /**
     * Menu and toolbar Load and Save share loadConfig and saveConfig.
     */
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

    /**
     * Disconnects first through the connect toggle when connected, then opens the modal updater
     * dialog with every port-list entry and the selected one. The port name is the first token
     * before '=' or whitespace, so "COM3 , Studio, v7.0005" gives "COM3". A frame that is never
     * shown carries the updater icon as the dialog owner.
     */
    private void mnuTools_UpdaterActionPerformed(java.awt.event.ActionEvent evt) {
        if(mData.isConnected) Communications_cmdConnectActionPerformed(evt);
        JFrame dummy=new JFrame();
        ImageIcon img = new ImageIcon(getClass().getResource("/images/updater.png"));
        dummy.setIconImage(img.getImage());
        Dviramp2Updater dru = new Dviramp2Updater(dummy, true);
        for(int i=0;i<Communications_cmbPorts.getItemCount();i++) dru.addComport((String)Communications_cmbPorts.getItemAt(i));
        dru.setComName(((String)Communications_cmbPorts.getSelectedItem()).split("[=\\s]")[0].trim());
        dru.setSelectedPort(((String)Communications_cmbPorts.getSelectedItem()).split("[=\\s]")[0].trim());
        dru.setModal(true);
        dru.setVisible(true);
    }

    /**
     * DVI out handlers pass the letter also found in each item's action command: C for copy, B for
     * bypass, F for frame buffer.
     */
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

    /**
     * Same dialog setup as the Tools updater but used before connecting. After the modal dialog
     * closes, the Update button is hidden and Discover is clicked to rescan, which also reruns the
     * version check.
     */
    private void Communications_cmdUpdateActionPerformed(java.awt.event.ActionEvent evt) {
         JFrame dummy=new JFrame();
        ImageIcon img = new ImageIcon(getClass().getResource("/images/updater.png"));
        dummy.setIconImage(img.getImage());
        Dviramp2Updater dru = new Dviramp2Updater(dummy, true);
        for(int i=0;i<Communications_cmbPorts.getItemCount();i++) dru.addComport((String)Communications_cmbPorts.getItemAt(i));
        dru.setComName(((String)Communications_cmbPorts.getSelectedItem()).split("[=\\s]")[0].trim());
        dru.setSelectedPort(((String)Communications_cmbPorts.getSelectedItem()).split("[=\\s]")[0].trim());
        dru.setModal(true);
        dru.setVisible(true);
        Communications_cmdUpdate.setVisible(false);
        Communications_cmdDiscover.doClick();
    }

    /**
     * Blank, frame-sync and relay handlers pass the item's new checked state straight to the
     * matching DataFetcher setter; the next refresh re-syncs the checks from the unit.
     */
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
    /**
     * One help window is reused for every request; the release handler positions it at the pointer
     * each time.
     */
    ContextHelp ch=new ContextHelp();
    /**
     * Translates the release point into the tabbed pane's coordinates: button origin plus event
     * offset minus the pane origin. The component at that point on the selected tab is looked up,
     * and only a component with a name gets help, keyed by that name.
     */
    private void Toolbar_ContextHelpMouseReleased(java.awt.event.MouseEvent evt) {
        javax.swing.AbstractButton b=(javax.swing.AbstractButton)evt.getSource();
        this.setCursor(Cursor.DEFAULT_CURSOR);
        int x=b.getX()+evt.getX()-TabbedPane_Main.getX();
        int y=b.getY()+evt.getY()-TabbedPane_Main.getY();
        java.awt.Component c=TabbedPane_Main.getSelectedComponent().getComponentAt(x,y);
        if(c!=null && c.getName()!=null)
        {
            java.awt.Point p= MouseInfo.getPointerInfo().getLocation();
            ch.displayContextHelp((int)p.getX(),(int)p.getY(),c.getName());
            ch.grabFocus();
        }
    }

 
    /**
     * Component outlined during a context-help drag. The outline is drawn straight onto its
     * Graphics and not kept, so repainting the component erases it.
     */
    Component lastComponent=null;

  


	private JPopupMenu mnuDviInMode;
	private JCheckBoxMenuItem mnuDviInMode_DualHead;
	private JCheckBoxMenuItem mnuDviInMode_DualLink;
	private JCheckBoxMenuItem mnuDviInMode_SingleLink;
	private JPopupMenu mnuDviOutA;
	private JCheckBoxMenuItem mnuDviOutA_Bypass;
	private JCheckBoxMenuItem mnuDviOutA_Framebuffer;
	private JPopupMenu mnuDviOutB;
	private JCheckBoxMenuItem mnuDviOutB_Bypass;
	private JCheckBoxMenuItem mnuDviOutB_Copy;
	private JMenuItem mnuDviramp2_ExtractWinA;
	private JMenuItem mnuDviramp2_ExtractWinB;
	private JMenuItem mnuDviramp2_ResetExtractWindows;
	private JMenu mnuFile;
	private JMenuItem mnuFile_Exit;
	private JMenuItem mnuFile_Load;
	private JMenuItem mnuFile_Save;
	private JMenu mnuHelp;
	private JMenuItem mnuHelp_About;
	private JPopupMenu mnuSdiA;
	private JMenu mnuSdiA_Lut;
	private ButtonGroup mnuSdiA_LutGrp;
	private JCheckBoxMenuItem mnuSdiA_Lut_709;
	private JCheckBoxMenuItem mnuSdiA_Lut_Linear;
	private JMenu mnuSdiA_Res;
	private ButtonGroup mnuSdiA_ResBtnGrp;
	private JSeparator mnuSdiA_Sep1;
	private JMenu mnuSdiA_TpgType;
	private JCheckBoxMenuItem mnuSdiA_TpgType_CBAR;
	private JCheckBoxMenuItem mnuSdiA_TpgType_OFF;
	private JCheckBoxMenuItem mnuSdiA_TpgType_RAMP;
	private JCheckBoxMenuItem mnuSdiA_antiflicker;
	private JCheckBoxMenuItem mnuSdiA_chkRelay;
	private JPopupMenu mnuSdiB;
	private JMenu mnuSdiB_Lut;
	private ButtonGroup mnuSdiB_LutGrp;
	private JCheckBoxMenuItem mnuSdiB_Lut_709;
	private JCheckBoxMenuItem mnuSdiB_Lut_Linear;
	private JMenu mnuSdiB_Res;
	private JSeparator mnuSdiB_Sep1;
	private JMenu mnuSdiB_TpgType;
	private JCheckBoxMenuItem mnuSdiB_TpgType_CBAR;
	private JCheckBoxMenuItem mnuSdiB_TpgType_OFF;
	private JCheckBoxMenuItem mnuSdiB_TpgType_RAMP;
	private JCheckBoxMenuItem mnuSdiB_antiflicker;
	private JMenu mnuTools;
	private JMenuItem mnuTools_TsReport;
	private JMenuItem mnuTools_Updater;
	private PropertySheetSettings propertySheetSettings1;

	/**
	 * Runs on each drag step. The cursor is rebuilt from the image each time. When the pointer
	 * reaches a new named component the previous one is repainted to clear its outline and a
	 * 3-pixel gold rectangle is drawn on the new one; leaving all named components clears the
	 * outline.
	 */
	private void Toolbar_ContextHelpMouseDragged(MouseEvent evt)
	{
		Toolkit tk = Toolkit.getDefaultToolkit();
		Image img = new ImageIcon(getClass().getResource("/images/cursor_question.png")).getImage();
		Cursor cursor = tk.createCustomCursor(img, new Point(0, 0), "cursor_question");
		this.setCursor(cursor);

		AbstractButton b = (AbstractButton)evt.getSource();
		int x = b.getX()+ evt.getX() - TabbedPane_Main.getX();
		int y = b.getY()+ evt.getY() - TabbedPane_Main.getY();
		Component c = TabbedPane_Main.getSelectedComponent().getComponentAt(x, y);
		if((c != null) && (c.getName() != null))
		{
			if(c != lastComponent)
			{
				if(lastComponent != null) lastComponent.repaint();
				Graphics2D g = (Graphics2D)c.getGraphics();
				g.setColor(new Color(255,215,0));
				g.setStroke(new BasicStroke(3));
				g.drawRect(0, 0, c.getWidth()-1, c.getHeight()-1);
			}
			lastComponent = c;
		}
		else
		{ 
			if(lastComponent != null)
			{
				lastComponent.repaint();
				lastComponent = null;
			}
		}
	}

	/**
	 * Runs on every selection change and once after discovery with a null event, which is not
	 * read. The version is the third comma field with its first character removed and one trailing
	 * non-digit dropped: " v7.0005a" becomes 7.0005. Any parse failure, such as an entry with
	 * fewer than three fields, counts as version 0, which shows the update notice.
	 */
	private void Communications_cmbPortsActionPerformed(ActionEvent evt)
	{
		if((Communications_cmbPorts.getItemCount() != 0) && 
				(! ((String)Communications_cmbPorts.getSelectedItem()).contains("None Found")))
		{
			Float version = 0f;
			try
			{
				String v1 = (((String)Communications_cmbPorts.getSelectedItem()).split(",")[2]).trim();
				String v = v1.substring(1).trim();
				if( ((v.charAt(v.length()-1) < '0') ||
						(v.charAt(v.length()-1) > '9')))
					v = v.substring(0, v.length()-1);
				version = Float.parseFloat(v);
			}
			catch(Exception e)
			{
				version = 0f;
			}

			// Below the minimum release the notice names both versions, the Update button appears
			// and Connect is kept off.
			if(version < 7.0004)
			{
				lblUpdateRequired.setIcon( new ImageIcon(getClass().getResource("/images/status_error.png")) );
				lblUpdateRequired.setText("<html>" +
						"Update Required!<br>" +
						"Minimum Release version: 7.0004<br>" +
						"Current Release version: " + version.toString() + "<br>"+
				"Please visit DVI-Ramp2 support section at <a href=\"www.vendor-support.example\">www.vendor-support.example</a> for the latest release." +
				"</html>");
				Communications_cmdUpdate.setVisible(true);
				Communications_cmdConnect.setEnabled(false);
			}
			else
			{
				lblUpdateRequired.setIcon( null );
				lblUpdateRequired.setText("");
				Communications_cmdUpdate.setVisible(false);
				// Connect waits while discovery still uses the serial ports.
				Communications_cmdConnect.setEnabled(Communications_cmdDiscover.isEnabled());
			}
		}
		else
		{
			// An empty list or the "None Found" placeholder clears the notice and disables
			// Connect.
			lblUpdateRequired.setIcon( null );
			lblUpdateRequired.setText("");
			Communications_cmdConnect.setEnabled(false);
		}
	}

	/**
	 * Moves the selection by the wheel rotation and clamps it: at index 2 of 3 items a turn of +1
	 * gives 3, clamped to 2. With no items the clamp ends at -1, which clears the selection.
	 */
	private void Communications_cmbPortsMouseWheelMoved(MouseWheelEvent evt) {
		JComboBox b = (JComboBox)evt.getSource();
		int newIndex = b.getSelectedIndex() + evt.getWheelRotation();
		if(newIndex < 0)
			newIndex = 0;
		if(newIndex >= b.getItemCount())
			newIndex = b.getItemCount()-1;
		b.setSelectedIndex(newIndex);
	}

	/**
	 * Sent with the default refresh, so the Setup and Advanced views show the restored values
	 * afterwards.
	 */
	private void Advanced_LoadFactoryDefaultsActionPerformed(ActionEvent evt) {

		SendCmd2Dviramp2("WMF FACTORY");
	}

	/**
	 * Builds a troubleshooting archive: a text log and a settings snapshot are written as two
	 * files named from one timestamp, then createZip packs both and deletes them. start must run
	 * before any put method, because it opens the writer they use.
	 */
	public class Report {

		String filename;
		String snapfilename;
		String zipfilename;
		BufferedWriter bw;
		public File report_archive;

		/**
		 * Timestamp "12345" gives TsLog_12345.log, Snap_12345.dsf and TsLog_12345.zip, all
		 * relative to the working directory.
		 */
		public Report(String timestamp) {
			filename = "TsLog_" + timestamp + ".log";
			snapfilename = "Snap_" + timestamp + ".dsf";
			zipfilename = "TsLog_" + timestamp + ".zip";
		}

		/**
		 * report_archive only names the zip; no zip file exists until createZip writes it.
		 */
		public void start() throws IOException {
			report_archive = new File(zipfilename);
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename)));
		}

		/**
		 * Asks the unit for its SAVE reply and writes it as ASCII bytes, leaving out the last
		 * nine, the same way saveConfig does.
		 */
		public void saveSnapshot() throws IOException {
			String saveStr = mData.sendCmd("SAVE",false);
			try (FileOutputStream fos = new FileOutputStream(snapfilename)) {
				byte[] save = saveStr.getBytes("US-ASCII");

				// the last 9 bytes of the reply are not part of the snapshot
				fos.write(save, 0, save.length-9);
			}
		}

		/**
		 * Header lines end in CR LF like every other log line; the middle line is the local time
		 * when the header is written.
		 */
		public void putHeader() throws IOException {
			bw.write("+--------------------------------------------" + "\r\n");
			bw.write("| Troubleshoot Report" + "\r\n");
			bw.write("| Product: DVI-Ramp2 807" + "\r\n");
			bw.write("| " + new Date().toString() + "\r\n");
			bw.write("+--------------------------------------------" + "\r\n");
		}

		public void putSeperator() throws IOException {
			bw.write("+--------------------------------------------" + "\r\n");			
		}

		public void putTitle(String t) throws IOException {
			bw.write("+++ " + t + "\r\n");
		}

		/**
		 * Writes c empty lines; a count of zero or less writes none.
		 */
		public void putNewLines(int c) throws IOException {
			while (c-- > 0) {
				bw.write("\r\n");
			}
		}

		public void putLine(String l) throws IOException {
			bw.write(l + "\r\n");
		}

		/**
		 * Closes the log writer first so its buffered text reaches the file, then copies the log
		 * and the snapshot, in that order, into the zip in 1 KB chunks. A failed delete only shows
		 * a message and still returns true; any IOException while zipping returns false.
		 */
		public boolean createZip() throws IOException {
			boolean rval = true;
			end();
			String[] filenames = new String[2];
			filenames[0] = filename;
			filenames[1] = snapfilename;

			byte[] buf = new byte[1024];

			try {
				String outFilename = zipfilename;
				ZipOutputStream out = new ZipOutputStream(
						new FileOutputStream(outFilename));

				for (int i=0; i<filenames.length; i++) {
					FileInputStream in = new FileInputStream(filenames[i]);

					out.putNextEntry(new ZipEntry(filenames[i]));

					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}

					out.closeEntry();
					in.close();
				}

				out.close();

				for (int i=0; i< filenames.length; i++) {
					boolean success = (new File(filenames[i])).delete();
					if (!success) {
						U.errmsg("Couldn't erase temporary files.");
					}
				}

			} catch (IOException e) {
				rval = false;
			}

			return rval;
		}

		/**
		 * Closing flushes the buffered log text; createZip calls this itself before zipping.
		 */
		public void end() throws IOException {
			bw.close();
		}
	}

	/**
	 * Runs the report on a worker thread behind an always-on-top wait window. Each section sends
	 * one query and writes its reply under a title; the snapshot is saved last before zipping.
	 * Errors close the log writer and report which file could not be created.
	 */
	private void mnuTools_TsReportActionPerformed(ActionEvent evt)
	{	
		Long timestamp = new Date().getTime();
		final Report r = new Report(timestamp.toString());
		Thread t = new Thread(new Runnable() {
			public void run() {
				JFrame waitframe=null;
				try {
					waitframe = new JFrame("Please wait.");
					JPanel p = new JPanel();
					JLabel l = new JLabel("Generating report file. Please wait...");
					l.setIcon( new ImageIcon(getClass().getResource("/images/status_wait.png")) );
					l.setHorizontalTextPosition(JLabel.LEFT);
					p.add(l);
					waitframe.add(p);
					waitframe.pack();
					waitframe.setAlwaysOnTop(true);
					waitframe.setLocationRelativeTo(null);
					waitframe.setVisible(true);
					r.start();
					r.putHeader();
					r.putNewLines(2);
					r.putTitle("Unit ID");
					// The serial number and MAC replies have their first five characters cut
					// before writing.
					r.putLine("Serial Number:" + mData.sendCmd("rvl n", false).substring(5));
					r.putLine("Mac Address:" + mData.sendCmd("rns mac", false).substring(5));
					r.putNewLines(1);
					r.putTitle("Current Status:");
					r.putLine(new String(mData.sendCmd("STATUS", false)));
					r.putNewLines(1);
					r.putTitle("Edid Input A:");
					r.putLine(new String(mData.sendCmd(">dii a1 00ff", false)));
					r.putNewLines(1);
					r.putTitle("Edid Input B:");
					r.putLine(new String(mData.sendCmd(">dii a3 00ff", false)));
					r.putNewLines(2);
					r.putTitle("Downstream Monitor 1:");
					r.putLine(new String(mData.sendCmd(">dii a5 00ff", false)));
					r.putNewLines(1);
					r.putTitle("Downstream Monitor 2:");
					r.putLine(new String(mData.sendCmd(">dii a9 00ff", false)));
					r.putNewLines(2);
					r.putTitle("Saved snapshot into: " + r.snapfilename);
					r.saveSnapshot();
					// The wait window is closed before zipping and set to null, so the check after
					// the try only closes it on the error path.
					waitframe.dispose();waitframe=null;
					if (r.createZip()) {
						U.note("Report generated in '" + r.report_archive.getAbsolutePath() );
					} else {
						U.errmsg("Couldn't create report zipfile");
					}
				} catch (Exception e) {
					U.errmsg("Couldn't generate report.\nCouldn't create file:" +  r.filename + " or " + r.snapfilename + "\n"  + e.toString() );
					// the log writer is closed on this path too
					try { r.end(); } catch (Exception ex) { }
				}
				if (waitframe!=null) {waitframe.dispose();waitframe=null;}
			}
		});

		// execute
		t.start();
	}

	/**
	 * Runs a .drs script on a worker thread once a file is chosen. Lines are upper-cased; lines
	 * starting with -- are skipped; WAIT n sleeps n milliseconds and logs it; any other line
	 * longer than one character is sent through sendCmdLogged. "wait 500" becomes "WAIT 500" and
	 * pauses half a second. Without a connection only an error is shown.
	 */
	private void Advanced_LoadScriptActionPerformed(ActionEvent evt)
	{
		if(mData.isConnected)
		{
			final OpenFileDlg openDlg = new OpenFileDlg();
			openDlg.addFilter("Script Files", ".drs");
			openDlg.doModal();
			if(openDlg.result == JFileChooser.APPROVE_OPTION)
			{
				Thread t = new Thread(new Runnable()
				{
					public void run() {
						try (BufferedReader br = new BufferedReader(new InputStreamReader(
									new FileInputStream(openDlg.chooser.getSelectedFile()))))
						{
							boolean oldAutoPoll = Advanced_chkAutoPoll.isSelected();
							while(br.ready())
							{
								String line = br.readLine().toUpperCase();
								if(line.startsWith("--"))
									continue;
								if(line.startsWith("WAIT"))
								{
									try
									{
										// A bare WAIT has no second token: it does not sleep, and
										// reading s[1] for the log throws, which the empty catch
										// swallows, so nothing is logged for it.
										String []s = line.split("\\s");
										if(s.length > 1)
											Thread.sleep(Integer.parseInt(s[1]));
										Advanced_txtCmdOutput.append("Wait " + s[1] + "ms\r\n");
									}
									catch(Exception e)
									{
										;
									}
									continue;
								}
								if(line.length() > 1)
								{
									mData.sendCmdLogged(line);
								}
							}
							// Auto poll is set back to the state it had when the script started.
							Advanced_chkAutoPoll.setSelected(oldAutoPoll);
						}
						catch (Exception e)
						{
							U.errmsg(e.toString());
						}
					}
				});
				t.start();
			}
		}
		else
			U.errmsg("Software isn't connected to a unit!");
	}

	/**
	 * Re-reads the unit for both the Setup view and the property sheet; each call performs its own
	 * mData.Refresh, so the unit is queried twice.
	 */
	private void Toolbar_RefreshActionPerformed(ActionEvent evt)
	{
		RefreshDataFromDviramp2(false);
		RefreshDataAdvanced(false);
		Status_txtStatus.setText("Refreshed display.");
	}

	/**
	 * Ticked resumes the updater thread's polling and unticked stops it; the mode-change handler
	 * toggles this box through doClick so this listener runs then too.
	 */
	private void Advanced_chkAutoPollActionPerformed(ActionEvent evt) {
		try
		{
			if(Advanced_chkAutoPoll.isSelected())
				mDataUpdater.resumeUpdate();
			else
				mDataUpdater.stopUpdate();
		}
		catch(Exception e)
		{
			;	// 'mDataUpdater' may not be initialized yet - ignore
		}
	}

	/**
	 * Switches the application mode. When auto poll is on, polling is stopped first by clicking
	 * the box off and waiting 100 ms, and restored at the end. The menu item's action command is
	 * sent with a refresh, which also stores the new Dr2Mode; the follow-up steps run on a worker
	 * thread.
	 */
	private void mnuDr2Mode_setModeActionPerformed(ActionEvent evt) {
		final boolean wasselected = this.Advanced_chkAutoPoll.isSelected();
		if (wasselected) {
			this.Advanced_chkAutoPoll.doClick();
			try
			{
				Thread.sleep(100);
			} catch(Exception x) {;}	
		}		
		try
		{
			SendMenuCommand(evt);
			// The wait window is built on the calling thread and disposed by the worker after its
			// second one-second pause.
			final JFrame waitframe = new JFrame("Please wait.");
			JPanel p = new JPanel();
			JLabel l = new JLabel("Applying new settings. Please wait...");
			l.setPreferredSize(new Dimension(250,25));
			l.setMinimumSize(new Dimension(250,25));
			l.setMaximumSize(new Dimension(250,25));
			l.setIcon( new ImageIcon(getClass().getResource("/images/status_wait.png")) );
			l.setHorizontalTextPosition(JLabel.LEFT);
			p.add(l);
			waitframe.add(p);
			waitframe.pack();
			waitframe.setLocationRelativeTo(this);
			waitframe.setAlwaysOnTop(true);
			waitframe.setVisible(true);
			Thread t = new Thread(new Runnable() {
				public void run()
				{
					try
					{
						Thread.sleep(1000);
					}
					catch (Exception e) {;}
					AbstractButton b = (AbstractButton)evt.getSource();
					String buttontext = b.getActionCommand().toUpperCase();
					// After a one-second pause the link mode follows the new mode: commands
					// containing FILL or INDEP pick Dual Head, all others Single Link. The 3D
					// command has neither word, so Single Link is clicked first and Dual Head just
					// below.
					if ((buttontext.contains("FILL")==false) && (buttontext.contains("INDEP")==false) )
						mnuDviInMode_SingleLink.doClick();
					else
						mnuDviInMode_DualHead.doClick();

					if (buttontext.contains("3D")) {
						mnuDviInMode_DualHead.doClick();
						setEnableOfControlsFor3D(false);
					} else {
						setEnableOfControlsFor3D(true);
					}

					// Dr2Mode was refreshed by the send above, so with Fill & Key and the keyer on
					// the REF IN button is disabled.
					if ((Dr2Mode.contains("FILL&KEY") && mData.getSdiiMixer()))
						Setup_cmdRefIn.setEnabled(false);
					else
						Setup_cmdRefIn.setEnabled(true);

					// The switch ends by resetting both extraction windows for the new mode and
					// setting the reference to Freerun before polling is restored.
					mnuDviramp2_ResetExtractWindows.doClick();
					mData.setRefMode("Freerun");
					if (wasselected)
						Advanced_chkAutoPoll.doClick();
					try
					{
						Thread.sleep(1000);
					}
					catch (Exception e) {;}
					waitframe.dispose();
				}
			});
			t.start();
		}
		catch (Exception e) {
			System.out.print(e.getMessage());
		}
	}



  /**
   * Only Setup tab controls change here; SDI OUT B is disabled in 3D separately by
   * RefreshDataFromDviramp2.
   */
  private void setEnableOfControlsFor3D(boolean inEnable) {
    //This method can be used to disable certain control items on the GUI if these settings are not in use when 3D is enabled:
    Setup_cmdDviInMode.setEnabled(inEnable);

    //Disable non-size-changing selections when in 3D mode.
    Setup_cmdSdiInput.setEnabled(inEnable);
    Setup_cmdRefIn.setEnabled(inEnable);
    Setup_cmdDviramp2Processing.setEnabled(inEnable);
    Setup_cmdSdiOutA.setEnabled(inEnable);

    //Hide sharpness controls
    Scaler_SharpnessPanel.setVisible(inEnable);
    Scaler_text.setVisible(inEnable);
  }

  /**
   * The SDI IN and REF IN buttons each open a fresh popup from buildRefMenu: true here offers
   * Freerun and the SDI reference, false offers Freerun and the external reference.
   */
  private void Setup_cmdSdiInputActionPerformed(ActionEvent evt) {
    JPopupMenu m = new JPopupMenu();
    buildRefMenu(m, true);
    m.show((JComponent) evt.getSource(), 0, ((JComponent) evt.getSource()).getHeight());

  }

  private void Setup_cmdDviOutBActionPerformed(ActionEvent evt) {
    mnuDviOutB.show((JComponent) evt.getSource(), 0, ((JComponent) evt.getSource()).getHeight());
  }

  private void Setup_cmdDviOutAActionPerformed(ActionEvent evt) {
    mnuDviOutA.show((JComponent) evt.getSource(), 0, ((JComponent) evt.getSource()).getHeight());
  }

  private void Setup_cmdRefInActionPerformed(ActionEvent evt) {
    JPopupMenu m = new JPopupMenu();
    buildRefMenu(m, false);
    m.show((JComponent) evt.getSource(), 0, ((JComponent) evt.getSource()).getHeight());
  }

  private void Setup_cmdDviramp2ProcessingActionPerformed(ActionEvent evt) {
    BuildProcessingMenu(mnuDviramp2);
    mnuDviramp2.show((JComponent) evt.getSource(), 0, ((JComponent) evt.getSource()).getHeight());
  }

  private void mnuSdiA_chkRelayActionPerformed(ActionEvent evt) {
    mData.setRelay(mnuSdiA_chkRelay.isSelected());
  }

  /**
   * Rebuilds SDI B's popup, passing the expert-mode flag, then appends a timing item. Because
   * buildSdiOutBMenu empties the popup first, timing items do not pile up across opens. The item
   * is enabled only while the reference mode contains Linelock.
   */
  private void Setup_cmdSdiOutBActionPerformed(ActionEvent evt) {
    buildSdiOutBMenu(Advanced_chkExpertMode.isSelected());

    final JComponent srccomp = (JComponent) evt.getSource();
    final JFrame srcframe = this;

    JMenuItem offsetMenuItem = new JMenuItem("Set Output Timing...");

    mnuSdiB.add(offsetMenuItem);
    if (!mData.getRefMode().contains("Linelock")) {
      offsetMenuItem.setEnabled(false);
    }

    offsetMenuItem.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent evt) {
        // The dialog edits the X and Y offsets from SDIOB_OFFSET, each bounded by plus or minus
        // B's total pixels per line and lines per frame; an HTotal of 2200 allows -2200 to 2200.
        DataFetcher.OffsetParser op = (DataFetcher.OffsetParser) (mData.Params.get("SDIOB_OFFSET"));
        DataFetcher.SdiOutput so = (DataFetcher.SdiOutput) (mData.Params.get("SDIB"));
        OffsetDialog j = new OffsetDialog(mData, "Output B Timing", srcframe, op.getXoffset(), -so.getHTotal(), so.getHTotal(), op.getYoffset(), -so.getVTotal(), so.getVTotal());
        j.setLocation(srccomp.getX(), srccomp.getY());
        j.setVisible(true);
      }
    });

    mnuSdiB.setSize(((JComponent) evt.getSource()).getWidth(), 1);
    mnuSdiB.show((JComponent) evt.getSource(), 0, ((JComponent) evt.getSource()).getHeight());
  }

  /**
   * Same as the B button, except A's menu is always built with the flag true and the timing dialog
   * uses SDIOA_OFFSET and SDIA's totals.
   */
  private void Setup_cmdSdiOutAActionPerformed(ActionEvent evt) {
    buildSdiOutAMenu(true);

    final JComponent srccomp = (JComponent) evt.getSource();
    final JFrame srcframe = this;

    JMenuItem offsetMenuItem = new JMenuItem("Set Output Timing...");

    mnuSdiA.add(offsetMenuItem);
    if (!mData.getRefMode().contains("Linelock")) {
      offsetMenuItem.setEnabled(false);
    }


    offsetMenuItem.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent evt) {
        DataFetcher.OffsetParser op = (DataFetcher.OffsetParser) (mData.Params.get("SDIOA_OFFSET"));
        DataFetcher.SdiOutput so = (DataFetcher.SdiOutput) (mData.Params.get("SDIA"));
        OffsetDialog j = new OffsetDialog(mData, "Output A Timing", srcframe, op.getXoffset(), -so.getHTotal(), so.getHTotal(), op.getYoffset(), -so.getVTotal(), so.getVTotal());
        j.setLocation(srccomp.getX(), srccomp.getY());
        j.setVisible(true);
      }
    });

    mnuSdiA.setSize(((JComponent) evt.getSource()).getWidth(), 1);
    mnuSdiA.show((JComponent) evt.getSource(), 0, ((JComponent) evt.getSource()).getHeight());

  }

  /**
   * Refills the Setup tab's link-mode popup, including the preferred-resolution submenus for both
   * DVI inputs, before showing it.
   */
  private void Setup_cmdDviInModeActionPerformed(ActionEvent evt) {
    buildDviInModeMenu(mnuDviInMode);
    mnuDviInMode.show((JComponent) evt.getSource(), 0, ((JComponent) evt.getSource()).getHeight());
  }

  /**
   * Lets the user pick a .dsf file, then uploads it on a worker thread: LOAD announces the byte
   * count, the raw bytes follow, and after one second a CR LF ends the transfer before both views
   * are refreshed. A failed upload shows an error but still closes the wait window.
   */
  private void loadConfig() {
    final OpenFileDlg openDlg;
    openDlg = new OpenFileDlg();

    openDlg.addFilter("Dr2 Configuration Files", ".dsf");

    openDlg.doModal();
    if (openDlg.result == JFileChooser.APPROVE_OPTION) //Only proceed if Cancel was not pressed.
    {

      // Spin off a new thread to perform the operation without blocking the GUI thread.
      final Thread t = new Thread(new Runnable() {
        @Override
        public void run() {
          JFrame waitframe = null;
          try {
            // Show a wait window while the configuration is uploaded.
            waitframe = new JFrame("Please wait.");
            JPanel p = new JPanel();
            JLabel l = new JLabel("Uploading new Configuration file. Please wait...");
            l.setIcon(new ImageIcon(getClass().getResource("/images/status_wait.png")));
            l.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            p.add(l);
            waitframe.add(p);
            waitframe.pack();
            waitframe.setLocationRelativeTo(null);
            waitframe.setAlwaysOnTop(true);
            waitframe.setVisible(true);


            try {
              FileInputStream fis = new FileInputStream(openDlg.chooser.getSelectedFile());
              byte[] load = new byte[fis.available()];
              fis.read(load, 0, fis.available());
              fis.close();
              mData.sendCmd("LOAD " + load.length, false);
              mData.sendBin(load);
              // Send a line ending after the configuration data to finish the LOAD.
              Thread.sleep(1000);
              mData.sendBin("\015\012".getBytes());

              RefreshDataFromDviramp2(false);
              RefreshDataAdvanced(false);

              Status_txtStatus.setText("Configuration loaded: " + openDlg.chooser.getSelectedFile().getName());
            } catch (Exception e) {
              U.errmsg(e.toString());
            }
            waitframe.dispose();
            waitframe = null;
          } catch (Exception e) {
            U.errmsg("Couldn't upload configuration.\n" + e.toString());
          }
          if (waitframe != null) {
            waitframe.dispose();
            waitframe = null;
          }
        }
      });

      //This is where we actually spin off the new thread.
      t.start();

    }
  }

  /**
   * Asks the unit for its SAVE reply and writes it as ASCII to the chosen path, appending .dsf
   * when missing, so "show" becomes "show.dsf". Cancel only sets the status text; errors appear in
   * a message dialog.
   */
  private void saveConfig() {
    // prep the save file dialog box
    File f = new File(getAppPath());
    if (!f.isDirectory()) {
      f = new File(f.getPath());
    }

    SaveFileDlg saveDlg;
    saveDlg = new SaveFileDlg(this);
    saveDlg.addFilter("Dr2 Configuration Files", ".dsf");

    saveDlg.doModal();
    if (saveDlg.result == JFileChooser.APPROVE_OPTION) //Only proceed if Cancel was not pressed.
    {
      try {
        String saveStr = mData.sendCmd("SAVE", false);

        String sfn = saveDlg.chooser.getSelectedFile().getAbsolutePath();
        if (!sfn.endsWith(".dsf")) {
          sfn = sfn + ".dsf";
        }
        try (FileOutputStream fos = new FileOutputStream(sfn)) {
          byte[] save = saveStr.getBytes("US-ASCII");
          fos.write(save, 0, save.length - 9); //Do not write the trailing 9 bytes of the reply.
        }
        Status_txtStatus.setText("Configuration saved to: " + sfn);
      } catch (Exception e) {
        U.errmsg(e.toString());
      }
    } else {
      Status_txtStatus.setText("Did not save configuration.");
    }
  }

  /**
   * Builds a throw-away popup from the three shared link-mode items. Adding them here moves them
   * out of mnuDviInMode, since a Swing component has one parent; buildDviInModeMenu moves them
   * back. The bits spinner is added only in PIX2PIX or FILL&KEY.
   */
  private JPopupMenu buildDviInModes() {

    JPopupMenu m = new JPopupMenu();
    m.add(mnuDviInMode_SingleLink);
    m.add(mnuDviInMode_DualLink);
    m.add(mnuDviInMode_DualHead);


    if (Dr2Mode.equalsIgnoreCase("PIX2PIX")
            || Dr2Mode.equalsIgnoreCase("FILL&KEY")) {
      m.add(new JSeparator());
      JPanel p = new JPanel();
      // SpinnerNumberModel rejects an initial value outside 8 to 16 with an
      // IllegalArgumentException, so getDviInBitsInt must report a value in that range in these
      // modes.
      SpinnerModel model = new SpinnerNumberModel(mData.getDviInBitsInt(), 8, 16, 1);

      JLabel lblPrefix = new JLabel("Use ");
      JSpinner spinner = new JSpinner(model);
      JLabel lblSuffix = new JLabel("Bits");
      p.setOpaque(false);
      // Every spinner step sends the new bit count at once as text, e.g. 10 as "10".
      spinner.addChangeListener(new ChangeListener() {

        @Override
        public void stateChanged(ChangeEvent evt) {
          JSpinner ms = (JSpinner) evt.getSource();
          mData.setDviInBits(ms.getValue().toString());
        }
      });
      p.setLayout(new FlowLayout(FlowLayout.LEFT));
      p.add(lblPrefix);
      p.add(spinner);
      p.add(lblSuffix);
      // With a single link the spinner stays visible but disabled, with a tooltip giving the 8-bit
      // limit.
      if (mData.getDviInMode().equalsIgnoreCase("Single Link")) {
        spinner.setEnabled(false);
        spinner.setToolTipText("<html><font color=black>Can't set more than 8 bits. There is only one DVI link available.</font></html>");
      }
      m.add(p);
    }

    return m;
  }

  /**
   * Refills the Setup tab's link-mode popup: two preferred-resolution submenus, a separator, the
   * link items and, in PIX2PIX or FILL&KEY, the bits spinner built as in buildDviInModes.
   */
  private void buildDviInModeMenu(JPopupMenu m) {

    m.removeAll();

    // Re-add the preferred resolution sub-menus for both DVI inputs:
    JMenu dviInAMenu = new JMenu("DVI-INA Preferred Resolution  ");
    JMenu dviInBMenu = new JMenu("DVI-INB Preferred Resolution  ");

    buildDviMenu(dviInAMenu, "A");
    buildDviMenu(dviInBMenu, "B");

    m.add(dviInAMenu);
    m.add(dviInBMenu);
    m.add(new JSeparator());

    // Re-add the link mode items:
    m.add(mnuDviInMode_SingleLink);
    m.add(mnuDviInMode_DualLink);
    m.add(mnuDviInMode_DualHead);

    // Add the bits spinner if it's appropriate:
    if (Dr2Mode.equalsIgnoreCase("PIX2PIX")
            || Dr2Mode.equalsIgnoreCase("FILL&KEY")) {
      m.add(new JSeparator());
      JPanel p = new JPanel();
      SpinnerModel model = new SpinnerNumberModel(mData.getDviInBitsInt(), 8, 16, 1);

      JLabel lblPrefix = new JLabel("Use ");
      JSpinner spinner = new JSpinner(model);
      JLabel lblSuffix = new JLabel("Bits");
      p.setOpaque(false);
      spinner.addChangeListener(new ChangeListener() {

        @Override
        public void stateChanged(ChangeEvent evt) {
          JSpinner ms = (JSpinner) evt.getSource();
          mData.setDviInBits(ms.getValue().toString());
        }
      });
      p.setLayout(new FlowLayout(FlowLayout.LEFT));
      p.add(lblPrefix);
      p.add(spinner);
      p.add(lblSuffix);
      if (mData.getDviInMode().equalsIgnoreCase("Single Link")) {
        spinner.setEnabled(false);
        spinner.setToolTipText("<html><font color=black>Can't set more than 8 bits. There is only one DVI link available.</font></html>");
      }
      m.add(p);
    }
  }

  /**
   * Fills m with reference choices from the unit's current mode, lock status and detected signals.
   * Each item calls setRefMode directly. forSDI false adds the external reference item, forSDI
   * true adds the SDI reference item.
   */
  private void buildRefMenu(JPopupMenu m, final boolean forSDI) {
    final String s, r, mode, sdir;
    JCheckBoxMenuItem mi;

    mode = mData.getRefMode();
    s = mData.getRefStatus();
    r = mData.getRefDetected();
    sdir = mData.getSdiiDetected();

    mnuSdiA_ResBtnGrp = new javax.swing.ButtonGroup();

    m.removeAll();

    mi = new JCheckBoxMenuItem();
    mi.setText("Freerun");
    mi.setActionCommand("setRefMode:Freerun");
    mi.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mData.setRefMode("Freerun");
      }
    });
    // Freerun shows checked in Freerun mode, and also when the mode is Linelock but the status
    // reads UNLOCKED.
    if (mode.contains("Freerun")) {
      mi.setSelected(true);
    } else {
      if (mode.contains("Linelock") && s.contains("UNLOCKED")) {
        mi.setSelected(true);
      }
    }
    m.add(mi);

    if (forSDI == false) {
      mi = new JCheckBoxMenuItem();
      // SD-525 and SD-625 detections are labelled NTSC and PAL; any other detection text is shown
      // as reported.
      if (r.contains("SD-525")) {
        mi.setText("External Ref: NTSC");
      } else if (r.contains("SD-625")) {
        mi.setText("External Ref: PAL");
      } else {
        mi.setText("External Ref: " + r);
      }
      mi.setActionCommand("setRefMode:Linelock");
      mi.addActionListener(new java.awt.event.ActionListener() {

        public void actionPerformed(java.awt.event.ActionEvent evt) {
          mData.setRefMode("Linelock");
        }
      });
      // The external reference is disabled with no usable signal, or when Fill & Key runs with the
      // keyer on. Otherwise, outside expert mode it is enabled only if the reference fits SDI A
      // under either value of the compatibility flag; in expert mode it stays enabled.
      if (r.contains("No Signal") || r.contains("Invalid Signal")) {
        mi.setEnabled(false);
      } else {
        if (Dr2Mode.contains("FILL&KEY") && mData.getSdiiMixer()) {
          mi.setEnabled(false);
        } else {
          if (!Advanced_chkExpertMode.isSelected()) {
            DataFetcher.SdiOutput s1 = (DataFetcher.SdiOutput) mData.Params.get("REF DETECTED");
            DataFetcher.SdiOutput s2 = (DataFetcher.SdiOutput) mData.Params.get("SDIA");
            mi.setEnabled(mData.isResolutionCompatible(s1, s2, true) | mData.isResolutionCompatible(s1, s2, false));
          }
        }
      }
      if (mode.contains("Linelock") && !s.contains("UNLOCKED")) {
        mi.setSelected(true);
      }
      m.add(mi);
    }

    if (forSDI == true) {
      mi = new JCheckBoxMenuItem();
      mi.setText("SDI Ref: " + sdir);
      mi.setActionCommand("setRefMode:Sdilock");
      mi.addActionListener(new java.awt.event.ActionListener() {

        public void actionPerformed(java.awt.event.ActionEvent evt) {
          mData.setRefMode("Sdilock");
        }
      });

      // The SDI reference needs a signal and, outside expert mode, a format compatible with SDI A
      // under the true flag only; the item is added only when the unit has the SDI-IN option.
      if (sdir.contains("No Signal")) {
        mi.setEnabled(false);
      } else {
        if (!Advanced_chkExpertMode.isSelected()) {
          DataFetcher.SdiOutput s1 = (DataFetcher.SdiOutput) mData.Params.get("SDII FORMAT");
          DataFetcher.SdiOutput s2 = (DataFetcher.SdiOutput) mData.Params.get("SDIA");
          mi.setEnabled(mData.isResolutionCompatible(s1, s2, true));
        }
      }
      if (mode.contains("Sdilock") && !sdir.contains("No Signal")) {
        mi.setSelected(true);
      }
      if (mData.hasOption("SDI-IN")) {
        m.add(mi);
      }
    }

  }
	
	
	/**
	 * Refills the processing popup each time it opens: the three extraction items, a scaler aspect
	 * submenu in SCALER mode with the SCALER option, a keyer submenu in FILL modes with the SDI-IN
	 * option, and SDI A's test-pattern submenu outside expert mode.
	 */
	private void BuildProcessingMenu(JPopupMenu m) {
		m.removeAll();	
		
		m.add(mnuDviramp2_ExtractWinA);
		m.add(mnuDviramp2_ExtractWinB);
		m.add(mnuDviramp2_ResetExtractWindows);
		
		if (Dr2Mode.contains("SCALER") && mData.hasOption("SCALER")) {
			m.add(new JSeparator());
			
			JMenu mnu = new JMenu("Scaler Aspect Ratio");
			ActionListener a;
			// Aspect items send their own label, "Source" or "Fill", as scaler option 0; the
			// stored option is matched case-insensitively to pre-select one.
			a = new ActionListener(){
	            public void actionPerformed(ActionEvent evt) {
	            	JRadioButtonMenuItem b = (JRadioButtonMenuItem) evt.getSource();
	            	mData.setScalerOption(0, b.getText());
	            }};
			ButtonGroup grp = new ButtonGroup();
			JMenuItem mi = new JRadioButtonMenuItem();
			mi.setText("Source");
			mi.setSelected(mData.getScalerOption(0).toUpperCase().contains("SOURCE"));
			mi.addActionListener(a);
        	mnu.add(mi); grp.add(mi);
        	mi = new JRadioButtonMenuItem();
			mi.setText("Fill");
			mi.setSelected(mData.getScalerOption(0).toUpperCase().contains("FILL"));
			mi.addActionListener(a);
        	mnu.add(mi); grp.add(mi);
        	
        	m.add(mnu);
		}
		
		if (Dr2Mode.contains("FILL") && mData.hasOption("SDI-IN")) {
			JMenu mnu = new JMenu("Keyer");
			JMenuItem mi = new JCheckBoxMenuItem();
			mi.setText("Enable Keyer");
			mi.setSelected(mData.getSdiiMixer());
			// Enabling the keyer also switches the reference to Sdilock; disabling it returns the
			// reference to Freerun.
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					JCheckBoxMenuItem b = (JCheckBoxMenuItem) evt.getSource();
					mData.setSdiiMixer(b.isSelected());
					mData.setRefMode(b.isSelected() ? "Sdilock":"Freerun");
				}});
        	mnu.add(mi);
        	mi = new JCheckBoxMenuItem();
			mi.setText("Invert Key");
			mi.setSelected(mData.getSdiiInvertColor());
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					JCheckBoxMenuItem b = (JCheckBoxMenuItem) evt.getSource();
					mData.setSdiiInvertColor(b.isSelected());
				}});
			m.add(new JSeparator());
        	mnu.add(mi);
        	m.add(mnu);
		}
		
		// Show TPG
		if (!Advanced_chkExpertMode.isSelected()) {
			// SDI A's pattern submenu lives here outside expert mode and in the SDI A output menu
			// in expert mode; adding it here takes it out of the other popup. Its three checks are
			// set from the unit's current pattern.
			m.add(new JSeparator());
			m.add(mnuSdiA_TpgType);
			mnuSdiA_TpgType.setEnabled(true);
			mnuSdiA_TpgType_OFF.setSelected( mData.getTPGA().equalsIgnoreCase("OFF")) ;
			mnuSdiA_TpgType_RAMP.setSelected(mData.getTPGA().equalsIgnoreCase("RAMP"));
			mnuSdiA_TpgType_CBAR.setSelected(mData.getTPGA().equalsIgnoreCase("CBAR"));
		}
	}
	
	/**
	 * Empties m and refills it with the two keyer items from AddSdiInputMenu.
	 */
	private void BuildSdiInputMenu(JPopupMenu m) {
		m.removeAll();
		AddSdiInputMenu(m);
	}
	
	/**
	 * Stores SdiInputDelay and adds keyer and invert-key items. These items reach
	 * setParamByReflection by rewriting their own action command before each call; "%s" of a
	 * boolean gives "true" or "false", so enabling sends setSdiiMixer:true and then
	 * setRefMode:Sdilock.
	 */
	private JPopupMenu AddSdiInputMenu(JPopupMenu m) {
		
		SdiInputDelay = mData.getSdiiDelay()-15;
		
		JMenuItem mi = new JCheckBoxMenuItem();
		mi.setText("Enable Keyer");
		mi.setSelected(mData.getSdiiMixer());
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JCheckBoxMenuItem b = (JCheckBoxMenuItem) evt.getSource();
				b.setActionCommand(String.format("setSdiiMixer:%s", b.isSelected()));
				setParamByReflection(evt);
				
				b.setActionCommand(String.format("setRefMode:%s", b.isSelected() ? "Sdilock":"Freerun"));
				setParamByReflection(evt);
			}});
        m.add(mi);
		
		mi = new JCheckBoxMenuItem();
		mi.setText("Invert Key");
		mi.setSelected(mData.getSdiiInvertColor());
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JCheckBoxMenuItem b = (JCheckBoxMenuItem) evt.getSource();
				b.setActionCommand(String.format("setSdiiInvertColor:%s", b.isSelected()));
				setParamByReflection(evt);
			}});
		m.add(mi);
		return m;
	}
	
	/**
	 * Fills a DVI input submenu with a header, a width x height @ refresh editor and an EDID-copy
	 * checkbox. The fields start from DVIIA PREF or DVIIB PREF: refresh_x100 of 6000 shows as
	 * "60.00". A dviin containing "A" picks input A, anything else B.
	 */
	private void buildDviMenu(JMenu m, final String dviin) {
		m.removeAll();
		m.setOpaque(true);	
		JPanel p2 = new JPanel(); p2.setLayout(new BorderLayout());
		JLabel l = new JLabel("Define preferred resolution:"); 
		l.setVerticalAlignment(SwingConstants.TOP);
		l.setHorizontalAlignment(SwingConstants.LEFT);
		l.setVerticalTextPosition(SwingConstants.TOP);
		l.setHorizontalTextPosition(SwingConstants.LEFT);
	    l.setPreferredSize(new Dimension (250, 12));
		p2.add(l);
		p2.setPreferredSize(new Dimension (250, 15));
		m.add(p2);
		
		// Preferred Resolution
		JPanel p = new JPanel();

		final JTextField w = new JTextField();
		final JTextField h = new JTextField();
		final JTextField r = new JTextField();
		JLabel x = new JLabel("x"); 
		JLabel at = new JLabel("@"); 
		JLabel hz = new JLabel("Hz");
		JButton set = new JButton("Set");
		
		w.setPreferredSize(new Dimension(40, 17));
	    h.setPreferredSize(new Dimension(40, 17));
	    r.setPreferredSize(new Dimension(40, 17));
	    x.setPreferredSize(new Dimension(10, 17));
	    at.setPreferredSize(new Dimension(13, 17));
	    hz.setPreferredSize(new Dimension(20, 17));
	    set.setPreferredSize(new Dimension(60, 17));
		
		
		DataFetcher.DviInput dvipref;
		if (dviin.contains("A")) {
			dvipref = (DataFetcher.DviInput)mData.Params.get("DVIIA PREF");
		} else {
			dvipref = (DataFetcher.DviInput)mData.Params.get("DVIIB PREF");
		}
		w.setText(String.valueOf(dvipref.w));
		h.setText(String.valueOf(dvipref.h));
		r.setText(String.format("%04.2f", (float)dvipref.refresh_x100/100));
		
		p.setPreferredSize(new Dimension(300, 30));
	    p.setSize(new Dimension(300, 30));
	    p.setOpaque(false);
	    p.setLayout(new FlowLayout());
		p.add(w);
		p.add(x);
		p.add(h);
		p.add(at);
		p.add(r);
		p.add(hz);
		p.add(set);
		set.enableInputMethods(false);
		set.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
					AbstractButton b = (AbstractButton) evt.getSource();
					try
					{
						Integer height = Integer.parseInt(h.getText());
						Integer width = Integer.parseInt(w.getText());
						// Refresh is kept in hundredths of a hertz, so "60.00" becomes 6000;
						// non-numeric text throws NumberFormatException and shows the message
						// below.
						Integer refresh = (int)(Float.parseFloat( r.getText()) * 100);
						// Max possible pixel clock is 165 MHz
						if (height*1.25*1.1*width*refresh/100 <= 165000000) 
						{ 
							// Within the limit the format goes through reflection as
							// setDviInFormatA or B. At 1280 x 720 and 60.00:
							// 720*1.25*1.1*1280*6000/100 = 76,032,000, under 165,000,000, so
							// setDviInFormatA("1280 0720 6000") is called.
							b.setActionCommand("setDviInFormat" + dviin + ":" + String.format("%04d %04d %04d", width, height, refresh));
							setParamByReflection(evt);
						} else
						{
							// Above the limit a WDI command with fixed trailing fields is sent
							// instead, numbering input A as 1 and B as 2. At 1920 x 1080 and 60.00
							// the product is 171,072,000, so this branch runs.
							if (dviin.equalsIgnoreCase("A")) 
							    SendCmd2Dviramp2("WDI 1 " + String.format("%04d %04d %04d 048 032 080 001 003 026", width, height, refresh));
							else
							    SendCmd2Dviramp2("WDI 2 " + String.format("%04d %04d %04d 048 032 080 001 003 026", width, height, refresh));
	
						}
						// After either path, the popup holding this submenu is hidden.
						m.getParent().setVisible(false);
					} catch(NumberFormatException e)
					{
						U.errmsg("Wrong values entered. Fields accept numbers only");
					}
			}});
		
		pack();
		m.add(p);
		
		final JCheckBoxMenuItem EdidCopy = new JCheckBoxMenuItem("Always Copy EDID from Downstream Monitors");
		// The checkbox starts ticked when the EDID MODE value contains MONITOR; while ticked, the
		// resolution fields and Set are disabled.
		EdidCopy.setSelected(mData.Params.get("EDID MODE").toString().toUpperCase().contains("MONITOR"));
		w.setEnabled( !EdidCopy.isSelected());
		x.setEnabled( !EdidCopy.isSelected());
		h.setEnabled( !EdidCopy.isSelected());
		at.setEnabled(!EdidCopy.isSelected());
		r.setEnabled( !EdidCopy.isSelected());
		hz.setEnabled(!EdidCopy.isSelected());
		set.setEnabled(!EdidCopy.isSelected());
		EdidCopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
					// Toggling sends WMF EDID=MONITOR or WMF EDID=HOLD with a refresh, then
					// enables or disables the resolution fields to match.
					SendCmd2Dviramp2("WMF EDID=" + (EdidCopy.isSelected() ? "MONITOR":"HOLD"));

					w.setEnabled( !EdidCopy.isSelected());
					x.setEnabled( !EdidCopy.isSelected());
					h.setEnabled( !EdidCopy.isSelected());
					at.setEnabled(!EdidCopy.isSelected());
					r.setEnabled( !EdidCopy.isSelected());
					hz.setEnabled(!EdidCopy.isSelected());
					set.setEnabled(!EdidCopy.isSelected());
			}});
		m.add(EdidCopy);	
	}
	
	/**
	 * Refills the SDI A popup: the resolution submenu, a separator, relay, blank, frame-sync and
	 * flicker items, and in expert mode the test-pattern submenu with its checks set from the
	 * unit. The flicker filter is disabled in SCALER modes.
	 */
	private void buildSdiOutAMenu(boolean withoutrestrictions) {

		JPopupMenu pm = mnuSdiA;
		pm.removeAll();
		
		// Resolutions Menu
		JMenu mp = buildSdiResMenu("A", withoutrestrictions);
		pm.add(mp);
		
        pm.add(mnuSdiA_Sep1);
        pm.add(mnuSdiA_chkRelay);
        pm.add(mnuSdiA_chkBlank);
        pm.add(mnuSdiA_chkFSync);
        pm.add(mnuSdiA_antiflicker);
        
        if (Dr2Mode.contains("SCALER")) mnuSdiA_antiflicker.setEnabled(false); else mnuSdiA_antiflicker.setEnabled(true);
        
        if (Advanced_chkExpertMode.isSelected()) {
			pm.add(mnuSdiA_TpgType);
			mnuSdiA_TpgType.setEnabled(true);
			mnuSdiA_TpgType_OFF.setSelected( mData.getTPGA().equalsIgnoreCase("OFF")) ;
			mnuSdiA_TpgType_RAMP.setSelected(mData.getTPGA().equalsIgnoreCase("RAMP"));
			mnuSdiA_TpgType_CBAR.setSelected(mData.getTPGA().equalsIgnoreCase("CBAR"));
        }
        
        
	}

	/**
	 * Same as buildSdiOutAMenu for output B, without the resolution submenu or relay item.
	 */
	private void buildSdiOutBMenu(boolean withoutrestrictions) {

		JPopupMenu pm = mnuSdiB;
		pm.removeAll();

        pm.add(mnuSdiB_Sep1);
        pm.add(mnuSdiB_chkBlank);
        pm.add(mnuSdiB_chkFSync);
        pm.add(mnuSdiB_antiflicker);
        
        if (Dr2Mode.contains("SCALER")) mnuSdiB_antiflicker.setEnabled(false); else mnuSdiB_antiflicker.setEnabled(true);
        
        if (Advanced_chkExpertMode.isSelected()) {
			pm.add(mnuSdiB_TpgType);
			mnuSdiB_TpgType.setEnabled(true);
			mnuSdiB_TpgType_OFF.setSelected( mData.getTPGB().equalsIgnoreCase("OFF")) ;
			mnuSdiB_TpgType_RAMP.setSelected(mData.getTPGB().equalsIgnoreCase("RAMP"));
			mnuSdiB_TpgType_CBAR.setSelected(mData.getTPGB().equalsIgnoreCase("CBAR"));
        }

	}
	
	/**
	 * Lists every key of mData.SdiRes in sorted order as a check item. An item is checked when its
	 * key contains the output's current format, and its action command is setSdiFormatA or
	 * setSdiFormatB plus the key text after its first colon, run through setParamByReflection.
	 * Every key must contain a colon, as the part after it is read.
	 */
	private JMenu buildSdiResMenu(String output, boolean withoutRestrictions) {
		String k = "";
		String sdiout = "";
		String sdioutres = "";
		
		JMenu m = new JMenu("Select Resolution  ");
		
		if (output == "A") {
			sdiout = "A";
			sdioutres = mData.getSdiFormatA();
		} else {
			sdiout = "B";
			sdioutres = mData.getSdiFormatB();
		}
		
		// Order
		@SuppressWarnings("unchecked")
		Vector v = new Vector(mData.SdiRes.keySet());
		Collections.sort(v);
		Enumeration e = v.elements();
		
		// Add items to resolution menu
		while (e.hasMoreElements()) {

			k = (String) e.nextElement();
		
			JCheckBoxMenuItem mi = new JCheckBoxMenuItem();
			mi.setText(k);
			
			// A key "HD:1080i" gives the action command "setSdiFormatA:1080i", which calls
			// setSdiFormatA("1080i").
			String[] valsplit = k.split(":", 2);
			if (k.contains(sdioutres)) mi.setSelected(true);
			mi.setActionCommand("setSdiFormat" +sdiout + ":" + valsplit[1]);
			
			mi.addActionListener(
					new ActionListener() { 
						public void actionPerformed(ActionEvent evt) {
							setParamByReflection(evt);
							}});
			// Bypass restrictions
			withoutRestrictions = true;
			if (withoutRestrictions) {
				m.add(mi);
				continue;
			}
			
			// Restrictions
			//------------------------------------------------------------------
		    // limit list of output resolutions based on the SDI A format
		    // ------------------------------------------------------------------
			String sdia = mData.Params.get("SDIA").toString();
			String sdib = mi.getText();
           
			if (sdia.endsWith("94") || sdia.endsWith("97") || sdia.contains("SD-525") ) {
				if (sdib.contains(".94") || sdib.contains(".97") || sdib.contains("SD-525")) {
					m.add(mi);
				}
			} else if (sdia.endsWith("98")) {
				if (sdib.contains(".98")) 
					m.add(mi);
			} else if (sdia.endsWith("24")) {
				if (sdib.contains("24")) 
					m.add(mi);				
			} else if (sdia.endsWith("50") || (sdia.contains("25") && !sdia.contains("SD-525")) || sdia.endsWith("SD-625") ) {
				if (sdib.contains("50") || (sdib.contains("25") && !sdib.contains("SD-525")) || sdib.contains("SD-625") ) 
					m.add(mi);
			} else {
				if (!sdib.contains("50") && (!sdib.contains("25") || sdib.contains("SD-525")) && !sdib.contains("SD-625") &&
					  !sdib.contains("24") && !sdib.contains(".98") && !sdib.contains(".94") && !sdib.contains(".97") && !sdib.contains("SD-525")) 
					m.add(mi);
			}
			
		}
		
		return m;
	}
	
	/**
	 * Turns the source button's action command "method:value" into a call of that public
	 * one-String method on mData's class, then refreshes both views; "setRefMode:Freerun" calls
	 * setRefMode("Freerun"). Only the first two colon-separated parts are used. A missing method,
	 * a command without a colon or an exception in the call all end in an error dialog naming the
	 * command.
	 */
	public void setParamByReflection(ActionEvent evt) {
		AbstractButton mi = (AbstractButton) evt.getSource();

		//--- Reflection caller ---
		Method m = null;
		
		String[] call = mi.getActionCommand().split(":");
        try
        {
	        Class c = mData.getClass();
	        Class[] myType = {String.class};
	        m = c.getMethod(call[0], myType);
	        Object[] strParameter = {call[1]};
			m.invoke(mData, strParameter);
			RefreshDataFromDviramp2(false); // Update data from dviramp2
			RefreshDataAdvanced(false); // Update data from dviramp2/Param
        } catch (Exception e) {
        	U.errmsg("Class or Method not found for command: " + (m != null ? m.getName() : call[0]) + "\n" + mi.getActionCommand() + "\n" + e.getMessage() + "\n" + e.toString());
        }
        
	}
	
	/**
	 * Sends the item's action command as a raw command with the default refresh.
	 */
	private void SetSdiResolution(ActionEvent evt) {
		JCheckBoxMenuItem mi = (JCheckBoxMenuItem) evt.getSource();
		SendCmd2Dviramp2(mi.getActionCommand());
	}
	
	/**
	 * Sends a raw command when connected and returns a copy of the reply; refresh true re-reads
	 * the unit into both views afterwards. When not connected it shows an error and returns null,
	 * so callers must allow a null reply.
	 */
	public String SendCmd2Dviramp2(String cmd, boolean refresh) {
		String rval = null;
		if (mData.isConnected) {
			rval = new String(mData.sendCmd(cmd, true));
			if (refresh) {
				RefreshDataFromDviramp2(false);	// Update data from dviramp2
				RefreshDataAdvanced(false); // Update data from dviramp2/Param
			}
		} else {
			U.errmsg("Software isn't connected to a unit!");
		}
		return rval;
	}
	
	/**
	 * Sends with refresh on, so both views redraw after every such command.
	 */
	public String SendCmd2Dviramp2(String cmd) {
		return SendCmd2Dviramp2(cmd, true);
	}
	
	/**
	 * Sends the clicked item's action command as a raw command; for the mode items these commands
	 * are the device commands.
	 */
	private String SendMenuCommand(ActionEvent evt) {
		AbstractButton mi = (AbstractButton) evt.getSource();
		return SendCmd2Dviramp2(mi.getActionCommand());
	}
	
	/**
	 * Returns false without querying while the sheet is paused, which the tab listener does
	 * whenever the Advanced tab is not selected. Otherwise it re-reads the unit and redraws the
	 * sheet; a failed read returns false and leaves the sheet as it was.
	 */
	public boolean RefreshDataAdvanced(boolean verbose) 
	{
		if (pspage.dontRefresh) return false;
		if (!mData.Refresh(verbose)) return false;
		pspage.Refresh();
		return true;
	}
	
	
    
    
    /** 
     * Update Setup Window
     * Query DVIRamp2 and update the main interface accordingly
     */
    public boolean RefreshDataFromDviramp2(boolean verbose){
        // Every label below comes from the DataFetcher state filled by this one Refresh call. If
        // it fails nothing is redrawn and false is returned; the connect handler takes that as no
        // unit on the port.
        String tooltip;
        
        if (!mData.Refresh(verbose)) return false;
        
        // relayOff true shows the normal formats; false shows Bypass Mode labels and the relay
        // image.
        boolean relayOff = !mData.getRelay();// relay on=bypass               
        
        /* 
        * ===================GUI Redraw======================
        */
        Dr2Mode=mData.Params.get("DR2 MODE").toString();
        // Dr2Mode must be stored before setupInterfaceForMode and the mode tests below, as all of
        // them read it.
        setupInterfaceForMode(Dr2Mode);

        String tagDvi1="";
        String tagDvi2="";
        // A scan-mode suffix is appended to each DVI input's text unless that input reads OFF.
        if (!mData.getDvii1().equalsIgnoreCase("OFF")) tagDvi1=mData.getDvii1ScanMode();
        if (!mData.getDvii2().equalsIgnoreCase("OFF"))tagDvi2=mData.getDvii2ScanMode();
        String dviiatext=mData.getDvii1() + tagDvi1;
        String dviibtext=mData.getDvii2() + tagDvi2;
        
        Setup_lblDVI_IN1.setText("DVI A: "+ dviiatext);
        Setup_lblDVI_IN1.setToolTipText(Setup_lblDVI_IN1.getText());
        Setup_lblDVI_IN2.setText("DVI B: " + dviibtext);
        Setup_lblDVI_IN2.setToolTipText(Setup_lblDVI_IN2.getText());
        // The link mode is matched as a substring of the menu labels, e.g. "Dual Head" inside
        // "Mode: Dual Head", and the matching item is checked; the second DVI input label shows
        // only for Dual Head.
        String bits="\nUsing: " + mData.getDviInBits()+ " bits";
        
        //Dual Link
        if(mnuDviInMode_DualLink.getText().contains(mData.getDviInMode())){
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
            Setup_lblDviInMode.setText("Single Link (8bit operation)");
            Setup_imgDviInMode.setIcon(new ImageIcon(getClass().getResource("/images/dvi_input_sl.png")));    
            Setup_lblDVI_IN2.setVisible(false);
            mnuDviInMode_SingleLink.setSelected(true);
        }
        
        tooltip="<html><b>DVI IN Mode</b><br>";    
        tooltip+="Mode: " + Setup_lblDviInMode.getText() + "<br>";    
        tooltip+= bits + "<br>";
        // Only the text before the first comma of each preferred timing goes into the tooltip.
        tooltip+= "Preferred Timing DVI-D IN A: "+ mData.getDviInFormatA().split(",")[0] + "<br>";
        tooltip+= "Preferred Timing DVI-D IN B: "+ mData.getDviInFormatB().split(",")[0] + "<br>";
        tooltip+="</html>";
        Setup_cmdDviInMode.setToolTipText(tooltip);

        // With the SDI-IN option the SDI input control is shown, but outside FILL modes it is
        // disabled and has no image. Without the option the control, its image, label and the
        // relay item are all hidden.
        if(mData.hasOption("SDI-IN")){
            mnuDr2Mode_FillKey.setText("Dual Extraction - Fill & Key + Keyer");                       
            if(relayOff){
                Setup_lblSdiInput.setText(mData.getSdiiDetected());
            }else Setup_lblSdiInput.setText("<html><font color=#990900><b>Bypass Mode");
            Setup_cmdSdiInput.setVisible(true);
            mnuSdiA_chkRelay.setVisible(true);
            
            if(Dr2Mode.contains("FILL")){
                // The input counts as absent when its text contains "Signal", which matches both
                // "No Signal" and "Invalid Signal".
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
        
        // Reference state comes from three parameters: GENLOCK STATUS, GENLOCK MODE and REF
        // DETECTED, plus the detected SDI input.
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
        
        Setup_imgRefStatus.setHorizontalAlignment(SwingConstants.RIGHT);  
        // REF IN is disabled in 3D, and in Fill & Key with the keyer on.
        if((Dr2Mode.contains("FILL&KEY") && mData.getSdiiMixer())
                || Dr2Mode.contains("3D")) 
            Setup_cmdRefIn.setEnabled(false);
        else Setup_cmdRefIn.setEnabled(true);       
        // The reference image shows the SDI or house connection for Sdilock or Linelock; in
        // Freerun it is hidden and the status icon is left-aligned instead.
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
            DataFetcher.SdiOutput s1=(DataFetcher.SdiOutput)mData.Params.get("REF DETECTED");
            DataFetcher.SdiOutput s2=(DataFetcher.SdiOutput)mData.Params.get("SDIA");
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
            // The non-short-circuit OR gives a warning when either the house or the SDI text lacks
            // "Signal", meaning at least one reference is present.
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
        // The expected-format line is left out in freerun, compared ignoring case.
        if(!mData.getRefMode().equalsIgnoreCase("freerun")){
            if (uncompatible)tooltip +="<font color=#990900><b>";   
            tooltip+="Expected Reference: "+mData.getRefFormat()+"<br>";
        }
        tooltip+="</html>";
        Setup_cmdRefIn.setToolTipText(tooltip);         
        
        Setup_lblDVI_OUTA.setText("<html><center>" + mData.Params.get("DVIOA").toString());   
        // In copy mode B's label gains "[Copy]" and the output picture switches to the copy image.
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
        
        // Each DVI out item is checked by the first letter of the unit's operation mode, B, F or
        // C.
        mnuDviOutA_Bypass.setSelected(mData.getDVIOAOperationMode().startsWith("B"));
        mnuDviOutA_Framebuffer.setSelected(mData.getDVIOAOperationMode().startsWith("F"));
        mnuDviOutB_Bypass.setSelected(mData.getDVIOBOperationMode().startsWith("B"));
        mnuDviOutB_Copy.setSelected(mData.getDVIOBOperationMode().startsWith("C"));
                
        /* Parse EDID Monitor A*/                
        String mon=mData.Params.get("EDID OUT1").toString();
        // EDID text is split at the first comma into vendor id and model: "ABC,Model 24" shows the
        // vendor name from getMonitorVendorName and "[Model 24]". Text without a comma is shown as
        // is, and "No Monitor" gets its own tooltip line.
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

        // With the relay on, SDI A's label is later set to the SDI input's text instead of its own
        // format.
        if(relayOff){
            Setup_lblSdiOutA.setText(mData.getSdiFormatA());              
        } else Setup_lblSdiOutA.setText("<html><font color=#990900><b>Bypass Mode");
         
        // The row label reads Anti-Flicker for interlaced SDI A and Sharpness otherwise; the
        // slider handlers reverse the value in the progressive case.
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
        
        // SDI OUT B is hidden in SCALER modes, and disabled in 3D, PIX2PIX, and FILL with the
        // keyer on.
        if(Dr2Mode.contains("SCALER")){ //Hide SDI channel B for scaler modes
            Setup_cmdSdiOutB.setVisible(false);
            Setup_lblSdiOutB.setVisible(false);
        }else{
            Setup_cmdSdiOutB.setVisible(true);
            Setup_lblSdiOutB.setVisible(true);        
            if(Dr2Mode.contains("3D") ||Dr2Mode.contains("PIX2PIX")||
                 ((Dr2Mode.contains("FILL") && mData.getSdiiMixer())) )
                Setup_cmdSdiOutB.setEnabled(false);  
            else Setup_cmdSdiOutB.setEnabled(true);
        }
        Setup_imgSdiAStatus.setIcon(null);
        Setup_imgSdiBStatus.setIcon(null);
        
        // Any LUT value containing 709 checks ITU 709; every other value checks Linear.
        if(mData.getLUTA().contains("709")) mnuSdiA_Lut_709.setSelected(true);
        else mnuSdiA_Lut_Linear.setSelected(true);            
        if(mData.getLUTB().contains("709"))mnuSdiB_Lut_709.setSelected(true);
        else mnuSdiB_Lut_Linear.setSelected(true);

        // Relay on hides the output status icons, the SDI input image and the output-mode image,
        // and shows the relay image instead.
        Setup_imgRelayOn.setVisible(!relayOff);
        
        Setup_imgSdiAStatus.setVisible(relayOff);
        if(mData.hasOption("SDI-IN"))
            Setup_imgSdiInput.setVisible(relayOff);            
        else Setup_imgSdiInput.setVisible(false);
        if(!relayOff)Setup_lblSdiOutA.setText(Setup_lblSdiInput.getText());
        Setup_imgSdiBStatus.setVisible(relayOff);
        Setup_imgSdiOutMode.setVisible(relayOff);
            
        // SDI A status: blanking wins over a test pattern, and a pattern shows the colour-bar icon
        // for CBAR and the ramp icon otherwise. B follows the same rule even with the relay on,
        // though its icon stays hidden then.
        if(relayOff){
            Setup_imgRelayOn.setVisible(false);
            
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
            
        // Each SDI output's tooltip summarises frame sync, format, blanking and LUT; only A's
        // includes the relay state.
        tooltip="<html><b>SD/HD SDI OUT A</b><br>";        
        tooltip+="FrameBuffer mode: " + (mData.getFrameSyncA() ? "Frame Sync" : "Minimum Delay") + "<br>";
        tooltip+="Format: " + mData.getSdiFormatA() + "<br>";
        tooltip+="Output Blank: " + (mData.getSdiBlankA() ? "YES" : "NO") + "<br>";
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

   



    /**
     * Set up GUI elements for the given operation mode
     * @param mode 
     */
    public void setupInterfaceForMode(String mode) {
        // Updates mode-dependent menus, icons and the sharpness row from a mode string such as
        // PIX2PIX, SCALER, INDEP, FILL&KEY or 3D, then rebuilds two tooltips and applies the 3D
        // lock-out. An empty mode only sets the label to Unknown and skips the menu and icon
        // setup.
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
            // The group holds the five mode items; each is checked or unchecked by whether its
            // action command contains mode, e.g. FILL&KEY inside "WOS SDI FUNC FILL&KEY".
            b = en.nextElement();
            // Loop through the Operation Mode Menu and select the proper mode
            while (true) {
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
            // SD/HD and SCALER use one extraction window and show the sharpness row; SCALER shows
            // the single-output image, SD/HD the duplicated one.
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
                    // Scaler option 1 holds the cutoff. FF leaves the slider untouched, an
                    // unparsable value falls back to 4, and progressive SDI A shows 7 minus the
                    // value, so a stored 2 places the slider at 5.
                    Integer sendvalue = 0;
                    try {
                        sendvalue = Integer.parseInt(mData.getScalerOption(1));
                    } catch (Exception e) {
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
                // INDEP: each extraction item is enabled only while its DVI input is not OFF, and
                // the separate-outputs image is used.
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
                // FILL&KEY: at 8 bits the windows are Fill and Key; any other bit count splits the
                // fill into MSB and LSB windows, with the key sharing B. The keyer state picks the
                // duplicated or separate output image.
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
                // PIX2PIX: 8 bits needs one window and hides B; more bits use MSB and LSB windows.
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
        // The mode is the label after its first whitespace: "Mode: Dual Link" gives "Dual Link".
        String mode = ((javax.swing.AbstractButton)evt.getSource()).getText().split("\\s", 2)[1];
        mData.setDviInMode(mode);
    }
    
    /**
     * Opens editor B titled from its menu label with dots removed and the first word dropped:
     * "Define Key Window..." gives "Key Window". In FILL modes B keeps its own origin but takes
     * A's width and height; the same values are stored as the revert point.
     */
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
        if (Dr2Mode.contains("FILL")) {
            ewiB.setRevertParams('B', xw.x, xw.y, xw2.w, xw2.h);
            ewiB.setParams('B', xw.x, xw.y, xw2.w, xw2.h);
        } else {
            ewiB.setRevertParams('B', xw.x, xw.y, xw.w, xw.h);
            ewiB.setParams('B', xw.x, xw.y, xw.w, xw.h);
        }
        ewiB.setVisible(true);
    } 

    /**
     * Sends the console field's text through sendCmdLogged and selects it so new typing replaces
     * it; while the Console tab shows, Enter presses this button.
     */
    private void Advanced_cmdRunActionPerformed(java.awt.event.ActionEvent evt) {                                                
        if (mData.isConnected) {
            mData.sendCmdLogged(Advanced_txtCmd.getText());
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
         // pspage is null until an init method has run; the sheet is paused on every tab change
         // and only resumed below.
         if (pspage != null)
             pspage.dontRefresh = true;
         getRootPane().setDefaultButton(null); // Stops frame from focusing on buttons making keyboard navigation choppy
         if (TabbedPane_Main.getSelectedComponent() != JPanel_NotConnected) {
             if (TabbedPane_Main.getSelectedComponent() == JPanel_Console) {
                 // On the Console tab the Enter key presses Send.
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
        // Only animID 0 exists. DOWN starts at y=30 and moves 8 pixels every 75 ms, visiting 30,
        // 38 and 46, then snaps to 51; UP visits 55, 47, 39 and 31, then hides the toolbar and
        // parks it at 30. The movement runs on its own thread.
        Runnable run = null;
        switch (animID) {
            case 0: 
                //Toolbar animation as it attaches or detaches from the form
                run = new Runnable() {
                    public void run() {
                        int dir = 8;
                        int Ypos = 30;
                        if (param.equalsIgnoreCase("UP")) {
                            dir = -8;
                            Ypos = 55;
                        }
                        if (dir > 0)
                            jToolBar2.setVisible(true);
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
        // Clears the console, then connects or disconnects according to mData.isConnected. The
        // port is the text before the first comma, so "COM3 , Studio, v7.0005" gives "COM3", and
        // the untrimmed second field becomes the title's unit name. A failed refresh counts as no
        // unit on the port: the connection is closed and an error shown.
        Advanced_txtCmdOutput.setText("");
        if (!mData.isConnected) {
             // Read the port chosen by the user from the combo-box
             String item = (String) Communications_cmbPorts.getSelectedItem();
             String[] itemElements = item.split(",");
             String comName = itemElements[0].trim();
             // Connect
             mData.Connect(comName);
             // Entries without a nickname (e.g. "None Found") leave the title unset
             String nickname = itemElements.length > 1 ? itemElements[1] : null;
             setTitle(nickname);
             // On success the tabs are rebuilt, the toolbar slides in and polling resumes when
             // auto poll is ticked.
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
            // Disconnecting re-enables Discover and the port list, restores the single Not
            // Connected tab, slides the toolbar out and stops polling.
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
        // Compares ignoring case against every entry, so a unit found in several network passes is
        // listed once.
        boolean rval = false;

        for (int i = 0; i < Communications_cmbPorts.getItemCount(); i++) {
            if (Communications_cmbPorts.getItemAt(i).toString().equalsIgnoreCase(str)) {
                rval = true;
                break;
            }
        }

        return rval;
    }

    /**
     * Runs discovery on a worker thread while the button is disabled. Each serial port, except on
     * Mac, is queried through queryDevice and listed when it answers; then, when network search is
     * ticked, the locator runs five passes and adds units not yet listed. List changes are queued
     * to the event thread in order, and the last queued step adds "None Found" to an empty list,
     * re-enables Discover and reruns the version check.
     */
    private void Communications_cmdDiscoverActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        Toolbar_Disconnect.setToolTipText(null);
        // Disable this button to prevent interference with discovery
        final AbstractButton b = (AbstractButton)evt.getSource();
        b.setEnabled(false);
        lblList.setText("<html>Locating DVI-Ramp<sup>2</sup>s...</html>");
        lblList.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/status_wait.png")));
        Thread t = new Thread(new Runnable() {
            public void run() {
                // Discovery runs on a worker thread; the combo box and labels are changed on the
                // event thread, in the order the worker asks.
                SwingUtilities.invokeLater(() -> mnuTools_Updater.setEnabled(false));
                if (!isMac) { // Serial ports are queried directly except on Mac
                    // Put port names in combo-box
                    mPorts = SerialPortList.getPortNames();
                    SwingUtilities.invokeLater(() -> Communications_cmbPorts.removeAllItems());
                    for (int i=0; i<mPorts.length; i++) {
                        // queryDevice opens each port through the shared mData and closes it again
                        // before returning.
                        String devItem = queryDevice(mPorts[i]);
                        if (devItem != null)
                            SwingUtilities.invokeLater(() -> Communications_cmbPorts.addItem(devItem));
                    }
                }
                if (Communications_chkNetwork.isSelected()) {
                    DviRamp2Locator dr2l = new DviRamp2Locator();
                    // Search several times so units missed in one pass
                    // are still found.
                    int tries = 5;
                    int lastNETcount = 0;
                    while (tries-- > 0) {
                        if (dr2l.search()) {
                            for (Iterator it = dr2l.getList().listIterator(); it.hasNext(); ) {
                                DviRamp2Location loc = (DviRamp2Location)it.next();
                                // Network entries use the unit's IP address in the port field, so
                                // the connect handler hands that address to Connect.
                                String netItem = listEntry(loc.getIpAddr(), loc.getSerialNumber(), loc.getReleaseNumber());
                                // Skip units already listed by an earlier search
                                SwingUtilities.invokeLater(() -> {
                                    if (!alreadyListed(netItem)) {
                                        Communications_cmbPorts.addItem(netItem);
                                    }
                                });
                            }
                        }
                    }
                }
                SwingUtilities.invokeLater(() -> {
                    if (Communications_cmbPorts.getItemCount() == 0) {
                        Communications_cmbPorts.addItem("None Found");
                    }
                    // Activate search again when search is completed, and Connect for the entry
                    // picked
                    b.setEnabled(true);
                    Communications_cmbPortsActionPerformed(null);
                    lblList.setText("<html>Available DVI-Ramp<sup>2</sup>s:</html>");
                    lblList.setIcon(null);
                    Communications_cmbPorts.grabFocus();
                    mnuTools_Updater.setEnabled(true);
                });
            }
        });
        t.start();
    }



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
		// A unit that gives no serial number is listed without one.
		String sn = "";
		// When Connect fails devItem stays null and null is returned; a unit whose version reply
		// lacks "<RVL:" is disconnected and also gives null.
		if(
			this.mData.Connect(inComName, false)
		)
		{
			devItem = "" + inComName;
			String rval = this.mData.sendCmd("RVL R", false);
			if(
			    rval != null &&
			    rval != "" &&
			    rval.contains("<RVL:")
		    )
		    {
				// The version is everything from nine characters past the start of "<RVL:" to the
				// end of the reply.
				version = rval.substring(rval.indexOf("<RVL:")+9);
			}
			if(version == null)
			{
				this.mData.Disconnect();
				return null;
			}

			rval = this.mData.sendCmd("RVL N", false);
			if(
			    rval != null &&
			    rval != "" &&
			    rval.contains("<RVL:")
		    )
		    {
				sn = rval.substring(rval.indexOf("<RVL:")+9);
			}
			// The entry is built by listEntry, and the port is closed again before returning.
			devItem = listEntry(inComName, sn, version);
			this.mData.Disconnect();
		}
		return devItem;
	}

	/*
	 * A pick-list entry "<port> , <nickname>, v<version>". The serial number is looked up in the
	 * properties as a nickname. If no nickname is stored, the serial number itself is shown.
	 */
	private String listEntry(String port, String sn, String version)
	{
		// Port "COM3", serial "A123" with a property A123=Studio and version "7.0005" give "COM3 ,
		// Studio, v7.0005"; without the property the serial is shown. The connect handler and
		// version check split this on commas, so a nickname must not contain a comma.
		return port + " , " + this.props.getProperty(sn,sn) + ", v" + version;
	}


	/**
	 * Exits at once; unlike closing the window, this skips formWindowClosing, so the properties
	 * are not saved.
	 */
	private void mnuFile_ExitActionPerformed(ActionEvent evt)
	{
		System.exit(0);
	}

	/**
	 * Opens editor A titled from its menu label with dots and the first word removed, e.g. "Define
	 * Fill Window..." gives "Fill Window", loaded with A's current window.
	 */
	private void mnuDviramp2_ExtractWinAActionPerformed(ActionEvent evt) {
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

	/**
	 * Flicker-filter handlers pass the item's new checked state to the unit.
	 */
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

	/**
	 * Returns the application's location with URL escapes decoded.
	 */
	public String getAppPath() {
		// This drops "file:" and, where paths do not start with a slash, the slash after it. For
		// example, "file:/C:/app/x.jar" becomes "C:/app/x.jar" and "file:/opt/x.jar" "/opt/x.jar".
		AppPath =	getClass().getProtectionDomain().getCodeSource().getLocation().toString()
				.substring(File.separatorChar == '/' ? 5 : 6);
		// Percent escapes are decoded, so "%20" in the location becomes a space.
		try {
			AppPath = URLDecoder.decode(AppPath, "US-ASCII");
		}
		catch (Exception e) {
			U.errmsg(e.toString());
		}
		return AppPath;
	}
	/**
	 * Copies windowjni.dll out of the running jar or exe into dest, and does nothing when run from
	 * a class folder. The path is trimmed and decoded as in getAppPath; if the entry is missing,
	 * getEntry returns null and the failure only prints a stack trace.
	 */
	public void extractWindowJni(String dest) {
		// Get the path to where this app is living.
		try {
			String home = getClass().getProtectionDomain().getCodeSource().
									getLocation().toString().substring(File.separatorChar == '/' ? 5 : 6);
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
			e.printStackTrace();
		}
	}
	/**
	 * Writes the serial library for the current OS from the jar into dest: a .so file on Linux, a
	 * .dll on Windows, nothing on other systems. The bytes are read in one piece through
	 * JarResources, and any failure only prints a stack trace.
	 */
	public void extractWin32Com(String dest) {
		// Get the path to where this app is living.
		try {
			String home = getClass().getProtectionDomain().getCodeSource().
									getLocation().toString().substring(File.separatorChar == '/' ? 5 : 6);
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
	  // Scans the bundled list line by line and returns the text after the first comma of the
	  // first line starting with vendorId: "ABC,Some Vendor" gives "Some Vendor" for ABC. No
	  // match, or a list that cannot be read, returns an empty string.
	  String VendorName = "";
	  try (InputStream is = getClass().getResourceAsStream("/images/ddc_list.dat");
	       BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
	    String thisLine;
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

	/**
	 * Starts the application: sets the look and feel, checks the Java version, builds the window,
	 * shows a first-run dialog when no properties file exists, sets up serial (except on Mac) and
	 * network communication, starts discovery and shows the window. Any startup exception is
	 * reported and its stack trace written to trace.log.
	 */
	public static void main (String args[])    {

	    // This is a NON-STANDARD call to set a Java internal variable:
        System.setProperty("sun.java2d.noddraw", "true");

		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// The version is split on runs of non-digits: "1.6.0_45" gives major 1 and minor 6,
		// "17.0.2" major 17. Only a 1.x below 1.5 exits; 1.5 runs with a note.
		String jre_version = System.getProperty("java.version");
		// Versions look like "1.6.0_45" or, on newer VMs, "17.0.2"
		String[] verParts = jre_version.split("[^0-9]+");
		int imajor = Integer.parseInt(verParts[0]);
		int iminor = verParts.length > 1 ? Integer.parseInt(verParts[1]) : 0;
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
	        String platform = osname + " (arch=" + bitStr + ", jre=" + jre_version + ")";
			JDviramp2 dr2 = new JDviramp2(platform);

			File propFile = new File("cytavel.properties");
			// The constructor has already tried this file; the dialog appears when it is missing
			// or is a directory.
			if (!propFile.exists() || propFile.isDirectory()) {
				NewJDialog d = new NewJDialog(dr2, true);
				d.setVisible(true);
			}
			// On Mac the serial init is skipped, so initNetComm creates mData and the rest itself.
			if (!osname.toLowerCase().contains("mac")) {
				dr2.initRs232Driver();
			}
			dr2.initNetComm();
			/* Simulate a click on the button to scan for stuff */
			dr2.Communications_cmdDiscover.doClick();
			// The window appears while discovery, started just above, continues on its own thread.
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
