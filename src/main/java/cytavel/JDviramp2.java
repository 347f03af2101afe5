package cytavel;

import cytavel.propertypage.PropertySheetPage2;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.util.Properties;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.UIManager;

public class JDviramp2 extends JFrame {

    public JTextArea Advanced_txtCmdOutput;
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
    protected String[] mPorts = null;
    PropertySheetPage2 pspage;
    public DataFetcher mData; //< Manages the Network/RS232 connection
    public DataUpdater mDataUpdater; //< Thread started on mData to handle the Network/RS232 responses
    public int SdiInputDelay = 0;
    ExtractWindowInfo ewiA; //< Used for DVIOut A When an Extract Input is selected
    ExtractWindowInfo ewiB; //< Used for DVIOut B When an Extract Input is selected
    String versionStr = "v8.12";
    int BUILD_NUMBER = 7;
    String Dr2Mode = "UNKWN";
    String Dr2ModeStr = "Unknown";
    String TPGModeA = "OFF";
    String TPGModeB = "OFF";
    boolean isMac = false;
    public Properties props = new Properties();

    /** Creates new form JDviramp2 */
    public JDviramp2(String inPlatform) {
        // Reads the settings file; a missing or unreadable file is ignored
        try {
            // The relative path resolves against the process working directory.
            props.load(new FileInputStream("cytavel.properties"));
        } catch (Exception e) {
        }

        initComponents();


        if (System.getProperty("os.name").toLowerCase().contains("mac")) {
            // MAC OS Specific things
            isMac = true;

        }
        // A null unit name gives just the prefix, for example "DVI-Ramp2 Panel v8.12-build7".
        setTitle(null);
        mContextLabel.setText(inPlatform);
        Setup_imgRelayOn.setVisible(false);
        // Lets focus traversal move down into the components of the tabbed pane
        LayoutFocusTraversalPolicy ftp = new LayoutFocusTraversalPolicy();
        ftp.setImplicitDownCycleTraversal(true);
        TabbedPane_Main.setFocusTraversalPolicy(ftp);

        // Invisible basic commands
        Setup_cmdDviOutA.setVisible(false);
        Setup_cmdDviOutB.setVisible(false);

        mnuDviOutA_Sep1.setVisible(false);
        mnuDviOutA_TpgON.setVisible(false);
        mnuDviOutB_Sep1.setVisible(false);
        mnuDviOutB_TpgON.setVisible(false);

        // Network related items
        Communications_chkNetwork.setVisible(Boolean.parseBoolean(props.getProperty("dr2.NetworkSupport")));
        Communications_chkNetwork.setSelected(Boolean.parseBoolean(props.getProperty("dr2.IncludeNetworkSearch")));
        // On macOS, network search is always ticked, whatever the property says.
        if (isMac) {
            Communications_chkNetwork.setSelected(true);
        }
        Communications_cmdUpdate.setVisible(false);


        // This panel is shown by default
        TabbedPane_Main.removeAll();
        TabbedPane_Main.addTab("Not Connected", JPanel_NotConnected);

        jToolBar2.setVisible(false);

        ImageIcon img = new ImageIcon(getClass().getResource("/images/DVI-Ramp.png"));
        setIconImage(img.getImage());
        // Setting the minimum, maximum and preferred sizes all to 870x665 fixes the frame size,
        // and pack() then applies that preferred size.
        Dimension size = getPreferredSize();
        size.width = 870;
        size.height = 665;
        setSize(size);
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
        pack();



        Color c = UIManager.getColor("JXTitledPanel.title.foreground");
        if (c != null) {
            // Calculate the perceived brightness
            float brightness = (c.getRed() / 255f * 299 + c.getGreen() / 255f * 587 + c.getBlue() / 255f * 114) / 1000;
            if (brightness > 0.5) {
                jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_dviramp2.png")));
            } else {
                jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_dviramp2_dark.png")));
            }
        }
        // This runs even when the colour lookup returned null, not only inside the check above.
        jLabel3.setForeground(c);
    }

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
     * The fetcher, updater thread, property page and extract windows are built only on the first
     * call. Later calls reuse mData and only re-run its network init.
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
     * Unlike initNetComm, this builds a new fetcher, updater thread, property page and extract
     * windows on every call.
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

}
