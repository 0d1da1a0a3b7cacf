package com.melrinix.machineTest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts with the app launched on its host, and ends what it left running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppUnderTest {

	protected Machine machine;
	protected MainActivity activity;

	@Before
	public void launch() {
		machine = new Machine();
		activity = machine.launch();
	}

	@After
	public void close() {
		machine.close();
	}
}
