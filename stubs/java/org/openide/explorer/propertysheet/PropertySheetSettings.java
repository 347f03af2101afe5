/*
 * Stand-in for the NetBeans class org.openide.explorer.propertysheet.PropertySheetSettings, which no
 * served org-openide-explorer release holds. The panel only creates one; it has no members of its own.
 */
package org.openide.explorer.propertysheet;

public class PropertySheetSettings {

    public PropertySheetSettings() {
    }
}
