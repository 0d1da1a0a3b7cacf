/*
 * Drives the app's monitor screen through the Machine helper. Each test starts linked with the
 * captured bytes emptied, then feeds 50-byte status packets and checks the 8-byte frames the app
 * answers with, the texts, tags and images it sets, and what button touches send. show() is the
 * shared path: it builds a packet with unit 'C', feeds it, waits for the answer and returns it as
 * text.
 */
package com.melrinix.machineTest;

import static com.melrinix.machineTest.Machine.frames;
import static com.melrinix.machineTest.Machine.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

public class MonitorTest extends AppUnderTest {

	@Before
	public void setUp() {
		machine.pick();
		// Discards what the app wrote while linking, so each later takeSent holds only bytes
		// caused by the test.
		machine.takeSent();
	}

	private String show(String step, char tray, char error) {
		// waitSent(8) waits for at least 8 bytes, then takes all captured bytes, so the next
		// takeSent starts empty.
		return frames(machine.exchange(status(step, tray, error, 'C')));
	}

	@Test
	public void statusPacketIsAnsweredAndFillsTheScreen() {
		// A status packet is answered with command A and the pass bytes the app sends before any
		// password is typed.
		assertEquals("A" + Machine.NO_PASSWORD, show("01", '1', '8'));
		assertEquals("PRGM FS", machine.text(R.id.programName));
		assertEquals("PRGM FS", machine.text(R.id.pName));
		assertEquals("PREHEAT", machine.text(R.id.programMode));
		assertEquals("PREHEAT", machine.text(R.id.pMode));
		assertEquals("CLOSE", machine.text(R.id.tray));
		assertEquals("220V", machine.text(R.id.voltage));
		// The packet's "105" shows as is, with no decimal point.
		assertEquals("105A", machine.text(R.id.elecI));
		assertEquals("1200W", machine.text(R.id.elecP));
		// Leading zeros are dropped: heat "075" gives 75%, and bean "037" gives 37ºC further down.
		assertEquals("75%", machine.text(R.id.heat));
		// The step time "0230" is shown here, not the total time "1234".
		assertEquals("02:30", machine.text(R.id.time));
		assertEquals("ON", machine.text(R.id.heater));
		assertEquals("ON", machine.text(R.id.moter));
		assertEquals("OFF", machine.text(R.id.fan));
		assertEquals("OFF", machine.text(R.id.eject));
		assertEquals("100\u00baC", machine.text(R.id.temp));
		assertEquals("37\u00baC", machine.text(R.id.tempBean));

		// error 8: the heater is the failing part
		assertEquals("HEAT ER", machine.text(R.id.erCode));
		assertEquals("Not OK", machine.text(R.id.txErHeater));
		assertEquals(Color.parseColor("#ff5722"), ((TextView) machine.view(R.id.txErHeater)).getCurrentTextColor());
		assertEquals("OK", machine.text(R.id.txErMoter));
		assertTrue(machine.showsBackground(R.id.imgErHeater, R.drawable.btn_heater_orange_flat));
		assertTrue(machine.showsBackground(R.id.aniErHeater, R.drawable.heater_error));
		assertTrue(machine.showsBackground(R.id.imgErMoter, R.drawable.btn_motor_blue_flat));

		// The tags hold whether a touch sends anything; during step 01 eject is YES and start is
		// NO.
		assertEquals("YES", machine.view(R.id.ejectBt).getTag());
		assertEquals("NO", machine.view(R.id.start).getTag());

		// the step's own animation is the one that plays
		assertTrue(machine.showsBackground(R.id.animationImage, R.drawable.aniph));
		assertTrue(((AnimationDrawable) machine.view(R.id.animationImage).getBackground()).isRunning());
	}

	@Test
	public void stepLabelsFollowTheStepAndTheTray() {
		// Labels indexed by step code 00 to 19, read with the tray closed ('1').
		String[] closed = { "CLEAN", "PREHEAT", "AD BEAN", "RP01", "HD01", "RP02", "HD02", "RP03", "HD03", "RP04",
				"HD04", "RP05", "HD05", "RP06", "HD06", "EJECT", "COOLING", "SAVE", "END", "WAIT" };
		for (int step = 0; step < closed.length; step++) {
			String code = String.format("%02d", step);
			show(code, '1', '0');
			assertEquals(code, closed[step], machine.text(R.id.pMode));
			// Heat steps show 0% even though the packet carries 075; for example step 04 gives
			// HD01 and 0%.
			assertEquals(code, closed[step].startsWith("HD") ? "0%" : "75%", machine.text(R.id.heat));
			if (step == 16 || step == 19) {
				assertEquals(code, step == 16 ? "YES" : "NO", machine.view(R.id.newclear).getTag());
			}
			show(code, '0', '0');
			// With the tray open, steps 01 and 03 to 16 read TRAY, while 00, 02 and 17 to 19 keep
			// their own label.
			String open = step == 0 || step == 2 || step >= 17 ? closed[step] : "TRAY";
			assertEquals(code + " open", open, machine.text(R.id.pMode));
			assertEquals(code + " open", "OPEN", machine.text(R.id.txErTray));
		}
	}

	@Test
	public void startAndEjectSendOnlyWhenTheirTagSaysYes() {
		// Before any packet neither tag is YES, so these touches send nothing.
		machine.touch(R.id.start);
		machine.touch(R.id.ejectBt);
		assertEquals("", frames(machine.takeSent()));

		show("19", '1', '0');
		machine.touch(R.id.start);
		assertEquals("G" + Machine.NO_PASSWORD, frames(machine.takeSent()));

		show("01", '1', '0');
		machine.touch(R.id.start);
		machine.touch(R.id.ejectBt);
		// In step 01 only eject sends; its frame is Z.
		assertEquals("Z" + Machine.NO_PASSWORD, frames(machine.takeSent()));

		show("15", '1', '0');
		machine.touch(R.id.ejectBt);
		// During step 15 (EJECT) the eject button sends nothing.
		assertEquals("", frames(machine.takeSent()));
	}

	@Test
	public void otherButtonsSendTheirEmptyBufferAndTogglesSwitchTheImage() {
		show("19", '1', '0');
		for (int id : new int[] { R.id.newclear, R.id.changeup, R.id.changedown, R.id.imgErHeater }) {
			machine.touch(id);
		}
		// None of these four touches writes a byte, and the status line shows no failure.
		assertEquals(0, machine.takeSent().length);
		assertFalse(machine.status().contains("fail"));

		show("19", '1', '0');
		assertTrue(machine.showsBackground(R.id.imgErHeater, R.drawable.btn_heater_blue_down));
		// The touch flips the heater image, which the next packet redraws from blue_down to
		// blue_up.
		machine.touch(R.id.imgErHeater);
		show("19", '1', '0');
		assertTrue(machine.showsBackground(R.id.imgErHeater, R.drawable.btn_heater_blue_up));
	}
}
