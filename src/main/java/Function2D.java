/*
 * Wraps one point (x, y) on a chosen Function as a search Solution whose value, the function at
 * that point, is to be minimized. A new point starts at a random spot inside the function's
 * bounds, and neighbours are the eight moves of one step width in x, y or both, kept only while
 * inside the bounds. Copies share the same Function object, and equality compares coordinates
 * within a small tolerance and the function by identity. Painting maps the function's rectangle
 * onto a square of the smaller panel side and caches a grayscale background in static fields
 * shared by every instance.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import problem.Solution;

/**
 * Implementation of the parameter optimization as Solution class, working on
 * different 2-dimensional problems.
 */
public class Function2D implements Solution
{
	/**
	 * A 2-dimensional function, which may be minimized.
	 */
	public interface Function
	{
		/**
		 * Get the function's value at a given point.
		 * 
		 * @param x
		 *            x coordinate
		 * @param y
		 *            y coordinate
		 * @return the function's value
		 */
		public int getValue(double x, double y);

		/**
		 * Get the maximum value for the function.
		 * 
		 * @return maximum value
		 */
		public int getMax();

		/**
		 * Get the upper limit in x direction.
		 * 
		 * @return maximum x
		 */
		public double getMaxX();

		/**
		 * Get the upper limit in y direction.
		 * 
		 * @return maximum y
		 */
		public double getMaxY();

		/**
		 * Get the lower limit in x direction.
		 * 
		 * @return minimum x
		 */
		public double getMinX();

		/**
		 * Get the lower limit in y direction.
		 * 
		 * @return minimum y
		 */
		public double getMinY();

		/**
		 * Get the allowed step width (resolution of parameters).
		 * 
		 * @return the step width
		 */
		public double getStep();
	}
	
	/**
	 * First function: 200 - |sin(x/6)*sin(x)*100| - |sin(y/6)*sin(y)*100|
	 */
	public static class SinusFunction implements Function
	{

		@Override
		public int getValue(final double x, final double y)
		{
			// Each product has magnitude at most 100 and is truncated separately, so v lies in
			// 0..200 and the result in 0..200; at x = y = 0 the value is the maximum 200.
			final int v = (int) Math.abs(Math.sin(x / 6) * Math.sin(x) * 100)
					+ (int) Math.abs(Math.sin(y / 6) * Math.sin(y) * 100);
			return v < 0 ? 200 : 200 - v;
		}

		@Override
		public int getMax()
		{
			return 200;
		}

		@Override
		public double getMaxX()
		{
			return 20.0;
		}

		@Override
		public double getMaxY()
		{
			return 20.0;
		}

		@Override
		public double getMinX()
		{
			return 0.0;
		}

		@Override
		public double getMinY()
		{
			return 0.0;
		}

		@Override
		public double getStep()
		{
			return 0.5;
		}

	}

	/**
	 * Another function: (1-x)^2 + 100(y-x^2)^2
	 */
	public static class RosenbrockFunction implements Function
	{

		@Override
		public int getValue(final double x, final double y)
		{
			// Scaled by 1000 before truncation so small differences survive the int cast; (1,1)
			// gives 0, (0,0) gives 1 * 1000 = 1000.
			return (int) (((1 - x) * (1 - x) + 100 * (y - x * x) * (y - x * x)) * 1000);
		}

		@Override
		public int getMax()
		{
			return 1000000;
		}

		@Override
		public double getMaxX()
		{
			return 2.0;
		}

		@Override
		public double getMaxY()
		{
			return 3.0;
		}

		@Override
		public double getMinX()
		{
			return -2.0;
		}

		@Override
		public double getMinY()
		{
			return -1.0;
		}

		@Override
		public double getStep()
		{
			return 0.05;
		}

	}

	/**
	 * Another function: (x^2+y-11)^2 + (x+y^2-7)^2
	 */
	public static class HimmelblauFunction implements Function
	{

		@Override
		public int getValue(final double x, final double y)
		{
			// Scaled by 10 before truncation; (3,2) gives 0 because both brackets are 0, while
			// (0,0) gives (121 + 49) * 10 = 1700.
			return (int) ((Math.pow(x * x + y - 11, 2.0) + Math
					.pow(x + y * y - 7, 2.0)) * 10);
		}

		@Override
		public int getMax()
		{
			return 10000;
		}

		@Override
		public double getMaxX()
		{
			return 6.0;
		}

		@Override
		public double getMaxY()
		{
			return 6.0;
		}

		@Override
		public double getMinX()
		{
			return -6.0;
		}

		@Override
		public double getMinY()
		{
			return -6.0;
		}

		@Override
		public double getStep()
		{
			return 0.3;
		}

	}

	/**
	 * Another function: x^2 + y^2
	 */
	public static class SimpleFunction implements Function
	{

		@Override
		public int getValue(final double x, final double y)
		{
			// At the corner (6,6) this is 72 * 2000 = 144000, above getMax; the background painter
			// clamps such values to the darkest gray.
			return (int) ((x * x + y * y) * 2000);
		}

		@Override
		public int getMax()
		{
			return 100000;
		}

		@Override
		public double getMaxX()
		{
			return 6.0;
		}

		@Override
		public double getMaxY()
		{
			return 6.0;
		}

		@Override
		public double getMinX()
		{
			return -6.0;
		}

		@Override
		public double getMinY()
		{
			return -6.0;
		}

		@Override
		public double getStep()
		{
			return 0.3;
		}

	}

	/**
	 * Another function: |(d/7)*sin(0.95d)| with d = sqrt(x^2+y^2)
	 */
	public static class CirclesFunction implements Function
	{

		@Override
		public int getValue(final double x, final double y)
		{
			// d is the distance from the origin, so the value depends only on the radius and is
			// zero wherever sin(0.95d) is zero, which forms concentric rings.
			final double d = Math.sqrt(x * x + y * y);
			return (int) Math.abs(Math.sin(d * 0.95) * 2000 * d / 7);
		}

		@Override
		public int getMax()
		{
			return 3000;
		}

		@Override
		public double getMaxX()
		{
			return 6.0;
		}

		@Override
		public double getMaxY()
		{
			return 6.0;
		}

		@Override
		public double getMinX()
		{
			return -6.0;
		}

		@Override
		public double getMinY()
		{
			return -6.0;
		}

		@Override
		public double getStep()
		{
			return 0.3;
		}

	}

	/**
	 * Another function. An image will be the target function.
	 */
	public static class ImageFunction implements Function
	{

		BufferedImage	image;

		public ImageFunction(String filename)
		{
			try
			{
				image = ImageIO.read(new File(filename));
			}
			catch(IOException ioe)
			{
			}
		}

		@Override
		public int getValue(double x, double y)
		{
			// Only the green channel (bits 8 to 15) is used, and coordinates are truncated to
			// pixel indices; green 255 gives 0 and green 0 gives 65025.
			int c = image.getRGB((int) x, (int) y);
			return (int) Math.pow(255 - ((c >> 8) & 0xff), 2.0);
		}

		@Override
		public int getMax()
		{
			return 65536;
		}

		@Override
		public double getMaxX()
		{
			// The bounds are the image size in pixels, and each step moves 10 pixels.
			return image.getWidth();
		}

		@Override
		public double getMaxY()
		{
			return image.getHeight();
		}

		@Override
		public double getMinX()
		{
			return 0;
		}

		@Override
		public double getMinY()
		{
			return 0;
		}

		@Override
		public double getStep()
		{
			return 10.0;
		}

	}

	/**
	 * Another (random) function.
	 */
	public static class RandomFunction implements Function
	{

		/**
		 * A 10 by 10 grid of random heights, each the square of a number in [0,100), so in
		 * 0..9999.
		 */
		int[][]	values	= new int[10][10];

		public RandomFunction()
		{
			for(int x = 0; x < 10; x++)
				for(int y = 0; y < 10; y++)
					values[x][y] = (int) Math.pow(Math.random() * 100, 2.0);
		}

		@Override
		public int getValue(double x, double y)
		{
			// dx is one minus the fractional part of x, the weight of the lower grid column; x =
			// 2.3 gives dx = 0.7.
			double dx = 1 - x + (int) x;
			double dy = 1 - y + (int) y;
			if(dx + dy < 0.01)
				return values[(int) x][(int) y];
			// The four surrounding grid values are blended bilinearly; for x = 2.3, y = 5 (dy = 1)
			// only two terms remain: v = values[2][5] * 0.7 + values[3][5] * 0.3.
			double v = 0;
			v += values[(int) x][(int) y + 1] * (dx) * (1 - dy);
			v += values[(int) x + 1][(int) y] * (1 - dx) * (dy);
			v += values[(int) x][(int) y] * (dx) * (dy);
			v += values[(int) x + 1][(int) y + 1] * (1 - dx) * (1 - dy);

			return (int) v;
		}

		@Override
		public int getMax()
		{
			return 10000;
		}

		@Override
		public double getMaxX()
		{
			return 9;
		}

		@Override
		public double getMaxY()
		{
			return 9;
		}

		@Override
		public double getMinX()
		{
			return 0;
		}

		@Override
		public double getMinY()
		{
			return 0;
		}

		@Override
		public double getStep()
		{
			return 0.3;
		}
	}

	/**
	 * the current optimum'ish parameters
	 */
	public double		x, y;

	/**
	 * the function, which is the target of tabu search
	 */
	public Function	function;

	/**
	 * Constructor.
	 * 
	 * @param function
	 *            the function which may be optimized
	 */
	public Function2D(final Function function)
	{
		this.function = function;
		// The start is uniform in the bounds and not snapped to the step grid, so the search
		// visits the start plus whole multiples of the step.
		this.x = function.getMinX()
				+ Math.random() * (function.getMaxX() - function.getMinX());
		this.y = function.getMinY()
				+ Math.random() * (function.getMaxY() - function.getMinY());
	}

	/**
	 * Constructor.
	 * 
	 * @param f2d
	 *            another 2D function instance
	 */
	public Function2D(final Function2D f2d)
	{
		// Used to derive neighbours; the Function is shared by reference, which equals relies on.
		this.x = f2d.x;
		this.y = f2d.y;
		this.function = f2d.function;
	}

	/**
	 * The neighbour coords.
	 */
	static double[][]	neighbours	= new double[][] { { -1, -1 }, { -1, 0 },
			{ -1, 1 }, { 0, -1 }, { 0, 1 }, { 1, -1 }, { 1, 0 }, { 1, 1 } };

	@Override
	public List<Solution> generateAllNeighbours()
	{
		// Up to eight neighbours are built and any outside the bounds are skipped, so a corner
		// point yields only three.
		final Vector<Solution> list = new Vector<Solution>();
		final double step = function.getStep();
		for(final double[] n : neighbours)
		{
			final Function2D f = new Function2D(this);
			f.x += step * n[0];
			f.y += step * n[1];
			if(f.x < function.getMinX() || f.x > function.getMaxX()
					|| f.y < function.getMinY() || f.y > function.getMaxY())
				continue;
			list.add(f);
		}
		return list;
	}

	@Override
	public Solution generateNeighbour()
	{
		// A random direction is drawn; if the move leaves the bounds, the method calls itself to
		// draw again until a move stays inside.
		final int i = (int)(Math.random() * neighbours.length);
		final Function2D f = new Function2D(this);
		final double step = function.getStep();
		f.x += step * neighbours[i][0];
		f.y += step * neighbours[i][1];
		if(f.x < function.getMinX() || f.x > function.getMaxX()
				|| f.y < function.getMinY() || f.y > function.getMaxY())
			return generateNeighbour();
		return f;
	}

	@Override
	public int getValue()
	{
		return function.getValue(x, y);
	}

	/**
	 * the background image
	 */
	static BufferedImage	bgimage				= null;

	/**
	 * the functions which was painted by bgimage
	 */
	static Function		lastbgimagefunction	= null;

	@Override
	public void paintBackground(final Graphics g, int w, int h)
	{
		// Both sides become min(w, h) so x and y share one scale; an 800 by 500 panel draws into
		// 500 by 500.
		if(w > h)
			w = h;
		if(w < h)
			h = w;
		// The image is rebuilt when none exists, when a different Function instance is shown, or
		// when the square size changes; otherwise the cached image is reused.
		if(bgimage == null || lastbgimagefunction != function
				|| bgimage.getWidth() != w || bgimage.getHeight() != h)
		{
			lastbgimagefunction = function;
			bgimage = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
			final Graphics ig = bgimage.createGraphics();
			final double mx = function.getMinX();
			final double my = function.getMinY();
			final double dx = function.getMaxX() - mx;
			final double dy = function.getMaxY() - my;
			final double max = function.getMax();

			// Index 0 is white and 255 is black, so higher function values appear darker.
			final Color[] colors = new Color[256];
			for(int i = 0; i < 256; i++)
				colors[i] = new Color(255 - i, 255 - i, 255 - i);

			for(int x = 0; x < w; x++)
				for(int y = 0; y < h; y++)
				{
					// Pixel columns and rows map linearly onto the domain, with the minimum y at
					// the top.
					final double vx = mx + (double) x / w * dx;
					final double vy = my + (double) y / h * dy;
					// The value is divided by getMax and raised to 0.4 to spread low values over
					// more gray levels; value = max / 32 gives 0.25 * 255, index 63. Values above
					// getMax or below zero are clamped into 0..255 on the next line.
					int f = (int) (Math.pow(function.getValue(vx, vy) / max, 0.4) * 255);
					ig.setColor(colors[f < 255 ? (f > 0 ? f : 0) : 255]);
					ig.drawRect(x, y, 1, 1);
				}
		}
		g.drawImage(bgimage, 0, 0, null);
	}

	@Override
	public void paintForeground(final Graphics g, int w, int h, final int n)
	{
		if(w > h)
			w = h;
		if(w < h)
			h = w;
		// Only n == 1 sets green; other calls draw in the color already set on the graphics.
		if(n == 1)
			g.setColor(Color.GREEN);
		// The same linear mapping as the background, applied in reverse to place the marker on the
		// square.
		final int dx = (int) ((x - function.getMinX()) / (function.getMaxX() - function.getMinX()) * w);
		final int dy = (int) ((y - function.getMinY()) / (function.getMaxY() - function.getMinY()) * h);
		// The two diagonals form an X eight pixels wide centred on the point.
		g.drawLine(dx - 4, dy - 4, dx + 4, dy + 4);
		g.drawLine(dx - 4, dy + 4, dx + 4, dy - 4);
	}

	@Override
	public String toString()
	{
		// Truncates toward zero to one decimal, so 2.37 prints as 2.3 and -0.45 as -0.4.
		return "[" + ((int) (x * 10) / 10.0) + "," + ((int) (y * 10) / 10.0)
				+ "]";
	}

	@Override
	public boolean equals(final Object o)
	{
		if(!(o instanceof Function2D))
			return false;
		final Function2D f = (Function2D) o;
		// The tolerance absorbs floating drift from repeated step additions, so the same grid
		// point reached by different paths compares equal.
		if(Math.abs(f.x - x) > 0.00001 || Math.abs(f.y - y) > 0.00001
				|| f.function != function)
			return false;
		return true;
	}

}
