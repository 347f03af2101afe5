/*
 * Unit-tests DataFetcher with no unit attached: an anonymous subclass overrides sendCmd to record
 * each command in sent and return an empty reply, so each setter is judged by the commands it
 * produces. The parser tests build DataFetcher's inner classes from lines in the unit's text
 * format and check their flags, totals and toString forms. The compatibility test calls
 * isResolutionCompatible with its third argument true for one-to-one matches and false for matches
 * through an SD reference.
 */
package cytavel;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** DataFetcher's parsers, checks and the commands its setters send. */
class DataFetcherTest {

    final List<String> sent = new ArrayList<>();
    final DataFetcher df = new DataFetcher("") {
        @Override
        public String sendCmd(String inCmd, boolean inVerbose) {
            sent.add(inCmd);
            return "";
        }
    };

    DataFetcher.SdiOutput sdi(String s) {
        // SdiOutput is an inner class, so each instance needs df as its enclosing instance.
        return df.new SdiOutput(s);
    }

    @Test
    void sdiOutputParsesFormatsFlagsAndTotals() {
        // The rate digits are hundredths: for interlaced formats the field rate is shown, so 2997i
        // gives 59.94i, while 2500i gives 50i/25PsF and 2400i gives 24PsF. After the space, FSYNC
        // sets fSyncOn and MINDELAY leaves it off; FB sets video, RLY sets relay, BLK sets
        // blanking, and TPG or NOTPG set or clear tpgOn.
        DataFetcher.SdiOutput a = sdi("1920x1080_2997i FSYNC FB,NOTPG");
        assertEquals("1920x1080@59.94i", a.toString());
        assertTrue(a.interlaced && a.fSyncOn && a.video);
        assertFalse(a.tpgOn || a.relay || a.blanking);
        DataFetcher.SdiOutput b = sdi("1280x720_5000p MINDELAY RLY,TPG");
        assertEquals("1280x720@50p", b.toString());
        assertTrue(b.relay && b.tpgOn && !b.fSyncOn && !b.video);
        assertTrue(sdi("1920x1080_2500i FSYNC BLK,NOTPG").blanking);
        assertEquals("1920x1080@50i/25PsF", sdi("1920x1080_2500i").toString());
        assertEquals("1920x1080@24PsF", sdi("1920x1080_2400i").toString());
        assertEquals("SD-525", sdi("SD-525").toString());
        assertEquals("No Signal", sdi("No Signal").toString());
        assertEquals("Invalid Signal", sdi("INVALID").toString());

        // Total lines per format: 2200 for 1080 at 29.97i, 2640 for 1080 at 25p, 1980 for 720 at
        // 50p, 858 for SD-525 and 2750 for 2048x1080 at 23.98p; an unknown format gives 0, while
        // No Signal still reports a vertical total of 1125.
        assertEquals(2200, sdi("1920x1080_2997i").getHTotal());
        assertEquals(2640, sdi("1920x1080_2500p").getHTotal());
        assertEquals(1980, sdi("1280x720_5000p").getHTotal());
        assertEquals(858, sdi("SD-525").getHTotal());
        assertEquals(2750, sdi("2048x1080_2398p").getHTotal());
        assertEquals(0, sdi("640x480_7500p").getHTotal());
        assertEquals(525, sdi("SD-525").getVTotal());
        assertEquals(625, sdi("SD-625").getVTotal());
        assertEquals(750, sdi("1280x720_5000p").getVTotal());
        assertEquals(1125, sdi("No Signal").getVTotal());
    }

    @Test
    void resolutionCompatibilityOneToOneAndThroughSd() {
        // With true, the width may differ but height, rate and scan must match, so 29.97i against
        // 29.97p fails.
        assertTrue(df.isResolutionCompatible(sdi("1920x1080_2997i"), sdi("1920x1080_2997i"), true));
        assertTrue(df.isResolutionCompatible(sdi("1920x1080_2400p"), sdi("2048x1080_2400p"), true), "same height, rate and scan");
        assertFalse(df.isResolutionCompatible(sdi("1920x1080_2997i"), sdi("1920x1080_2997p"), true));
        // With false, only SD references qualify: SD-525 pairs with 1080 at 29.97i but not 25i,
        // SD-625 with 720 at 50p, and an HD reference is refused even against the same format.
        assertTrue(df.isResolutionCompatible(sdi("SD-525"), sdi("1920x1080_2997i"), false));
        assertFalse(df.isResolutionCompatible(sdi("SD-525"), sdi("1920x1080_2500i"), false));
        assertTrue(df.isResolutionCompatible(sdi("SD-625"), sdi("1280x720_5000p"), false));
        assertFalse(df.isResolutionCompatible(sdi("1920x1080_2997i"), sdi("1920x1080_2997i"), false), "only SD references");
    }

    @Test
    void dviAndOptionParsersReadTheUnitsLines() {
        DataFetcher.DviInput in = df.new DviInput("1920x1080@5994");
        assertEquals("1920x1080@59.94", in.toString());
        assertEquals("OFF", df.new DviInput("OFF").toString());
        // fromString returns -1 when the rate after @ has fewer than four digits, as with @60.
        assertEquals(-1, df.new DviInput().fromString("1920x1080@60"), "a rate needs four digits");

        DataFetcher.DviOutput out = df.new DviOutput("1920x1080@6000p BYPASS,TPG");
        assertEquals("1920x1080@60.00p", out.toString());
        assertTrue(out.bypass && out.tpgOn);
        DataFetcher.DviOutput copy = df.new DviOutput("1280x1024@6000 COPY,NOTPG");
        assertFalse(copy.bypass || copy.tpgOn);
        assertEquals(' ', copy.getScan());
        assertEquals("0x0@0.00 ", df.new DviOutput("1920X1080@6000p FB,NOTPG").toString(), "no upper-case X");

        // Each of the four window fields prints as four zero-padded digits.
        DataFetcher.xWindow w = df.new xWindow(1, "10,20 640,480");
        assertEquals("0010,0020,0640,0480", w.toString());
        // Parsing stops at the bad token and returns -1; the fields parsed before it stay and the
        // rest read as zero.
        assertEquals(-1, w.fromString("10 20 wide 480"));
        assertEquals("0010,0020,0000,0000", w.toString(), "fields before the bad one stay");

        // The three tokens are mixer, invertColor and delay; a non-numeric token leaves delay at
        // its default of 15, and a delay above 31 is also dropped for 15.
        assertEquals("mixer=1, invertColor=0, delay=20", df.new SdiiOpts("1 0 20").toString());
        assertEquals("mixer=1, invertColor=0, delay=15", df.new SdiiOpts("1 x 20").toString(), "a bad token keeps the defaults");
        assertEquals("mixer=0, invertColor=1, delay=15", df.new SdiiOpts("0 1 40").toString(), "delay beyond 31");

        DataFetcher.OffsetParser off = df.new OffsetParser();
        // Offsets are read from a comma-separated pair; a single token changes neither offset.
        off.fromString("12,-3");
        assertEquals(12, off.getXoffset());
        assertEquals(-3, off.getYoffset());
        off.fromString("7");
        assertEquals(12, off.getXoffset(), "one token keeps the offsets");

        DataFetcher.Dr2OptionsParser opts = df.new Dr2OptionsParser();
        // hasOption ignores case and matches a prefix, so SDI finds SDI-IN; toString puts a comma
        // after each option, and getOption counts from 0.
        opts.fromString("SDI-IN,Scaler");
        assertTrue(opts.hasOption("scaler") && opts.hasOption("SDI"));
        assertFalse(opts.hasOption("3D"));
        assertEquals("SDI-IN,Scaler,", opts.toString());
        assertEquals("Scaler", opts.getOption(1));
    }

    @Test
    void settersSendTheUnitsCommands() {
        // A display format is turned into the unit's write form: 59.94i becomes _29i, the height
        // is padded to four digits as in 1280x0720, SD-625 with a leading space becomes PAL, and
        // an unknown text such as 4K is sent unchanged.
        df.setSdiFormatA("1920x1080@59.94i");
        df.setSdiFormatA(" SD-625");
        df.setSdiFormatB("1280x720@50p");
        df.setSdiFormatA("4K");
        assertEquals(List.of("WSR:1920x1080_29i", "WSR:PAL", "WSR:1280x0720_50p", "WSR:4K"), sent);
        sent.clear();
        // Only 10 selects 10-bit input; 16, 7 and a non-number all fall back to BIT=8.
        df.setDviInBits("10");
        df.setDviInBits("16");
        df.setDviInBits("7");
        df.setDviInBits("ten");
        assertEquals(List.of("WIS:DVI,BIT=10", "WIS:DVI,BIT=8", "WIS:DVI,BIT=8", "WIS:DVI,BIT=8"), sent);
        sent.clear();
        // Any text other than Dual Head or Single Link, such as DL, selects dual link.
        df.setDviInMode("Dual Head");
        df.setDviInMode("Dual Link");
        df.setDviInMode("Single Link");
        df.setDviInMode("DL");
        assertEquals(List.of("WIS DVI CON DH", "WIS DVI CON DL", "WIS DVI CON SL", "WIS DVI CON DL"), sent);
        sent.clear();
        df.setRefMode("Sdilock");
        df.setRefMode("Linelock");
        df.setRefMode("Freerun");
        df.setRefMode("anything");
        assertEquals(List.of("WGT:X,I", "WGT:X,L", "WGT:X,F", "WGT:X,F"), sent);
        sent.clear();
        // Five calls yield four commands because setLUTB sends nothing for an unknown LUT name;
        // the cutoff is sent in lower case and the offsets as four padded digits.
        df.setDVIOAOperationMode("Bypass Mode");
        df.setScalerCutoff("1F");
        df.setSdiAOffset(12, 5);
        df.setLUTB("ITU 709");
        df.setLUTB("other");
        assertEquals(List.of("WOS DVIA SRC B", "wsc:cutoff:1f", "WOS SDIA OFFSET 0012 0005", "WSL B A 709"), sent);
    }
}
