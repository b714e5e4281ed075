import javax.swing.JApplet;

/**
 * Applet class for the embedded version of the program.
 */
public class Applet extends JApplet
{

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 7484845119898543260L;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init()
	{
		// Mode 1 leaves "Image function" out of the problem list.
		this.add(new MainPanel(1));
	}
}
