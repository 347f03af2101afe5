package cytavel;

import cytavel.propertypage.PropertySheetPage2;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class JDviramp2 extends javax.swing.JFrame {
	PropertySheetPage2 pspage;
	public DataFetcher mData;
	public int SdiInputDelay=0;
	String Dr2Mode="UNKWN";
	
	private JCheckBoxMenuItem mnuSdiA_antiflicker;
	private JPopupMenu mnuSdiA;
	private JSeparator mnuSdiA_Sep1;
	private JCheckBoxMenuItem mnuSdiA_chkRelay;
	private JCheckBoxMenuItem mnuSdiA_chkBlank;
	private JCheckBoxMenuItem mnuSdiA_chkFSync;
	private JMenu mnuSdiA_TpgType;
	private JCheckBoxMenuItem mnuSdiA_TpgType_OFF;
	private JCheckBoxMenuItem mnuSdiA_TpgType_RAMP;
	private JCheckBoxMenuItem mnuSdiA_TpgType_CBAR;
	private JCheckBoxMenuItem mnuSdiB_antiflicker;
	private JPopupMenu mnuSdiB;
	private JSeparator mnuSdiB_Sep1;
	private JCheckBoxMenuItem mnuSdiB_chkFSync;
	private JCheckBoxMenuItem mnuSdiB_chkBlank;
	private JMenu mnuSdiB_TpgType;
	private JCheckBoxMenuItem mnuSdiB_TpgType_OFF;
	private JCheckBoxMenuItem mnuSdiB_TpgType_RAMP;
	private JCheckBoxMenuItem mnuSdiB_TpgType_CBAR;
	private JCheckBox Advanced_chkExpertMode;
	private JMenuItem mnuDviramp2_ExtractWinA;
	private JMenuItem mnuDviramp2_ExtractWinB;
	private JMenuItem mnuDviramp2_ResetExtractWindows;
	
	private void BuildProcessingMenu(JPopupMenu m) {
		// The menu is rebuilt on every call from the same shared item instances. A Swing component
		// has only one parent, so adding an item here takes it out of any menu it was in before.
		m.removeAll();	
		
		m.add(mnuDviramp2_ExtractWinA);
		m.add(mnuDviramp2_ExtractWinB);
		m.add(mnuDviramp2_ResetExtractWindows);
		
		if (Dr2Mode.contains("SCALER") && mData.hasOption("SCALER")) {
			m.add(new JSeparator());
			
			JMenu mnu = new JMenu("Scaler Aspect Ratio");
			ActionListener a;
			a = new ActionListener(){
	            public void actionPerformed(ActionEvent evt) {
	            	JRadioButtonMenuItem b = (JRadioButtonMenuItem) evt.getSource();
	            	// The item text itself ("Source" or "Fill") is sent as the option value, and
	            	// selection is restored by a case-insensitive substring match.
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
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					JCheckBoxMenuItem b = (JCheckBoxMenuItem) evt.getSource();
					mData.setSdiiMixer(b.isSelected());
					// Turning the keyer on also switches the reference to Sdilock, and turning it
					// off switches it back to Freerun.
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
			m.add(new JSeparator());
			m.add(mnuSdiA_TpgType);
			mnuSdiA_TpgType.setEnabled(true);
			mnuSdiA_TpgType_OFF.setSelected( mData.getTPGA().equalsIgnoreCase("OFF")) ;
			mnuSdiA_TpgType_RAMP.setSelected(mData.getTPGA().equalsIgnoreCase("RAMP"));
			mnuSdiA_TpgType_CBAR.setSelected(mData.getTPGA().equalsIgnoreCase("CBAR"));
		}
	}
	
	private void BuildSdiInputMenu(JPopupMenu m) {
		m.removeAll();
		AddSdiInputMenu(m);
	}
	
	private JPopupMenu AddSdiInputMenu(JPopupMenu m) {
		
		// Worked example: a device delay of 20 is stored as 5.
		SdiInputDelay = mData.getSdiiDelay()-15;
		
		JMenuItem mi = new JCheckBoxMenuItem();
		mi.setText("Enable Keyer");
		mi.setSelected(mData.getSdiiMixer());
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JCheckBoxMenuItem b = (JCheckBoxMenuItem) evt.getSource();
				// The same button's action command is rewritten before each reflective call, so
				// the mixer setting is applied before the reference mode.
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
	
	private void buildDviMenu(JMenu m, final String dviin) {
		String k = "";
		String val = "";
		String dviinres = "";
		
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
		// Any name containing "A" picks input A and everything else picks B. The matching PREF
		// entry must exist in Params, or the text fields below fail on a null.
		if (dviin.contains("A")) {
			dvipref = (DataFetcher.DviInput)mData.Params.get("DVIIA PREF");
		} else {
			dvipref = (DataFetcher.DviInput)mData.Params.get("DVIIB PREF");
		}
		w.setText(String.valueOf(dvipref.w));
		h.setText(String.valueOf(dvipref.h));
		// The stored rate is in hundredths, so 6000 is shown as "60.00".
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
		final String dvi = dviin;
		set.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
					AbstractButton b = (AbstractButton) evt.getSource();
					try
					{
						Integer height = Integer.parseInt(h.getText());
						Integer width = Integer.parseInt(w.getText());
						// The rate is kept in hundredths of a hertz, so an entry of 60 becomes
						// 6000; any fraction beyond two places is truncated by the int cast.
						Integer refresh = (int)(Float.parseFloat( r.getText()) * 100);
						// Max possible pixel clock is 165 MHz
						if (height*1.25*1.1*width*refresh/100 <= 165000000) 
						{ 
							b.setActionCommand("setDviInFormat" + dvi + ":" + String.format("%04d %04d %04d", width, height, refresh));
							setParamByReflection(evt);
						} else
						{
							if (dvi.equalsIgnoreCase("A")) 
							    SendCmd2Dviramp2("WDI 1 " + String.format("%04d %04d %04d 048 032 080 001 003 026", width, height, refresh));
							else
							    SendCmd2Dviramp2("WDI 2 " + String.format("%04d %04d %04d 048 032 080 001 003 026", width, height, refresh));
	
						}
						// The popup is hidden after either branch, but not when parsing fails, so
						// the user can correct the fields.
						m.getParent().setVisible(false);
					} catch(NumberFormatException e)
					{
						U.errmsg("Wrong values entered. Fields accept numbers only");
					}
			}});
		
		pack();
		m.add(p);
		
		final JCheckBoxMenuItem EdidCopy = new JCheckBoxMenuItem("Always Copy EDID from Downstream Monitors");
		// While EDID is copied from the monitors the preferred-resolution fields are disabled, and
		// the listener below keeps them in step after each toggle.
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
					AbstractButton b = (AbstractButton) evt.getSource();
					// The command also refreshes the view through SendCmd2Dviramp2 before the
					// field states are updated.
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
        
        // Anti-flicker cannot be chosen while the unit is in a scaler mode.
        if (Dr2Mode.contains("SCALER")) mnuSdiA_antiflicker.setEnabled(false); else mnuSdiA_antiflicker.setEnabled(true);
        
        if (Advanced_chkExpertMode.isSelected()) {
			pm.add(mnuSdiA_TpgType);
			mnuSdiA_TpgType.setEnabled(true);
			mnuSdiA_TpgType_OFF.setSelected( mData.getTPGA().equalsIgnoreCase("OFF")) ;
			mnuSdiA_TpgType_RAMP.setSelected(mData.getTPGA().equalsIgnoreCase("RAMP"));
			mnuSdiA_TpgType_CBAR.setSelected(mData.getTPGA().equalsIgnoreCase("CBAR"));
        }
        
        
	}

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
	
	private JMenu buildSdiResMenu(String output, boolean withoutRestrictions) {
		String k = "";
		String val = "";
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
		// Keys are sorted as plain strings, so the menu order is lexicographic.
		Collections.sort(v);
		Enumeration e = v.elements();
		
		// Add items to resolution menu
		while (e.hasMoreElements()) {

			k = (String) e.nextElement();
			val = mData.SdiRes.get(k).toString();
		
			JCheckBoxMenuItem mi = new JCheckBoxMenuItem();
			mi.setText(k);
			
			// Keys must have the form "label:value", and only the part after the first colon
			// becomes the command value. A key without a colon throws here.
			String[] valsplit = k.split(":", 2);
			// Selection is a substring test against the current format, so more than one item can
			// appear checked.
			if (k.contains(sdioutres)) mi.setSelected(true);
			mi.setActionCommand("setSdiFormat" +sdiout + ":" + valsplit[1]);
			
			mi.addActionListener(
					new ActionListener() { 
						public void actionPerformed(ActionEvent evt) {
							AbstractButton b = (AbstractButton) evt.getSource();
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
	 * Each action command is "methodName:value", and the method is looked up on mData as public
	 * with one String parameter. Only the text between the first and second colon is passed, so a
	 * value holding a colon arrives cut short. A command without a colon, an unknown method or a
	 * throwing setter ends in the catch and only shows a message. After a successful call both the
	 * main view and the property page are refreshed.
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
	        Object[] strParameter = {new String(call[1])};
			m.invoke(mData, strParameter);
			RefreshDataFromDviramp2(false); // Update data from dviramp2
			RefreshDataAdvanced(false); // Update data from dviramp2/Param
        } catch (Exception e) {
        	U.errmsg("Class or Method not found for command: " + (m != null ? m.getName() : call[0]) + "\n" + mi.getActionCommand() + "\n" + e.getMessage() + "\n" + e.toString());
        }
        
	}
	
	private void SetSdiResolution(ActionEvent evt) {
		JCheckBoxMenuItem mi = (JCheckBoxMenuItem) evt.getSource();
		SendCmd2Dviramp2(mi.getActionCommand());
	}
	
	public String SendCmd2Dviramp2(String cmd, boolean refresh) {
		String rval = null;
		// Without a connection nothing is sent, an error is shown and null is returned.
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
	
	public String SendCmd2Dviramp2(String cmd) {
		return SendCmd2Dviramp2(cmd, true);
	}
	
	private String SendMenuCommand(ActionEvent evt) {
		AbstractButton mi = (AbstractButton) evt.getSource();
		return SendCmd2Dviramp2(mi.getActionCommand());
	}
	
	public boolean RefreshDataAdvanced(boolean verbose) 
	{
		// Returns false and leaves the property page untouched when refreshing is suppressed or
		// the data refresh fails.
		if (pspage.dontRefresh) return false;
		if (!mData.Refresh(verbose)) return false;
		pspage.Refresh();
		return true;
	}
	
	
}
