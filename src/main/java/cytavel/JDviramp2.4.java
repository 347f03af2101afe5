package cytavel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import org.openide.explorer.propertysheet.PropertySheetSettings;

public class JDviramp2 extends JFrame {

	public DataFetcher mData = null;
	public DataUpdater mDataUpdater = null;
	String Dr2Mode="UNKWN";
	Component lastComponent=null;

	private JCheckBox Advanced_chkAutoPoll;
	public JTextArea Advanced_txtCmdOutput;
	private JComboBox Communications_cmbPorts;
	private JButton Communications_cmdConnect;
	private JButton Communications_cmdUpdate;
	private JButton Setup_cmdRefIn;
	private JLabel Status_txtStatus;
	private JTabbedPane TabbedPane_Main;
	private javax.swing.JLabel lblUpdateRequired;
	private JCheckBoxMenuItem mnuDr2Mode_3D;
	private JCheckBoxMenuItem mnuDr2Mode_FillKey;
	private ButtonGroup mnuDr2Mode_Grp;
	private JCheckBoxMenuItem mnuDr2Mode_Independant;
	private JCheckBoxMenuItem mnuDr2Mode_Pix2Pix;
	private JCheckBoxMenuItem mnuDr2Mode_Scaler;
	private ButtonGroup mnuDviIn2_DviSrcGrp;
	private JPopupMenu mnuDviInA;
	private JPopupMenu mnuDviInB;
	private JPopupMenu mnuDviInMode;
	private JCheckBoxMenuItem mnuDviInMode_DualHead;
	private JCheckBoxMenuItem mnuDviInMode_DualLink;
	private JCheckBoxMenuItem mnuDviInMode_SingleLink;
	private JPopupMenu mnuDviOutA;
	private JCheckBoxMenuItem mnuDviOutA_Bypass;
	private JCheckBoxMenuItem mnuDviOutA_Framebuffer;
	private JSeparator mnuDviOutA_Sep1;
	private JCheckBoxMenuItem mnuDviOutA_TpgON;
	private JPopupMenu mnuDviOutB;
	private JCheckBoxMenuItem mnuDviOutB_Bypass;
	private JCheckBoxMenuItem mnuDviOutB_Copy;
	private JSeparator mnuDviOutB_Sep1;
	private JCheckBoxMenuItem mnuDviOutB_TpgON;
	private JPopupMenu mnuDviramp2;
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
	private JCheckBoxMenuItem mnuSdiA_chkBlank;
	private JCheckBoxMenuItem mnuSdiA_chkFSync;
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
	private JCheckBoxMenuItem mnuSdiB_chkBlank;
	private JCheckBoxMenuItem mnuSdiB_chkFSync;
	private JMenu mnuTools;
	private JMenuItem mnuTools_TsReport;
	private JMenuItem mnuTools_Updater;
	private PropertySheetSettings propertySheetSettings1;

	private void Toolbar_ContextHelpMouseDragged(MouseEvent evt)
	{
		Toolkit tk = Toolkit.getDefaultToolkit();
		Image img = new ImageIcon(getClass().getResource("/images/cursor_question.png")).getImage();
		Cursor cursor = tk.createCustomCursor(img, new Point(0, 0), "cursor_question");
		this.setCursor(cursor);

		AbstractButton b = (AbstractButton)evt.getSource();
		// Converts the drag point from button coordinates to tabbed-pane coordinates through their
		// positions in the shared parent, so the component under the pointer can be looked up on
		// the selected tab.
		int x = b.getX()+ evt.getX() - TabbedPane_Main.getX();
		int y = b.getY()+ evt.getY() - TabbedPane_Main.getY();
		Component c = TabbedPane_Main.getSelectedComponent().getComponentAt(x, y);
		// Only components that carry a name count as help targets; anything else clears the
		// highlight.
		if((c != null) && (c.getName() != null))
		{
			// The outline is drawn straight onto the component's graphics and lasts only until its
			// next repaint. So it is drawn once on entry, and repainting the previous target
			// erases that target's outline.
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

	private void Communications_cmbPortsActionPerformed(ActionEvent evt)
	{
		if((Communications_cmbPorts.getItemCount() != 0) && 
				(! ((String)Communications_cmbPorts.getSelectedItem()).contains("None Found")))
		{
			Float version = 0f;
			try
			{
				// Takes the third comma-separated field of the port entry, drops its first
				// character and at most one trailing non-digit, then parses the rest. For a field
				// " v7.0004a" this gives "7.0004". A missing field, empty text or bad number lands
				// in the catch, so the version becomes 0.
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

			// Versions below the stated minimum, including the 0 from a failed parse, disable
			// Connect and show the Update button instead.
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
				Communications_cmdConnect.setEnabled(true);
			}
		}
		else
		{
			// An empty list or the "None Found" entry only disables Connect; the Update button
			// keeps whatever visibility it had.
			lblUpdateRequired.setIcon( null );
			lblUpdateRequired.setText("");
			Communications_cmdConnect.setEnabled(false);
		}
	}

	private void Communications_cmbPortsMouseWheelMoved(MouseWheelEvent evt) {
		JComboBox b = (JComboBox)evt.getSource();
		// Each wheel notch moves the selection one entry, clamped to the list ends. On an empty
		// list the index ends at -1, which clears the selection.
		int newIndex = b.getSelectedIndex() + evt.getWheelRotation();
		if(newIndex < 0)
			newIndex = 0;
		if(newIndex >= b.getItemCount())
			newIndex = b.getItemCount()-1;
		b.setSelectedIndex(newIndex);
	}

	private void Advanced_LoadFactoryDefaultsActionPerformed(ActionEvent evt) {

		SendCmd2Dviramp2("WMF FACTORY");
	}

	public class Report {

		String filename;
		String snapfilename;
		String zipfilename;
		BufferedWriter bw;
		public File report_archive;

		public Report(String timestamp) {
			filename = "TsLog_" + timestamp + ".log";
			snapfilename = "Snap_" + timestamp + ".dsf";
			zipfilename = "TsLog_" + timestamp + ".zip";
		}

		public void start() throws IOException {
			report_archive = new File(zipfilename);
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename)));
		}

		public void saveSnapshot() throws IOException {
			String saveStr = mData.sendCmd("SAVE",false);
			FileOutputStream fos = new FileOutputStream(snapfilename);
			byte[] save = saveStr.getBytes("US-ASCII");

			// the last 9 bytes of the reply are not part of the snapshot
			fos.write(save, 0, save.length-9);
			fos.close();
		}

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

		public void putNewLines(int c) throws IOException {
			// A count of zero or less writes nothing.
			while (c-- > 0) {
				bw.write("\r\n");
			}
		}

		public void putLine(String l) throws IOException {
			bw.write(l + "\r\n");
		}

		public boolean createZip() throws IOException {
			boolean rval = true;
			// The log writer must be closed first, so that all buffered text reaches the file
			// before it is read into the archive.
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

				// The loose files are deleted only after the archive is closed. A failed delete is
				// only reported and does not change the result.
				for (int i=0; i< filenames.length; i++) {
					boolean success = (new File(filenames[i])).delete();
					if (!success) {
						U.errmsg("Couldn't erase temporary files.");
					}
				}

			} catch (IOException e) {
				// Any I/O failure while zipping makes the method return false, so the caller can
				// show its own error.
				rval = false;
			}

			return rval;
		}

		public void end() throws IOException {
			bw.close();
		}
	}

	private void mnuTools_TsReportActionPerformed(ActionEvent evt)
	{	
		// The millisecond timestamp names the log, the snapshot and the zip, so each report gets
		// its own set of files.
		Long timestamp = new Date().getTime();
		final Report r = new Report(timestamp.toString());
		// The report runs off the event thread so the wait frame can paint while the unit answers
		// each command.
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
					// The first five characters of each reply are dropped. A shorter reply throws,
					// and the outer catch reports it.
					r.putLine("Serial Number:" + new String(mData.sendCmd("rvl n", false)).substring(5));
					r.putLine("Mac Address:" + new String(mData.sendCmd("rns mac", false)).substring(5));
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
					// The wait frame is closed before zipping. The check after the catch closes it
					// when an exception skipped this line.
					waitframe.dispose();waitframe=null;
					if (r.createZip()) {
						U.note("Report generated in '" + r.report_archive.getAbsolutePath() );
					} else {
						U.errmsg("Couldn't create report zipfile");
					}
				} catch (Exception e) {
					U.errmsg("Couldn't generate report.\nCouldn't create file:" +  r.filename + " or " + r.snapfilename + "\n"  + e.toString() );
				}
				if (waitframe!=null) {waitframe.dispose();waitframe=null;}
			}
		});

		// execute
		t.start();
	}

	private void Advanced_LoadScriptActionPerformed(ActionEvent evt)
	{
		if(mData.isConnected)
		{
			final OpenFileDlg openDlg = new OpenFileDlg();
			openDlg.addFilter("Script Files", ".drs");
			openDlg.doModal();
			if(openDlg.result == 0)
			{
				Thread t = new Thread(new Runnable()
				{
					public void run() {
						try 
						{
							BufferedReader br = new BufferedReader(new InputStreamReader(
									new FileInputStream(openDlg.chooser.getSelectedFile())));
							boolean oldAutoPoll = Advanced_chkAutoPoll.isSelected();
							while(br.ready())
							{
								// Lines are upper-cased before matching, so WAIT and command names
								// are case-insensitive. Lines starting with "--" are skipped.
								String line = br.readLine().toUpperCase();
								if(line.startsWith("--"))
									continue;
								if(line.startsWith("WAIT"))
								{
									try
									{
										// "WAIT n" sleeps n milliseconds. A missing or non-numeric
										// n throws inside the try and is dropped, so nothing is
										// logged.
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
								// Lines of one character or less, including blank ones, are not
								// sent.
								if(line.length() > 1)
								{
									mData.sendCmdLogged(line);
								}
							}
							// Puts the auto-poll box back to its state before the script ran.
							Advanced_chkAutoPoll.setSelected(oldAutoPoll);
							br.close();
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

	private void Toolbar_RefreshActionPerformed(ActionEvent evt)
	{
		RefreshDataFromDviramp2(false);
		RefreshDataAdvanced(false);
		Status_txtStatus.setText("Refreshed display.");
	}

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

	private void mnuDr2Mode_setModeActionPerformed(ActionEvent evt) {
		final boolean wasselected = this.Advanced_chkAutoPoll.isSelected();
		if (wasselected) {
			// Clicking the box fires its handler, which stops the updater. The short sleep lets
			// polling settle before the mode command goes out.
			this.Advanced_chkAutoPoll.doClick();
			try
			{
				Thread.sleep(100);
			} catch(Exception x) {;}	
		}		
		try
		{
			SendMenuCommand(evt);
			final ActionEvent fevt = evt;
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
					// After a one-second pause, Fill&Key and Independent modes switch the DVI
					// input to dual head and every other mode to single link. 3D also forces dual
					// head and disables the controls that do not apply to it.
					AbstractButton b = (AbstractButton)fevt.getSource();
					String buttontext = b.getActionCommand().toUpperCase();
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

					// The reference input button stays disabled while in Fill&Key mode with the
					// SDI mixer active.
					if ((Dr2Mode.contains("FILL&KEY") && mData.getSdiiMixer()))
						Setup_cmdRefIn.setEnabled(false);
					else
						Setup_cmdRefIn.setEnabled(true);

					// A mode change resets both extract windows and returns the reference to
					// free-run before polling resumes. The frame is disposed only after a further
					// second.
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

}
