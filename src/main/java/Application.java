import javax.swing.JFrame;

/**
 * The main class.
 */
public class Application extends JFrame
{

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = -2517616123689799182L;

	/**
	 * Main method.
	 * 
	 * @param args
	 *            the command line arguments
	 */
	public static void main(final String[] args)
	{
		new Application();
	}

	/**
	 * Constructor.
	 */
	public Application()
	{
		super("Tabusearch by Alex Sample");
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Mode 0 also offers "Image function", which reads an image file.
		this.add(new MainPanel(0));
		this.setSize(1000, 600);
		// Made visible only after content and size are set, so the first paint shows the full
		// layout.
		this.setVisible(true);
	}
}
