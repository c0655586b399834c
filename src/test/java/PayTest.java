/*
 * Runs the pay flow through the shared emulator. A mode whose stored time is zero opens screen 7,
 * where FIRE sends an SMS through the connection class under org.microemu.cldc.sms. A failed send
 * leaves the mode locked. Before each test the send outcome and the in-memory paid record are
 * reset. The tests run in name order because the record store keeps what an earlier test saved,
 * such as the paid record of 2.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.TextMessage;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The trial, the pay screen and the SMS billing stand-in, through the running MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PayTest {
	MainCanvas canvas;

	@Before
	public void unpaid() throws Exception {
		canvas = Phone.start();
		// Every send now throws an IOException unless a test turns delivery back on.
		org.microemu.cldc.sms.Connection.setDeliver(false);
		MainCanvas.m_msgrecord = 0;
	}

	/** Mode select with the given mode's stored time run out. */
	void expired(int mode) throws Exception {
		// A zero in m_remaintime sends the chosen mode to the pay screen instead of play.
		MainCanvas.m_remaintime[mode] = 0;
		Phone.choose(mode);
	}

	@Test
	public void cancelGoesBackToModeSelect() throws Exception {
		expired(0);
		assertEquals(7, Phone.screen());
		// -21 leaves the pay screen for mode select without sending.
		canvas.keyPressed(-21);
		assertEquals(MainCanvas.MODESET, Phone.screen());
	}

	@Test
	public void paidSendUnlocksTheModeAndPlays() throws Exception {
		expired(1);
		assertEquals(7, Phone.screen());
		assertFalse(canvas.getIsGame());
		org.microemu.cldc.sms.Connection.setDeliver(true);
		Phone.press(Phone.FIRE);
		// The delivered send marks mode 1 as paid, as 2, both in memory and in the record store.
		assertEquals(2, MainCanvas.m_msgrecord);
		assertEquals(2, new Rms().LoadMsgRecord());
		assertEquals(MainCanvas.GAME, Phone.screen());
		assertTrue(canvas.getIsGame());
		// Once the board has settled, the mode's time runs below zero while play continues: a paid
		// mode is not stopped.
		Phone.until(() -> !canvas.game.gameBegin && MainCanvas.m_remaintime[1] < -5);
		assertEquals(MainCanvas.GAME, Phone.screen());

		// the paid mode starts from mode select, though its time is spent
		MainCanvas.changeCanvas(MainCanvas.MODESET);
		Phone.press(Phone.FIRE);
		assertEquals(MainCanvas.GAME, Phone.screen());
	}

	@Test
	public void payTextWrapsToTheWidthAndScrolls() throws Exception {
		expired(0);
		PayCanvas pay = canvas.m_paycanvas;
		// m_drawString is filled in asynchronously, so wait for it.
		Phone.until(() -> pay.m_drawString != null);
		String[] lines = pay.m_drawString;
		boolean broken = false;
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], Font.getDefaultFont().stringWidth(lines[i]) <= pay.getWidth() - 20);
			assertEquals(-1, lines[i].indexOf('^'));
			// A line starting with this text shows that '^' forces a break and is itself dropped.
			broken |= lines[i].startsWith("欢迎加入");
		}
		assertTrue("a line starts after '^'", broken);

		// a text longer than the screen scrolls within its lines
		MainCanvas.changeCanvas(MainCanvas.MODESET);
		// Off the pay screen it is no longer repainted, so its own text cannot replace the lines
		// built below.
		Thread.sleep(50);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 40; i++)
			text.append("示例文字^");
		pay.TestString(Image.createImage(176, 208).getGraphics(), text.toString(), 10, 20, 156, 158);
		int count = pay.m_drawString.length;
		// There are more lines than the area shows, so scrolling has room.
		assertTrue(count > pay.m_hlines);
		for (int i = 0; i < 45; i++)
			pay.keyPressed(pay.getKeyCode(Phone.DOWN));
		// Scrolling clamps: 45 presses down stop with the last m_hlines lines in view, and 45
		// presses up stop at the first line.
		assertEquals(count - pay.m_hlines, pay.m_startLine);
		for (int i = 0; i < 45; i++)
			pay.keyPressed(pay.getKeyCode(Phone.UP));
		assertEquals(0, pay.m_startLine);
	}

	@Test
	public void trialRunsOutInPlayAndStoresBothTimes() throws Exception {
		MainCanvas.m_remaintime[0] = 500;
		MainCanvas.m_remaintime[1] = 777;
		Phone.play(0);
		MainCanvas.m_remaintime[0] = 5;
		Phone.until(() -> Phone.screen() == 7);
		// The trial's time stops at zero rather than going negative, and it is saved with the
		// other mode's 777 untouched.
		assertEquals(0, MainCanvas.m_remaintime[0]);
		Rms stored = new Rms();
		assertEquals(0, stored.LoadRemainTimeOneRecord());
		assertEquals(777, stored.LoadRemainTimeTowRecord());
	}

	@Test
	public void unpaidSendStaysOnThePayScreen() throws Exception {
		expired(0);
		int stored = new Rms().LoadMsgRecord();
		Phone.press(Phone.FIRE);
		TextMessage sent = org.microemu.cldc.sms.Connection.getLastSent();
		assertEquals("sms://916066", sent.getAddress());
		assertEquals("SUWEB_ID_PLACEHOLDER", sent.getPayloadText());
		// -22 sends again: a second message is recorded, and it fails like the first.
		canvas.keyPressed(-22);
		assertNotSame(sent, org.microemu.cldc.sms.Connection.getLastSent());
		assertEquals(7, Phone.screen());
		assertEquals(0, MainCanvas.m_msgrecord);
		// The failed sends leave the stored paid record as it was.
		assertEquals(stored, new Rms().LoadMsgRecord());
	}
}
