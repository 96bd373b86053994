/*
 * Base for a skin layout that turns named positions, sizes, scales and image indexes into
 * animation and widget objects. activate calls the subclass's onLoad at most once, until
 * deactivate clears three of the tables and allows another load. The build and create methods find
 * an image by index or by name, then take location, size and scale from the tables, using (0, 0),
 * the image's own size and 1 when an entry is missing. Missing entries are logged through
 * Log.logException rather than thrown, so lookups carry on with these fallbacks.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

public abstract class SkinLayout {

    /**
     * Keyed by name: locations hold Point, sizes Dimension, imageIndexes Integer and scales Float
     * values, as the casts on lookup show.
     */
    public Hashtable locations;
    public Hashtable sizes;
    public Hashtable imageIndexes;
    /**
     * Not cleared by deactivate; getScale reads it without a null check, so it must be set before
     * any scale lookup.
     */
    public Hashtable scales;

    /**
     * Guards onLoad so it runs at most once per activation; deactivate resets it.
     */
    private boolean initialized = false;

    /**
     * In absolute mode a zero width-and-height pair or a zero x-and-y pair leaves that stored
     * entry as it was, so one call can set only the size or only the location; sizes and locations
     * must be non-null. In relative mode the values are offsets added to existing entries, and a
     * name with no entry stays absent: a stored Point (10, 20) moved by (5, -3) becomes (15, 17).
     */
    public final void setOrMoveBounds(String boundsName, int x, int y, int width, int height, boolean isAbsoluteBounds) {

        int startX = 0;
        int startY = 0;
        int startWidth = 0;
        int startHeight = 0;
        int finalWidth = 0;
        int finalHeight = 0;

        if (isAbsoluteBounds) {
            if (width != 0 || height != 0) {
                // Set a brand new dimension from scratch.
                sizes.put(boundsName, new Dimension(width, height));
            }
            if (x != 0 || y != 0) {
                // Set a brand new location from scratch.
                locations.put(boundsName, new Point(x, y));
            }
        } else { // Relative move: offsets are added to the stored values.
            Dimension dimension = (Dimension) sizes.get(boundsName);
            Point point = (Point) locations.get(boundsName);
            if (dimension != null) {
                startWidth = dimension.width;
                startHeight = dimension.height;
                if (width != 0 || height != 0) {
                    finalWidth = width + startWidth;
                    finalHeight = height + startHeight;
                    sizes.put(boundsName, new Dimension(finalWidth, finalHeight));
                }
            }
            if (point != null) {
                startX = point.x;
                startY = point.y;
                if (x != 0 || y != 0) {
                    startX += x;
                    startY += y;
                    locations.put(boundsName, new Point(startX, startY));
                }
            }
        }
    }

    public final void activate() {
        if (initialized) return;
        onLoad();
        initialized = true;
    }

    public final void activateIndexed(int officialIndex) {
        if (initialized) return;
        onLoad();
        initialized = true;
    }

    public abstract void onReset();

    public abstract void onDispose();

    public abstract void onLoad();

    /**
     * Does nothing unless activated; clears and drops locations, sizes and imageIndexes, keeps
     * scales, and lets the next activate run onLoad again.
     */
    public final void deactivate() {
        if (!initialized) return;
        if (locations != null) {
            locations.clear();
            locations = null;
        }
        if (sizes != null) {
            sizes.clear();
            sizes = null;
        }
        if (imageIndexes != null) {
            imageIndexes.clear();
            imageIndexes = null;
        }
        initialized = false;
    }

    /**
     * Never returns null: a missing location leaves x and y at 0 and a missing size leaves width
     * and height at 0, with a log entry either way. Requires locations to be non-null, so it is
     * usable only between activation and deactivation.
     */
    public final Rectangle getBounds(String imageName) {
        Rectangle boundsOut = new Rectangle();
        Point p = null;
        if ((p = (Point) locations.get(imageName)) != null) {
            boundsOut.setLocation(p);
        }
        Dimension d = null;
        if ((d = findDimension(imageName)) != null) {
            boundsOut.setSize(d);
        }
        if (p == null || d == null) {
            Log.logException(getClass(), new AppException("Bound: " + imageName + " not found!!"));
        }
        return boundsOut;
    }

    /**
     * Returns the stored Point itself, or null when absent; requires locations to be non-null.
     */
    public final Point getLocation(String imageName) {
        Point p = null;
        if ((p = (Point) locations.get(imageName)) != null) {
            return p;
        }
        return p;
    }

    /**
     * Returns the stored Dimension itself, or null when absent; requires sizes to be non-null.
     */
    public final Dimension getSize(String imageName) {
        Dimension d = null;
        if ((d = (Dimension) sizes.get(imageName)) != null) {
            return d;
        }
        return d;
    }

    /**
     * Moves an image-sized frame from one named location to another; a missing image gives null,
     * and missing locations fall back to (0, 0).
     */
    public final FrameSequence buildTween(int imageIndex, String locationNameStart,
                                          String locationNameEnd, int duration) {
        Drawable image = findImage(imageIndex);
        if (image == null) {
            // severe error
            return null;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        Point locationStart = findLocation(locationNameStart);
        Point locationEnd = findLocation(locationNameEnd);
        FrameSequence keyFrame = new FrameSequence(locationStart.x, locationStart.y, imageWidth,
                imageHeight, locationEnd.x, locationEnd.y, imageWidth, imageHeight,
                duration, false);
        keyFrame.effect = image;
        return keyFrame;
    }

    public final FrameSequence buildFrame(int imageIndex, String boundsNameStart,
                                          String boundsNameEnd, int duration) {
        Drawable image = findImage(imageIndex);
        if (image == null) {
            // severe error
            return null;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        // The end location combined with the image's size forms the third rectangle handed to
        // ClippedAlphaShape.
        Point locationImage = findLocation(boundsNameEnd);
        Rectangle dummyBounds = new Rectangle(locationImage.x, locationImage.y, imageWidth, imageHeight);
        Rectangle boundStart = getBounds(boundsNameStart);
        Rectangle boundEnd = getBounds(boundsNameEnd);
        if (boundStart == null) {
            boundStart = dummyBounds;
        }
        if (boundEnd == null) {
            boundEnd = dummyBounds;
        }
        ClippedAlphaShape keyFrame = new ClippedAlphaShape(boundStart, boundEnd, dummyBounds, duration, false);
        keyFrame.effect = image;
        return keyFrame;
    }

    public final FrameSequence buildFrameByName(String imageName, String boundsNameStart,
                                                String boundsNameEnd, int duration) {
        // Here the image is found by name, and the image's own named bounds serve as the third
        // rectangle.
        Drawable image = getImage(imageName);
        if (image == null) {
            // severe error
            return null;
        }
        Rectangle boundsStart = getBounds(imageName);
        Rectangle startBounds = getBounds(boundsNameStart);
        Rectangle boundsEnd = getBounds(boundsNameEnd);
        if (startBounds == null) {
            startBounds = boundsStart;
        }
        if (boundsEnd == null) {
            boundsEnd = boundsStart;
        }
        ClippedAlphaShape keyFrame = new ClippedAlphaShape(startBounds, boundsEnd, boundsStart, duration, false);
        keyFrame.effect = image;
        return keyFrame;
    }

    public final CellLayout createSprite(Drawable[] effects, String imageName) {
        return createLoopingSprite(effects, imageName, false);
    }

    /**
     * The sprite's size comes from the first frame and its position from the named location; a
     * null array or null first frame gives null, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final CellLayout createLoopingSprite(Drawable[] effects, String imageName, boolean looping) {
        if ((effects == null) || (effects[0] == null)) {
            return null;
        }
        int imageWidth = effects[0].getWidth();
        int imageHeight = effects[0].getHeight();
        Point locationStart = findLocation(imageName);
        CellLayout imageSprite = new CellLayout(new Rectangle(locationStart.x, locationStart.y, imageWidth, imageHeight), effects, looping);
        return imageSprite;
    }

    public final FrameSequence buildTweenAt(int imageIndex, String imageName, int time) {
        // Scales from 0 to 1 over the given time without looping.
        return buildScaledTweenLooped(imageIndex, imageName, 0, 1, time, false);
    }

    public final FrameSequence buildTweenAtLooped(int imageIndex, String imageName, int time,
                                                  boolean loop) {
        return buildScaledTweenLooped(imageIndex, imageName, 0, 1, time, loop);
    }

    public final FrameSequence buildScaledTween(int imageIndex, String imageName, float startScale,
                                                float endScale, int timeTotal) {
        return buildScaledTweenLooped(imageIndex, imageName, startScale, endScale, timeTotal, false);
    }

    public final FrameSequence buildScaledTweenByName(String imageName, float startScale,
                                                      float endScale, int timeTotal) {
        // A name with no index yields -1, which is passed on unchanged.
        int imageIndex = getImageIndex(imageName);
        return buildScaledTweenLooped(imageIndex, imageName, startScale, endScale, timeTotal, false);
    }

    public final FrameSequence buildScaledTweenLooped(int imageIndex, String imageName, float startScale,
                                                      float endScale, int timeTotal, boolean looping) {
        Drawable image = findImage(imageIndex);
        if (image == null) {
            // severe error
            return null;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        // A named size overrides the image's own dimensions; without one the image size is used,
        // after a logged miss.
        Dimension size = findDimension(imageName);
        if (size != null) {
            imageWidth = size.width;
            imageHeight = size.height;
        }
        Point locationStart = findLocation(imageName);
        FrameSequence keyFrame = new FrameSequence(locationStart.x, locationStart.y,
                imageWidth, imageHeight, startScale, endScale, timeTotal, looping);
        keyFrame.effect = image;
        return keyFrame;
    }

    public final FrameSequence buildSizedTween(int imageIndex, String locationNameOrig,
                                               String locationNameFinal, int duration) {
        Drawable image = findImage(imageIndex);
        if (image == null) {
            // severe error
            return null;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        Point locationStart = findLocation(locationNameOrig);
        Point locationEnd = findLocation(locationNameFinal);
        Dimension sizeStart = findDimension(locationNameOrig);
        Dimension sizeEnd = findDimension(locationNameFinal);
        // The image size fills in for whichever end has no named size, so a named start of 100x50
        // with no end size on a 40x40 image tweens from 100x50 to 40x40.
        if (sizeStart == null) {
            // Let's use the Drawable one.
            sizeStart = new Dimension(imageWidth, imageHeight);
        }
        if (sizeEnd == null) {
            // Let's use the Drawable one.
            sizeEnd = new Dimension(imageWidth, imageHeight);
        }
        FrameSequence keyFrame = new FrameSequence(locationStart.x, locationStart.y,
                sizeStart.width, sizeStart.height, locationEnd.x, locationEnd.y,
                sizeEnd.width, sizeEnd.height, duration, false);
        keyFrame.effect = image;
        return keyFrame;
    }

    /**
     * Same fallbacks as buildSizedTween, with explicit start and end scales passed through.
     */
    public final FrameSequence buildScaledSizedTween(int imageIndex, String locationNameOrig,
                                                     String locationNameFinal, float scaleStart, float scaleEnd, int duration) {
        Drawable image = findImage(imageIndex);
        if (image == null) {
            // severe error
            return null;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        Point locationStart = findLocation(locationNameOrig);
        Point locationEnd = findLocation(locationNameFinal);
        Dimension sizeStart = findDimension(locationNameOrig);
        Dimension sizeEnd = findDimension(locationNameFinal);
        if (sizeStart == null) {
            // Let's use the Drawable one.
            sizeStart = new Dimension(imageWidth, imageHeight);
        }
        if (sizeEnd == null) {
            // Let's use the Drawable one.
            sizeEnd = new Dimension(imageWidth, imageHeight);
        }
        FrameSequence keyFrame = new FrameSequence(locationStart.x, locationStart.y,
                sizeStart.width, sizeStart.height, scaleStart, locationEnd.x, locationEnd.y,
                sizeEnd.width, sizeEnd.height, scaleEnd, duration, false);
        keyFrame.effect = image;
        return keyFrame;
    }

    public final FrameSequence buildFrameTween(String nameOrig, String nameFinal, int duration) {
        Drawable image = getImage(nameOrig);
        if (image == null) {
            // severe error
            return null;
        }
        Point locationStart = findLocation(nameOrig);
        Point locationEnd = findLocation(nameFinal);
        Dimension sizeStart = findDimension(nameOrig);
        Dimension sizeEnd = findDimension(nameFinal);
        if (sizeStart == null) {
            // Let's use the Drawable one.
            sizeStart = new Dimension(image.getWidth(), image.getHeight());
        }
        if (sizeEnd == null) {
            // Let's use the Drawable one.
            sizeEnd = new Dimension(image.getWidth(), image.getHeight());
        }
        // Scales come from the scales table, defaulting to 1 where a name has none.
        float scaleStart = getScale(nameOrig);
        float scaleEnd = getScale(nameFinal);
        FrameSequence keyFrame = new FrameSequence(locationStart.x, locationStart.y,
                sizeStart.width, sizeStart.height, scaleStart, locationEnd.x, locationEnd.y,
                sizeEnd.width, sizeEnd.height, scaleEnd, duration, false);
        keyFrame.effect = image;
        return keyFrame;
    }

    /**
     * A name with no entry gives 1; requires scales to be non-null.
     */
    private float getScale(String locationName) {
        float scaleOut = 1;
        Float scale = null;
        if ((scale = (Float) scales.get(locationName)) != null) {
            scaleOut = scale.floatValue();
        }
        return scaleOut;
    }

    /**
     * Logs and returns null when the name has no index.
     */
    public final Drawable getImage(String imageName) {
        int imageIndex = -1;
        if ((imageIndex = getImageIndex(imageName)) != -1) {
            Drawable image = findImage(imageIndex);
            return image;
        } else {
            Log.logException(getClass(), new AppException("Image: " + imageName + " not found!!"));
            return null;
        }
    }

    /**
     * -1 marks a missing name; requires imageIndexes to be non-null, which deactivate does not
     * keep.
     */
    private int getImageIndex(String imageName) {
        Integer imageIndex = null;
        int imageIndexOut = -1;
        if ((imageIndex = (Integer) imageIndexes.get(imageName)) != null) {
            imageIndexOut = imageIndex.intValue();
        } else {
            Log.logException(getClass(), new AppException("Image: " + imageName + " not found!!"));
        }
        return imageIndexOut;
    }

    /**
     * The scale comes from the scales table and the size from the sizes table, falling back to the
     * image size; createInstanceSized looks the image up again.
     */
    public final Widget createInstance(String ofStillImageName) {
        int index = getImageIndex(ofStillImageName);
        Drawable image = findImage(index);
        if (image == null) {
            // severe error
            return null;
        }
        float textureScale = getScale(ofStillImageName);
        Dimension dimensionBounds = findDimension(ofStillImageName);
        return createInstanceSized(index, ofStillImageName, (dimensionBounds == null) ? image.getWidth() : dimensionBounds.width,
                (dimensionBounds == null) ? image.getHeight() : dimensionBounds.height, textureScale);
    }

    /**
     * One widget per name, in order; an entry is null where its image is missing.
     */
    public final Widget[] createInstances(String[] stillImageNames) {
        Widget[] widgets = new Widget[stillImageNames.length];
        for (int i = 0; i < stillImageNames.length; i++) {
            widgets[i] = createInstance(stillImageNames[i]);
        }
        return widgets;
    }

    /**
     * The texture scale is fixed at 1.
     */
    public final Widget createInstanceAt(int imageIndex, String locationName) {
        Drawable image = findImage(imageIndex);
        if (image == null) {
            // severe error
            return null;
        }
        Dimension dimensionBounds = findDimension(locationName);
        return createInstanceSized(imageIndex, locationName, (dimensionBounds == null) ? image.getWidth() : dimensionBounds.width,
                (dimensionBounds == null) ? image.getHeight() : dimensionBounds.height, 1);
    }

    public final Widget createInstanceScaled(int imageIndex, String locationName,
                                             float textureScale) {
        Drawable image = findImage(imageIndex);
        if (image == null) {
            // severe error
            return null;
        }
        Dimension dimensionBounds = findDimension(locationName);
        return createInstanceSized(imageIndex, locationName, (dimensionBounds == null) ? image.getWidth() : dimensionBounds.width,
                (dimensionBounds == null) ? image.getHeight() : dimensionBounds.height, textureScale);
    }

    /**
     * The given width and height become the drawing area whatever the image size; the position
     * comes from findLocation, so (0, 0) when missing.
     */
    public final Widget createInstanceSized(int imageIndex, String locationName, int widthDrawingArea,
                                            int heightDrawingArea, float textureScale) {
        Drawable image = findImage(imageIndex);
        if (image == null) {
            // severe error
            return null;
        }
        Point location = findLocation(locationName);
        Widget block = new Widget(location.x, location.y, widthDrawingArea, heightDrawingArea, textureScale);
        block.effect = image;
        return block;
    }

    /**
     * Takes the image directly, skipping the index lookup; the size falls back to the image's own.
     */
    public final Widget createInstanceFromImage(Drawable image, String locationName,
                                                float textureScale) {
        if (image == null) {
            // severe error
            return null;
        }
        Point location = findLocation(locationName);
        Dimension dimensionBounds = findDimension(locationName);
        int widthDrawingArea = (dimensionBounds == null) ? image.getWidth() : dimensionBounds.width;
        int heightDrawingArea = (dimensionBounds == null) ? image.getHeight() : dimensionBounds.height;
        Widget block = new Widget(location.x, location.y, widthDrawingArea, heightDrawingArea, textureScale);
        block.effect = image;
        return block;
    }

    /**
     * Asks the root screen's control for the image by index and logs when it returns null.
     */
    private Drawable findImage(int index) {
        Drawable image = null;
        if ((image = BaseXlet.getRootScreen().createControl().getImage(index)) != null) {
            return image;
        } else {
            //stillImage not found! Major issue.
            Log.logException(getClass(), new AppException("Image: " + index + " not found!!"));
        }
        return null;
    }

    /**
     * Tolerates a null sizes table; returns null with a log entry when absent, leaving each caller
     * to choose its own fallback.
     */
    private Dimension findDimension(String locationName) {
        Dimension dimension = null;
        if (sizes != null) {
            dimension = (Dimension) sizes.get(locationName);
        }
        if (dimension == null) {
            Log.logException(getClass(), new AppException("Dimension: " + locationName
                    + " not found!!"));
        }
        return dimension;
    }

    /**
     * Never returns null: a missing table or name yields a new Point (0, 0) after logging, so
     * callers can read x and y directly.
     */
    private Point findLocation(String locationName) {
        Point location = null;
        if (locations != null) {
            location = getLocation(locationName);
        }
        if (location == null) {
            Log.logException(getClass(), new AppException("Location: " + locationName
                    + " not found!!"));
            location = new Point(0, 0);
        }
        return location;
    }

    /**
     * Null input or all-null entries give null; otherwise each widget's draw bounds are merged, so
     * (0, 0, 10, 10) and (5, 5, 10, 10) give (0, 0, 15, 15).
     */
    public static Rectangle unionBounds(Widget[] towers) {
        Rectangle unionBounds = null;
        if (towers == null) {
            return unionBounds;
        }
        for (int i = 0; i < towers.length; i++) {
            if (towers[i] == null) {
                continue;
            }
            KeyFrame drawBounds = towers[i].getDrawBounds();
            Rectangle dummy = drawBounds.toRectangle();
            if (unionBounds == null) {
                unionBounds = dummy;
            } else {
                unionBounds = unionBounds.union(dummy);
            }
        }
        return unionBounds;
    }

}
