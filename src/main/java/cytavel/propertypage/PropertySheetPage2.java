/*
 * Shows a DataFetcher's properties in a categorized, unsorted property sheet and writes each edit
 * back into that object. Refresh reloads the sheet from the object and lowers doSetValues
 * meanwhile, so the change events it causes are not written back. The public dontRefresh flag lets
 * outside code stop Refresh, and a written edit clears it again.
 */
package cytavel.propertypage;

import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheet;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.l2fprod.common.swing.LookAndFeelTweaks;

import cytavel.DataFetcher;

import java.awt.BorderLayout;
import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PropertySheetPage2 extends JPanel {

    DataFetcher mData;
    final PropertySheetPanel sheet;
    PropertyChangeListener listener;
    boolean doSetValues=true;
    /**
     * While true, Refresh returns at once; the listener sets it back to false after each edit it
     * writes to mData.
     */
    public boolean dontRefresh = false;

    public PropertySheetPage2(DataFetcher data) {
        mData = data;
        setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
        // Its property descriptors, set on the sheet below, decide which properties appear and how
        // they are grouped.
        BeanInfo 	beanInfo = new DataFetcher.DataFetcherBeanInfo();
        // create the property sheet
        sheet = new PropertySheetPanel();
        sheet.setMode(PropertySheet.VIEW_AS_CATEGORIES);
        sheet.setDescriptionVisible(true);
        sheet.setSortingCategories(false);
        sheet.setToolBarVisible(false);
        sheet.setSortingProperties(false);
        sheet.setRestoreToggleStates(true);
        // write edited values back to the data object
        listener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Property prop = (Property)evt.getSource();
                        try {
                        	// only write back user edits, not values loaded by Refresh
                            if (doSetValues) {
                        		prop.writeToObject(mData);
                        		dontRefresh = false;
                            }
                        } catch (RuntimeException e) {
                        	// A vetoed write arrives as the cause of a RuntimeException; the old
                        	// value is put back so the sheet matches mData. Other runtime failures
                        	// are swallowed and the edited value stays shown.
                        	if (e.getCause() instanceof PropertyVetoException) {
                        		prop.setValue(evt.getOldValue());
                        	}
                        }
            }
        };
        sheet.addPropertySheetChangeListener(listener);

        JPanel panel = new JPanel(LookAndFeelTweaks.createBorderLayout());
        panel.add(BorderLayout.CENTER, sheet);

        sheet.readFromObject(mData);
        sheet.setProperties(beanInfo.getPropertyDescriptors());
        
        JTextArea message = new JTextArea();
        message.setText("Parametric View of units settings");
        LookAndFeelTweaks.makeMultilineLabel(message);
        panel.add(BorderLayout.NORTH, message);

        add(panel, "*");
    }
    
    public void Refresh() {
        if (dontRefresh)
        	return;
        doSetValues = false;
        sheet.readFromObject(mData);
        doSetValues = true;
    }

}
