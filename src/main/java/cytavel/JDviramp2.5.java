package cytavel;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class JDviramp2 extends JFrame {

  public DataFetcher mData;
  /**
   * "UNKWN" matches neither PIX2PIX nor FILL&KEY, so no bits spinner is offered until a real mode
   * is stored here.
   */
  String Dr2Mode = "UNKWN";
  private JCheckBox Advanced_chkExpertMode;
  private JPanel Scaler_SharpnessPanel;
  private JLabel Scaler_text;
  private JButton Setup_cmdDviInMode;
  private JButton Setup_cmdDviramp2Processing;
  private JButton Setup_cmdRefIn;
  private JButton Setup_cmdSdiInput;
  private JButton Setup_cmdSdiOutA;
  private JLabel Status_txtStatus;
  private JPopupMenu mnuDviInMode;
  private JCheckBoxMenuItem mnuDviInMode_DualHead;
  private JCheckBoxMenuItem mnuDviInMode_DualLink;
  private JCheckBoxMenuItem mnuDviInMode_SingleLink;
  private JPopupMenu mnuDviOutA;
  private JPopupMenu mnuDviOutB;
  private JPopupMenu mnuDviramp2;
  private JPopupMenu mnuSdiA;
  private ButtonGroup mnuSdiA_ResBtnGrp;
  private JCheckBoxMenuItem mnuSdiA_chkRelay;
  private JPopupMenu mnuSdiB;

  /**
   * Passing false locks the setup buttons and hides the sharpness controls; passing true restores
   * both.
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

  private void Setup_cmdSdiInputActionPerformed(ActionEvent evt) {
    JPopupMenu m = new JPopupMenu();
    buildRefMenu(m, true);
    // Each press builds a fresh popup and opens it just below the button's left edge.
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

  private void Setup_cmdSdiOutBActionPerformed(ActionEvent evt) {
    buildSdiOutBMenu(Advanced_chkExpertMode.isSelected());

    final JComponent srccomp = (JComponent) evt.getSource();
    final JFrame srcframe = this;

    JMenuItem offsetMenuItem = new JMenuItem("Set Output Timing...");

    mnuSdiB.add(offsetMenuItem);
    // Output timing can be set only under Linelock. In other reference modes the item is shown but
    // disabled.
    if (!mData.getRefMode().contains("Linelock")) {
      offsetMenuItem.setEnabled(false);
    }

    offsetMenuItem.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent evt) {
        DataFetcher.OffsetParser op = (DataFetcher.OffsetParser) (mData.Params.get("SDIOB_OFFSET"));
        DataFetcher.SdiOutput so = (DataFetcher.SdiOutput) (mData.Params.get("SDIB"));
        // Offsets may range over plus or minus one full line and frame. For example, an HTotal of
        // 2200 allows X from -2200 to 2200.
        OffsetDialog j = new OffsetDialog(mData, "Output B Timing", srcframe, op.getXoffset(), -so.getHTotal(), so.getHTotal(), op.getYoffset(), -so.getVTotal(), so.getVTotal());
        JMenuItem mi = (JMenuItem) evt.getSource();

        j.setLocation(srccomp.getX(), srccomp.getY());
        j.setVisible(true);
      }
    });

    mnuSdiB.setSize(((JComponent) evt.getSource()).getWidth(), 1);
    mnuSdiB.show((JComponent) evt.getSource(), 0, ((JComponent) evt.getSource()).getHeight());
  }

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
        JMenuItem mi = (JMenuItem) evt.getSource();

        j.setLocation(srccomp.getX(), srccomp.getY());
        j.setVisible(true);
      }
    });

    mnuSdiA.setSize(((JComponent) evt.getSource()).getWidth(), 1);
    mnuSdiA.show((JComponent) evt.getSource(), 0, ((JComponent) evt.getSource()).getHeight());

  }

  private void Setup_cmdDviInModeActionPerformed(ActionEvent evt) {
    buildDviInModeMenu(mnuDviInMode);
    mnuDviInMode.show((JComponent) evt.getSource(), 0, ((JComponent) evt.getSource()).getHeight());
  }

  private void loadConfig() {
    final OpenFileDlg openDlg;
    openDlg = new OpenFileDlg();

    openDlg.addFilter("Dr2 Configuration Files", ".dsf");

    openDlg.doModal();
    if (openDlg.result == 0) //Only proceed if Cancel was not pressed.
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
              // The LOAD header announces the byte count of this buffer, so the binary sent next
              // must be exactly this buffer.
              mData.sendCmd("LOAD " + load.length, false);
              mData.sendBin(load);
              // Send a line ending after the configuration data to finish the LOAD.
              Thread.sleep(1000);
              mData.sendBin(new String("\015\012").getBytes());

              // Both refreshes run on this worker thread after the upload, so the GUI shows the
              // new values only once the whole file and line ending have been sent.
              RefreshDataFromDviramp2(false);
              RefreshDataAdvanced(false);
              fis.close();

              Status_txtStatus.setText("Configuration loaded: " + openDlg.chooser.getSelectedFile().getName());
            } catch (Exception e) {
              U.errmsg(e.toString());
            }
            waitframe.dispose();
            waitframe = null;
          } catch (Exception e) {
            U.errmsg("Couldn't upload configuration.\n" + e.toString());
          }
          // Reached only when the outer catch fired after the wait window was created but before
          // the dispose above, for example when a missing wait icon makes ImageIcon throw. This
          // keeps the wait window from staying on screen.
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
    if (saveDlg.result == 0) //Only proceed if Cancel was not pressed.
    {
      try {
        String saveStr = mData.sendCmd("SAVE", false);

        String sfn = saveDlg.chooser.getSelectedFile().getAbsolutePath();
        // The extension is appended only when missing, so "setup" becomes "setup.dsf" while
        // "setup.dsf" is kept as is.
        if (!sfn.endsWith(".dsf")) {
          sfn = sfn + ".dsf";
        }
        FileOutputStream fos = new FileOutputStream(sfn);
        byte[] save = saveStr.getBytes("US-ASCII");
        // The device's SAVE reply ends with 9 bytes that are not part of the configuration, so
        // only the bytes before them go to the file. A reply shorter than 9 bytes gives a negative
        // length, write throws, and the catch below reports it.
        fos.write(save, 0, save.length - 9); //Do not write the trailing 9 bytes of the reply.

        fos.close();
        Status_txtStatus.setText("Configuration saved to: " + sfn);
      } catch (Exception e) {
        U.errmsg(e.toString());
      }
    } else {
      Status_txtStatus.setText("Did not save configuration.");
    }
  }

  private JPopupMenu buildDviInModes() {

    JPopupMenu m = new JPopupMenu();
    // A Swing component has only one parent, so adding these shared items here takes them out of
    // whatever menu held them before.
    m.add(mnuDviInMode_SingleLink);
    m.add(mnuDviInMode_DualLink);
    m.add(mnuDviInMode_DualHead);


    if (Dr2Mode.equalsIgnoreCase("PIX2PIX")
            || Dr2Mode.equalsIgnoreCase("FILL&KEY")) {
      m.add(new JSeparator());
      JPanel p = new JPanel();
      // SpinnerNumberModel rejects an initial value outside 8..16 with IllegalArgumentException,
      // so the current bit depth must lie in that range for the menu to build.
      SpinnerModel model = new SpinnerNumberModel(mData.getDviInBitsInt(), 8, 16, 1);

      JLabel lblPrefix = new JLabel("Use ");
      JSpinner spinner = new JSpinner(model);
      JLabel lblSuffix = new JLabel("Bits");
      p.setOpaque(false);
      spinner.addChangeListener(new ChangeListener() {

        @Override
        public void stateChanged(ChangeEvent evt) {
          JSpinner ms = (JSpinner) evt.getSource();
          // Every spinner step is sent to the device at once. For example, clicking up twice from
          // 8 sends "9" and then "10".
          mData.setDviInBits(((Integer) ms.getValue()).toString());
        }
      });
      p.setLayout(new FlowLayout(FlowLayout.LEFT));
      p.add(lblPrefix);
      p.add(spinner);
      p.add(lblSuffix);
      // With a single DVI link only 8 bits are possible, so the spinner stays visible but is
      // locked at its current value.
      if (mData.getDviInMode().equalsIgnoreCase("Single Link")) {
        spinner.setEnabled(false);
        spinner.setToolTipText("<html><font color=black>Can't set more than 8 bits. There is only one DVI link available.</font></html>");
      }
      m.add(p);
    }

    return m;
  }

  private void buildDviInModeMenu(JPopupMenu m) {

    // The popup is reused across clicks, so it is emptied first to keep items from piling up.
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
          mData.setDviInBits(((Integer) ms.getValue()).toString());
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
    // Linelock without lock is shown as Freerun. The External Ref item below is ticked only when
    // locked, so the two are never both ticked.
    if (mode.contains("Freerun")) {
      mi.setSelected(true);
    } else {
      if (mode.contains("Linelock") && s.contains("UNLOCKED")) {
        mi.setSelected(true);
      }
    }
    m.add(mi);

    // forSDI picks the one lock choice offered besides Freerun. The reference button gets External
    // Ref, and the SDI input button gets SDI Ref.
    if (forSDI == false) {
      mi = new JCheckBoxMenuItem();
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
      if (r.contains("No Signal") || r.contains("Invalid Signal")) {
        mi.setEnabled(false);
      } else {
        // Linelock cannot be chosen in FILL&KEY while the SDI input mixer is on.
        if (Dr2Mode.contains("FILL&KEY") && mData.getSdiiMixer()) {
          mi.setEnabled(false);
        } else {
          // In expert mode the compatibility check is skipped and the item stays enabled.
          if (!Advanced_chkExpertMode.isSelected()) {
            DataFetcher.SdiOutput s1 = (DataFetcher.SdiOutput) mData.Params.get("REF DETECTED");
            DataFetcher.SdiOutput s2 = (DataFetcher.SdiOutput) mData.Params.get("SDIA");
            // The non-short-circuit "|" evaluates both checks. The item is enabled when either the
            // true or the false variant finds the reference compatible with SDI output A.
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

      if (sdir.contains("No Signal")) {
        mi.setEnabled(false);
      } else {
        if (!Advanced_chkExpertMode.isSelected()) {
          DataFetcher.SdiOutput s1 = (DataFetcher.SdiOutput) mData.Params.get("SDII FORMAT");
          DataFetcher.SdiOutput s2 = (DataFetcher.SdiOutput) mData.Params.get("SDIA");
          // Unlike External Ref, SDI lock needs the true variant of the check alone.
          mi.setEnabled(mData.isResolutionCompatible(s1, s2, true));
        }
      }
      if (mode.contains("Sdilock") && !sdir.contains("No Signal")) {
        mi.setSelected(true);
      }
      // Without the SDI-IN option the SDI Ref item is built but never added, leaving only Freerun.
      if (mData.hasOption("SDI-IN")) {
        m.add(mi);
      }
    }

  }
}
