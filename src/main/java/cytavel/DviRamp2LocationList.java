/*
 * Raw ArrayList of discovered device locations; get() returns plain Object.
 */
package cytavel;

import java.util.ArrayList;

public class DviRamp2LocationList extends ArrayList {
    
}
