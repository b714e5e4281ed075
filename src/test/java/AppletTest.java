import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * Test of the embedded version of the program.
 */
public class AppletTest
{

	/**
	 * The applet offers nine problems, without the image function, and OK
	 * opens a numbered tab with a running search.
	 */
	@Test
	public void appletPanel()
	{
		final Applet applet = new Applet();
		applet.init();
		final MainPanel panel = (MainPanel) applet.getContentPane().getComponent(0);
		assertEquals(9, panel.problemComboBox.getItemCount());
		for(int i = 0; i < 9; i++)
			assertNotEquals("Image function", panel.problemComboBox.getItemAt(i));
		// A MainPanel built with 0 offers one problem more, the image function the applet leaves
		// out.
		assertEquals(10, new MainPanel(0).problemComboBox.getItemCount());

		panel.problemComboBox.setSelectedItem("TSP Circle");
		final JPanel top = (JPanel) ((BorderLayout) panel.getLayout())
				.getLayoutComponent(BorderLayout.NORTH);
		((JButton) top.getComponent(top.getComponentCount() - 1)).doClick();
		// Tabs are numbered from 1.
		assertEquals("1", panel.center.getTitleAt(0));
		assertTrue(panel.center.getComponentAt(0) instanceof Simulation);
	}
}
