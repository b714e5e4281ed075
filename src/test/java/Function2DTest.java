import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

import problem.Solution;

/**
 * Tests of the rules of the 2D functions.
 */
public class Function2DTest
{

	/**
	 * The neighbours of a point at a corner stay inside the limits.
	 */
	@Test
	public void neighboursAtACorner()
	{
		final Function2D corner = new Function2D(new Function2D.SimpleFunction());
		corner.x = -6;
		corner.y = 6;
		final List<Solution> neighbours = corner.generateAllNeighbours();
		// At the corner (-6, 6) only three neighbours lie inside the limits.
		assertEquals(3, neighbours.size());
		// Fifty random neighbours are checked against the same limits.
		for(int i = 0; i < 50; i++)
			neighbours.add(corner.generateNeighbour());
		for(final Solution s : neighbours)
		{
			final Function2D f = (Function2D) s;
			assertTrue(f.x >= -6 && f.x <= 6 && f.y >= -6 && f.y <= 6);
		}
	}

	/**
	 * The image function's value is (255 - green)^2.
	 */
	@Test
	public void imageValue() throws Exception
	{
		final BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		// Pixel (0, 0) is full green, value 0; pixel (1, 0) stays black, value 255 * 255 = 65025.
		image.setRGB(0, 0, 0x00ff00);
		final File file = File.createTempFile("image", ".png");
		file.deleteOnExit();
		ImageIO.write(image, "png", file);
		final Function2D.ImageFunction function = new Function2D.ImageFunction(file.getPath());
		assertEquals(0, function.getValue(0, 0));
		assertEquals(65025, function.getValue(1, 0));
	}
}
