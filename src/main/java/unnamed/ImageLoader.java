/*
 * Loads images from files under a base directory through a shared MediaTracker, and keeps running
 * totals of image count and estimated pixel bytes, logging each change. setComponent or reset must
 * run before loadImage or releaseImage, because both use the tracker. A null base directory makes
 * names resolve as plain paths.
 */
package unnamed;


import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;

import org.havi.ui.HBackgroundImage;

public final class ImageLoader
{

	private static MediaTracker tracker;
	private static File baseDir;
	private static long imageCount;
	private static long imageBytes;

	public static void trackImage(Image image)
	{
		imageCount++;
		// Adds width × height × 4, so 1920 × 1080 gives 8,294,400; the background variant uses 2
		// bytes per pixel, giving 4,147,200 for the same size.
		imageBytes += estimateImageBytes(image);
		System.out.println((new StringBuffer()).append("Adding Image ").append(imageCount).append(" images. ").append(imageBytes).append("bytes").toString());
	}

	public static void trackBackgroundImage(HBackgroundImage image)
	{
		imageCount++;
		imageBytes += estimateBackgroundBytes(image);
		System.out.println((new StringBuffer()).append("Adding Background Image ").append(imageCount).append(" images. ").append(imageBytes).append("bytes").toString());
	}

	private static void untrackImage(Image image)
	{
		imageCount--;
		imageBytes -= estimateImageBytes(image);
		System.out.println((new StringBuffer()).append("Subtracting Image ").append(imageCount).append(" images. ").append(imageBytes).append("bytes").toString());
	}

	public static void untrackBackgroundImage(HBackgroundImage image)
	{
		imageCount--;
		imageBytes -= estimateBackgroundBytes(image);
		System.out.println((new StringBuffer()).append("Subtracting Background Image ").append(imageCount).append(" images. ").append(imageBytes).append("bytes").toString());
	}

	private static long estimateImageBytes(Image image)
	{
		return image.getWidth(null) * image.getHeight(null) * 4;
	}

	private static long estimateBackgroundBytes(HBackgroundImage image)
	{
		return image.getWidth() * image.getHeight() * 2;
	}
	
	public static void setComponent(Component c)
	{
		tracker = new MediaTracker(c);
	}

	public static void setBaseDir(File dir)
	{
		baseDir = dir;
	}

	public static Image loadImage(String s)
	{
		try
		{
			File file;
			// A missing file is only logged, and loading still goes ahead with the same path.
			if(!(file = new File(baseDir, s)).exists())
			{
				System.err.println((new StringBuffer()).append("Could not find image ").append(s).toString());
			} else
			{
				System.out.println((new StringBuffer()).append("Loading ").append(s).toString());
			}
			Image image = Toolkit.getDefaultToolkit().createImage(file.toString());
			tracker.addImage(image, 0);
			// Blocks until every image in the tracker, not just this one, has finished or failed;
			// an interrupt ends up in the catch below.
			tracker.waitForAll();
			trackImage(image);
			return image;
		} catch(Exception _ex)
		{
			System.out.println((new StringBuffer()).append("Error Loading Image ").append(s).toString());
		}
		return null;
	}

	public static void releaseImage(Image image)
	{
		tracker.removeImage(image);
		untrackImage(image);
	}

	/**
	 * Drops every image registered so far but leaves the count and byte totals as they were.
	 */
	public static void reset()
	{
		tracker = new MediaTracker(null);
	}
	
}
