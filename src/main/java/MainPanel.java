import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;

/**
 * A simple main panel having input elements and a tab view.
 */
public class MainPanel extends JPanel
{

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 2949687444255909471L;

	/**
	 * The tabbed panel.
	 */
	JTabbedPane               center;

	/**
	 * The current tab counter.
	 */
	Integer                   num              = 0;

	/**
	 * Combo box for the problem type.
	 */
	JComboBox                 problemComboBox;

	/**
	 * Slider for the problem size.
	 */
	JSlider                   sizeSlider;

	/**
	 * Slider for the "new size" parameter of the simulation.
	 */
	JSlider                   newSizeSlider;

	/**
	 * Slider for the size of the tabu list.
	 */
	JSlider                   tabuSizeSlider;

	/**
	 * Constructor.
	 * 
	 * @param mode
	 *            for the applet version, set it to 1
	 */
	public MainPanel(int mode)
	{
		setLayout(new BorderLayout());
		center = new JTabbedPane();
		add(center, BorderLayout.CENTER);

		final JPanel top = new JPanel();
		add(top, BorderLayout.NORTH);
		top.setLayout(new FlowLayout());

		problemComboBox = new JComboBox();
		problemComboBox.addItem("A simple function");
		problemComboBox.addItem("Rosenbrock function");
		problemComboBox.addItem("Himmelblau's function");
		problemComboBox.addItem("Sinus function");
		problemComboBox.addItem("Sinuscircles");
		problemComboBox.addItem("Random function");
		// List positions differ between modes. Simulation receives the item text, not its index.
		if(mode == 0)
			problemComboBox.addItem("Image function");
		problemComboBox.addItem("TSP Circle");
		problemComboBox.addItem("TSP Random");
		problemComboBox.addItem("TSP bays29");

		top.add(new JLabel("Problem:"));
		top.add(problemComboBox);

		// Problem size ranges from 3 to 100, default 10.
		sizeSlider = new JSlider(3, 100, 10);
		sizeSlider.setPreferredSize(new Dimension(100, 30));
		top.add(new JLabel("Size:"));
		top.add(sizeSlider);

		newSizeSlider = new JSlider(0, 1000, 0);
		newSizeSlider.setPreferredSize(new Dimension(100, 30));
		top.add(new JLabel("New size:"));
		top.add(newSizeSlider);

		// The tabu list size is at least 1.
		tabuSizeSlider = new JSlider(1, 1000, 42);
		tabuSizeSlider.setPreferredSize(new Dimension(100, 30));
		top.add(new JLabel("Tabu size:"));
		top.add(tabuSizeSlider);

		final JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(final ActionEvent event)
			{
				// Incremented first, so the first tab is labeled "1".
				num++;
				// Slider and combo values are read at click time. Each click builds a new
				// Simulation in its own tab.
				center.addTab(num.toString(), new Simulation(sizeSlider
						.getValue(), problemComboBox.getSelectedItem()
						.toString(), newSizeSlider.getValue(), tabuSizeSlider
						.getValue()));
				// Brings the newly added tab to the front.
				center.setSelectedIndex(center.getTabCount() - 1);
			}
		});
		top.add(ok);
	}
}
